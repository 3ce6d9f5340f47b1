/*
 * Answer screen for one health question, opened with the question index in the extra q_id. Its
 * close button finishes it.
 */
package com.welrotra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the question and the answer at index q_id of the two arrays.
 */
public class HealthQuestionAndAnswer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_qa);

		// health_questions and health_answers must keep the same length and order, because one
		// index picks from both. An index out of range throws.
		int id = getIntent().getExtras().getInt("q_id");
		TextView question = (TextView) findViewById(R.id.qa_question);
		question.setText(getResources().getStringArray(R.array.health_questions)[id]);
		TextView answer = (TextView) findViewById(R.id.qa_answer);
		answer.setText(getResources().getStringArray(R.array.health_answers)[id]);

		findViewById(R.id.qa_close).setOnClickListener(new FinishClickListener(this));
	}
}
