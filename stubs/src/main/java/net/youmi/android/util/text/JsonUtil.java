// Stand-in for youmi's second JSON helper name: the same helper as util.json.JsonUtil.
package net.youmi.android.util.text;

public class JsonUtil extends net.youmi.android.util.json.JsonUtil {
}
