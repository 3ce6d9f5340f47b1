/*
 * Holds a sports row's subject and calorie views, kept as the row's tag by SportsListAdapter.
 */
package com.welrotra;

import android.widget.TextView;

class SportsHolder {
	TextView subject;
	TextView calorie;
}
