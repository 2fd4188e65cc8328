/*
 * Stores string pairs in the private SharedPreferences file "data", passing keys and values
 * through Encrypt.encode before writing and Encrypt.decode after reading. All state is static:
 * each getInstance call stores the given context, reloads the preferences and editor, and returns
 * the one shared instance. getInstance must therefore run before save, remove, get or getAll.
 */
package com.velvirio.gamebox.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvirio.gamebox.util.Encrypt;

import java.util.HashMap;
import java.util.Map;

public class SaveUserInfoManager {
	private static SharedPreferences mySharedPreferences;
	private static SharedPreferences.Editor editor;
	private static Context context;
	private static SaveUserInfoManager saveUserInfoUtil ;
	private SaveUserInfoManager() {}


	public static SaveUserInfoManager getInstance(Context context) {
		SaveUserInfoManager.context = context;
		if(saveUserInfoUtil == null){
			saveUserInfoUtil = new SaveUserInfoManager();
		}

		initSharedPreferences(context);
		return saveUserInfoUtil;
	}

	private static void initSharedPreferences(Context context) {
		mySharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
	}

	public void save(String key, String value) {
		editor.remove(Encrypt.encode(key)).commit();
		editor.putString(Encrypt.encode(key), Encrypt.encode(value)).commit();
	}
	
	public void remove(String key){
		editor.remove(Encrypt.encode(key)).commit();
	}

	public String get(String key) {
		// Looks up by the encoded key; a missing key and a stored empty string both give ""
		// without any decoding.
		String temp = mySharedPreferences.getString(Encrypt.encode(key), "");
		if(temp != null && !temp.equals(""))
			temp = Encrypt.decode(temp);
		else
			temp = "";
		return temp;
	}

	public Map<String, String> getAll(){
		Map <String, ?> mt = mySharedPreferences.getAll();
		Map <String, String> map = new HashMap<String, String> ();
		if(mt != null && mt.size() >0)
			for(String m : mt.keySet())
				map.put(Encrypt.decode(m), Encrypt.decode((String)mt.get(m)));
		return map;
	}

}
