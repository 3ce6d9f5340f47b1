/*
 * Callback that WheelView calls with the old and new index after its current item changes.
 */
package com.welrotra.wheel;

/**
 * Told when a wheel's current item changes.
 */
public interface WheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
