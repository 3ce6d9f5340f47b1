/*
 * Adapter for the sports list, binding each row's subject and calorie texts from two parallel
 * arrays. SportsHolder caches a row's views, so recycled rows are only refilled.
 */
package com.welrotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SportsListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private String[] subjects;
	private String[] calories;
	
	public SportsListAdapter(Context context, String[] subjects, String[] calories) {
		inflater = LayoutInflater.from(context);
		this.subjects = subjects;
		this.calories = calories;
	}

	@Override
	public int getCount() {
		// The count follows subjects alone, so calories needs at least as many entries.
		return subjects.length;
	}

	@Override
	public Object getItem(int pos) {
		// getItem and getItemId both return the position, which is the only key a row carries.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		SportsHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.sports_list_item, null);
			holder = new SportsHolder();
			holder.subject = (TextView) view.findViewById(R.id.sports_item_subject);
			holder.calorie = (TextView) view.findViewById(R.id.sports_item_calorie);
			view.setTag(holder);
		} else
			holder = (SportsHolder) view.getTag();

		holder.subject.setText(subjects[pos]);
		holder.calorie.setText(calories[pos]);
		return view;
	}
}
