// Stand-in for the Netease weibo SDK's (t4j) posted status.
package t4j.data;

import org.json.JSONObject;

public class Status {

	private final String source;

	public Status(JSONObject json) {
		source = json.optString("source");
	}

	/** The name of the client that posted it. */
	public String getSource() {
		return source;
	}
}
