/*
 * Shows the list of body-knowledge questions from R.array.health_questions. A tap goes to
 * AboutBodyItemListener and the back button goes to AboutBackListener.
 */
package com.welrotra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

/**
 * 身体知识: the list of body-knowledge questions; a row opens its answer.
 */
public class AboutBody extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_body);

		ListView list = (ListView) findViewById(R.id.about_body_list);
		// HealthQuestionAndAnswer reads this same array by the index q_id.
		list.setAdapter(new TextListAdapter(this, R.layout.text_list_item,
				getResources().getStringArray(R.array.health_questions)));
		list.setOnItemClickListener(new AboutBodyItemListener(this));

		ImageButton backButton = (ImageButton) findViewById(R.id.about_back);
		backButton.setOnClickListener(new AboutBackListener(this));
	}
}
