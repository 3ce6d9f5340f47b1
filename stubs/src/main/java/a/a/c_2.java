// Stand-in for the OAuth library's consumer interface (signpost's OAuthConsumer, obfuscated).
package a.a;

import java.net.HttpURLConnection;

public interface c_2 {

	/** Sets the token and its secret. */
	void a(String token, String tokenSecret);

	/** Sets parameters that are signed beside those of the request (a form body's). */
	void a(a.a.c.a_2 parameters);

	/** Signs the request: adds its Authorization header. */
	void a(HttpURLConnection request) throws a.a.b.a_2, a.a.b.c, a.a.b.d;
}
