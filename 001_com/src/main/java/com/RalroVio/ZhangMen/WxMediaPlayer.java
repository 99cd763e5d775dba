package com.RalroVio.ZhangMen;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound file at a time for WxVoice. A new MediaPlayer plays each file.
 */
public class WxMediaPlayer {
	private MediaPlayer mBackgroundMediaPlayer;
	private float mBackgroundVolume = 1.0f;

	public WxMediaPlayer(Context context) {
	}

	/**
	 * Stops what is playing, then plays path. Throws when the file cannot be played.
	 */
	public void playBackgroundMusic(String path, boolean isLoop) throws IOException {
		stopBackgroundMusic();
		mBackgroundMediaPlayer = new MediaPlayer();
		mBackgroundMediaPlayer.setDataSource(path);
		mBackgroundMediaPlayer.prepare();
		mBackgroundMediaPlayer.setLooping(isLoop);
		mBackgroundMediaPlayer.setVolume(mBackgroundVolume, mBackgroundVolume);
		mBackgroundMediaPlayer.start();
	}

	public void stopBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.stop();
			mBackgroundMediaPlayer.release();
			mBackgroundMediaPlayer = null;
		}
	}

	public void setBackgroundVolume(float volume) {
		mBackgroundVolume = volume;
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.setVolume(volume, volume);
		}
	}

	/**
	 * Reaches the player that is playing now.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.setOnCompletionListener(listener);
		}
	}

	public boolean isBackgroundMusicPlaying() {
		return mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying();
	}
}
