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
		try {
			mFile = WxVoiceUtils.CreateFile(outputPath);
		} catch (IOException e1) {
			e1.printStackTrace();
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
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Unity", "StartRecord(String outputPath)");
		}

		// 开始录制
		mMediaRecorder.start();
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
