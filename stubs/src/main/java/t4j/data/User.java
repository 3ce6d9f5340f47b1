// Stand-in for the Netease weibo SDK's (t4j) user profile.
package t4j.data;

import org.json.JSONObject;

public class User {

	private final long id;
	private final String name;
	private final String profileImageUrl;

	public User(JSONObject json) {
		id = json.optLong("id");
		name = json.optString("name");
		profileImageUrl = json.optString("profile_image_url");
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProfileImageURL() {
		return profileImageUrl;
	}
}
