// Stand-in for the Facebook SDK 3 SessionState.
package com.facebook;

/**
 * The SDK also has CREATED_TOKEN_LOADED, OPENING and CLOSED_LOGIN_FAILED, plus isOpened and
 * isClosed; this enum has neither.
 */
public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED
}
