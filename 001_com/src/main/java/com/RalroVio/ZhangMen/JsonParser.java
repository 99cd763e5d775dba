package com.RalroVio.ZhangMen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recogniser's dictation results: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"…"}]},…]}.
 */
public class JsonParser {

	/**
	 * The words joined in order, taking the first candidate of each "ws" entry; "" when there are
	 * none.
	 */
	public static String parseIatResult(String json) {
		StringBuffer text = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).optJSONArray("ws");
			for (int i = 0; words != null && i < words.length(); i++) {
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
