package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * Stand-in for the iFlytek cloud recogniser: it records the microphone for the time it listened and
 * writes the audio to "asr_audio_path"; no recogniser runs here, so a result holds no words.
 */
public class SpeechRecognizer {

	/** startListening's answer when SpeechUtility.createUtility was never called. */
	public static final int ERROR_NO_UTILITY = -1;
	/** onError's code when no sample is louder than SILENCE. */
	public static final int ERROR_NO_SPEECH = 10118;
	static final int SILENCE = 256;

	private final HashMap<String, String> mParams = new HashMap<String, String>();
	private RecognizerListener mListener;
	private long mStartTime;

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			listener.onInit(0);
		}
		return recognizer;
	}

	/** "params" with null clears every parameter. */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			mParams.clear();
		} else {
			mParams.put(key, value);
		}
		return true;
	}

	public int startListening(RecognizerListener listener) {
		if (SpeechUtility.sUtility == null) {
			return ERROR_NO_UTILITY;
		}
		mListener = listener;
		mStartTime = SystemClock.elapsedRealtime();
		return 0;
	}

	/** Reads the samples the time since startListening holds, writes them, then answers on this thread. */
	public void stopListening() {
		RecognizerListener listener = mListener;
		if (listener == null) {
			return;
		}
		mListener = null;
		String rate = mParams.get("sample_rate");
		int sampleRate = rate == null ? 16000 : Integer.parseInt(rate);
		short[] samples = new short[(int) ((SystemClock.elapsedRealtime() - mStartTime) * sampleRate / 1000)];
		if (samples.length > 0) {
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(samples.length * 2,
							AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
			record.startRecording();
			for (int read = 0, n; read < samples.length; read += n) {
				n = record.read(samples, read, samples.length - read);
				if (n <= 0) {
					break;
				}
			}
			record.stop();
			record.release();
		}
		String path = mParams.get("asr_audio_path");
		if (path != null) {
			write(path, samples, sampleRate, "wav".equals(mParams.get("audio_format")));
		}
		boolean speech = false;
		for (short sample : samples) {
			speech |= Math.abs(sample) > SILENCE;
		}
		if (speech) {
			listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[]}"), true);
		} else {
			listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech"));
		}
	}

	/** Raw little-endian 16-bit mono PCM, behind a WAV header when wav. */
	private static void write(String path, short[] samples, int sampleRate, boolean wav) {
		ByteBuffer out = ByteBuffer.allocate((wav ? 44 : 0) + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		if (wav) {
			out.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
					.putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
					.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
		}
		out.asShortBuffer().put(samples);
		try (FileOutputStream file = new FileOutputStream(path)) {
			file.write(out.array());
		} catch (IOException e) {
			Log.e("SpeechRecognizer", "cannot write " + path, e);
		}
	}

	public void destroy() {
		mListener = null;
	}
}
