/*
 * Stand-in for the SIP engine that the app registers its account with (the real engine is a
 * native VoIP stack that can't be had here). It registers any account with a non-empty username
 * and password, and does nothing else.
 */
package sip;

public final class SipEngine {

	public static boolean register(String username, String password) {
		return username != null && !username.isEmpty() && password != null && !password.isEmpty();
	}
}
