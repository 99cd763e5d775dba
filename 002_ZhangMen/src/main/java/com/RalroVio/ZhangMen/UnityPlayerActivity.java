/*
 * Gives UnityPlayerNativeActivity's behaviour, unchanged, this package's UnityPlayerActivity name.
 */
package com.RalroVio.ZhangMen;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
