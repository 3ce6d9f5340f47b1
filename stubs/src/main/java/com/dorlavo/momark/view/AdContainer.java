// Stand-in for momark's ad container: shows an ad's image in an AdImageView; a tap on it is the
// ad's click.
package com.dorlavo.momark.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.view.view.AdImageView;
import com.dorlavo.momark.view.view.AdView;

public class AdContainer extends RelativeLayout implements View.OnClickListener {

	public AdContainer(Context context, AdView view) {
		super(context);
	}

	public void init() {
		setGravity(Gravity.CENTER);
	}

	public void showAd(AdResponse ad) {
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageBitmap(ad.image);
		AdImageView view = new AdImageView(getContext(), ad);
		view.bind(image);
		view.setOnClickListener(this);
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setVisibility(VISIBLE);
	}

	public void onClick(View v) {
		((AdImageView) v).handleClick();
	}
}
