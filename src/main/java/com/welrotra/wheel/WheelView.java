/*
 * Draws a scrolling picker column and turns touch drags into changes of the current item. Drags
 * shift scrollOffset, and drag converts each half row passed into a step of currentItem through
 * setCurrentItem, which notifies listeners. On release settle runs the Scroller back to offset
 * zero, and onDraw reads the scroller's position each frame and redraws the rows around the
 * current item.
 */
package com.welrotra.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of labels that the user drags up or down; the label in the marked middle row is the
 * current item. A cyclic wheel runs on past either end.
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	/**
	 * Raw list of WheelChangedListener objects, called in the order added; a listener added twice
	 * is called twice.
	 */
	private final List changingListeners = new ArrayList();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint();
	/**
	 * Fixed at 36 dp when the view is built; rows, the mark band and the measured height all use
	 * it.
	 */
	private final int itemHeight;

	/** How far the labels are drawn below their rest place while dragging or settling. */
	private int scrollOffset;
	private float lastTouchY;
	private final Scroller scroller;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(18 * density);
		itemPaint.setColor(0xFF888888);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(20 * density);
		currentPaint.setColor(0xFF111111);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
		markPaint.setColor(0x402E7D32);
		itemHeight = (int) (36 * density);
		scroller = new Scroller(context);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index the current item and tells the listeners. A cyclic wheel wraps an index past
	 * either end; a plain wheel ignores it. Animated, the labels roll from the old item to the new.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// With no adapter or no items nothing changes and no listener is called.
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			// Wraps into 0 to count-1: with 5 items -1 gives 4 and 7 gives 2.
			index = (index % count + count) % count;
		}
		// Setting the same item again is ignored, so listeners only hear real changes.
		if (index == currentItem)
			return;
		int oldValue = currentItem;
		currentItem = index;
		if (animated) {
			// This offset draws the old item in the middle: going from item 2 to 4 with 36 px rows
			// adds 72, so item 2 appears centered, then settle rolls the offset back to 0.
			scrollOffset += (index - oldValue) * itemHeight;
			settle();
		}
		// Listeners run with the new value already stored, whether or not the change is animated.
		for (int i = 0; i < changingListeners.size(); i++)
			((WheelChangedListener) changingListeners.get(i)).onChanged(this, oldValue, index);
		invalidate();
	}

	public void addChangingListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void settle() {
		// Stopping a running roll first keeps its position from overwriting the new start; the
		// scroller then runs from the current offset to 0 in 300 ms.
		scroller.forceFinished(true);
		scroller.startScroll(0, scrollOffset, 0, -scrollOffset, 300);
		invalidate();
	}

	/**
	 * Moves the labels by dy pixels; each half item passed makes the next or previous item current.
	 */
	private void drag(int dy) {
		scrollOffset += dy;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		// Rounding makes each half row a step: with 36 px rows an offset of +20 gives steps 1, so
		// a downward drag makes the previous item current and leaves the offset at -16.
		int steps = Math.round((float) scrollOffset / itemHeight);
		int target = currentItem - steps;
		if (!cyclic) {
			// A plain wheel clamps the target and recomputes steps, so the offset only loses rows
			// actually passed.
			target = Math.max(0, Math.min(count - 1, target));
			steps = currentItem - target;
		}
		scrollOffset -= steps * itemHeight;
		// At the first item a downward pull, and at the last an upward one, snaps back to 0 so
		// labels cannot be dragged past the ends.
		if (!cyclic && (target == 0 && scrollOffset > 0 || target == count - 1 && scrollOffset < 0))
			scrollOffset = 0;
		setCurrentItem(target, false);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			// Keeps a parent such as a scroll view from taking over the vertical drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move passes only the change since the last event, truncated to whole pixels.
			drag((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle();
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++)
				width = Math.max(width, (int) currentPaint.measureText(adapter.getItem(i)));
		}
		// The widest label is measured with the larger bold paint, and half a row is added as
		// margin.
		width += itemHeight / 2 + getPaddingLeft() + getPaddingRight();
		int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// While the scroller runs, each frame takes its position and asks for another frame until
		// it finishes.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrY();
			invalidate();
		}
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, markPaint);
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		// One extra row on each side, 7 rows for 5 visible, fills the gap a partly scrolled wheel
		// opens.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic)
					continue;
				index = (index % count + count) % count;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			// Subtracting half of ascent plus descent centers the text on the row's middle line,
			// since ascent is negative.
			float baseline = centerY + i * itemHeight + scrollOffset
					- (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItem(index), centerX, baseline, paint);
		}
	}
}
