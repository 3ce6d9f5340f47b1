/*
 * Robolectric tests for the chart tab, run in native graphics mode so the chart really renders to
 * a bitmap whose pixels can be counted. chartWithRows() writes five rows dated relative to today
 * and then opens the screen, so axis and pan ranges follow the current date. The tests check the
 * series built from those rows, the pan limit, and the empty note. They also replay touch gestures
 * through touch(), and follow the share flow from the dialog through the stored picture to the
 * share screen.
 */
package com.welrotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagramActivityTest {
	/**
	 * Weights in date order, oldest first; index i pairs with daysAgo[i] in chartWithRows().
	 */
	static final double[] WEIGHTS = { 72.0, 71.5, 71.0, 70.0, 69.5 };

	/** Rows 20, 14, 7, 3 and 0 days ago, then the chart tab opened. */
	static DiagramActivity chartWithRows() {
		WeightDatabase db = new WeightDatabase(RuntimeEnvironment.getApplication());
		int[] daysAgo = { 20, 14, 7, 3, 0 };
		for (int i = 0; i < daysAgo.length; i++) {
			// The L suffix keeps daysAgo × 86400000 in long arithmetic; an int product would
			// overflow beyond about 24 days, for example 25 × 86400000 = 2,160,000,000.
			String date = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(System.currentTimeMillis() - daysAgo[i] * 86400000L));
			db.insertWeight(date, WEIGHTS[i], "空腹", date + " 08:00:00", 0);
		}
		// The helper is closed before the activity opens the table itself.
		db.close();
		return Robolectric.setupActivity(DiagramActivity.class);
	}

	/**
	 * Counts pixels whose red, green and blue each lie within 39 of the target, ignoring alpha;
	 * with target red 0xA6 (166), a red of 180 passes and 210 does not.
	 */
	static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int p = bitmap.getPixel(x, y);
				if (Math.abs(((p >> 16) & 255) - ((color >> 16) & 255)) < 40
						&& Math.abs(((p >> 8) & 255) - ((color >> 8) & 255)) < 40
						&& Math.abs((p & 255) - (color & 255)) < 40) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void drawsWeightsTrendProjectionAndTarget() {
		// Both preferences are stored before the activity starts, since it reads them while
		// building the chart.
		RuntimeEnvironment.getApplication().getSharedPreferences("img_disp", 0).edit()
				.putBoolean("show_trend_record", true).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putFloat("target_weight", 65).commit();
		DiagramActivity activity = chartWithRows();

		XYMultipleSeriesDataset dataset = ((org.achartengine.chart.TimeChart) activity.chartView.getChart()).getDataset();
		XYSeries[] series = dataset.getSeries();
		assertEquals(4, series.length);
		assertEquals(4, ((org.achartengine.chart.TimeChart) activity.chartView.getChart()).getRenderer().getSeriesRendererCount());
		for (int i = 0; i < WEIGHTS.length; i++) {
			// Series 1 holds the five weights and series 3 repeats the target of 65 at each point;
			// series 0 and 2 are checked only by size.
			assertEquals(WEIGHTS[i], series[1].getY(i), 0.001);
			assertEquals(65, series[3].getY(i), 0.001);
		}
		assertEquals(5, series[0].getItemCount());
		assertEquals(2, series[2].getItemCount());
		assertEquals("", ((TextView) activity.findViewById(R.id.Diagram_TextView_empty)).getText().toString());

		// Rendering the chart must produce both a trace near 0xFFA62507 and a large blue area, so
		// the series are drawn and not just present in the dataset.
		Bitmap picture = activity.chartView.getChartBitmap();
		assertTrue(count(picture, 0xFFA62507) > 20);
		assertTrue(count(picture, 0xFF0000FF) > 100);
	}

	@Test
	public void aSecondRowOnTheLastDayKeepsTheEndOfThePanRange() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Today gets a 22:00 row besides the 08:00 one from chartWithRows(), so the last day holds
		// two points.
		new WeightDatabase(RuntimeEnvironment.getApplication()).insertWeight(today, 69.0, "睡前",
				today + " 22:00:00", 0);
		XYMultipleSeriesRenderer renderer = ((org.achartengine.chart.TimeChart) chartWithRows().chartView.getChart()).getRenderer();
		// the pan range ends a month after the last day
		assertTrue(renderer.getPanLimits()[1] > System.currentTimeMillis());
	}

	@Test
	public void noRowsShowsTheEmptyNote() {
		DiagramActivity activity = Robolectric.setupActivity(DiagramActivity.class);
		assertEquals(activity.getString(R.string.list_data_empty),
				((TextView) activity.findViewById(R.id.Diagram_TextView_empty)).getText().toString());
		// With no rows the chart gets an empty dataset and the note shows the list-empty text.
		assertEquals(0, ((org.achartengine.chart.TimeChart) activity.chartView.getChart()).getDataset().getSeriesCount());
	}

	/**
	 * Builds an event with one pointer per x value, ids 0, 1, …, all at y 150; the trailing
	 * arguments are meta state, button state, x and y precision, device id, edge flags, source and
	 * flags.
	 */
	static MotionEvent touch(long time, int action, float... xs) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = 150;
		}
		return MotionEvent.obtain(0, time, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void dragPansPinchZoomsDoubleTapResets() {
		DiagramActivity activity = chartWithRows();
		// The axis bounds are read only after this draw.
		activity.chartView.getChartBitmap(); // as the screen draws it
		XYMultipleSeriesRenderer renderer = ((org.achartengine.chart.TimeChart) activity.chartView.getChart()).getRenderer();
		double[] shown = { renderer.getXAxisMin(0), renderer.getXAxisMax(0), renderer.getYAxisMin(0), renderer.getYAxisMax(0) };
		double width = shown[1] - shown[0];

		activity.chartView.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 250));
		activity.chartView.dispatchTouchEvent(touch(50, MotionEvent.ACTION_MOVE, 150));
		activity.chartView.dispatchTouchEvent(touch(100, MotionEvent.ACTION_UP, 150));
		// Dragging 100 px left moves the window later by more than a fifth of its width, while its
		// width stays the same within 1.
		assertTrue(renderer.getXAxisMin(0) > shown[0] + width / 5);
		assertEquals(width, renderer.getXAxisMax(0) - renderer.getXAxisMin(0), 1);

		activity.chartView.dispatchTouchEvent(touch(1000, MotionEvent.ACTION_DOWN, 150));
		// OR-ing 1 << 8 places pointer index 1 in the action's index bits, so this is the second
		// finger going down, 50 px from the first.
		activity.chartView.dispatchTouchEvent(touch(1010, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 150, 200));
		activity.chartView.dispatchTouchEvent(touch(1050, MotionEvent.ACTION_MOVE, 150, 250));
		// Spreading the fingers from 50 px to 100 px apart doubles their distance and halves the
		// visible span.
		assertEquals(width / 2, renderer.getXAxisMax(0) - renderer.getXAxisMin(0), 1);
		activity.chartView.dispatchTouchEvent(touch(1100, MotionEvent.ACTION_POINTER_UP | 1 << 8, 150, 250));
		activity.chartView.dispatchTouchEvent(touch(1150, MotionEvent.ACTION_UP, 150));

		activity.chartView.dispatchTouchEvent(touch(2000, MotionEvent.ACTION_DOWN, 150));
		activity.chartView.dispatchTouchEvent(touch(2050, MotionEvent.ACTION_UP, 150));
		// This second down comes 200 ms after the previous one, so it counts as a double tap and
		// puts back the four bounds saved before the gestures, exactly.
		activity.chartView.dispatchTouchEvent(touch(2200, MotionEvent.ACTION_DOWN, 150));
		assertArrayEquals(shown, new double[] { renderer.getXAxisMin(0), renderer.getXAxisMax(0), renderer.getYAxisMin(0), renderer.getYAxisMax(0) }, 0);
	}

	@Test
	public void shareWritesTheChartPictureAndOpensTheWeiboLogin() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = new File(Environment.getExternalStorageDirectory(),
				"bodyshare" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".jpg");
		// The file is removed first so one left by an earlier run cannot pass the existence and
		// header checks.
		picture.delete();
		DiagramActivity activity = chartWithRows();

		activity.findViewById(R.id.send_weibo).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancelling the share dialog writes no picture.
		assertFalse(picture.exists());

		activity.findViewById(R.id.send_weibo).performClick();
		// Choosing item 0 writes today's picture to external storage.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(picture)) {
			in.read(head);
		}
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the picture was written as a JPEG.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, head);
		// Before the login screen starts, the activity stores type 1 under com.weibo.android.type
		// in templatedata.
		assertEquals(1, activity.getSharedPreferences("templatedata", 0).getInt("com.weibo.android.type", 0));
		assertEquals(weiboAuthorizationAct.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// after the login, the share screen shows the chart picture
		weiboShareActivity share = Robolectric.setupActivity(weiboShareActivity.class);
		// Deleting the file before checking the image shows that the share screen loaded the
		// picture during its setup.
		picture.delete();
		assertTrue(((ImageView) share.findViewById(R.id.ivImage)).getDrawable().getIntrinsicWidth() > 0);
	}
}
