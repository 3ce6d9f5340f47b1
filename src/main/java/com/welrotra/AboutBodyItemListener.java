/*
 * Opens HealthQuestionAndAnswer for a tapped row of AboutBody. The tapped position is passed as
 * the int extra q_id, and the row id is not used.
 */
package com.welrotra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AboutBodyItemListener implements AdapterView.OnItemClickListener {
	final AboutBody activity;
	
	AboutBodyItemListener(AboutBody activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent i = new Intent(activity, HealthQuestionAndAnswer.class);
		Bundle extras = new Bundle();
		extras.putInt("q_id", pos);
		i.putExtras(extras);
		activity.startActivity(i);
	}
}
