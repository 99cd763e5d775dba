package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's result: the result text as JSON. */
public class RecognizerResult {

	private final String mResultString;

	public RecognizerResult(String resultString) {
		mResultString = resultString;
	}

	public String getResultString() {
		return mResultString;
	}
}
