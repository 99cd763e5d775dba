/*
 * Declares one native static method over two short sample buffers, implemented outside Java.
 */
package com.RalroVio.ZhangMen;

public class WxSpeeX {
	public native static int ProcessNoise(short[] buffer, short[] out, int length, int sampleRate, int agc, int ns, int lowCutFilter);	
}
