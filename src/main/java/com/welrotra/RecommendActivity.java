/*
 * Shows one daily recommendation passed in through the launching intent. onCreate sets the layout,
 * loadExtras copies the serialized DailyRecommend into instance fields, and showContent fills the
 * image, title, function text, two material lists and a table of steps from those fields. Both
 * lists are sized to their full content height. When the activity is destroyed, it stores the
 * current date as "MM-dd-yyyy" in the recommend_info preferences.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welrotra.model.DensityUtil;
import com.galribex.AdViewInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RecommendActivity extends Activity implements AdViewInterface {
	private ArrayList materials;
	private ArrayList accessories;
	private ArrayList steps;
	private String title;
	private String imagePath;
	private String function;
	private String summary;

	private void loadExtras() {
		// If the extra is absent, recommend is null and the first getter call below throws a
		// NullPointerException.
		DailyRecommend recommend = (DailyRecommend) this.getIntent()
				.getSerializableExtra("com.welrotra.receiver.ser");
		materials = recommend.getMainMaterials();
		accessories = recommend.getAccessories();
		steps = recommend.getSteps();
		title = recommend.getTitle();
		imagePath = recommend.getImage();
		function = recommend.getFunction();
		summary = recommend.getFolder();
	}

	// Sizes the list view to the total height of its rows
	private void fitListHeight(ListView listView) {
		int totalHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, so the height is left unchanged.
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no recycled view and measured with unspecified specs
			// (0, 0), which gives its natural height.
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so n rows add n-1 dividers. For example, three rows of
		// 40px with a 2px divider give 120 + 2*2 = 124.
		params.height = totalHeight + (listView.getDividerHeight())
				* (adapter.getCount() - 1);
		
		((ViewGroup.MarginLayoutParams) params).setMargins(32, 10, 32, 10);
		listView.setLayoutParams(params);
	}

	private void showContent() {
		ImageView rcmd_img = (ImageView) findViewById(R.id.rcmd_img);
		// decodeFile returns null when the file can't be decoded, which leaves the image view
		// empty.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		rcmd_img.setImageBitmap(bitmap);
		((TextView) findViewById(R.id.rcmd_title)).setText(title);
		((TextView) findViewById(R.id.rcmd_function)).setText(function);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels is handed to each list adapter through setWidth.
		int screenWidth = dm.widthPixels;

		// Each material entry is a map holding "name" and "mount" strings. These are split into
		// parallel title and description arrays for MaterialGridAdapter.
		if (materials != null) {
			int len = materials.size();
			if ( len > 0) {
				String[] listTitle = new String[len];
				String[] listDesc = new String[len];
				for (int i = 0; i < len; i++) {
					HashMap hm = (HashMap) materials.get(i);
					listTitle[i] = (String) hm.get("name");
					listDesc[i] = (String) hm.get("mount");
				}
				ListView main_materials = (ListView) findViewById(R.id.rcmd_main_materials);
				MaterialGridAdapter materialAD = new MaterialGridAdapter(this,listTitle, listDesc);
				materialAD.setWidth(screenWidth);
				main_materials.setAdapter(materialAD);
				fitListHeight(main_materials);
			}
		}
		// Accessories use the same map keys and adapter as the main materials, shown in their own
		// list view.
		if (accessories != null) {
			int len = accessories.size();
			if ( len > 0) {
				String[] listTitle = new String[len];
				String[] listDesc = new String[len];
				for (int i = 0; i < len; i++) {
					HashMap hm = (HashMap) accessories.get(i);
					listTitle[i] = (String) hm.get("name");
					listDesc[i] = (String) hm.get("mount");
				}
				ListView main_materials = (ListView) findViewById(R.id.rcmd_accessories);
				MaterialGridAdapter materialAD = new MaterialGridAdapter(this,listTitle, listDesc);
				materialAD.setWidth(screenWidth);
				main_materials.setAdapter(materialAD);
				fitListHeight(main_materials);
			}
		}
		if (steps != null) {
			int len = steps.size();
			if ( len > 0) {
				TableLayout stepTL = (TableLayout) this
						.findViewById(R.id.rcmd_steps);

				for (int i = 0; i < len; i++) {
					// A separator line view is added before every step except the first, so n
					// steps get n-1 separators.
					if (i > 0) {
						View v = new View(this);
						TableRow.LayoutParams lp = new TableRow.LayoutParams(
								200, 3);
						v.setBackgroundResource(R.drawable.list_line);
						TableLayout.LayoutParams trp = new TableLayout.LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT);
						stepTL.addView(v, trp);
					}

					// Each step map supplies "desc" text and an "image" file path.
					HashMap hm = (HashMap) steps.get(i);
					String stepDesc = (String) hm.get("desc");
					String stepImgPath = (String) hm.get("image");

					TableRow tr = new TableRow(this);
					TextView tvDesc = new TextView(this);
					tvDesc.setText(stepDesc);
					tvDesc.setSingleLine(false);
					tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					tvDesc.setLineSpacing(8, 1);
					tvDesc.setTextColor(getResources().getColor(
							R.color.text_color));

					ImageView imageView = new ImageView(this);
					Bitmap rhymeBitmap = BitmapFactory.decodeFile(stepImgPath);
					imageView.setImageBitmap(rhymeBitmap);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Step images are fixed at 100x75 dp, converted to pixels with DensityUtil,
					// and center-cropped to fill that box.
					TableRow.LayoutParams imgParam = new TableRow.LayoutParams(
							DensityUtil.dipToPx(this, 100), DensityUtil.dipToPx(this, 75));
					imgParam.setMargins(DensityUtil.dipToPx(this, 6),
							DensityUtil.dipToPx(this, 8), 0, DensityUtil.dipToPx(this, 8));
					TableRow.LayoutParams txtParam = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					txtParam.setMargins(DensityUtil.dipToPx(this, 6),
							DensityUtil.dipToPx(this, 6), DensityUtil.dipToPx(this, 6),
							DensityUtil.dipToPx(this, 6));

					// The image is added first, so it takes the left cell of the row and the
					// description sits to its right.
					tr.addView(imageView, imgParam);
					tr.addView(tvDesc, txtParam);
					TableLayout.LayoutParams trp = new TableLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					stepTL.addView(tr, trp);
				}
			}
		}
	}

	/**
	 * Both ad callbacks required by AdViewInterface only write a log line.
	 */
	public void onClickAd() {
		Log.i("AdViewSample", "onClickAd");
	}

	public void onDisplayAd() {
		Log.i("AdViewSample", "onDisplayAd");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recommend);
		// loadExtras must run before showContent, because showContent reads the fields it sets.
		loadExtras();
		showContent();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The date is written on every destroy and overwrites any earlier value. commit writes it
		// synchronously.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		String str = sdf.format(date);

		SharedPreferences.Editor editor = getSharedPreferences(
				"recommend_info", Context.MODE_PRIVATE).edit();
		editor.putString("recommend_date", str);
		editor.commit();
	}
}
