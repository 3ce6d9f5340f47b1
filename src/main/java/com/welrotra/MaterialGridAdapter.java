/*
 * Adapter that lays two material entries side by side in each row, taking titles and subtitles
 * from parallel arrays. Row pos shows entries 2*pos and 2*pos+1, and an odd count leaves the right
 * half of the last row blank. setWidth supplies the width that is split into quarters for the four
 * text views.
 */
package com.welrotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MaterialGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private String[] titles;
	private String[] subtitles;
	private int width;
	
	public MaterialGridAdapter(Context context, String[] titles, String[] subtitles) {
		inflater = LayoutInflater.from(context);
		
		this.titles = titles;
		this.subtitles = subtitles;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	// Two entries are shown per row.
	@Override
	public int getCount() {
		// The count rounds up. For example, five titles give (5+1)/2 = 3 rows, and the last row
		// holds only entry 4.
		return (titles.length+1)/2;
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
		MaterialGridHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.rcmd_material_list_item, null);
			holder = new MaterialGridHolder(this);
			holder.leftTitle = (TextView) view.findViewById(R.id.list_item_text1);
			holder.leftSubtitle = (TextView) view.findViewById(R.id.list_item_text2);
			holder.rightTitle = (TextView) view.findViewById(R.id.list_item_text3);
			holder.rightSubtitle = (TextView) view.findViewById(R.id.list_item_text4);
			view.setTag(holder);
		} else
			holder = (MaterialGridHolder) view.getTag();

		view.getWidth();
		
		holder.leftTitle.setText(titles[pos*2]);
		holder.leftSubtitle.setText(subtitles[pos*2]);
		// subtitles must have at least as many entries as titles, since both are read at the same
		// index.
		if ((pos*2+1) < titles.length) {
			holder.rightTitle.setText(titles[pos*2+1]);
			holder.rightSubtitle.setText(subtitles[pos*2+1]);
		} else {
			holder.rightTitle.setText(" ");
			holder.rightSubtitle.setText(" ");
		}
				
		// Each text view gets a quarter of the width. Until setWidth is called, the width field is
		// 0.
		holder.leftTitle.setWidth(width/4);
		holder.leftSubtitle.setWidth(width/4);
		holder.rightTitle.setWidth(width/4);
		holder.rightSubtitle.setWidth(width/4);
		
		return view;
	}

}
