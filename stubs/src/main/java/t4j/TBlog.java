// Stand-in for the Netease weibo SDK's (t4j) client: OAuth-signed calls to api.t.163.com.
package t4j;

import com.weibo.net.OAuthSender;

import java.io.File;

import org.json.JSONObject;

import t4j.data.Status;
import t4j.data.User;

public class TBlog {

	private String consumerKey;
	private String consumerSecret;
	private String token;
	private String tokenSecret;

	public void setOAuthConsumer(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public void setToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public User verifyCredentials() throws TBlogException {
		return new User(call("GET", "account/verify_credentials.json", new String[0], null));
	}

	/** Uploads a picture; returns the text that, appended to a status, shows it. */
	public String updateImage(File pic) throws TBlogException {
		return " " + call("POST", "statuses/upload.json", new String[0], pic).optString("upload_image_url");
	}

	public Status updateStatus(String status) throws TBlogException {
		return new Status(call("POST", "statuses/update.json", new String[] {"status", status}, null));
	}

	private JSONObject call(String method, String path, String[] params, File pic)
			throws TBlogException {
		OAuthSender consumer = new OAuthSender(consumerKey, consumerSecret);
		consumer.setTokenWithSecret(token, tokenSecret);
		try {
			return new JSONObject(consumer.send(method, "https://api.t.163.com/" + path, params, "pic", pic));
		} catch (Exception e) {
			throw new TBlogException(e);
		}
	}
}
