package com.RalroVio.ZhangMen;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class Mp3Decorder {
	private AudioTrack mAudioTrack;

	private int mSamplerate;

	private int mBufferSize;

	private short[] mBuffer;

	private volatile boolean mIsDecoding;

	/**
	 * Returns false if a decode is already running or the file cannot be opened. OnDecordingFinish
	 * fires when opening fails, and again from the worker thread whenever decoding ends.
	 */
	public boolean StartDecording(final String filename) {
		if (mIsDecoding) {
			return false;
		}

		if (WxVoiceMad.init(filename, 0) == -1) {
			Log.e("Unity", "open mp3 file failed:" + filename);
			WxVoice.OnDecordingFinish();
			return false;
		}

		mSamplerate = WxVoiceMad.getAudioSamplerate();

		mBufferSize = AudioTrack.getMinBufferSize(mSamplerate,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

		// In streaming mode the track is fed by the write() calls in the loop below.
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSamplerate,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				mBufferSize, AudioTrack.MODE_STREAM);

		mBuffer = new short[mBufferSize];

		mAudioTrack.play();

		mIsDecoding = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The loop ends at the end of the file, through StopDecoding or on an exception.
					// The finally block then releases the track, the decoder and the buffer.
					while (mIsDecoding) {
						// While paused, wait instead of feeding the track
						if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
							Thread.sleep(1000);
							continue;
						}

						int len = WxVoiceMad.getBuffer(mBuffer, mBufferSize);
						if (len > 0) {
							mAudioTrack.write(mBuffer, 0, len);
						} else {
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mAudioTrack.stop();
					mAudioTrack.release();
					mIsDecoding = false;
					mAudioTrack = null;
					mBuffer = null;
					WxVoiceMad.release();
					WxVoice.OnDecordingFinish();
				}
			}
		}).start();
		return true;
	}

	/**
	 * Only clears the flag. The worker thread notices it after its current write, then cleans up
	 * and reports the finish.
	 */
	public void StopDecoding() {
		mIsDecoding = false;
	}
}
