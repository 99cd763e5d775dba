package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's listener told when a recogniser is ready. */
public interface InitListener {

	void onInit(int code);
}
