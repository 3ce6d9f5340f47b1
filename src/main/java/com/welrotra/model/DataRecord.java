/*
 * Holds one list row as public fields that the constructor sets together; index is set separately
 * through setIndex and stays 0 until then.
 */
package com.welrotra.model;

import java.util.Date;

/**
 * One row of the data list: name is the shown day, unit the tag, value the weight, maxValue the
 * trend weight, minValue the change from the older row, valid whether the row starts its day,
 * and index the mark of a run of rises or falls.
 */
public class DataRecord {
	public Date date;
	public String name;
	public String unit;
	public float value;
	public float maxValue;
	public float minValue;
	public boolean valid;
	public int index;

	public DataRecord(Date date, String name, String unit, float value, float maxValue,
			float minValue, boolean valid) {
		this.date = date;
		this.name = name;
		this.unit = unit;
		this.value = value;
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.valid = valid;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
