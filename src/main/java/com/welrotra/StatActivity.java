/*
 * Shows weight statistics from WeightDatabase when the screen opens. These are the heaviest and
 * lightest records with their dates, the month with the largest gain and the month with the
 * largest loss, the record count and the number of distinct days. findMaxRecord and findMinRecord
 * scan the monthly change list, where each entry maps "date-weight" to a WeightRecord.
 */
package com.welrotra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class StatActivity extends Activity {
	
	/**
	 * A linear scan from the first entry. Because the comparison is <=, ties go to the later
	 * entry: for weights 2, 5, 5 the third record is returned. The list needs at least one entry,
	 * since get(0) runs before any size check.
	 */
	private Object findMaxRecord (List records) {
		WeightRecord tmpRecord = (WeightRecord) ((Map)records.get(0)).get("date-weight");
		int i;
		for (i=1;i<records.size();i++) {
			WeightRecord nextRecord = (WeightRecord) ((Map)records.get(i)).get("date-weight");
			if (tmpRecord.weight <=nextRecord.weight)
				tmpRecord = nextRecord;
		}
		return tmpRecord;
	}

	/**
	 * The mirror of findMaxRecord using >=, so the last of equal minimums wins: for -1, -3, -3 the
	 * third record is returned.
	 */
	private Object findMinRecord (List records) {
		WeightRecord tmpRecord = (WeightRecord) ((Map)records.get(0)).get("date-weight");
		int i;
		for (i=1;i<records.size();i++) {
			WeightRecord nextRecord = (WeightRecord) ((Map)records.get(i)).get("date-weight");
			if (tmpRecord.weight >=nextRecord.weight)
				tmpRecord = nextRecord;
		}
		return tmpRecord;
	}

	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.statistics);
        
        Button oKButton = (Button) this.findViewById(R.id.stat_ok);
        StatCloseListener statCloseListener = new StatCloseListener(this);
        oKButton.setOnClickListener(statCloseListener);
        
        WeightDatabase weightStore = new WeightDatabase (this);
        int totalRecordCount = weightStore.countRecords();
        // The whole screen is filled only when the store has records. With zero records, every
        // text view keeps its layout default.
        if (totalRecordCount>0) {
        	WeightRecord largestRecord = weightStore.getMaxRecord();
        	if (largestRecord != null) {
                TextView weithtTextView =(TextView) this.findViewById(R.id.max_weight);
                weithtTextView.setText(String.valueOf(largestRecord.weight));
        		weithtTextView=(TextView) this.findViewById(R.id.max_weight_date);
                // Only the first ten characters of the stored date string are shown, so the string
                // must be at least ten characters long or substring throws.
                weithtTextView.setText(largestRecord.date.substring(0,10));
        	}
        	WeightRecord smallestRecord = weightStore.getMinRecord();
        	if (smallestRecord != null) {
                TextView weithtTextView =(TextView) this.findViewById(R.id.min_weight);
                weithtTextView.setText(String.valueOf(smallestRecord.weight));
        		weithtTextView=(TextView) this.findViewById(R.id.min_weight_date);
                weithtTextView.setText(smallestRecord.date.substring(0,10));
        	}
        	List monthlyRecords= weightStore.getMonthlyChanges();
        	WeightRecord maxMonth = (WeightRecord) findMaxRecord(monthlyRecords);
        	if (maxMonth != null) {
        		// A month is shown as the largest increase only if its change is zero or positive.
        		// If every month lost weight, these fields stay blank.
        		if (maxMonth.weight >= 0) {
                    TextView weithtTextView =(TextView) this.findViewById(R.id.max_increase_month);
                    weithtTextView.setText(maxMonth.date);
                    weithtTextView =(TextView) this.findViewById(R.id.max_increase_month_weight);
                    weithtTextView.setText(String.valueOf(maxMonth.weight));
        		}
        	}
        	WeightRecord minMonth = (WeightRecord) findMinRecord(monthlyRecords);
        	if (minMonth != null) {
        		// Likewise, the largest decrease is shown only for a change of zero or less.
        		if (minMonth.weight <= 0) {
                    TextView weithtTextView =(TextView) this.findViewById(R.id.max_decrease_month);
                    weithtTextView.setText(minMonth.date);
                    weithtTextView =(TextView) this.findViewById(R.id.max_decrease_month_weight);
                    weithtTextView.setText(String.valueOf(minMonth.weight));
        		}
        	}
            TextView weithtTextView =(TextView) this.findViewById(R.id.record_count);
            weithtTextView.setText(String.valueOf(totalRecordCount));
            int numberOfDays = weightStore.countDistinctDates();
            weithtTextView = (TextView) this.findViewById(R.id.record_days);
            // The day count is shown with the Chinese word for days appended.
            weithtTextView.setText(String.valueOf(numberOfDays) +" 天");
        }
    }
}
