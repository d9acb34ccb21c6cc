/*
 * Opens the app's single SQLite file and builds one message table per user name, called msg_ plus
 * that name; the schema is made on demand through createTable rather than in onCreate.
 */
package com.landetia.rcc.pojo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理类
 *
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	public static final String DBNAME ="rccmsg.db";
	public static final int VERSION = 1;
	public static final String MESSAGE_TAL = "msg_";
	private String name ="";

	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The factory and version arguments are not passed on; DBNAME and VERSION are always used,
		// and only name is kept as the table suffix.
		super(context, DBNAME, null, VERSION);
		this.name = name;
	}
	
	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	//表按用户名在createTable中创建
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	//建立当前用户的消息表
	public void createTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists msg_"+name +
				" (_id integer primary key autoincrement," +
				"msgid integer,lasttime text(20),title text(25)," +
				"content text(70),luokuan text(15),added text(20),readed integer )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}

}
