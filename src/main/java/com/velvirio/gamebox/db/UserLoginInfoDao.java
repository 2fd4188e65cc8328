/*
 * Keeps the login history in SQLite through DBHelper. One process-wide instance on userlogin.db
 * answers name lookups, deletes, inserts and a list read, and each call opens the database on
 * demand.
 */
package com.velvirio.gamebox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvirio.gamebox.domain.BoxUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts used to log in on this device (table userlogin of DBHelper), offered again on the
 * login screen.
 */
public class UserLoginInfoDao {

	private static UserLoginInfoDao mInstance;
	private final DBHelper helper;

	private UserLoginInfoDao(Context context) {
		// Opens version 1 of userlogin.db; creating the table is left to DBHelper.
		helper = new DBHelper(context, "userlogin.db", null, 1);
	}

	public static synchronized UserLoginInfoDao getInstance(Context context) {
		if (mInstance == null)
			mInstance = new UserLoginInfoDao(context.getApplicationContext());
		return mInstance;
	}

	public boolean findUserLoginInfoByName(String username) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select _id from userlogin where username = ?", new String[]{username});
		// moveToFirst is false on an empty result, so an unknown name gives false.
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}

	public void deleteUserLoginByName(String username) {
		helper.getWritableDatabase().delete("userlogin", "username = ?", new String[]{username});
	}

	public void saveUserLoginInfo(String username, String password) {
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("password", password);
		// Insert does not check for an existing name, so saving one name twice leaves two rows;
		// deleteUserLoginByName removes both.
		helper.getWritableDatabase().insert("userlogin", null, values);
	}

	/**
	 * Newest first; null when no account is stored.
	 */
	public List<BoxUserInfo> getUserLoginInfo() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select username, password from userlogin order by _id desc", null);
		List<BoxUserInfo> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			BoxUserInfo info = new BoxUserInfo();
			// Column indexes follow the select order: 0 is username and 1 is password.
			info.username = cursor.getString(0);
			info.password = cursor.getString(1);
			list.add(info);
		}
		cursor.close();
		return list.isEmpty() ? null : list;
	}
}
