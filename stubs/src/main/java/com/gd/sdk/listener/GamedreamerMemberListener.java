package com.gd.sdk.listener;

/** Stand-in for the GD SDK's callback type of the same name. */
public interface GamedreamerMemberListener {
	void onLogout();
}
