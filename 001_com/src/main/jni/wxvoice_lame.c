/* WxVoiceLame's natives: one MP3 encoder at a time, on Debian's LAME. */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *gLame = NULL;

JNIEXPORT void JNICALL Java_com_RalroVio_ZhangMen_WxVoiceLame_init(JNIEnv *env, jclass cls,
		jint inSamplerate, jint outChannel, jint outSamplerate, jint outBitrate, jint quality)
{
	if (gLame != NULL) {
		lame_close(gLame);
	}
	gLame = lame_init();
	lame_set_in_samplerate(gLame, inSamplerate);
	lame_set_num_channels(gLame, outChannel);
	lame_set_out_samplerate(gLame, outSamplerate);
	lame_set_brate(gLame, outBitrate);
	lame_set_quality(gLame, quality);
	lame_init_params(gLame);
}

JNIEXPORT jint JNICALL Java_com_RalroVio_ZhangMen_WxVoiceLame_encode(JNIEnv *env, jclass cls,
		jshortArray bufferLeft, jshortArray bufferRight, jint samples, jbyteArray mp3buf)
{
	jshort *left = (*env)->GetShortArrayElements(env, bufferLeft, NULL);
	jshort *right = (*env)->GetShortArrayElements(env, bufferRight, NULL);
	jsize mp3Size = (*env)->GetArrayLength(env, mp3buf);
	jbyte *mp3 = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int result = lame_encode_buffer(gLame, left, right, samples, (unsigned char *) mp3, mp3Size);
	(*env)->ReleaseShortArrayElements(env, bufferLeft, left, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, bufferRight, right, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, mp3buf, mp3, 0);
	return result;
}

JNIEXPORT jint JNICALL Java_com_RalroVio_ZhangMen_WxVoiceLame_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf)
{
	jsize mp3Size = (*env)->GetArrayLength(env, mp3buf);
	jbyte *mp3 = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int result = lame_encode_flush(gLame, (unsigned char *) mp3, mp3Size);
	(*env)->ReleaseByteArrayElements(env, mp3buf, mp3, 0);
	return result;
}

JNIEXPORT void JNICALL Java_com_RalroVio_ZhangMen_WxVoiceLame_close(JNIEnv *env, jclass cls)
{
	if (gLame != NULL) {
		lame_close(gLame);
		gLame = NULL;
	}
}
