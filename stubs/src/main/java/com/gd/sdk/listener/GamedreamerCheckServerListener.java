package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

/** Stand-in for the GD SDK's callback type of the same name. */
public interface GamedreamerCheckServerListener {
	void onCheckServer(Server server);
}
