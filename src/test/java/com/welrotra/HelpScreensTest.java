/*
 * Robolectric tests follow the help screens from their entry points. They go from the health tab
 * to the sports list and its detail dialog, and from the body-knowledge list to one answer. They
 * also check the about screen's text. Child screens are built from the intent the parent actually
 * started, so extras reach them as on a device. Each test ends by checking that the back or close
 * control finishes its screen.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	@Test
	public void moreSportsListsSportsAndOpensTheirDetail() {
		HealthActivity health = Robolectric.setupActivity(HealthActivity.class);
		health.findViewById(R.id.btn_more_sports).performClick();
		Intent intent = shadowOf(health).getNextStartedActivity();
		SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, intent).setup().get();

		Resources res = sports.getResources();
		String[] subjects = res.getStringArray(R.array.sports_subject);
		// The calorie array must be as long as the subject array; the list shows one row per
		// subject.
		assertEquals(subjects.length, res.getStringArray(R.array.sports_calorie).length);
		ListView list = (ListView) sports.findViewById(R.id.sports_list);
		assertEquals(subjects.length, list.getAdapter().getCount());

		// Tapping row 2 opens a dialog filled from index 2 of the subject and description arrays.
		shadowOf(list).performItemClick(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(subjects[2], text(dialog.findViewById(R.id.sports_item_title)));
		assertEquals(res.getStringArray(R.array.sports_description)[2],
				text(dialog.findViewById(R.id.sports_item_description)));

		sports.findViewById(R.id.sports_back).performClick();
		assertTrue(sports.isFinishing());
	}

	@Test
	public void bodyKnowledgeOpensTheAnswerOfAQuestion() {
		AboutBody about = Robolectric.setupActivity(AboutBody.class);
		// Row 1 leads to a screen showing entry 1 of the question and answer arrays.
		shadowOf((ListView) about.findViewById(R.id.about_body_list)).performItemClick(1);
		Intent intent = shadowOf(about).getNextStartedActivity();
		HealthQuestionAndAnswer qa = Robolectric.buildActivity(HealthQuestionAndAnswer.class, intent)
				.setup().get();

		Resources res = qa.getResources();
		assertEquals(res.getStringArray(R.array.health_questions)[1], text(qa.findViewById(R.id.qa_question)));
		assertEquals(res.getStringArray(R.array.health_answers)[1], text(qa.findViewById(R.id.qa_answer)));
		qa.findViewById(R.id.qa_close).performClick();
		assertTrue(qa.isFinishing());
		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void aboutUsShowsNameAndVersion() {
		AboutUs about = Robolectric.setupActivity(AboutUs.class);
		assertEquals("体重日记", text(about.findViewById(R.id.about_us_name)));
		assertEquals("版本：1.0", text(about.findViewById(R.id.about_us_version)));
		about.findViewById(R.id.about_us_back).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * Takes Object so results of findViewById from both dialogs and activities can be passed
	 * straight in.
	 */
	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
