/*
 * Holds a flat string-to-string map that can be filled from a JSON object, read back with typed
 * defaults and turned into JSON again. Each typed writer stores String.valueOf text and each typed
 * reader parses it back, so booleans travel as the ints 1 and 0. The map is created lazily on the
 * first accepted write.
 */
package com.RalroVio.ZhangMen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformMsgParser {
	
	/**
	 * Null until the first accepted write; readers then return their default for every key.
	 */
	Map<String,String> mData;
	
	public String ReadValue(String key,String defaultValue){
		if(mData != null){
			String val = mData.get(key);
			if(val != null){
				return val;
			}else{
				return defaultValue;
			}
		}else{
			return defaultValue;
		}
	}
	
	/**
	 * Returns the default both when the key is absent and when its text is not a decimal int, such
	 * as "1.5" or "abc".
	 */
	public int ReadInt(String key,int defaultValue){
		if(mData != null){
			String val = mData.get(key);
			if(val != null){
				try{
					return Integer.parseInt(val);
				}catch(NumberFormatException e){
					return defaultValue;
				}
			}else{
				return defaultValue;
			}
		}else{
			return defaultValue;
		}		
	}
	
	public float ReadFloat(String key,float defaultValue){
		if(mData != null){
			String val = mData.get(key);
			if(val != null){
				try{
					return Float.parseFloat(val);
				}catch(NumberFormatException e){
					return defaultValue;
				}
			}else{
				return defaultValue;
			}
		}else{
			return defaultValue;
		}		
	}		
	
	public double ReadDouble(String key,double defaultValue){
		if(mData != null){
			String val = mData.get(key);
			if(val != null){
				try{
					return Double.parseDouble(val);
				}catch(NumberFormatException e){
					return defaultValue;
				}
			}else{
				return defaultValue;
			}
		}else{
			return defaultValue;
		}		
	}	
	
	/**
	 * Goes through ReadInt: "0" gives false, any other int such as "2" or "-1" gives true, and
	 * text like "true" gives the default.
	 */
	public boolean ReadBoolean(String key,boolean defaultValue){
		int valDefault = defaultValue ? 1 : 0;
		int valRead = ReadInt(key,valDefault);
		return (valRead == 0 ? false : true);
	}	
	
	/**
	 * Null keys or values are dropped; an existing key is overwritten.
	 */
	public void WriteValue(String key,String val){
		if(key != null && val != null){
			if(mData == null){
				mData = new HashMap<String,String>();
			}
			mData.put(key,val);			
		}
	}
	
	public void WriteInt(String key,int val){
		WriteValue(key, String.valueOf(val));
	}
	
	public void WriteFloat(String key,float val){
		WriteValue(key, String.valueOf(val));
	}
	
	public void WriteDouble(String key,double val){
		WriteValue(key, String.valueOf(val));
	}	
	
	public void WriteBool(String key,boolean val){
		WriteInt(key,val ? 1 : 0);
	}
	
    public void Parse(String msg){
    	// Null or empty input clears all data; otherwise parsed pairs merge into the existing map
    	// and older keys remain.
    	if(msg != null && msg.length() != 0){
    		try {
    			JSONObject j_object = new JSONObject(msg);
    			@SuppressWarnings("unchecked")
				Iterator<String> iterator = j_object.keys();
    			    			
    			while(iterator.hasNext()){
    				String key = iterator.next();
    				String value = j_object.getString(key);
    				
    				WriteValue(key,value);
    			}
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}    		
    	}else{
    		mData = null;
    	}
    }
    
    public String Serialize(){
    	// Returns null, not "{}", when nothing has been written; key order follows HashMap
    	// iteration and is unspecified.
    	if(mData != null){
    		JSONObject j_object = new JSONObject();
    		
    		Iterator<Map.Entry<String,String>> iter = mData.entrySet().iterator();
    		
    		while(iter.hasNext()){
    			Map.Entry<String,String> entry = iter.next();
    			try {
					j_object.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    		
    		return j_object.toString();
    	}else{
    		return null;
    	}    	
    }

}
