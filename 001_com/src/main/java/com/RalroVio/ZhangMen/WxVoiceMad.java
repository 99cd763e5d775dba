/*
 * Declares only native methods: they open a file and read its audio into short buffers.
 */
package com.RalroVio.ZhangMen;

public class WxVoiceMad {

    public static native int init(String file, int bufferSize);
    
    public static native int getBuffer(short[] buffer, int size);
    
    public static native int getAudioSamplerate();
    
    public static native void release();    

}
