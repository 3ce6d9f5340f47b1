/*
 * Checks that RecommendActivity shows a dish passed in its intent and stores the day it was shown.
 * The dish is loaded first, with 0 from loadDish taken as success, and its images are kept in a
 * temporary folder. The activity is then set up, its views compared with the dish, and destroyed,
 * after which the stored date must be today's in MM-dd-yyyy.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void todaysDishLoadsFromTheServerAndShows() {
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		DailyRecommend dish = new DailyRecommend();
		// Points image storage at the rule's folder, which JUnit removes after the test.
		dish.setImageDir(dir.getRoot().getPath());
		assertEquals(0, dish.loadDish());

		Intent intent = new Intent().putExtra("com.welrotra.receiver.ser", dish);
		ActivityController<RecommendActivity> c = Robolectric.buildActivity(RecommendActivity.class,
				intent).setup();
		RecommendActivity a = c.get();
		assertEquals(dish.getTitle(), ((TextView) a.findViewById(R.id.rcmd_title)).getText());
		assertTrue(((ImageView) a.findViewById(R.id.rcmd_img)).getDrawable().getIntrinsicWidth() > 0);
		// Two ingredients go on each list row. For example, 5 main materials give (5 + 1) / 2 = 3
		// rows, and 4 give 2.
		assertEquals((dish.getMainMaterials().size() + 1) / 2,
				((ListView) a.findViewById(R.id.rcmd_main_materials)).getAdapter().getCount());
		assertEquals((dish.getAccessories().size() + 1) / 2,
				((ListView) a.findViewById(R.id.rcmd_accessories)).getAdapter().getCount());
		// one row per step, a separator between steps
		assertEquals(dish.getSteps().size() * 2 - 1,
				((TableLayout) a.findViewById(R.id.rcmd_steps)).getChildCount());
		// The preference is read only after destroy, so it holds whatever the activity stored over
		// its whole life.
		c.destroy();
		assertEquals(today, a.getSharedPreferences("recommend_info", 0).getString("recommend_date", null));
	}
}
