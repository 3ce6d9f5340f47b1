/*
 * A date and weight pair, tied to the database that produced it.
 */
package com.welrotra;

public class WeightRecord  {
	public WeightRecord (WeightDatabase database){
		owner=database;
	}
	final WeightDatabase owner;
	String date;
	double weight;
}
