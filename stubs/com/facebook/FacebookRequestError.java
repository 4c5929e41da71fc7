// Stand-in for the Facebook SDK 3 FacebookRequestError: the Graph error or the failure of a call.
package com.facebook;

public class FacebookRequestError {

	private final int statusCode;
	private final int errorCode;
	private final String errorType;
	private final String errorMessage;

	FacebookRequestError(int statusCode, int errorCode, String errorType, String errorMessage) {
		this.statusCode = statusCode;
		this.errorCode = errorCode;
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "{HttpStatus: " + statusCode + ", errorCode: " + errorCode + ", errorType: " + errorType
				+ ", errorMessage: " + errorMessage + "}";
	}
}
