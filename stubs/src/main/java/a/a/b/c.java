// Stand-in for the OAuth library's exception for a request that lacks what signing expects.
package a.a.b;

public class c extends Exception {

	public c(Throwable cause) {
		super(cause);
	}
}
