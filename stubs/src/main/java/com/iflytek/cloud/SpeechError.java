package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's error: a code and its description. */
public class SpeechError {

	private final int mErrorCode;
	private final String mErrorDescription;

	public SpeechError(int errorCode, String errorDescription) {
		mErrorCode = errorCode;
		mErrorDescription = errorDescription;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorDescription() {
		return mErrorDescription;
	}
}
