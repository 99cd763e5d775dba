package com.gd.sdk.plugin;

/** Stand-in for the GD SDK's callback type of the same name. */
public interface GDPluginLoadErrorCallback {
	void onPluginLoadError(int code);
}
