package com.gd.sdk.util.dto;

/** Stand-in for the GD SDK's resource info of the game and its plug-in. */
public class GDResInfo {
	private String gameCode;
	private String platform;
	private String gameName;
	private String pluginPackageName;
	private int pluginVersionCode;
	private int orientation;
	private String gdSdkError;
	private String gdOk;

	public void setGameCode(String gameCode) { this.gameCode = gameCode; }
	public void setPlatform(String platform) { this.platform = platform; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public void setPluginPackageName(String pluginPackageName) { this.pluginPackageName = pluginPackageName; }
	public void setPluginVersionCode(int pluginVersionCode) { this.pluginVersionCode = pluginVersionCode; }
	/** The one orientation (ActivityInfo.SCREEN_ORIENTATION_*) the game's screens, login and pay use. */
	public void setOrientation(int orientation) { this.orientation = orientation; }
	public void setGdSdkError(String gdSdkError) { this.gdSdkError = gdSdkError; }
	public void setGdOk(String gdOk) { this.gdOk = gdOk; }

	public String getGameCode() { return gameCode; }
	public String getPlatform() { return platform; }
	public String getGameName() { return gameName; }
	public String getPluginPackageName() { return pluginPackageName; }
	public int getPluginVersionCode() { return pluginVersionCode; }
	public int getOrientationActivity() { return orientation; }
	public int getOrientationLogin() { return orientation; }
	public int getOrientationPay() { return orientation; }
	public String getGdSdkError() { return gdSdkError; }
	public String getGdOk() { return gdOk; }
}
