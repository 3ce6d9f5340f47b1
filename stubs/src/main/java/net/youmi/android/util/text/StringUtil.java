// Stand-in for youmi's string helper: a blank name becomes null, others lose outer blanks.
package net.youmi.android.util.text;

public class StringUtil {

	public static String normalize(String text) {
		return text == null || text.trim().length() == 0 ? null : text.trim();
	}
}
