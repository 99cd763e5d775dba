/*
 * Tests the voice chain: a fake microphone plays a sine tone, and WxVoice records it to an MP3 and
 * reports through Voice.OnResult and Voice.OnStatus. Tests that record poll for the result, which
 * arrives off the main thread. Other tests cover playback, the speaker, the sample and byte
 * helpers, the ring buffer, the recogniser's JSON, the MP3 decoder and the other recorder classes.
 * Storage must be marked mounted before GetSDCardPath gives a folder, which is why init sets it
 * first.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends GameTestBase {
	/**
	 * Voice folder from GetSDCardPath, ending in the separator; init sets it and the tests build
	 * each file path from it.
	 */
	String dir;

	/** Mounts storage, feeds a ~500 Hz tone of the given level to the microphone and sets WxVoice up. */
	void init(int level) {
		// Sample i is level·sin(i/5), one cycle every 10π ≈ 31.4 samples, about 509 Hz at 16000
		// Hz; level 0 gives silence.
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] a, int off, int n, boolean blocking) {
				for (int i = 0; i < n; i++) {
					a[off + i] = (short) (level * Math.sin((off + i) / 5.0));
				}
				return n;
			}
		});
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = WxVoiceUtils.GetSDCardPath("voice");
		WxVoice.InitVoiceConfig(dir, 16000, 2, "Voice", "OnResult", "OnStatus", "app");
	}

	/** Speaks for a second and waits for what WxVoice sends. */
	String record(int level) throws Exception {
		init(level);
		WxVoice.StartRecord("u1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		WxVoice.EndRecord();
		// await(1) may return on the status message alone; last then gives the latest OnResult, or
		// null when there is none, as the silence test shows.
		await(1);
		return last("Voice.OnResult");
	}

	/** Waits until WxVoice has sent count messages; returns them. */
	static List<String> await(int count) throws Exception {
		// Waits at most 200 × 25 ms = 5 s; after that whatever has arrived is returned, even if
		// there are fewer than count.
		for (int i = 0; i < 200 && voice().size() < count; i++) {
			Thread.sleep(25);
		}
		return voice();
	}

	static List<String> voice() {
		// sent() holds all messages of the test so far, so the list grows across calls and indexes
		// count from the first Voice message.
		List<String> out = new ArrayList<>();
		for (String m : sent()) {
			if (m.startsWith("Voice.")) {
				out.add(m);
			}
		}
		return out;
	}

	@Test
	public void voiceMessageEndsInAnMp3File() throws Exception {
		String result = record(8000);
		// The name is "file:", the user id, digits and ".mp3"; substring(5) cuts the five
		// characters of "file:".
		assertTrue(result, result.matches("file:u1\\d+\\.mp3"));
		File mp3 = new File(dir + result.substring(5));
		byte[] data = Files.readAllBytes(mp3.toPath());
		assertTrue(data.length > 1000);
		// An MP3 frame opens with eleven set sync bits: the first byte is 0xFF and the top three
		// bits of the second are set, so masking the second byte with 0xE0 leaves 0xFFE0.
		assertEquals(0xFFE0, ((data[0] & 0xFF) << 8 | data[1] & 0xE0));
		assertFalse(new File(dir + result.substring(5).replace(".mp3", ".pcm")).exists());
	}

	@Test
	public void silenceEndsInNoSpeakAndAQuitRecogniserFails() throws Exception {
		assertNull(record(0));
		assertEquals("listening_no_speak", last("Voice.OnStatus"));
		// After OnQuit the recogniser is gone, so a new StartRecord only reports listening_failed.
		WxVoice.OnQuit();
		WxVoice.StartRecord("u1");
		assertEquals("listening_failed", last("Voice.OnStatus"));
	}

	@Test
	public void withoutStorageNothingIsRecordedAndPlaybackEndsAtOnce() {
		// A relative folder with storage unmounted: recording sends nothing, yet PlayMp3 still
		// sends decord_end, and only that.
		WxVoice.InitVoiceConfig("voice/", 16000, 2, "Voice", "OnResult", "OnStatus", "app");
		WxVoice.StartRecord("u1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		WxVoice.EndRecord();
		assertTrue(voice().isEmpty());
		WxVoice.PlayMp3("voice/a.mp3");
		assertEquals(List.of("Voice.OnStatus: decord_end"), voice());
	}

	@Test
	public void playMp3SendsStartThenEnd() {
		init(0);
		String mp3 = dir + "a.mp3";
		// Robolectric plays only sources it was told about: this one is 500 ms long with no
		// preparation delay, so 501 ms of looper time passes the end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(500, 0));
		WxVoice.PlayMp3(mp3);
		assertTrue(WxVoice.IsPlayingRecord());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(501));
		assertFalse(WxVoice.IsPlayingRecord());
		assertEquals(List.of("Voice.OnStatus: decord_start", "Voice.OnStatus: decord_end"), voice());
		// An unknown file gets decord_end without decord_start, as the third Voice message.
		WxVoice.PlayMp3(dir + "unknown.mp3");
		assertEquals("Voice.OnStatus: decord_end", voice().get(2));
	}

	@Test
	public void speakerOpenAndCloseRestoreTheSavedCallVolume() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Call volume 2 is set before the speaker opens; OpenSpeaker raises it to the maximum, and
		// CloseSpeaker puts 2 back.
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2, 0);
		init(0);
		WxVoice.OpenSpeaker();
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		WxVoice.CloseSpeaker();
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}

	@Test
	public void raiseVolumeClampsToTheShortRange() {
		short[] samples = {10000, -8000, 100};
		// Each of the three samples is multiplied by 5 and clamped: 10000 → 50000 → 32767, −8000 →
		// −40000 → −32768, 100 → 500.
		WxSpeechRecognizer.RaiseVolume(samples, 3, 1, 5);
		assertArrayEquals(new short[] {32767, -32768, 500}, samples);
	}

	@Test
	public void voiceUtilsByteOrderAndFiles() throws Exception {
		// false puts the low byte first and true the high byte; Shorts2Bytes puts the low byte
		// first, so −2, which is 0xFFFE, becomes FE FF.
		assertArrayEquals(new byte[] {0x34, 0x12}, WxVoiceUtils.GetBytes((short) 0x1234, false));
		assertArrayEquals(new byte[] {0x12, 0x34}, WxVoiceUtils.GetBytes((short) 0x1234, true));
		assertArrayEquals(new byte[] {0x34, 0x12, (byte) 0xFE, (byte) 0xFF}, WxVoiceUtils.Shorts2Bytes(new short[] {0x1234, -2}));
		assertNull(WxVoiceUtils.GetSDCardPath("voice"));
		init(0);
		assertTrue(dir.endsWith(File.separator) && WxVoiceUtils.IsDirectoryExisted(dir));
		assertTrue(WxVoiceUtils.CreateDirectory(dir + "sub"));
		File a = WxVoiceUtils.CreateFile(dir + "a");
		File b = WxVoiceUtils.CreateFile(dir + "sub/b");
		WxVoiceUtils.DeleteFilesOnSDCardDirectory(dir);
		assertFalse(a.exists() || b.exists());
		assertTrue(new File(dir + "sub").isDirectory());
		WxVoiceUtils.CreateFile(dir + "sub/c");
		// DeleteFile removes a folder together with what is in it, and clearing the folder once it
		// is gone must not throw.
		assertTrue(WxVoiceUtils.DeleteFile(new File(dir)));
		assertFalse(new File(dir).exists());
		WxVoiceUtils.DeleteFilesOnSDCardDirectory(dir);
	}

	@Test
	public void ringBufferKeepsOneSlotFreeAndWrapsAround() {
		// Capacity 4 holds 3 bytes because one slot stays free. 1 2 3 go in and 1 2 come out, then
		// only 6 7 fit beside 3, so the reads give 3 6 7 and then nothing.
		RingBuffer ring = new RingBuffer(4);
		byte[] out = new byte[8];
		assertEquals(3, ring.write(new byte[] {1, 2, 3, 4, 5}, 5));
		assertEquals(2, ring.Read(out, 2));
		assertEquals(2, ring.write(new byte[] {6, 7, 8}, 3));
		assertEquals(3, ring.Read(out, 8));
		assertArrayEquals(new byte[] {3, 6, 7}, new byte[] {out[0], out[1], out[2]});
		assertEquals(0, ring.Read(out, 8));
	}

	@Test
	public void jsonParserJoinsTheFirstCandidates() {
		// Each word slot contributes its first candidate w: "你好" over "你", then "！".
		assertEquals("你好！", JsonParser.parseIatResult(
				"{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"你好\"},{\"w\":\"你\"}]},{\"cw\":[{\"w\":\"！\"}]}]}"));
	}

	@Test
	public void mp3DecorderDecodesOurMp3() throws Exception {
		String name = record(8000).substring(5);
		String mp3 = dir + name;
		assertEquals(0, WxVoiceMad.init(mp3, 0));
		assertEquals(16000, WxVoiceMad.getAudioSamplerate());
		short[] buffer = new short[1000];
		int count = 0, peak = 0;
		for (int n; (n = WxVoiceMad.getBuffer(buffer, 1000)) > 0; count += n) {
			for (int i = 0; i < n; i++) {
				peak = Math.max(peak, buffer[i]);
			}
		}
		WxVoiceMad.release();
		// One second at 16000 Hz is 16000 samples; the bound of 20000 leaves room for extra
		// samples from whole frames.
		assertTrue(count + " samples", count >= 16000 && count < 20000);
		assertTrue(peak + " peak", peak > 8000);
		// Three hundred copies of the message decode for a quarter of a second or so, long enough
		// for the second start to come while the first decode runs.
		byte[] one = Files.readAllBytes(new File(mp3).toPath());
		String longMp3 = dir + "long.mp3";
		try (OutputStream out = new FileOutputStream(longMp3)) {
			for (int i = 0; i < 300; i++) {
				out.write(one);
			}
		}
		Mp3Decorder decorder = new Mp3Decorder();
		assertTrue(decorder.StartDecording(longMp3));
		assertFalse(decorder.StartDecording(mp3));
		decorder.StopDecoding();
		// The stopped decode still sends decord_end, the second Voice message after the
		// recording's result.
		assertEquals("Voice.OnStatus: decord_end", await(2).get(1));
		// Without StopDecoding the decode ends at the end of the file.
		assertTrue(decorder.StartDecording(mp3));
		assertEquals("Voice.OnStatus: decord_end", await(3).get(2));
		assertFalse(new Mp3Decorder().StartDecording(dir + "none.mp3"));
		assertEquals("Voice.OnStatus: decord_end", voice().get(3));
	}

	@Test
	public void aVoiceMessageWhoseFolderIsGoneStillGetsAnAnswer() throws Exception {
		init(8000);
		WxVoice.StartRecord("u1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The folder is deleted while recording runs; the answer is then an empty OnResult rather
		// than none.
		WxVoiceUtils.DeleteFile(new File(dir));
		WxVoice.EndRecord();
		await(1);
		assertEquals("", last("Voice.OnResult"));
	}

	@Test
	public void mediaRecorderManagerRecordsToTheFile() {
		init(0);
		MediaRecorderManager recorder = new MediaRecorderManager();
		// GetFilePath gives the absolute path, and the file exists once recording starts; a second
		// EndRecord must not throw.
		recorder.StartRecord(dir + "m.amr");
		assertEquals(new File(dir + "m.amr").getAbsolutePath(), recorder.GetFilePath());
		assertTrue(new File(recorder.GetFilePath()).exists());
		recorder.EndRecord();
		recorder.EndRecord();
	}

	@Test
	public void speechRecognizerExWritesAWav() throws Exception {
		init(8000);
		WxSpeechRecognizerEx.InitSpeedRecognizer("app", activity);
		WxSpeechRecognizerEx.StartListening(dir + "ex.wav");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		WxSpeechRecognizerEx.StopListening();
		byte[] wav = Files.readAllBytes(new File(WxSpeechRecognizerEx.GetFilePath()).toPath());
		// A 44-byte WAV header plus 16000 data bytes: half a second at 16000 Hz is 8000 samples of
		// two bytes each. Bytes 24 and 25 are the low half of the little-endian sample rate.
		assertEquals(44 + 16000, wav.length);
		assertEquals("RIFF", new String(wav, 0, 4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8));
		assertEquals(16000, (wav[24] & 0xFF) | (wav[25] & 0xFF) << 8);
		assertTrue(last("Voice.OnResult") != null);
	}
}
