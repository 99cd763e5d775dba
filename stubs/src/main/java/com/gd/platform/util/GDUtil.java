package com.gd.platform.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Stand-in for the GD SDK's utilities: setLanguage sets the resources' locale. */
public class GDUtil {
	public static void setLanguage(Resources res, Locale locale) {
		Configuration config = res.getConfiguration();
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
