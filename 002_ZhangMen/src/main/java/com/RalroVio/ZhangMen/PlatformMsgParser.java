/*
 * Keeps a flat string-to-string map that can be filled from a JSON object or by typed writes, read
 * back with defaults, and turned into JSON text again. Numbers and booleans are stored as strings,
 * and each typed read parses them back, returning the caller's default when the key is absent or
 * the text does not parse.
 */
package com.RalroVio.ZhangMen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformMsgParser {
	
	/**
	 * Stays null until the first successful write; a null or empty Parse input resets it to null.
	 */
	Map<String, String> mData;
	
	public String ReadValue(String key, String d) {
		if (mData == null) return d;
		String val = mData.get(key);
		if (val == null) return d;
		return val;
	}
	
	public int ReadInt(String key, int d) {
		if (mData == null) return d;
		String val = mData.get(key);
		if (val == null) return d;
		try {
			// Text such as "12abc" or "3.5" throws NumberFormatException and yields d.
			return Integer.parseInt(val);
		}
		catch(NumberFormatException e) {
		}
		return d;
	}
	
	public float ReadFloat(String key, float d) {
		if (mData == null) return d;
		String val = mData.get(key);
		if (val == null) return d;
		try {
			return Float.parseFloat(val);
		}
		catch(NumberFormatException e) {
		}
		return d;
	}
	
	public double ReadDouble(String key, double d) {
		if (mData == null) return d;
		String val = mData.get(key);
		if (val == null) return d;
		try {
			return Double.parseDouble(val);
		}
		catch(NumberFormatException e) {
		}
		return d;
	}
	
	public boolean ReadBoolean(String key, boolean d) {
		// Booleans are stored as 1 or 0, so any nonzero integer reads as true, while text like
		// "true" fails to parse and returns d.
		int dd = d ? 1 : 0;
		int i = ReadInt(key, dd);
		return i != 0;
	}
	
	public void WriteValue(String key, String val) {
		// A null key or value is dropped without a write.
		if (key == null || val == null) return;
		if (mData == null) mData = new HashMap<String, String>();
		mData.put(key, val);
	}
	
	public void WriteInt(String key, int val) {
		WriteValue(key, String.valueOf(val));
	}
	
	public void WriteFloat(String key, float val) {
		WriteValue(key, String.valueOf(val));
	}
	
	public void WriteDouble(String key, double val) {
		WriteValue(key, String.valueOf(val));
	}
	
	public void WriteBool(String key, boolean val) {
		WriteInt(key, val ? 1 : 0);
	}
	
	public void Parse(String msg) {
		if (msg == null || msg.length() == 0) {
			mData = null;
			return;
		}
		
		try {
			// Parsed keys are merged into the existing map, replacing matching keys, and on a JSON
			// error the keys already read stay in place.
			JSONObject j_object = new JSONObject(msg);
			Iterator<?> iterator = j_object.keys();
			while(iterator.hasNext()) {
				String key = iterator.next();
				String value = j_object.getString(key);
				WriteValue(key, value);
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String Serialize() {
		// Returns null, not "{}", when nothing has been written.
		if (mData == null) return null;
		
		JSONObject j_object = new JSONObject();
		for (Map.Entry<String, String> entry : mData.entrySet())
		{
			try {
				j_object.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String json = j_object.toString();
		return json;
	}
}
