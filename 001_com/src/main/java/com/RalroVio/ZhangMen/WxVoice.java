/*
 * Connects a Unity scene to speech recognition and MP3 playback, using only static state and
 * static methods. InitVoiceConfig has to run first. It stores the Unity callback object and method
 * names, prepares the storage directory, sets up WxSpeechRecognizer and saves the voice-call
 * volume. StartRecord and EndRecord turn the speakerphone off and back on around a recognition
 * session. OnRecognizeFinish and OnRecognizeError lead to SendResult, which reports the file name
 * and the recognized text to Unity. PlayMp3 and StopPlayMp3 drive one shared WxMediaPlayer and
 * report "decord_start" and "decord_end" through the error callback method.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class WxVoice {	
	static {
		// Runs once, when the class is initialized. If the library cannot be loaded,
		// UnsatisfiedLinkError is thrown and the class cannot be used.
		System.loadLibrary("mp3lame");
		
	}
	
	static String mFilesPath;
	/**
	 * UnitySendMessage targets: mCallbackMethodName receives the final result string, and
	 * mCallbackErrMethodName receives status events such as "listening_failed" and "decord_end".
	 */
	static String mCallbackObjectName;
	static String mCallbackErrMethodName;
	static String mCallbackMethodName;
	/**
	 * Checked once, in InitVoiceConfig. StartRecord does nothing and PlayMp3 only reports
	 * "decord_end" while it is false.
	 */
	static boolean mIsSDCardExisted;
	
	static WxMediaPlayer mWxMediaPlayer;
	static Mp3Decorder mMp3Decorder;
	
	/**
	 * Set by InitZone and returned by the three getters; nothing else in this class reads them.
	 */
	static String mDomain;
	static String mLanguage;
	static String mAccent;
	
	/**
	 * Voice-call volume saved before the speakerphone is forced to maximum, so that CloseSpeaker
	 * can put it back.
	 */
	static int mCurrVolume = 0;
	static boolean mRecognizing = false;
	static String mRecordFilename = null;
	static String mRecognizingText = null;
	
	public static void InitZone(String domain, String language, String accent){
		mDomain = domain;
		mLanguage = language;
		mAccent = accent;
	}
	
	public static String GetDomain(){
		return mDomain;
	}
	
	public static String GetLanguage(){
		return mLanguage;
	}
	
	public static String GetAccent(){
		return mAccent;
	}
	
	/**
	 * Because StartRecord appends the generated name directly to path, path needs a trailing
	 * separator to place recordings inside the directory. rate and scale are passed unchanged to
	 * the recognizer.
	 */
	public static void InitVoiceConfig(final String path, final int rate, final int scale, final String callbackObjectName, final String callbackMethodName,
			final String callbackErrMethodName, final String appIdXunFei) {
		mCallbackObjectName = callbackObjectName;
		mCallbackMethodName = callbackMethodName;
		mCallbackErrMethodName = callbackErrMethodName;
		mFilesPath = path;
		mIsSDCardExisted = WxVoiceUtils.IsSDCardExisted();
		// Any existing directory loses every regular file below it, including files in
		// subdirectories, so a run starts without old recordings.
		if (mIsSDCardExisted){
			if (WxVoiceUtils.IsDirectoryExisted(mFilesPath)){
				WxVoiceUtils.DeleteFilesOnSDCardDirectory(mFilesPath);
			} else {
				WxVoiceUtils.CreateDirectory(mFilesPath);
			}
		}		
		WxSpeechRecognizer.InitSpeechRecognizer(appIdXunFei, UnityPlayer.currentActivity, rate, scale);
		
		// Records the baseline volume before any speaker switching happens.
		mCurrVolume = ((AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
	}

	/**
	 * The mRecognizing guard makes repeated calls during a session do nothing. The state is only
	 * set after StartListening returns, so if it throws, the catch block restores the speaker and
	 * reports "listening_failed".
	 */
	public static void StartRecord(final String userId){
		if (mIsSDCardExisted){
			try{
				if(!mRecognizing){
					CloseSpeaker();
					// For userId "u7" the name is "u7" followed by the time digits from
					// CreateFileName, with no extension added.
					String filename =mFilesPath + WxVoiceUtils.CreateFileName(userId) ;
					WxSpeechRecognizer.StartListening(filename);
					mRecognizing = true;
					mRecordFilename = null;
					mRecognizingText = null;
				}
			} catch (Exception e){
				OpenSpeaker();
				mRecognizing = false;
				mRecordFilename = null;
				mRecognizingText = null;
				UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "listening_failed");
			}
		} 
	}		
	
	/**
	 * The flag is cleared before StopListening, so a second EndRecord does nothing, and the flag
	 * stays cleared even if stopping throws.
	 */
	public static void EndRecord(){
		try{
			if (mRecognizing){
				mRecognizing = false;							
				OpenSpeaker();
				WxSpeechRecognizer.StopListening();
			}
		}  catch (Exception e){
			mRecognizing = false;						
			mRecordFilename = null;
			mRecognizingText = null;		
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "listening_failed");
		}	
	}
	
	/**
	 * The player is created lazily and reused. Earlier playback is stopped first. Every failure
	 * path, and the no-storage path, still sends "decord_end", so Unity always gets an end event
	 * after a start.
	 */
	public static void PlayMp3(String filename){		
		if (mIsSDCardExisted){	
			if (mWxMediaPlayer == null){
				mWxMediaPlayer = new WxMediaPlayer(UnityPlayer.currentActivity);
			}
			try{
				mWxMediaPlayer.stopBackgroundMusic();
				mWxMediaPlayer.playBackgroundMusic(filename, false);
				mWxMediaPlayer.setBackgroundVolume(1.0f);				
				mWxMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {	
						UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");
					}
				});
				// Sent only after playback has started and the completion listener is attached.
				UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_start");
			} catch (Exception e) {
				e.printStackTrace();
				UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");
			}
		} else {
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");	
		}
	}
	
	public static String GetFilesPath(){
		return mFilesPath;
	}
	
	/**
	 * Returns false until the first PlayMp3 creates the player.
	 */
	public static boolean IsPlayingRecord(){
		return mWxMediaPlayer == null ? false : mWxMediaPlayer.isBackgroundMusicPlaying();
	}
	
	/**
	 * Does nothing if nothing was ever played. "decord_end" is sent before stopping, not from the
	 * completion listener.
	 */
	public static void StopPlayMp3(){
		if (mWxMediaPlayer != null){
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");
			mWxMediaPlayer.stopBackgroundMusic();
		}
	}
	

	/**
	 * mCurrVolume is re-read on every call, even when the speakerphone is already on. The in-call
	 * mode and maximum volume are only set when it was off. Flag 0 shows no volume UI, and any
	 * exception is printed and ignored.
	 */
	public static void OpenSpeaker() {
		try {
			AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
			mCurrVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			if ( !audioManager.isSpeakerphoneOn() ) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(true);					
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
					        0);
			} 
		} catch(Exception e) { 
			 e.printStackTrace(); 
		} 
	}
	
	/**
	 * Only acts when the speakerphone is on. It restores the volume that OpenSpeaker or
	 * InitVoiceConfig last saved.
	 */
	public static void CloseSpeaker() {
		try {
			AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
		    if (audioManager != null) {
		    	if (audioManager.isSpeakerphoneOn()) {
		    		audioManager.setMode(AudioManager.MODE_IN_CALL);
		    		audioManager.setSpeakerphoneOn(false);
		    		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
		    				        mCurrVolume,
		    				        0);
		    	}
		    }
		} catch(Exception e) { 
		    e.printStackTrace(); 
		} 
	}
    
	public static void OnRecordingFinish(){

	}
	
	public static void OnDecordingFinish(){
		UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");
	}

	/**
	 * "no_speak" ends the session and reports "listening_no_speak" without sending a result. Any
	 * other desc is treated as a finish with no text, so the result can carry only the file. A
	 * null desc throws.
	 */
	public static void OnRecognizeError(String desc) {
		if (desc.equals("no_speak")) {
			EndRecord();
			mRecordFilename = null;
			mRecognizing = false;
			mRecognizingText = null;
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "listening_no_speak");
		} else {
			OnRecognizeFinish(null);
		}
	}
	
	/**
	 * Clears the session flag before SendResult, because SendResult only reports when mRecognizing
	 * is false.
	 */
	public static void OnRecognizeFinish(String result){
		mRecognizing = false;
		mRecognizingText = result;
		SendResult();
	}
	
	public static void OnQuit(){
		WxSpeechRecognizer.OnQuit();
	}
	
	/**
	 * The file counts only if it exists and is non-empty. For example, file "a" with text "hi"
	 * gives "file:a,text:hi". With only the file it gives "file:a", with only the text "text:hi",
	 * and with neither an empty string.
	 */
	static void SendResult(){
		if (!mRecognizing){
			File file = new File(WxSpeechRecognizer.GetFilePath());
			if (file != null && file.exists() && file.length() != 0){
				mRecordFilename = file.getName();
			} else mRecordFilename = null;
			
			String result = "";
			if (mRecordFilename != null && mRecordFilename.length() > 0){
				result += "file:" + mRecordFilename;
			}
			if (mRecognizingText != null && mRecognizingText.length() > 0){
				if (result.length() > 0) result += ",";
				result += "text:" + mRecognizingText;			
			}
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackMethodName, result);
		}
	}	
}
