// Stand-in for the OAuth library's exception for a signature that can't be made.
package a.a.b;

public class a_2 extends Exception {

	public a_2(Throwable cause) {
		super(cause);
	}
}
