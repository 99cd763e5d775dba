/*
 * Runs iFlytek recognition with the recording saved as WAV at the given path, and reports the
 * joined recognized text to WxVoice once the last result arrives. Unlike WxSpeechRecognizer there
 * is no conversion step: the language settings are fixed here rather than read from WxVoice, and
 * no sample rate or volume is configured. InitSpeedRecognizer must run before StartListening,
 * since both use the static recognizer.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 * 录音识别(生成wav语音文件)
 ***********************************************/
public class WxSpeechRecognizerEx {
	static Context						mContext = null;
	static SpeechRecognizer				mSpeechRecognizer = null;
	static String 						mFilename = null;

	/**
	 * Fragments keyed by each result's "sn" field in arrival order; the map is cleared before each
	 * start and after the final join.
	 */
	static HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	/**
	 * 初始化
	 */
	public static void InitSpeedRecognizer(String appId, Context context) {
		mContext = context;

		// 请勿在“=”与 appid 之间添加任务空字符或者转义符
		SpeechUtility.createUtility(context, "appid" + "="
				+ appId);

        mSpeechRecognizer = SpeechRecognizer.createRecognizer(mContext, null);
	}

	public static void StartListening(String filename)
	{
		mFilename = filename;

        // 清空参数
        mSpeechRecognizer.setParameter("params", null);
 
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");
        
		// 设置语言
        mSpeechRecognizer.setParameter("domain", "iat");
        mSpeechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter("accent", "mandarin ");
        
        mSpeechRecognizer.setParameter("vad_bos", "4000");
        mSpeechRecognizer.setParameter("vad_eos", "10000");
        
    	//设置PTT标点符号
        mSpeechRecognizer.setParameter("asr_ptt", "1");

    	mSpeechRecognizer.setParameter("audio_format","wav");
    	// The path is used exactly as passed, and GetFilePath returns it unchanged.
    	mSpeechRecognizer.setParameter("asr_audio_path", mFilename);

    	RecognizerListener recoListener = new RecognizerListener() {
			@Override
			public void onVolumeChanged(int volume, byte[] data) {
			}

			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				String sResult = JsonParser.parseIatResult(results.getResultString());
				String sSeqId = null;
				try {
					sSeqId = new JSONObject(results.getResultString()).optString("sn");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mIatResults.put(sSeqId, sResult);
				// On the last result the fragments are concatenated in insertion order and sent
				// directly from the listener callback.
				if( isLast )
				{	
					StringBuffer resultBuffer = new StringBuffer();
					for (String key : mIatResults.keySet()) {
						resultBuffer.append(mIatResults.get(key));
					}
					WxVoice.OnRecognizeFinish(resultBuffer.toString());
					mIatResults.clear();
				}
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}

			@Override
			public void onError(SpeechError recoError) {
				Log.e("Unity", recoError.getErrorDescription());
				
				// Error 10118 becomes "no_speak"; any other error, like a nonzero start code,
				// finishes with null text.
				if( recoError.getErrorCode() == 10118 )
				{
	        		WxVoice.OnRecognizeError("no_speak");
				}
				else
				{
	        		WxVoice.OnRecognizeFinish(null);
				}
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onBeginOfSpeech() {
			}
		}; 
        
		mIatResults.clear();
        int ret = mSpeechRecognizer.startListening(recoListener);
        if (ret != 0) {
        	WxVoice.OnRecognizeFinish(null);
        }
	}

	public static void StopListening()
	{
	    if(null != mSpeechRecognizer)
	    {
	        // 停止录音
	        mSpeechRecognizer.stopListening();
	    }
	}

	public static void OnQuit()
	{
	    if(null != mSpeechRecognizer)
	    {
	        // 退出时释放连接
	        mSpeechRecognizer.destroy();
	        // Nulling the recognizer means a new InitSpeedRecognizer call is required before
	        // listening again.
	        mSpeechRecognizer = null;
	    }
	}

	public static String GetFilePath()
	{
		return mFilename;
	}
}
