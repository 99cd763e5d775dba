package com.RalroVio.ZhangMen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android does and reads what reached it from the "Unity" log lines. */
public abstract class GameTestBase {
	protected ActivityController<UnityPlayerActivity> controller;
	protected UnityPlayerActivity activity;

	@Before
	public void startGame() {
		ShadowLog.clear();
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
	}

	/** The messages UnitySendMessage delivered so far, as "Object.Method: text". */
	protected static List<String> sent() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("UnitySendMessage ")) {
				out.add(item.msg.substring("UnitySendMessage ".length()));
			}
		}
		return out;
	}

	protected static String last(String objectAndMethod) {
		String found = null;
		for (String m : sent()) {
			if (m.startsWith(objectAndMethod + ": ")) {
				found = m.substring(objectAndMethod.length() + 2);
			}
		}
		return found;
	}
}
