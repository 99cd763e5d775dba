/*
 * Declares JNI entry points for a native MP3 encoder and a gain-control stage. Only the
 * four-argument init has a Java body.
 */
package com.RalroVio.ZhangMen;

public class WxVoiceLame {

	/**
	 * Passes quality 7 to the native five-argument overload.
	 */
	public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {
		init(inSamplerate, outChannel, outSamplerate, outBitrate, 7);
	}

	public static native void init(int inSamplerate, int outChannel, int outSamplerate,
			int outBitrate, int quality);
	
	public static native String getVersion();
	
	public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);
	
	public static native int flush(byte[] mp3buf);
	
	public static native void close();
	
	public static native void agc_gain_init(int ch, int obfs, double targetlvl, int compdb, int limdb);
	
	public static native void agc_gain_s16(short[] samplein, short[] sampleout);
	
	public static native void agc_gain_release();
}
