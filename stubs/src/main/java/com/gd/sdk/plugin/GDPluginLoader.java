package com.gd.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.gd.platform.app.GDAppInfo;
import com.gd.sdk.GDSDK;
import com.gd.sdk.util.dto.GDResInfo;

/** Stand-in for the GD SDK's plug-in loader: no download, the plug-in is the app itself (its class loader, and the kept activity's resources and assets). */
public class GDPluginLoader {
	private static final GDPluginLoader instance = new GDPluginLoader();

	public static GDPluginLoader getInstance() {
		return instance;
	}

	public GDResInfo getGDPluginParams(Context ctx) {
		return getResInfo(ctx);
	}

	public ClassLoader getDexClassLoader() {
		return GDPluginLoader.class.getClassLoader();
	}

	/** The kept activity's resources, or null before gamedreamerStart. */
	public Resources getResources() {
		Activity activity = GDSDK.getActivity();
		return activity == null ? null : activity.getResources();
	}

	public AssetManager getAssets() {
		Activity activity = GDSDK.getActivity();
		return activity == null ? null : activity.getAssets();
	}

	/** Made from the kept activity's app: package, version, label, orientation and GDAppInfo; null before gamedreamerStart. */
	public GDResInfo getResInfo(Context ctx) {
		Activity game = GDSDK.getActivity();
		if (game == null) {
			return null;
		}
		GDResInfo info = new GDResInfo();
		try {
			info.setPluginVersionCode(game.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		info.setPluginPackageName(game.getPackageName());
		info.setGameName(game.getApplicationInfo().loadLabel(game.getPackageManager()).toString());
		info.setGameCode(GDAppInfo.getInstance().getGameCode(game));
		info.setPlatform(GDAppInfo.getInstance().getPlatform(game));
		info.setOrientation(game.getRequestedOrientation());
		Resources res = game.getResources();
		info.setGdSdkError(res.getString(res.getIdentifier("gd_sdk_error", "string", game.getPackageName())));
		info.setGdOk(res.getString(res.getIdentifier("gd_ok", "string", game.getPackageName())));
		return info;
	}
}
