package com.RalroVio.ZhangMen;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MediaRecorderManager {
	private MediaRecorder mMediaRecorder;
	private File mFile;

	/**
	 * Records microphone audio to outputPath. mFile comes from the same path so that GetFilePath
	 * can return its absolute form.
	 */
	public void StartRecord(String outputPath) {
		// A recorder still running from an earlier call is released first.
		if (null != mMediaRecorder) {
			mMediaRecorder.release();
		}
		try {
			mFile = WxVoiceUtils.CreateFile(outputPath);
		} catch (IOException e1) {
			e1.printStackTrace();
			mFile = new File(outputPath);
		}
		// 将媒体的声源设置为手机自带的麦克风
		mMediaRecorder = new MediaRecorder();
		// MediaRecorder needs the source, then the output format, then file and encoder, all
		// before prepare(); any other order throws IllegalStateException.
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置媒体的输出格式
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		// 设置输出文件路径
		mMediaRecorder.setOutputFile(outputPath);

		// 设置媒体的编码格式
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

		try {
			// 准备
			mMediaRecorder.prepare();
			// 开始录制
			mMediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Unity", "StartRecord(String outputPath)");
			// A recorder that failed to prepare or start is released, so EndRecord has nothing to stop.
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/**
	 * A second call does nothing, because the recorder reference is cleared after release.
	 */
	public void EndRecord() {
		if (null != mMediaRecorder) {
			mMediaRecorder.stop();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	public String GetFilePath() {
		return mFile.getAbsolutePath();
	}

}
