// Stand-in for the OAuth library's exception for a failed exchange with the server.
package a.a.b;

public class d extends Exception {

	public d(Throwable cause) {
		super(cause);
	}
}
