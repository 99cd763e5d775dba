package com.gd.sdk.util;

import android.content.Context;
import android.content.res.Resources;

import com.gd.sdk.GDLib;

import java.util.Locale;

/** Stand-in for the GD SDK's utilities: setLanguage applies the language GDLib keeps (e.g. "zh_CN"). */
public class GDUtil {
	public static void setLanguage(Context ctx, Resources res) {
		String language = GDLib.getInstance().getConfigSP(ctx).getLanguage();
		if (language != null) {
			com.gd.platform.util.GDUtil.setLanguage(res, Locale.forLanguageTag(language.replace('_', '-')));
		}
	}
}
