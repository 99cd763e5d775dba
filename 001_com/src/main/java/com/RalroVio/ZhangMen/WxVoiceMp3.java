/*
 * Records an MP3 with Mp3Recorder while WxSpeechRecognizer listens to the same path, with the
 * recognizer fixed at 16000 and 5. Three flags track a session. mListenning guards StartRecord and
 * EndRecord. mRecognizing and mRecording are cleared separately as recognition and recording
 * complete, and SendResult reports to Unity only when both are clear. InitVoiceConfig must run
 * before the other calls. Playback and speaker handling match WxVoice, except that PlayMp3 does
 * not set the volume.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class WxVoiceMp3 {	
	static String mFilesPath;
	static Mp3Recorder mMp3Recorder;	
	static String mCallbackObjectName;
	static String mCallbackErrMethodName;
	static String mCallbackMethodName;
	static boolean mIsSDCardExisted;
	
	static WxMediaPlayer mWxMediaPlayer;
	static Mp3Decorder mMp3Decorder;
	
	static int mCurrVolume = 0;
	static boolean mRecognizing = false;
	/**
	 * Set together with mRecognizing at start. It is cleared by OnRecordingFinish, by the
	 * no-speech path or by a failure.
	 */
	static boolean mRecording = false;
	static String mRecordFilename = null;
	static String mRecognizingText = null;
	/**
	 * Cleared by EndRecord, whereas mRecognizing and mRecording stay set until their completion
	 * callbacks run.
	 */
	static boolean mListenning = false;
	
	public static void InitVoiceConfig(final String path, final String callbackObjectName, final String callbackMethodName,
			final String callbackErrMethodName, final String appIdXunFei) {
		mCallbackObjectName = callbackObjectName;
		mCallbackMethodName = callbackMethodName;
		mCallbackErrMethodName = callbackErrMethodName;
		mFilesPath = path;
		mIsSDCardExisted = WxVoiceUtils.IsSDCardExisted();
		if (mIsSDCardExisted){
			if (WxVoiceUtils.IsDirectoryExisted(mFilesPath)){
				WxVoiceUtils.DeleteFilesOnSDCardDirectory(mFilesPath);
			} else {
				WxVoiceUtils.CreateDirectory(mFilesPath);
			}

		}		
		// Unlike WxVoice, which takes rate and scale from the caller, these two values are fixed
		// here.
		WxSpeechRecognizer.InitSpeechRecognizer(appIdXunFei, UnityPlayer.currentActivity, 16000, 5);
		
		mCurrVolume = ((AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
	}

	/**
	 * The recorder is created lazily and reused. The guard ignores a second start while a session
	 * is open. Both the recorder and the recognizer receive the same ".mp3" path.
	 */
	public static void StartRecord(final String userId){
		if (mIsSDCardExisted){
			if (mMp3Recorder == null){
				mMp3Recorder = new Mp3Recorder();
			}
			try{
				if(!mListenning){
					CloseSpeaker();
					// The path is the configured prefix plus "u7" and the time digits (for userId
					// "u7") plus ".mp3". The prefix needs its own trailing separator.
					String filename =  mFilesPath + WxVoiceUtils.CreateFileName(userId) + ".mp3";
					mMp3Recorder.StartRecording(filename);
					WxSpeechRecognizer.StartListening(filename);
					mRecognizing = true;
					mRecording = true;
					mRecordFilename = null;
					mRecognizingText = null;
					mListenning = true;
				}
			} catch (Exception e){
				OpenSpeaker();
				mRecognizing = false;
				mRecording = false;
				mRecordFilename = null;
				mRecognizingText = null;
				mListenning = false;
				e.printStackTrace();
				UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "listening_failed");
			}
		} 
	}		
	
	/**
	 * The recognizer is stopped before the recorder. The result is sent later, from the completion
	 * callbacks, not from here.
	 */
	public static void EndRecord(){
		try{
			if (mListenning){
				mListenning = false;							
				OpenSpeaker();
				WxSpeechRecognizer.StopListening();
				if (mMp3Recorder != null) {
					mMp3Recorder.StopRecording();
				}
			}
		} catch (Exception e){
			mRecognizing = false;
			mRecording = false;
			mRecordFilename = null;
			mRecognizingText = null;
			mListenning = false;
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "listening_failed");
		}		
	}
	
	/**
	 * The player is shared across calls. Every failure path sends "decord_end" so that Unity's
	 * playback state can close.
	 */
	public static void PlayMp3(String filename){		
		if (mIsSDCardExisted){	
			if (mWxMediaPlayer == null){
				mWxMediaPlayer = new WxMediaPlayer(UnityPlayer.currentActivity);
			}
			try{
				mWxMediaPlayer.stopBackgroundMusic();
				mWxMediaPlayer.playBackgroundMusic(filename, false);				
				mWxMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {	
						UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");
					}
				});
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
	
	public static boolean IsPlayingRecord(){
		return mWxMediaPlayer == null ? false : mWxMediaPlayer.isBackgroundMusicPlaying();
	}
	
	public static void StopPlayMp3(){
		if (mWxMediaPlayer != null){
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");
			mWxMediaPlayer.stopBackgroundMusic();
		}
	}
	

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
    
	/**
	 * The mRecording check makes this act at most once per session. mMp3Recorder is non-null here
	 * because mRecording is only set after it was created. SendResult then recomputes
	 * mRecordFilename from the recognizer's path.
	 */
	public static void OnRecordingFinish(){
		if (mRecording){
			mRecording = false;
			File file = new File(mMp3Recorder.GetFilePath());
			if (file != null && file.exists() && file.length() != 0){
				mRecordFilename = file.getName();
			} else mRecordFilename = null;
			SendResult();
		}
	}
	
	public static void OnDecordingFinish(){
		UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "decord_end");
	}

	/**
	 * The no-speech path also clears mRecording, so a later OnRecordingFinish does nothing and no
	 * result message follows the "listening_no_speak" event.
	 */
	public static void OnRecognizeError(String desc) {
		if (desc.equals("no_speak")) {
			EndRecord();
			mRecording = false;
			mRecordFilename = null;
			mRecognizing = false;
			mRecognizingText = null;
			UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackErrMethodName, "listening_no_speak");
		} else {
			OnRecognizeFinish(null);
		}
	}
	
	/**
	 * Guarded so that repeated or late finish calls after the first are ignored.
	 */
	public static void OnRecognizeFinish(String result){
		if (mRecognizing){
			mRecognizing = false;
			mRecognizingText = result;
			SendResult();
		}
	}
	
	public static void OnQuit(){
		WxSpeechRecognizer.OnQuit();
	}
	
	/**
	 * Waits for both sides. If recognition finishes first, mRecording is still true and nothing is
	 * sent. The later OnRecordingFinish clears it and sends "file:…" and/or "text:…" as in
	 * WxVoice.
	 */
	static void SendResult(){
		if (!mRecognizing && !mRecording){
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
