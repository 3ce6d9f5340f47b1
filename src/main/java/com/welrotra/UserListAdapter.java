/*
 * Lists the stored user accounts of one account type. The constructor reads that type from the
 * "templatedata" preferences (default 1), loads the matching users from WeiboTemplateStore once,
 * copies them into its own list and closes the store. getView then shows each user as a single
 * TextView with the display name, the icon on its left, and the UserInfo as its tag. Because
 * loading happens only in the constructor, a new adapter is needed to see later changes to the
 * store.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This ListAdapter stores all users stored in the database.
 * 
 */
public class UserListAdapter extends BaseAdapter {

	/**
	 * Filled only in the constructor and never changed afterwards, so getCount stays fixed for the
	 * adapter's lifetime.
	 */
	private final ArrayList users = new ArrayList();
	private final LayoutInflater inflater;
	private int accountType = 1;

	/**
	 * Constructor - stores the inflater and loads the users of the current account type from the
	 * template store
	 * 
	 * @param context
	 *            the context
	 */
	public UserListAdapter(weiboShareActivity context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// load preferences
		SharedPreferences mPrefs = context.getSharedPreferences("templatedata",
				Activity.MODE_PRIVATE);
		accountType = mPrefs.getInt("com.weibo.android.type", 1);

		final WeiboTemplateStore db = new WeiboTemplateStore(context);
		// The store is closed right after loading; the loop below copies the references into
		// users, so the list outlives the store.
		List accountUsers = db.loadUsers(String.valueOf(accountType), false);
		db.close();

		Iterator iterator = accountUsers.iterator();
		while (iterator.hasNext()) {
			UserInfo user = (UserInfo) iterator.next();
			users.add(user);
		}
	}

	/**
	 * Returns the number of list entries
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return users.size();
	}

	public Object getItem(int position) {
		// Returns the UserInfo itself; a position at or beyond getCount makes ArrayList throw.
		return users.get(position);
	}

	/**
	 * Returns the ID of the element at the given position - for simplicity, this implementation
	 * returns the position.
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Creates a view for each element.
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo user = (UserInfo) getItem(position);

		// if view has not been created, inflate a new one from R.layout.weibouser_list_item,
		// whose root is a TextView
		if (convertView == null) {
			// Inflating against the parent without attaching it lets the root's layout params
			// apply while the ListView attaches the row itself.
			convertView = inflater.inflate(R.layout.weibouser_list_item, parent, false);
		}

		// This cast relies on the root of the item layout being a TextView.
		TextView tv = (TextView) convertView;
		// The tag holds the UserInfo so click handlers can recover the user from the row view.
		tv.setTag(user);
		tv.setText(user.getDisplayName()); // using alias instead of username

		// set the Icon for the TextView
		tv.setCompoundDrawablesWithIntrinsicBounds(user.getIcon(), null, null, null);

		return convertView;
	}

}
