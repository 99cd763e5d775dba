/*
 * Records speech through the iFlytek recognizer, collects the recognized text, then converts the
 * saved PCM recording to MP3 before reporting. StartListening makes the recognizer write audio to
 * filename + ".pcm"; when the last result arrives, ConvertToMp3 scales the samples by
 * mVolumeScale, encodes them with WxVoiceLame into filename + ".mp3", deletes the PCM file and
 * then passes the joined text to WxVoice.OnRecognizeFinish. All state is static and shared by
 * these methods, and InitSpeechRecognizer must be called before StartListening.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 * 录音识别
 ***********************************************/
public class WxSpeechRecognizer {
	static Context						mContext = null;
	static SpeechRecognizer				mSpeechRecognizer = null;
	static String 						mFilename = null;

	static int mSamplingRate = 16000;
	static int mVolumeScale = 5;
	/**
	 * Text fragments keyed by each result's "sn" field; the LinkedHashMap keeps arrival order, and
	 * a repeated key replaces its text without moving it.
	 */
	static HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	/**
	 * 初始化
	 */
	public static void InitSpeechRecognizer(String appId, Context context, int samplingRate, int volumeScale) {
		mSamplingRate = samplingRate;
		mVolumeScale = volumeScale;
		mContext = context;
		// 请勿在“=”与 appid 之间添加任务空字符或者转义符
		SpeechUtility.createUtility(context, "appid" + "="
				+ appId);

        mSpeechRecognizer = SpeechRecognizer.createRecognizer(mContext, null);
	}

	public static void StartListening(String filename)
	{
		// The name is stored without an extension; the recognizer writes to name + ".pcm", while
		// the encoder and GetFilePath use name + ".mp3", so these must agree.
		mFilename = filename;

        // 清空参数
        mSpeechRecognizer.setParameter("params", null);
 
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");
        
		// 设置语言
        mSpeechRecognizer.setParameter("domain", WxVoice.GetDomain());
        mSpeechRecognizer.setParameter("language", WxVoice.GetLanguage());
        // 设置语言区域
        mSpeechRecognizer.setParameter("accent", WxVoice.GetAccent());
        
        mSpeechRecognizer.setParameter("vad_bos", "4000");
        mSpeechRecognizer.setParameter("vad_eos", "10000");
		mSpeechRecognizer.setParameter("volume", "100");
        
    	//设置PTT标点符号
        mSpeechRecognizer.setParameter("asr_ptt", "1");

		// The same rate is handed to the MP3 encoder in ConvertToMp3, so the recording and
		// encoding rates stay equal.
		mSpeechRecognizer.setParameter("sample_rate", String.valueOf(mSamplingRate));
    	mSpeechRecognizer.setParameter("audio_format","pcm");
    	mSpeechRecognizer.setParameter("asr_audio_path", mFilename + ".pcm");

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
				if( isLast )
				{
					ConvertToMp3();
				}
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}

			@Override
			public void onError(SpeechError recoError) {
				Log.e("Unity", recoError.getErrorDescription());
				
				// Error 10118 is reported to Unity as "no_speak"; every other error ends the
				// session with a null result.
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
        
		// Cleared before starting so fragments from an earlier session cannot be joined into this
		// one.
		mIatResults.clear();
        int ret = mSpeechRecognizer.startListening(recoListener);
        // A nonzero start code is reported as a finish with null text, the same as a recognizer
        // error.
        if (ret != 0) {
        	WxVoice.OnRecognizeFinish(null);
        }
	}
	
	static void ConvertToMp3()
	{
		// Created on the thread calling ConvertToMp3, so the final OnRecognizeFinish runs on that
		// thread's looper rather than on the worker thread; the text map is joined and cleared
		// there.
		Handler handler = new Handler() {
		    @Override
		    public void handleMessage(Message msg) {
		    	if( msg.what == 1 )
		    	{
					StringBuffer resultBuffer = new StringBuffer();
					for (String key : mIatResults.keySet()) {
						resultBuffer.append(mIatResults.get(key));
					}
					WxVoice.OnRecognizeFinish(resultBuffer.toString());
					mIatResults.clear();
		    	}
		    	super.handleMessage(msg);
		    }
		};
		
		new Thread() {
			public void run() {  
				//init
				int BIT_RATE = 32;
				WxVoiceLame.init(mSamplingRate, 1, mSamplingRate, BIT_RATE);
				
				String filename = mFilename + ".mp3";
				String pcmfile = mFilename + ".pcm";
				File mp3File = null;
				File pcmFile = null;
				FileOutputStream fos = null;
				FileInputStream fis = null;
				try {
					mp3File = WxVoiceUtils.CreateFile(filename);
					pcmFile = new File(pcmfile);
				} catch (IOException e1) {
					e1.printStackTrace();
					// Even when the files cannot be opened, message 1 is sent so the recognized
					// text is still reported.
					handler.sendEmptyMessage(1);
					return;
				}
				
				try {
					fos = new FileOutputStream(mp3File);
					fis = new FileInputStream(pcmFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					return;
				}
			
				// Reads the whole PCM file at once; byte pairs are decoded as little-endian 16-bit
				// samples, so nLen bytes yield nLen/2 samples.
				int nLen = (int)pcmFile.length();
				byte[] buff = new byte[nLen];
				
				// The output buffer is sized from the input: 32000 PCM bytes give 7200 + 32000 * 2
				// * 1.25 = 87200 bytes.
				int mp3Len = (int)(7200 + (nLen * 2 * 1.25));
				byte[] mp3_buffer = new byte[mp3Len];
				try {
					nLen = fis.read(buff, 0, nLen);
					short[] sampleBuffer = new short[nLen/2];
					ByteBuffer.wrap(buff).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(sampleBuffer);
					RaiseVolume(sampleBuffer, nLen/2, 1, mVolumeScale);
					int encodedSize = WxVoiceLame.encode(sampleBuffer, sampleBuffer, nLen/2, mp3_buffer);
					if (encodedSize > 0)
					{
						fos.write(mp3_buffer, 0, encodedSize);
					}
					encodedSize = WxVoiceLame.flush(mp3_buffer);
					if (encodedSize > 0) {
						fos.write(mp3_buffer, 0, encodedSize);
					}
					fos.flush();
					fos.close();
					fis.close();
					
					WxVoiceLame.close();
					
					pcmFile.delete();
					
					Message message = Message.obtain(handler, 1);
					message.sendToTarget();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	static void AdjustVolume(short[] audioSamples, int size, int volume){
	    final int len = audioSamples.length;
	    if (size > len )
	    {
	    	size = len;
	    }
	    for ( int i = 0; i <size ; i++ ){
	        audioSamples[i] *= volume;
	    }
	}

	/**
	 * Scales each of the first nDataCount samples by p, repeating uRepeat times with clamping
	 * after every step. With p = 5, a sample of 10000 becomes 50000 and is clamped to 32767, while
	 * 1000 becomes 5000.
	 */
	static void RaiseVolume(short[] buf, int nDataCount ,int uRepeat, float p)
	{
	 	if (0 == nDataCount)
	 		return;
	 	for (int i = 0; i < nDataCount; i++)
	 	{
	 		int value = buf[i];
	  		for (int u = 0; u < uRepeat; u++)
	  		{
	   			value = (int)(value * p);
	   			if (value < Short.MIN_VALUE)
	    			value = Short.MIN_VALUE;
	   			else if (value > Short.MAX_VALUE)
	    			value = Short.MAX_VALUE;
	  		}
	  			buf[i] = (short) (value & 0xffff);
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

	/**
	 * Destroys the recognizer and nulls it, so StartListening needs a new InitSpeechRecognizer
	 * call afterwards.
	 */
	public static void OnQuit()
	{
	    if(null != mSpeechRecognizer)
	    {
	        // 退出时释放连接
	        mSpeechRecognizer.destroy();
	        mSpeechRecognizer = null;
	    }
	}

	public static String GetFilePath()
	{
		return mFilename + ".mp3";
	}
}
