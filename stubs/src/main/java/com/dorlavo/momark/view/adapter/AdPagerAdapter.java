// Stand-in for momark's page list: one web view per address.
package com.dorlavo.momark.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends BaseAdapter {

	private final List pages = new ArrayList();

	public AdPagerAdapter(Context context, List urls) {
		for (Object url : urls) {
			WebView page = new WebView(context);
			page.loadUrl((String) url);
			pages.add(page);
		}
	}

	public int getCount() {
		return pages.size();
	}

	public Object getItem(int position) {
		return pages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) pages.get(position);
	}
}
