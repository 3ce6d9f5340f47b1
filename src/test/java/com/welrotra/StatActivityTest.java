/*
 * Checks the figures StatActivity computes from the weight table, once with rows and once with
 * none. The first test inserts seven rows, one with 1 as the last argument, and compares ten text
 * views with values worked out from the other six. The second test checks the placeholders that an
 * empty table leaves.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatActivityTest {

	@Test
	public void showsStatisticsOfTheLiveRows() {
		WeightDatabase db = new WeightDatabase(RuntimeEnvironment.getApplication());
		db.insertWeight("2026-01-05 07:00:00", 70.0, "空  腹", "", 0);
		db.insertWeight("2026-01-20 07:00:00", 71.5, "空  腹", "", 0);
		db.insertWeight("2026-02-03 07:00:00", 71.0, "空  腹", "", 0);
		db.insertWeight("2026-02-25 07:00:00", 69.0, "空  腹", "", 0);
		db.insertWeight("2026-02-25 21:00:00", 69.5, "睡前", "", 0);
		db.insertWeight("2026-02-26 07:00:00", 90.0, "空  腹", "", 1);
		db.insertWeight("2026-01-05 21:00:00", 70.2, "睡前", "", 0); // an earlier day added later

		StatActivity activity = Robolectric.setupActivity(StatActivity.class);
		// Worked from the six rows whose last argument is 0, with the 90.0 row left out. The
		// highest is 71.5 on 01-20 and the lowest 69.0 on 02-25. January goes from 70.0 to 71.5, a
		// change of 1.5, and February from 71.0 to 69.5, a change of -1.5. The count is 6 rows
		// over 4 days: 01-05, 01-20, 02-03 and 02-25.
		String[][] expected = { { "71.5", "2026-01-20" }, { "69.0", "2026-02-25" },
				{ "2026-01", "1.5" }, { "2026-02", "-1.5" }, { "6", "4 天" } };
		int[][] ids = { { R.id.max_weight, R.id.max_weight_date }, { R.id.min_weight, R.id.min_weight_date },
				{ R.id.max_increase_month, R.id.max_increase_month_weight },
				{ R.id.max_decrease_month, R.id.max_decrease_month_weight },
				{ R.id.record_count, R.id.record_days } };
		for (int i = 0; i < ids.length; i++)
			for (int j = 0; j < 2; j++)
				assertEquals(expected[i][j], text(activity, ids[i][j]));
	}

	@Test
	public void withoutRowsDefaultsStayAndOkCloses() {
		StatActivity activity = Robolectric.setupActivity(StatActivity.class);
		assertEquals("--", text(activity, R.id.max_weight));
		assertEquals("0", text(activity, R.id.record_count));
		activity.findViewById(R.id.stat_ok).performClick();
		assertTrue(activity.isFinishing());
	}

	private static String text(StatActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
