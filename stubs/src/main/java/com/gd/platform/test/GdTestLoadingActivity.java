package com.gd.platform.test;

import android.app.Activity;

/** Stand-in for the GD test app's loading screen (a plain screen). */
public class GdTestLoadingActivity extends Activity {
}
