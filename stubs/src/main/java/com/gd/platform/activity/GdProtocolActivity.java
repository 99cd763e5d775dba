package com.gd.platform.activity;

import android.app.Activity;

/** Stand-in for the GD SDK's screen of the same name (a plain screen). */
public class GdProtocolActivity extends Activity {
}
