/*
 * Adapter for a list of rows, each with an icon decoded from a resource id and a text label. Each
 * row gets a rounded-group background chosen by its position. The row count comes from the labels,
 * and IconHolder caches each row's views so recycled rows are only refilled.
 */
package com.welrotra;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class IconListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List labels;
	private int[] iconIds;
	
	public IconListAdapter(Context context, int[] iconIds, String[] labels) {
		inflater = LayoutInflater.from(context);
		this.labels = Arrays.asList(labels);
		// The ids are copied, so later changes to the caller's array do not affect the list.
		// iconIds needs at least as many entries as there are labels.
		this.iconIds = new int[iconIds.length];
		for (int i=0; i < iconIds.length; i++)
			this.iconIds[i] = iconIds[i]; 
		
	}

	@Override
	public int getCount() {
		return labels.size();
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
		IconHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.icon_list_item, null);
			holder = new IconHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.label = (TextView) view.findViewById(R.id.tv);
			view.setTag(holder);
		} else
			holder = (IconHolder) view.getTag();

		// The bitmap is decoded again on every bind, including for recycled rows.
		holder.icon.setImageBitmap(BitmapFactory.decodeResource(
				inflater.getContext().getResources(), iconIds[pos]));
		holder.label.setText((CharSequence) labels.get(pos));
		// A lone row uses the single shape. With three rows, row 0 gets the top shape, row 1 the
		// middle shape and row 2 the bottom shape.
		if (labels.size() == 1) {
			view.setBackgroundResource(R.drawable.circle_list_single);
		} else if (labels.size() > 1) {
			if (pos == 0) {
				view.setBackgroundResource(R.drawable.circle_list_top);
			} else if (pos == labels.size() - 1) {
				view.setBackgroundResource(R.drawable.circle_list_bottom);
			} else {
				view.setBackgroundResource(R.drawable.circle_list_middle);
			}
		}
		return view;
	}
}
