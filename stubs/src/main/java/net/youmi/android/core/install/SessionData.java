// Stand-in for youmi's install session: it reads itself from the session part of a record.
package net.youmi.android.core.install;

import org.json.JSONObject;

public interface SessionData {

	boolean parse(JSONObject jsonObject);
}
