package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void todaysDishLoadsFromTheServerAndShows() {
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		assertEquals(today, DailyRecommend.fetchTodayDate());
		DailyRecommend dish = new DailyRecommend();
		dish.setImageDir(dir.getRoot().getPath());
		assertEquals(0, dish.loadDish());
		assertTrue(new File(dish.getImage()).length() > 0);
		assertTrue(new File((String) ((HashMap) dish.getSteps().get(0)).get("image")).length() > 0);

		Intent intent = new Intent().putExtra("com.welrotra.receiver.ser", dish);
		ActivityController<RecommendActivity> c = Robolectric.buildActivity(RecommendActivity.class,
				intent).setup();
		RecommendActivity a = c.get();
		assertEquals(dish.getTitle(), ((TextView) a.findViewById(R.id.rcmd_title)).getText());
		assertNotNull(((ImageView) a.findViewById(R.id.rcmd_img)).getDrawable());
		assertEquals((dish.getMainMaterials().size() + 1) / 2,
				((ListView) a.findViewById(R.id.rcmd_main_materials)).getAdapter().getCount());
		assertEquals((dish.getAccessories().size() + 1) / 2,
				((ListView) a.findViewById(R.id.rcmd_accessories)).getAdapter().getCount());
		// one row per step, a separator between steps
		assertEquals(dish.getSteps().size() * 2 - 1,
				((TableLayout) a.findViewById(R.id.rcmd_steps)).getChildCount());
		c.destroy();
		assertEquals(today, a.getSharedPreferences("recommend_info", 0).getString("recommend_date", null));
	}
}
