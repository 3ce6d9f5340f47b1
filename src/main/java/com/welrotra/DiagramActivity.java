/*
 * Shows the user's recent weight records from WeightDatabase as a time chart and lets the chart be
 * shared to one of four weibo services. onCreate builds an empty two-scale renderer, dataset and
 * TimeChart once; each onResume calls refreshChart(true), which clears the old series, reads the
 * rows through loadWeightRecords, sizes the axes in setDateRange and adds the Trend, Weight,
 * future and Target series. Each series is added right after its renderer, so renderer i styles
 * series i, and checkDatasetMatches enforces the equal counts. shareToWeibo stores the post in
 * preferences and starts either an authorization screen or the share screen.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gfan.sdk.statitistics.GFAgent;
import com.galribex.AdViewInterface;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DiagramActivity extends Activity implements AdViewInterface {

	/** 阈值 */
	private int cutoffIndex = 0;
	private double lastValue = 0.0;
	
	/**
	 * Cached screen density; -1 means not read yet, so the display is queried on the first call
	 * only.
	 */
	private static float density = -1;
	
	/**
	 * Converts dip to pixels. The context is cast to Activity, so callers must pass an Activity.
	 * With a density of 1.5, 14 dip gives 21 px.
	 */
	public static synchronized float dipToPixels(Context context, float dip) {
	    if (density < 0) {
	        DisplayMetrics metrics = new DisplayMetrics();
	        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        density = metrics.density;
	    }
	    return dip * density;
	}

	private ImageButton sendWeiboButton;
	private LinearLayout chartContainer;
	private TextView emptyTextView;
	/**
	 * Filled in onCreate: index 0 (circle) marks plain weight points, 1 (diamond) the trend lines
	 * and 4 (point) the target line.
	 */
	private org.achartengine.chart.PointStyle[] pointStyles;
	/**
	 * Colors are ARGB ints with full alpha.
	 */
	private int weightColor = 0xFF503020;
	private int redColor = 0xFFFF0000;
	private int greenColor = 0xFF00FF00;
	private int gridColor = 0xFFFCF302;
	private int axisLabelColor = 0xFF00FF00;
	private int backgroundColor = 0xFFF1F1F1;
	org.achartengine.GraphicalView chartView;

	DialogInterface.OnDismissListener dismissListener = new SaveAndShareListener(
			this);

	/**
	 * Reads every cursor row once and keeps at most one row per day from about the last four
	 * months, in cursor order. Kept rows go to the front of weight, dateList and, when given,
	 * trend, bmi and idealBmi; every array must hold at least c.getCount() entries. It returns the
	 * kept count num, pads dateList past num with a Date(0, 0, 0) marker that addSeries skips,
	 * marks peaks and troughs in flag, and writes the date span to range and the max and min
	 * weight to value.
	 */
	private int loadWeightRecords(Cursor c,float height, double[] weight, double[] trend, double[] bmi, double[] idealBmi, Date[] dateList,int[] range, double[] value, int[] flag)
	{
		double tempWeight;
		int year = 1900;
		int month = 1;
		int day = 0;
		int lastYear = 1970;
		int lastMonth = 0;
		int lastDay = 1;
		int num = 0;                                        	/* 返回的数据条数 */
		double wmax = 0.0, wmin = 1000.0;                  	/* 体重最大最小 */
		int fyear = 1900, fmonth = 0, fday = 0;            	/* 起始日期 */
		int lyear = 1900, lmonth = 1, lday = 0;            	/* 结束日期 */
		boolean firstCounted = false, counted = false;
		int[] slop;                 /* 斜率 */
		int i;
		
		NumberFormat fmt = NumberFormat.getNumberInstance(Locale.CHINA);
		// Format Locale.CHINA 小数点用'.'
		fmt.setMaximumFractionDigits(1);
		fmt.setMinimumFractionDigits(1);
		
		String curDateString = TimeUtil.getCurrentDate();
		// Year and month come from fixed positions of the date text, so it must start "yyyy-MM";
		// record dates must also have the day at positions 8 to 10.
		int curYear = Float.valueOf(curDateString.substring(0, 4)).intValue();
		int curMonth = Float.valueOf(curDateString.substring(5, 7)).intValue();
		
		int listCount = c.getCount();
		// slop[k] compares kept points k and k+1, so it needs one fewer slot than there are rows,
		// with a minimum of 1 so an empty or single-row cursor still gets an array.
		slop = new int[listCount - 1 > 0 ? listCount - 1 : 1];
		c.moveToPosition(0);
		
		for (i = 0; i < listCount; i++)
		{
			if (counted == false)
			{
				tempWeight = c.getDouble(c.getColumnIndex("weight"));
				String date_text = c.getString(c.getColumnIndex("date"));
				year = Float.valueOf(date_text.substring(0, 4)).intValue();
				
				month = Float.valueOf(date_text.substring(5, 7)).intValue();
				day = Float.valueOf(date_text.substring(8, 10)).intValue();
				// Month becomes 0-based for java.util.Date, while curMonth stays 1-based.
				month--;
				
				// 只统计最近几个月的数据
				if (curYear == year)
				{
					// With May as the current month (5), January is stored as 0 and 5 - 0 = 5 is
					// skipped, while February gives 5 - 1 = 4 and is kept, so four calendar months
					// including the current one survive.
					if ((curMonth - month) > 4)
					{
						if (c.moveToNext() == false)
						{
							counted = true;
							lyear = year;
							lmonth = month;
							lday = day;
						}
						continue;
					}
				}
				else
				{
					// Across a year boundary the gap counts 12 months per year: with February
					// current (2), a November row (10) gives 12 + 2 - 10 = 4 and is kept, and
					// October (9) gives 5 and is skipped.
					if(((curYear - year) * 12 + (curMonth - month)) > 4)
					{
						if (c.moveToNext() == false)
						{
							counted = true;
							lyear = year;
							lmonth = month;
							lday = day;
						}
						continue;
					}
				}
				
				// 同一天的重复记录跳过
				if (lastYear == year && lastMonth == month && lastDay == day)
				{
					// Only a row dated the same as the previous processed row is dropped, so
					// same-day rows must be adjacent in the cursor and the first of them wins.
					// Every skip path must still advance the cursor and catch its end, or the end
					// date would never be set.
					if (c.moveToNext() == false)
					{
						counted = true;
						lyear = year;
						lmonth = month;
						lday = day;
					}
					continue;
				}
				
				if (!firstCounted)
				{
					fyear = year;
					fmonth = month;
					fday = day;
					firstCounted = true;
				}
				
				// 数据存入
				dateList[num] = new Date(year - 1900, month, day);
				// Rounds to one decimal by formatting and parsing again; the Chinese locale keeps
				// '.' as the decimal separator, so parseDouble accepts the text.
				weight[num] = Double.parseDouble(fmt.format(tempWeight));
				if (trend != null)
				{
					if (num == 0)
							trend[num] = weight[0];
						else
							trend[num] = trend[num - 1];
					// The stored trend value is whatever TimeUtil.calculateTrend returns from the
					// first kept date and weight and this row's date and weight.
					trend[num] = TimeUtil.calculateTrend(new Date(fyear - 1900, fmonth, fday),
							dateList[num], weight[0], weight[num]);
				}
				wmin = (wmin > weight[num]) ? weight[num] : wmin;
				wmax = (wmax < weight[num]) ? weight[num] : wmax;
				// Height is stored in centimetres; 70 kg at 175 cm gives 70 / 1.75 / 1.75 =
				// 22.857, stored as 22.9. refreshChart passes null for both BMI arrays, so from
				// there the value is computed but not stored.
				float height2 = height / 100;
				float bmiVar = (float) tempWeight / height2 / height2;
				if (bmi != null && idealBmi != null)
				{
					bmi[num] = Double.parseDouble(fmt.format(bmiVar));
					idealBmi[num] = 22.0;
				}
				
				if (num != 0)
				{
					// The sign is inverted: -1 means the weight rose into this point, 1 means it
					// fell.
					if (weight[num] > weight[num - 1])
					{
						slop[num - 1] = -1;
					}
					else if (weight[num] == weight[num - 1])
					{
						slop[num - 1] = 0;
					}
					else
					{
						slop[num - 1] = 1;
					}
				}
				
				// The end date is the date of the last row read, which may be a row that was
				// skipped above.
				if (c.moveToNext() == false)
				{
					counted = true;
					lyear = year;
					lmonth = month;
					lday = day;
				}
				num++;
			}
			
			// Skipped rows never reach these lines because continue jumps past them, so the
			// duplicate test always compares against the last kept row's date.
			lastDay = day;
			lastMonth = month;
			lastYear = year;
		}
		
		if (num != 0)
		{
			// Slots past num get the marker date and a flat slope so they play no part in the flag
			// pass below.
			for (i = num; i < listCount; i++)
			{
				dateList[i] = new Date(0, 0, 0);
			}
			for (i = num - 1; i < listCount - 1; i++)
			{
				slop[i] = 0;
			}
			// flag[i] is 1 for a local peak and 2 for a trough. For weights 70, 72, 71, slop is -1
			// then 1, so flag is 2, 1, 2: the first point is a low, the middle a peak, the last a
			// low. A single kept point gets 1.
			if (num > 1)
			{
				flag[0] = 1;
				flag[listCount - 1] = 0;
				for (i = 1; i < listCount - 1; i++)
				{
					if (slop[i] == 1 && slop[i - 1] == -1)
					{
						flag[i] = 1;
					}
					else if (slop[i] == -1 && slop[i - 1] == 1)
					{
						flag[i] = 2;
					}
					else
					{
						flag[i] = 0;
					}
				}
				if (slop[0] == -1)
				{
					flag[0] = 2;
				}
				else
				{
					flag[0] = 1;
				}
				// The last point counts as high (1) when it rose into it, otherwise as low (2);
				// this can overwrite the 0 written at listCount - 1.
				if (slop[num - 2] == -1)
				{
					flag[num - 1] = 1;
				}
				else
				{
					flag[num - 1] = 2;
				}
			}
			else
			{
				flag[0] = 1;
			}
			
			// Months in range are 0-based, matching the Date constructor used by setDateRange.
			if (range != null && range.length == 6)
			{
				range[0] = fyear;
				range[1] = fmonth;
				range[2] = fday;
				range[3] = lyear;
				range[4] = lmonth;
				range[5] = lday;
			}
			if (value != null && value.length == 2)
			{
				value[0] = wmax;
				value[1] = wmin;
			}
		}
		return num;
	}
	
	/**
	 * Each call opens a new WeightDatabase; refreshChart asks for type 1.
	 */
	private Cursor queryRecords(int type)
	{
		WeightDatabase db = new WeightDatabase (this);
		return db.queryWeights(type);
	}
	
	/**
	 * The list order Sina, Tencent, Sohu, Wangyi is the same order as platform codes 1 to 4 in
	 * shareToWeibo. Each map holds a display label under "content" and a drawable id under
	 * "image".
	 */
	final List getWeiboShareItems()
	{
		List weibolist = new ArrayList();
		Map map1 = new HashMap();
		map1.put("content", "新浪微博");
		map1.put("image", R.drawable.sina);
		weibolist.add(map1);
		Map map2 = new HashMap();
		map2.put("content", "腾讯微博");
		map2.put("image", R.drawable.tencent);
		weibolist.add(map2);
		Map map3 = new HashMap();
		map3.put("content", "搜狐微博");
		map3.put("image", R.drawable.sohu);
		weibolist.add(map3);
		Map map4 = new HashMap();
		map4.put("content", "网易微博");
		map4.put("image", R.drawable.wangyi);
		weibolist.add(map4);
		return weibolist;
	}
	
	/**
	 * Text sizes, point size and margins are given in dip and converted so they look the same on
	 * every density. The axis ranges set here are starting values that setDateRange replaces once
	 * there is data.
	 */
	private void configureRenderer(org.achartengine.renderer.XYMultipleSeriesRenderer renderer)
	{
		float chartTitleTextSize = dipToPixels(this, 14);
		float axisTitleTextSize = dipToPixels(this, 15);
		float labelsTextSize = dipToPixels(this, 13);
		float legendTextSize = dipToPixels(this,11);
		float pointSize = dipToPixels(this, 3);
		renderer.setChartTitleTextSize(chartTitleTextSize);
		renderer.setAxisTitleTextSize(axisTitleTextSize);
		renderer.setLabelsTextSize(labelsTextSize);
		renderer.setLegendTextSize(legendTextSize);
		renderer.setPointSize(pointSize);
		renderer.setShowGrid(true);
		renderer.setShowLegend(false);
		renderer.setGridColor(gridColor);
		renderer.setAxisTitleColor(axisLabelColor);
		renderer.setLegendHeight((int) legendTextSize);
		// Margins are top, left, bottom, right in pixels.
		int[] margins = new int[] {(int) dipToPixels(this, 30), (int) dipToPixels(this, 25), (int) dipToPixels(this, 10), (int) dipToPixels(this, 10)};
		renderer.setMargins(margins);
		renderer.setXTitle("日期");
		renderer.setYTitle(" 体重(公斤/Kg)");
		renderer.setXAxisMin(0.5);
		
		renderer.setXAxisMax(15.0);
		renderer.setYAxisMin(0.0); //y轴底线坐标
		renderer.setYAxisMax(30.0);
		renderer.setAxesColor(0xFF000000);
		renderer.setLabelsColor(0xFF000000);
		renderer.setXLabels(8);
		renderer.setYLabels(10);
		renderer.setPanEnabled(true);
		
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setBackgroundColor(backgroundColor);
		renderer.setMarginsColor(backgroundColor);
		// Scale 1 is the second y axis, titled BMI and drawn on the right with its labels aligned
		// to the left.
		renderer.setYTitle("BMI", 1);
		renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
		renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
	}
	
	/**
	 * Sets the visible window and the pan and zoom limits from the first and last dates (0-based
	 * months) and the max and min weight that loadWeightRecords wrote. Arrays of any other length
	 * leave the renderer unchanged.
	 */
	private void setDateRange(org.achartengine.renderer.XYMultipleSeriesRenderer renderer, int[] range,
			double[] value)
	{
		if (range.length != 6 || value.length != 2)
		{
			return;
		}
		int fyear = range[0];
		int fmonth = range[1];
		int fday = range[2];
		int lyear = range[3];
		int lmonth = range[4];
		int lday = range[5];
		double wmax = value[0], wmin = value[1];
		
		Date fDate = new Date(fyear - 1900, fmonth, fday);
		Date lDate = new Date(lyear - 1900, lmonth, lday);
		// Both dates are read as durations from the epoch: Jan 25 1970 is about 24 days and Jan 5
		// about 4 days, shifted by the local time-zone offset (in UTC+8, 24 days minus 8 hours).
		Date thDate = new Date(70, 0, 25);
		Date interV = new Date(70,0,5);
		if ((lDate.getTime() - fDate.getTime()) >= thDate.getTime())
		{
			// 只显示最后一个月
			int fyear_tmp, fmonth_tmp;
			if( lmonth == 0 )
			{
				fyear_tmp = lyear - 1;
				fmonth_tmp = 11;
			}
			else
			{
				fyear_tmp = lyear;
				fmonth_tmp = lmonth - 1;
			}
			
			// A span of about 24 days or more shows only the last month, from the same day one
			// month before the last date; a January last date reaches back to December of the
			// previous year.
			fDate = new Date(fyear_tmp - 1900, fmonth_tmp, lday);
			lDate = new Date(lyear - 1900, lmonth, lday);
			renderer.setXAxisMin(fDate.getTime());
			renderer.setXAxisMax(lDate.getTime());
			// The weight axis gets 5 kg of headroom on both sides, and the BMI scale is fixed at
			// 15 to 30.
			renderer.setYAxisMin(wmin - 5); // y轴底线坐标
			renderer.setYAxisMax(wmax + 5);
			renderer.setXAxisMin(fDate.getTime(), 1);
			renderer.setXAxisMax(lDate.getTime(), 1);
			renderer.setYAxisMin(15.0, 1);
			renderer.setYAxisMax(30.0, 1);
		}
		else
		{
			// A shorter span opens about 4 days before the first date and runs about 24 days past
			// it.
			renderer.setXAxisMin(fDate.getTime() - interV.getTime());
			renderer.setXAxisMax(fDate.getTime() + thDate.getTime());
			renderer.setYAxisMin(wmin - 5); // y轴底线坐标
			renderer.setYAxisMax(wmax + 5);
			renderer.setXAxisMin(fDate.getTime() - interV.getTime(), 1);
			renderer.setXAxisMax(fDate.getTime() + thDate.getTime(), 1);
			renderer.setYAxisMin(15.0, 1);
			renderer.setYAxisMax(30.0, 1);
		}
		int prevYear, prevMonth;
		if( fmonth == 0 )
		{
			prevYear = fyear - 1;
		}
		else
		{
			prevMonth = fmonth - 1;
		}
		
		// Advancing the last month by one, with December rolling over to January of the next year,
		// lets panning reach one month past the last record.
		if( lmonth == 11 )
		{
			lyear = lyear + 1;
			lmonth = 0;
		}
		else
		{
			lyear = lyear;
			lmonth = lmonth + 1;
		}
		
		// Day 0 makes Date roll back to the last day of the previous month: fmonth 2 (March) gives
		// the last day of February.
		fDate = new Date(fyear - 1900, fmonth, 0);
		lDate = new Date(lyear - 1900, lmonth, lday);
		// Pan and zoom limits are x min, x max, y min, y max; y stays within 0 to 100.
		double[] ranges = new double[] {fDate.getTime(), lDate.getTime(), 0.0, 100.0};
		renderer.setPanLimits(ranges);
		renderer.setZoomLimits(ranges);
	}
	
	/**
	 * Rebuilds the chart from the database. resetChart first removes every series and renderer;
	 * onResume always passes true, and without that the series would pile up on each call.
	 */
	private void refreshChart(boolean resetChart)
	{
		double[] trendPos = null;
		double[] trend = null;
		double[] bmi = null;
		double[] idealBmi = null;
		
		SharedPreferences pref = getSharedPreferences("img_disp", 0);
		// view trend or not
		boolean trendEnabled = pref.getBoolean("show_trend_record", false);
		// get user's height & target_weight
		SharedPreferences pref1 = getSharedPreferences("user_info", 0);
		// A missing or non-positive height falls back to 170 cm so the BMI division never divides
		// by zero.
		float userHeight = pref1.getFloat("height", 170);
		float targetWeight = pref1.getFloat("target_weight", 0);
		if (userHeight <= 0)
		{
			userHeight = 170;
		}
		
		// The chart, renderer and dataset are the ones built in onCreate, so this requires
		// onCreate to have run.
		org.achartengine.chart.TimeChart mChart = (org.achartengine.chart.TimeChart) chartView.getChart();
		
		org.achartengine.renderer.XYMultipleSeriesRenderer renderer = mChart.getRenderer();
		org.achartengine.model.XYMultipleSeriesDataset dataset = mChart.getDataset();
		
		
		if (resetChart)
		{
			// 第一次加载或重新加载Dataset和Render
			org.achartengine.renderer.SimpleSeriesRenderer[] mRenderer = renderer.getSeriesRenderers();
			int seriesLength = renderer.getSeriesRendererCount() ;
			for (int i = 0; i < seriesLength; i++) {
			renderer.removeSeriesRenderer(mRenderer[i]);
			}
	
			org.achartengine.model.XYSeries[] mDataset = dataset.getSeries();
			int mDatasetLength = dataset.getSeriesCount() ;
			for (int i = 0; i < mDatasetLength; i++) {
	    	dataset.removeSeries(mDataset[i]);
			}
		}
		
		// An empty or null cursor only shows the empty-list message and leaves the cleared chart
		// empty.
		Cursor cursor = queryRecords(1);
		if (cursor == null || cursor.getCount() == 0)
		{
		
			emptyTextView.setText(R.string.list_data_empty);
		}
		else
		{
			int listLength = cursor.getCount();
			double[] weight = new double[listLength];
			// The target series is a flat line at targetWeight, one value per date.
			if (targetWeight > 0)
			{
				trendPos = new double[listLength];
				for (int i = 0; i < listLength; i++)
				{
					trendPos[i] = targetWeight;
				}
			}
			if (trendEnabled)
			{
				trend = new double[listLength];
			}
	
			// fre and dateList1 hold the two end points of the "future" segment: weights and
			// dates.
			double[] fre = new double[2];
			Date[] dateList1 = new Date[2];
			int[] flag = new int[listLength];
			Date[] dateList = new Date[listLength];
			int[] range = new int[6];
			double[] value = new double[2];
			// Passing null for bmi and idealBmi skips BMI storage, so no BMI series is drawn on
			// scale 1.
			int num = loadWeightRecords(cursor, userHeight, weight, trend, bmi,
					idealBmi, dateList, range, value, flag);
	
	
			int[]  pointStyle = new int[listLength];
			for (int i = 0; i < listLength; i++)
			{
				pointStyle[i] = 0;
			}
	
			if (num > 0)
			{
				if (range != null || value != null)
				{
					setDateRange(renderer, range, value);
				}
	
				// 绘制体重趋势线时绘制回归线
				if (trendEnabled) {
					// Each addSeriesRenderer is followed by the matching addSeries so the indexes
					// of renderers and series stay aligned.
					addSeriesRenderer(renderer, 0xFF421B0B,
							pointStyles[1]);
					addSeries(dataset,"Trend", dateList, trend, flag, 0);
				}
	
				if (trendEnabled) {
					addSeriesRenderer(renderer, 0xFFA62507,
							pointStyles[1]);
				} else {
					addSeriesRenderer(renderer, weightColor,
							pointStyles[0]);
				}
	
				addSeries(dataset,"Weight", dateList, weight, flag, 0);
				// Both ends start at the last kept point, so without a trend the segment has zero
				// length and updateCutoffIndex leaves cutoffIndex at -1.
				fre[0] = weight[num - 1];
				fre[1] = fre[0];
				dateList1[0] = dateList[num - 1];
				dateList1[1] = dateList1[0];
				if (trendEnabled)
				{
					if (num > 1)
					{
						addSeriesRenderer(renderer, 0xFF0000FF,
								pointStyles[1]);
						// The segment is built from the trend values, not the raw weights, and
						// needs at least two kept points.
						computeTrendSegment(trend, dateList, fre, dateList1, num-1);
						addSeries(dataset,"future", dateList1, fre, flag, 0);
					}
				}
	
				// add target point
				if (targetWeight > 0)
				{
					addSeriesRenderer(renderer, 0xFF0000FF,
							pointStyles[4]);
					// 绘制体重目标
					for (int i = 0; i < listLength; i++)
					{
						// Flags are cleared so the target line carries no peak or trough marks;
						// the earlier series have already read them.
						flag[i] = 0;
					}
					addSeries(dataset,"Target", dateList, trendPos, flag, 0);
				}
	
				if (targetWeight > 0) {
					updateCutoffIndex(fre, dateList1, targetWeight);
				}
				// Throws if the series and renderer counts drift apart, which would mismatch
				// colors and styles.
				checkDatasetMatches(dataset, renderer);
	
			}
	
			// Cleared whenever rows exist, even if the date filter kept none of them.
			emptyTextView.setText("");
		}
		if (cursor != null)
		{
			cursor.close();
		}
	}
	
	// 阈值跟踪，计算阈值节点在画线数组中的位置
	private void updateCutoffIndex(double[] fre, Date[] dateList1, double cutoff)
	{
		double weightDiff = Math.abs(fre[1] - fre[0]);
		// Days between the segment's ends, at 8.64e7 ms per day.
		double timeDiff = (dateList1[1].getTime() - dateList1[0].getTime()) / 8.64E07;
		// -1 means the extrapolated segment never reaches the target.
		cutoffIndex = -1;
		if (fre[0] > fre[1] && cutoff < fre[1])
		{
			// Counts days past the segment's end until the falling line reaches the target, plus
			// one and truncated: 80 kg falling to 78 over 10 days with target 75 gives 5 * 10 / 2
			// - 10 = 15, so 16.
			cutoffIndex = (int) ((fre[0] - cutoff) * timeDiff / weightDiff - timeDiff) + 1;
		}
		if (fre[0] < fre[1] && cutoff > fre[1])
		{
			cutoffIndex = (int) ((cutoff - fre[0]) * timeDiff / weightDiff - timeDiff) + 1;
		}
	}
	
	// 计算体重趋势线:取最后一个数据点及其前面至少相隔7天的数据点
	private void computeTrendSegment(double[] weight, Date[] dateList, double fre[],
			Date[] dateList1, int num)
	{
		// Point num becomes the segment's end, and the start is the latest earlier point at least
		// 7 days before it. Given dates on days 0, 3, 8 and 12 with num 3, index 2 is only 4 days
		// earlier and index 1 is 9, so index 1 is used.
		int cycle = 7;
		double timeDiff = 8.64E07;
		fre[1] = weight[num];
		dateList1[1] = dateList[num];
		int mArrayPosition;
		// The loop stops above 0; when no point qualifies, including num 1, mArrayPosition ends at
		// 0 and the first point is used.
		for (mArrayPosition = num - 1; mArrayPosition > 0; mArrayPosition--)
		{
			dateList1[0] = dateList[mArrayPosition];
			if (((dateList1[1].getTime() - dateList1[0].getTime()) / (timeDiff)) >= cycle)
			{
				break;
			}
		}
		
		fre[0] = weight[mArrayPosition];
		dateList1[0] = dateList[mArrayPosition];
	}
	
	/**
	 * The content, picture uri and platform are committed to "templatedata" before another
	 * activity starts, so that activity can read them. With no stored account for the platform, it
	 * prepares authorization instead of sharing.
	 */
	public void shareToWeibo(int platform,String content,String uri)
	{
		SharedPreferences.Editor editor = getSharedPreferences("templatedata",
				0).edit();
		editor.putString("com.weibo.android.content", content);
		editor.putString("com.weibo.android.pic.uri", uri);
		editor.putInt("com.weibo.android.type", platform);
		editor.commit();
		WeiboTemplateStore store = new WeiboTemplateStore(this);
		List templateList = store.loadUsers(String.valueOf(platform), Boolean.valueOf(false));
		store.close();
		if (templateList == null || templateList.size() == 0)
		{
			WeiboAuthManager auth = WeiboAuthManager.getInstance();
			auth.setType(platform);
			// Codes 1 to 4 are Sina, Tencent, Sohu and Wangyi; any other code still opens the
			// authorization screen, with only the type set.
			if(platform == 1)
					auth.prepareSina();
				else if(platform == 2)
					auth.prepareQq();
				else if(platform == 3 )
					auth.prepareSohu();
				else if(platform == 4)
					auth.prepareWangyi();
			startActivity(new Intent(this,weiboAuthorizationAct.class));
		}
		else
			startActivity(new Intent(this,weiboShareActivity.class));
	}
	
	/**
	 * Adds one series on the given y scale; refreshChart always uses scale 0, the weight axis.
	 * yValues and flag must be at least as long as xValues.
	 */
	public void addSeries(org.achartengine.model.XYMultipleSeriesDataset dataset, String mTitle, Date[] xValues,
				double[] yValues, int[] flag, int scaleNumber)
	{
		org.achartengine.model.TimeSeries series = new org.achartengine.model.TimeSeries(mTitle, scaleNumber);
		Date zeros = new Date(0, 0, 0);
		int length = xValues.length;
		for ( int k = 0; k < length; k++ ) {
			// Skips the Date(0, 0, 0) padding that loadWeightRecords writes past the kept rows.
			if( xValues[k].compareTo(zeros) != 0 ) {
				series.add(xValues[k],yValues[k]);
				series.setFlag(flag[k]);
			}
		}
		dataset.addSeries(series);
	}
	
	public void checkDatasetMatches(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
          throw new IllegalArgumentException(
              "Dataset and renderer should be not null and should have the same number of series");
        }
    }
	
	/**
	 * Every series uses a 2 px line, filled points and value labels 12 dip high; only the color
	 * and point shape differ.
	 */
	protected void addSeriesRenderer(org.achartengine.renderer.XYMultipleSeriesRenderer multipleSeriesRenderer, int color,
			org.achartengine.chart.PointStyle pointStyle)
	{
		float small_convert = dipToPixels(this, 12);
		org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine.renderer.XYSeriesRenderer();
		r.setColor(color);
		r.setPointStyle(pointStyle);
		r.setFillPoints(true);
		r.setDisplayChartValues(true);
		r.setChartValuesTextSize(small_convert);
		r.setLineWidth(2.0F);
		multipleSeriesRenderer.addSeriesRenderer(r);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 12:
			if (resultCode != RESULT_CANCELED)
			{
				Bundle bundle1 = data.getExtras();
				if (bundle1 == null)
				{
				}
			}
		}
	}

	@Override
	public void onClickAd() {
		Log.i("AdViewSample", "onClickAd");
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagram);
		
		sendWeiboButton = (ImageButton) findViewById(R.id.send_weibo);
		sendWeiboButton.setOnClickListener(new ShareClickListener(this));
		emptyTextView = (TextView) findViewById(R.id.Diagram_TextView_empty);
		chartContainer = (LinearLayout) findViewById(R.id.LinearlayoutImg);
		
		  pointStyles = new org.achartengine.chart.PointStyle[]{org.achartengine.chart.PointStyle.CIRCLE,
				org.achartengine.chart.PointStyle.DIAMOND, org.achartengine.chart.PointStyle.TRIANGLE,
				org.achartengine.chart.PointStyle.SQUARE, org.achartengine.chart.PointStyle.POINT};
        
    	  // 设置renderer的各种属性
		org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer(2);
		// Two scales: 0 for weight on the left, 1 for BMI on the right. The dataset starts empty
		// and is filled on each onResume.
		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
	
		configureRenderer(renderer);
	
		renderer.setZoomEnabled(true);
	
		org.achartengine.chart.TimeChart mChart = new org.achartengine.chart.TimeChart(dataset, renderer);
	
		// X labels show month/day.
		mChart.setDateFormat("MM/dd");
		chartView = new org.achartengine.GraphicalView(this, mChart);
		
		if (chartView != null) {
			chartView.setBackgroundColor(backgroundColor); //设置背景色
			chartContainer.addView(chartView);

		}    	
	}
	
	@Override
	public void onDisplayAd() {
		Log.i("AdViewSample", "onDisplayAd");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// On back, the image file at imagePath is deleted if it exists, and the key is
			// reported as not handled.
			if (imagePath != "")
			{
				File file = new File(imagePath);
				if (file.exists())
				{
					file.delete();
				}
			}
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onPause() {
	super.onPause();
	// GFAgent pause and resume calls keep the statistics session paired with the activity
	// lifecycle.
	GFAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
	super.onResume();
	if (chartView != null)
	{
		// Refreshing on every resume shows records added or edited on another screen.
		refreshChart(true);
	}
	GFAgent.onResume(this);
	}

	String imagePath = "";
	int pendingIndex = -1;

}
