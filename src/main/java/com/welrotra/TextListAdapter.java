/*
 * Adapter that shows one text per row in a layout chosen by the caller, with backgrounds shaped by
 * position like a rounded group. TextHolder caches each row's title view.
 */
package com.welrotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class TextListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;	
	private List items;
	private int layoutId;
	
	/**
	 * The layout given here must contain a TextView with id item_title, and every row inflates
	 * that same layout.
	 */
	public TextListAdapter(Context context, int layoutId, String[] texts) {
		inflater = LayoutInflater.from(context);
		// Arrays.asList wraps the array, so the row count follows the length of texts.
		this.items = Arrays.asList(texts);
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		TextHolder holder;

		if (view == null) {
			view = inflater.inflate(this.layoutId, null);
			holder = new TextHolder(this);
			holder.title = (TextView) view.findViewById(R.id.item_title);
			view.setTag(holder);
		} else
			holder = (TextHolder) view.getTag();

		holder.title.setText((CharSequence) items.get(pos));
		// A lone row gets the single shape. With four rows, row 0 gets the top shape, rows 1 and 2
		// the middle shape and row 3 the bottom shape.
		if (items.size() == 1) {
			view.setBackgroundResource(R.drawable.circle_list_single);
		} else if (items.size() > 1) {
			if (pos == 0) {
				view.setBackgroundResource(R.drawable.circle_list_top);
			} else if (pos == items.size() - 1) {
				view.setBackgroundResource(R.drawable.circle_list_bottom);
			} else {
				view.setBackgroundResource(R.drawable.circle_list_middle);
			}
		}
		return view;
	}
}
