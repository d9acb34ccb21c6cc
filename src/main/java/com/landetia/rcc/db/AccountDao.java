/*
 * Keeps the usernames and passwords that have logged in, in a SQLite table where the username is
 * the primary key and login_time holds the last login in milliseconds. getAllAccounts returns them
 * newest login first, and insertAccount and updatePassword both stamp the current time, which is
 * what moves an account to the front. Each method opens the database through the helper, does one
 * query or write, and closes it before returning, so no connection is held between calls.
 * hasAccount lets a caller choose between insertAccount, for a new name, and updatePassword, for a
 * known one.
 */
package com.landetia.rcc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landetia.rcc.bean.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录账号表access类：保存登录过的账号和密码，最近登录的排在前面
 */
public class AccountDao {
    private static final String DB_NAME = "account.db";
    private static final int VERSION = 1;
    private static final String TABLE = "account";

    private AccountDBHelper helper;

    public AccountDao(Context context) {
        helper = new AccountDBHelper(context);
    }

    public List<AccountInfo> getAllAccounts() {
        List<AccountInfo> accounts = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorted on login_time descending, so the latest login comes first; getString(0) and
        // getString(1) follow the order of the two projected columns.
        Cursor cursor = db.query(TABLE, new String[]{"username", "password"},
                null, null, null, null, "login_time desc");
        while (cursor.moveToNext()) {
            AccountInfo info = new AccountInfo();
            info.setUsername(cursor.getString(0));
            info.setPassword(cursor.getString(1));
            accounts.add(info);
        }
        cursor.close();
        db.close();
        return accounts;
    }

    public boolean hasAccount(String username) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"username"}, "username = ?",
                new String[]{username}, null, null, null);
        // Because username is the primary key, the count here is only ever 0 or 1.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return exists;
    }

    public long insertAccount(String username, String password) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        values.put("login_time", System.currentTimeMillis());
        // Returns the new row id, or -1 when the insert fails, for example for a username already
        // stored, since insert() reports a constraint conflict by returning -1 instead of
        // throwing.
        long rowId = db.insert(TABLE, null, values);
        db.close();
        return rowId;
    }

    public int updatePassword(String username, String password) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("login_time", System.currentTimeMillis());
        // Also refreshes login_time so the account moves to the front of getAllAccounts; returns
        // the number of rows changed, 0 when the username is not stored.
        int count = db.update(TABLE, values, "username = ?", new String[]{username});
        db.close();
        return count;
    }

    public int deleteAccount(String username) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns the number of rows removed, 0 or 1 since usernames are unique.
        int count = db.delete(TABLE, "username = ?", new String[]{username});
        db.close();
        return count;
    }

    /**
     * onCreate runs only when account.db does not exist yet; onUpgrade does nothing, so an
     * existing table keeps its columns whatever VERSION says.
     */
    private static class AccountDBHelper extends SQLiteOpenHelper {

        AccountDBHelper(Context context) {
            super(context, DB_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists " + TABLE
                    + " (username text primary key, password text, login_time integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
