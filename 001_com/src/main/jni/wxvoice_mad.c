/* WxVoiceMad's natives: one MP3 file at a time decoded to 16-bit mono samples, on Debian's libmad. */
#include <jni.h>
#include <mad.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned char *gData = NULL;
static struct mad_stream gStream;
static struct mad_frame gFrame;
static struct mad_synth gSynth;
/* The next sample of gSynth's current frame not yet handed out. */
static unsigned int gPosition = 0;

/* Decodes the next frame into gSynth; 0 at the end of the file. */
static int decodeFrame(void)
{
	while (mad_frame_decode(&gFrame, &gStream) != 0) {
		if (!MAD_RECOVERABLE(gStream.error)) {
			return 0;
		}
	}
	mad_synth_frame(&gSynth, &gFrame);
	gPosition = 0;
	return 1;
}

static short toShort(mad_fixed_t sample)
{
	sample += 1L << (MAD_F_FRACBITS - 16);
	if (sample >= MAD_F_ONE) {
		sample = MAD_F_ONE - 1;
	} else if (sample < -MAD_F_ONE) {
		sample = -MAD_F_ONE;
	}
	return (short) (sample >> (MAD_F_FRACBITS + 1 - 16));
}

JNIEXPORT void JNICALL Java_com_RalroVio_ZhangMen_WxVoiceMad_release(JNIEnv *env, jclass cls)
{
	if (gData != NULL) {
		mad_synth_finish(&gSynth);
		mad_frame_finish(&gFrame);
		mad_stream_finish(&gStream);
		free(gData);
		gData = NULL;
	}
}

/* Reads the whole file and decodes its first frame; -1 when it can't be opened or holds no MP3 frame. */
JNIEXPORT jint JNICALL Java_com_RalroVio_ZhangMen_WxVoiceMad_init(JNIEnv *env, jclass cls, jstring file, jint bufferSize)
{
	Java_com_RalroVio_ZhangMen_WxVoiceMad_release(env, cls);
	const char *path = (*env)->GetStringUTFChars(env, file, NULL);
	FILE *in = fopen(path, "rb");
	(*env)->ReleaseStringUTFChars(env, file, path);
	if (in == NULL) {
		return -1;
	}
	fseek(in, 0, SEEK_END);
	long length = ftell(in);
	fseek(in, 0, SEEK_SET);
	/* libmad needs MAD_BUFFER_GUARD zero bytes after the data to decode the last frame. */
	gData = calloc(length + MAD_BUFFER_GUARD, 1);
	length = (long) fread(gData, 1, length, in);
	fclose(in);
	mad_stream_init(&gStream);
	mad_frame_init(&gFrame);
	mad_synth_init(&gSynth);
	mad_stream_buffer(&gStream, gData, length + MAD_BUFFER_GUARD);
	if (!decodeFrame()) {
		Java_com_RalroVio_ZhangMen_WxVoiceMad_release(env, cls);
		return -1;
	}
	return 0;
}

/* Fills buffer with up to size samples (stereo is mixed down); returns the count, 0 at the end. */
JNIEXPORT jint JNICALL Java_com_RalroVio_ZhangMen_WxVoiceMad_getBuffer(JNIEnv *env, jclass cls, jshortArray buffer, jint size)
{
	if (gData == NULL) {
		return 0;
	}
	jsize capacity = (*env)->GetArrayLength(env, buffer);
	if (size > capacity) {
		size = capacity;
	}
	jshort *out = (*env)->GetShortArrayElements(env, buffer, NULL);
	jint count = 0;
	while (count < size) {
		if (gPosition == gSynth.pcm.length && !decodeFrame()) {
			break;
		}
		mad_fixed_t sample = gSynth.pcm.samples[0][gPosition];
		if (gSynth.pcm.channels == 2) {
			sample = sample / 2 + gSynth.pcm.samples[1][gPosition] / 2;
		}
		out[count++] = toShort(sample);
		gPosition++;
	}
	(*env)->ReleaseShortArrayElements(env, buffer, out, 0);
	return count;
}

JNIEXPORT jint JNICALL Java_com_RalroVio_ZhangMen_WxVoiceMad_getAudioSamplerate(JNIEnv *env, jclass cls)
{
	return gData == NULL ? 0 : (jint) gSynth.pcm.samplerate;
}
