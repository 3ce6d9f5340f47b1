// Stand-in for the OAuth library's request parameters (signpost's HttpParameters, obfuscated).
package a.a.c;

import oauth.signpost.http.HttpParameters;

public class a_2 extends HttpParameters {

	/** Adds a parameter whose value is already percent-encoded. */
	public void a(String key, String value) {
		put(key, value);
	}
}
