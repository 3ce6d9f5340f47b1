/*
 * Backs a wheel with a fixed label array; the count is its length and getItem indexes it directly,
 * so an index outside 0 to length-1 throws.
 */
package com.welrotra.wheel;

/**
 * A wheel adapter over a fixed array of labels.
 */
public class ArrayWheelAdapter implements WheelAdapter {

	private final String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return items[index];
	}
}
