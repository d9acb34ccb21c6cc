/*
 * Reads and writes the current user's message table, msg_ plus the login user name. The
 * constructor creates the table, and every other method opens its own connection and closes it
 * before returning, except query, which leaves its cursor and the connection in the db field open.
 * getDBNewMsgCount and getDBMessages call query and then close both.
 */
package com.landetia.rcc.pojo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.landetia.rcc.ui.activity.LoginActivity;

import java.util.ArrayList;

/**
 * 消息表access类，含增删改查方法
 * 
 */
public class MessageDao {

	private SQLiteDatabase db;
	// 新建DBOpenHelper对象
	private DBOpenHelper helper;
	/**
	 * Read once when the DAO is built; changing the login name later does not move an existing DAO
	 * to another table.
	 */
	private String uName = LoginActivity.loginUserName;
	private LoginActivity userId;

	public MessageDao(Context context) {
		helper = new DBOpenHelper(context, uName,null, DBOpenHelper.VERSION);
		SQLiteDatabase db = helper.getWritableDatabase();
		//此处加入建表，提高了insert()的工作效率
		helper.createTable(db);
		db.close();
	}

	/**
	 * Closes only the connection last stored in db; delete uses a local connection and never sets
	 * it.
	 */
	public void close() {
		if (db!=null && db.isOpen()) {
			db.close();
		}
	}
	
	public long insert(RccMessage msg) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		//注意ID是由系统自增的，所以在此不赋值！！！
		values.put("msgid", msg.getMsgid());
		// The lasttime column has text affinity, so this number is stored as text and parsed back
		// in getDBMessages.
		values.put("lasttime", msg.getSentAt());
		values.put("title", msg.getTitle());
		values.put("content", msg.getContent());
		values.put("luokuan", msg.getSignature());
		values.put("added", msg.getAdded());
		Log.i("insert","保存发送时间"+msg.getSentAt());
		if(msg.isReaded()){
			values.put("readed", 1);	
		}else{
			values.put("readed", 0);
		}
		long rowId = db.insert(DBOpenHelper.MESSAGE_TAL + uName, null, values);
		db.close();
		// 返回新插入的数据行位置，如果出错则为-1
		return rowId;
	}
	
	public int update(RccMessage msg) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("readed", msg.isReaded());
		
		// 参数说明：表名，字段值，更新条件，条件参数
		int count = db.update(DBOpenHelper.MESSAGE_TAL + uName, values,"msgid="
								+ msg.getMsgid(),null);
		db.close();
		// 返回被更新的行数
		return count;
	}
	
	public int delete(int	id) {
		SQLiteDatabase db = helper.getWritableDatabase();

		int count = db.delete(DBOpenHelper.MESSAGE_TAL +uName,	"msgid="	+	id,	null);
		db.close();
		return count;
	}
	
	public Cursor query() {
		db = helper.getReadableDatabase();
		// The caller closes the cursor and then db, through close() or directly; the connection
		// stays open until then.
		String sql ="select * from " + DBOpenHelper.MESSAGE_TAL + uName;
		Cursor res = db.rawQuery(sql,null);
		// 返回游标：使用getColumnIndex(String columnName)获得列索引，
		// getCount()获得结果集行数，moveToNext()游标移动至下一行
		return res;
	}
	
	public int getCount(){
		int count =0;
		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select count(*) from "+DBOpenHelper.MESSAGE_TAL + uName,
				null);
		if(c!=null&&c.moveToNext()){
			count =c.getInt(0);
		}
		c.close();
		db.close();
		return count;
	}

	public int getDBNewMsgCount(){
		int count =0;
		Cursor c = query();
		if(c!=null && c.moveToFirst()) {
			do {
				if(c.getInt(c.getColumnIndex("readed"))== 0){
					count +=1;
				}
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return count;
	}
	
	//封装RCCMessage对象到list
	public ArrayList<RccMessage> getDBMessages(){
		ArrayList<RccMessage> msgs = new ArrayList<RccMessage>();
		
		Cursor c = query();
		RccMessage msg;
		String timestring;
		// Walks from the last row back to the first, so the list comes out in reverse of the
		// query's row order; an empty table gives an empty list.
		if(c!=null && c.moveToLast()){
			do {
				msg = new RccMessage();
				msg.setMsgid(c.getInt(c.getColumnIndex("msgid")));//获得列索引
				timestring = c.getString(c.getColumnIndex("lasttime"));
				// A null or non-numeric lasttime makes parseInt throw NumberFormatException.
				msg.setSentAt(Integer.parseInt(timestring));
				msg.setTitle(c.getString(c.getColumnIndex("title")));
				msg.setContent(c.getString(c.getColumnIndex("content")));
				msg.setSignature(c.getString(c.getColumnIndex("luokuan")));
				msg.setAdded(c.getString(c.getColumnIndex("added")));
				// A readed value other than 0 or 1 leaves setReaded uncalled.
				if (c.getInt(c.getColumnIndex("readed")) == 0) {
					msg.setReaded(false);
				} else if (c.getInt(c.getColumnIndex("readed")) == 1) {
					msg.setReaded(true);
				}
				msgs.add(msg);
			} while (c.moveToPrevious());
		}
		c.close();
		db.close();
		return msgs;
	}

}
