/*
 * Owns the schema and versioning of the message database. The column-name constants are shared
 * with MsgSQLiteDatebase and must match the column names in the CREATE TABLE text. A single helper
 * is kept per application context. It creates msg_table in its current shape on first open and
 * adds msg_extend when opening an older database.
 */
package com.soldelix.mobile.activity.message.msgdb;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soldelix.core.utils.LogUtils;

/**
 * 描述：消息存储用数据库操作帮助类
 */
public class MsgSQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Column name constants used by both this helper's SQL and MsgSQLiteDatebase queries; renaming
	 * one requires changing the DDL text as well.
	 */
	public static final String TABLE_MSG = "msg_table";
	public static final String COLUMN_MSG_ID = "msg_id";
	public static final String COLUMN_USER_CODE = "user_code";
	public static final String COLUMN_TO_USERID = "to_userid";
	public static final String COLUMN_TO_USER_CODE = "to_user_code";
	public static final String COLUMN_TO_USER_IMG = "to_user_img";
	public static final String COLUMN_TO_NICK_NAME = "to_nick_name";
	public static final String COLUMN_CHAT_TYPE = "chat_type";
	public static final String COLUMN_MSG_TYPE = "msg_type";
	public static final String COLUMN_SEND_TIME = "send_time";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_IS_READ = "is_read";
	public static final String COLUMN_MSG_COME = "msg_come";
	public static final String COLUMN_MSG_STATE = "msg_state";
	public static final String COLUMN_MSG_URI = "msg_uri";
	public static final String COLUMN_VOICE_ISREAD = "voice_isread";
	/**
	 * The value matches the column as spelled in the DDL, so it must not be changed alone.
	 */
	public static final String COLUMN_VOICE_DURATION = "voice_dutation";
	public static final String COLUMN_MSG_EXTEND = "msg_extend";
	private static MsgSQLiteHelper instance = null;

	private static final String DATABASE_NAME = "msg.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases with their stored
	 * version.
	 */
	private static final int DATABASE_VERSION = 3;

	private final Context appContext;

	public MsgSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The application context is kept so getInstance can compare it against the caller's.
		appContext = context.getApplicationContext();
	}

	public static synchronized MsgSQLiteHelper getInstance(Context context) {
		// one per application (a test run starts a new application for each test)
		if (null == instance || instance.appContext != context.getApplicationContext()) {
			instance = new MsgSQLiteHelper(context);
		}
		return instance;
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			// The logged statement duplicates the executed one below; editing one without the
			// other makes the log misleading.
			LogUtils.d("info"," sql = " + "CREATE TABLE msg_table("
					+ "_id INTEGER primary key autoincrement, "
					+ "msg_id  varchar(40)," + COLUMN_USER_CODE + "  varchar(40), "
					+ " to_user_code  varchar(40), "
					+ " to_userid  varchar(20),"
					+ "chat_type  varchar(4), "
					+ " msg_type  varchar(4),"
					+ "send_time varchar(20),content  varchar(500),to_user_img varchar(100),to_nick_name  varchar(30),is_read  varchar(4),msg_come  varchar(10),"
					+ "msg_state  varchar(10)," + "msg_uri  varchar(10),"
					+ "voice_isread  varchar(4)," + "voice_dutation  varchar(10),"
					+ "msg_extend  varchar(500)" + ")");

			// A fresh database gets the full current schema, msg_extend included, so onUpgrade is
			// not needed for it.
			database.execSQL("CREATE TABLE msg_table("
					+ "_id INTEGER primary key autoincrement, "
					+ "msg_id  varchar(40)," + COLUMN_USER_CODE + "  varchar(40), "
					+ " to_user_code  varchar(40), "
					+ " to_userid  varchar(20),"
					+ "chat_type  varchar(4), "
					+ " msg_type  varchar(4),"
					+ "send_time varchar(20),content  varchar(500),to_user_img varchar(100),to_nick_name  varchar(30),is_read  varchar(4),msg_come  varchar(10),"
					+ "msg_state  varchar(10)," + "msg_uri  varchar(10),"
					+ "voice_isread  varchar(4)," + "voice_dutation  varchar(10),"
					+ "msg_extend  varchar(500)" + ")");
		} catch (SQLException e) {
			// SQL errors are printed and not rethrown, so the open continues even when the table
			// was not created.
			e.printStackTrace();
		}
	}

	private void addExtendColumn(SQLiteDatabase paramSQLiteDatabase) {
		// The default fills msg_extend for rows that existed before the column was added.
		paramSQLiteDatabase.execSQL("alter table msg_table add column msg_extend text default ''");
	}

	/**
	 * 升级表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Example: a database stored at version 2 gives 2 < 3, so the column is added; versions 3
		// and up change nothing.
		if (oldVersion < 3)
			addExtendColumn(database);
	}

	/**
	 * Both wrappers return the single database managed by this helper.
	 */
	public SQLiteDatabase openWritable() {
		return getWritableDatabase();
	}

	public SQLiteDatabase openReadable() {
		return getReadableDatabase();
	}

}
