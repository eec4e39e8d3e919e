/*
 * Data access for the local message store. Every query and update targets msg_table through one
 * writable SQLiteDatabase obtained from the shared MsgSQLiteHelper. Rows belong to a local user
 * code. Single messages are addressed by msg_id plus user_code, and a conversation by user_code
 * plus to_userid. Returned cursors belong to the caller, who must close them.
 */
package com.soldelix.mobile.activity.message.msgdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 描述：消息数据库操作类
 */
public class MsgSQLiteDatebase {
	/**
	 * Must match the table name used in MsgSQLiteHelper's CREATE TABLE.
	 */
	private final String tableName = "msg_table";
	private SQLiteDatabase database;
	private Context context;

	public MsgSQLiteDatebase(Context c) {
		context = c;
		// The database is opened at construction, so a failure to open surfaces here, not at the
		// first query.
		database = MsgSQLiteHelper.getInstance(c).openWritable();
	}

	public long deleteAll() {
		// Null where clause and arguments delete every row; the result is the number removed.
		return database.delete(tableName, null, null);
	}

	/**
	 * 插入数据
	 */
	public long insertMessage(String msgId, String userCode,
			String toUserCode, String toUserid, String chatType,
			String msgType, String sendTime, String content, String toUserImg,
			String toNickName, String isRead, String msgCome, String msgState,
			String msgUri, String voiceIsRead, String voiceDutation,
			String msgExtend) {
		long i;
		ContentValues contentValues = new ContentValues();
		// Each argument maps to one column by position, so callers must pass values in this exact
		// order; a null argument is stored as NULL.
		contentValues.put(MsgSQLiteHelper.COLUMN_MSG_ID, msgId);
		contentValues.put(MsgSQLiteHelper.COLUMN_USER_CODE, userCode);
		contentValues.put(MsgSQLiteHelper.COLUMN_TO_USER_CODE, toUserCode);
		contentValues.put(MsgSQLiteHelper.COLUMN_TO_USERID, toUserid);
		contentValues.put(MsgSQLiteHelper.COLUMN_CHAT_TYPE, chatType);
		contentValues.put(MsgSQLiteHelper.COLUMN_MSG_TYPE, msgType);
		contentValues.put(MsgSQLiteHelper.COLUMN_SEND_TIME, sendTime);
		contentValues.put(MsgSQLiteHelper.COLUMN_CONTENT, content);
		contentValues.put(MsgSQLiteHelper.COLUMN_TO_USER_IMG, toUserImg);
		contentValues.put(MsgSQLiteHelper.COLUMN_TO_NICK_NAME, toNickName);
		contentValues.put(MsgSQLiteHelper.COLUMN_IS_READ, isRead);
		contentValues.put(MsgSQLiteHelper.COLUMN_MSG_COME, msgCome);
		contentValues.put(MsgSQLiteHelper.COLUMN_MSG_STATE, msgState);
		contentValues.put(MsgSQLiteHelper.COLUMN_MSG_URI, msgUri);
		contentValues.put(MsgSQLiteHelper.COLUMN_VOICE_ISREAD, voiceIsRead);
		contentValues.put(MsgSQLiteHelper.COLUMN_VOICE_DURATION, voiceDutation);
		contentValues.put(MsgSQLiteHelper.COLUMN_MSG_EXTEND, msgExtend);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		i = database.insert(tableName, null, contentValues);
		return i;
	}

	/**
	 * 查询历史消息用于展示
	 */
	public Cursor queryMessagesByUser(String code) {
		// Only these eight columns are returned, so callers must read them by these names and not
		// expect the other columns.
		String[] columns = new String[] { MsgSQLiteHelper.COLUMN_TO_USERID,
				MsgSQLiteHelper.COLUMN_TO_NICK_NAME,
				MsgSQLiteHelper.COLUMN_TO_USER_IMG,
				MsgSQLiteHelper.COLUMN_CONTENT,
				MsgSQLiteHelper.COLUMN_IS_READ, MsgSQLiteHelper.COLUMN_SEND_TIME,
				MsgSQLiteHelper.COLUMN_MSG_TYPE, MsgSQLiteHelper.COLUMN_MSG_EXTEND };
		// No ORDER BY is given, so row order is whatever SQLite returns; callers needing time
		// order must sort by send_time themselves.
		Cursor cursor = database.query(tableName, columns,
				MsgSQLiteHelper.COLUMN_USER_CODE + "=?", new String[] { code },
				null, null, null, null);
		return cursor;
	}
	
	/**
	 * 查询聊天记录
	 */
	public Cursor queryChat(String userCode,String toUserid) {
		String where = MsgSQLiteHelper.COLUMN_USER_CODE + "=? AND "
				+ MsgSQLiteHelper.COLUMN_TO_USERID + "=?";
		// A null column list returns every column of the matching rows.
		Cursor cursor = database.query(tableName, null, where, new String[] {
				userCode, toUserid }, null, null, null);
		return cursor;
	}

	/**
	 * 标记为已读
	 */
	public void markRead(String msgId,String userCode,String isRead){
		// Every row with this msg_id for this user is updated; if none match, nothing changes.
		String where = MsgSQLiteHelper.COLUMN_MSG_ID + "=? AND "
				+ MsgSQLiteHelper.COLUMN_USER_CODE + "=?";
		String[] whereValue = { msgId, userCode };
		ContentValues cv = new ContentValues();
		cv.put(MsgSQLiteHelper.COLUMN_IS_READ, isRead);
		database.update(tableName, cv, where, whereValue);
	}

	/**
	 * 删除记录
	 */
	public long deleteChat(String userCode, String toUserId) {
		// Removes the whole conversation between the user and one peer and returns how many rows
		// went.
		String where = MsgSQLiteHelper.COLUMN_USER_CODE + "=?"+ "AND "+ MsgSQLiteHelper.COLUMN_TO_USERID + "=?";
		String[] whereValue = { userCode,toUserId };
		return database.delete(tableName, where, whereValue);
	}

	/**
	 * 修改状态
	 */
	public void updateState(String msgId, String userCode,String msgState) {
		// Same message key as markRead, but writes msg_state.
		String where = MsgSQLiteHelper.COLUMN_MSG_ID + "=? AND "+ MsgSQLiteHelper.COLUMN_USER_CODE + "=?";
		String[] whereValue = { msgId, userCode };
		ContentValues cv = new ContentValues();
		cv.put(MsgSQLiteHelper.COLUMN_MSG_STATE, msgState);
		database.update(tableName, cv, where, whereValue);
	}

	/**
	 * 删除单条记录
	 */
	public long deleteMessage(String userCode, String msgId) {
		// Argument order here is user code then message id, the reverse of the update methods.
		String where = MsgSQLiteHelper.COLUMN_USER_CODE + "=?"+ "AND "+ MsgSQLiteHelper.COLUMN_MSG_ID + "=?";
		String[] whereValue = { userCode, msgId };
		return database.delete(tableName, where, whereValue);
	}

	/**
	 * 语音已读
	 */
	public void updateVoiceRead(String msgId,String userCode,String voiceRead){
		// Writes only voice_isread for the matching message rows.
		String where = MsgSQLiteHelper.COLUMN_MSG_ID + "=? AND "
				+ MsgSQLiteHelper.COLUMN_USER_CODE + "=?";
		String[] whereValue = { msgId, userCode };
		ContentValues cv = new ContentValues();
		cv.put(MsgSQLiteHelper.COLUMN_VOICE_ISREAD, voiceRead);
		database.update(tableName, cv, where, whereValue);
	}

	/**
	 * 修改消息地址
	 */
	public void updateUri(String msgId, String userCode,String msgUri) {
		// Writes only msg_uri for the matching message rows.
		String where = MsgSQLiteHelper.COLUMN_MSG_ID + "=? AND "+ MsgSQLiteHelper.COLUMN_USER_CODE + "=?";
		String[] whereValue = { msgId, userCode };
		ContentValues cv = new ContentValues();
		cv.put(MsgSQLiteHelper.COLUMN_MSG_URI, msgUri);
		database.update(tableName, cv, where, whereValue);
	}
}
