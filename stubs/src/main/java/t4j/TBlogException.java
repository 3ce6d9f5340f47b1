// Stand-in for the Netease weibo SDK's (t4j) exception: a request that failed.
package t4j;

public class TBlogException extends Exception {

	public TBlogException(Throwable cause) {
		super(cause);
	}
}
