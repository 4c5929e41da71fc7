/*
 * Estimates list scroll speed as first-visible-item changes per second, measured between
 * consecutive changes.
 */
package com.renlelix.ui;

import android.widget.AbsListView;

public class ScrollSpeedListener implements AbsListView.OnScrollListener {

	private int lastFirstItem = 0;
	private long lastTimestamp = 0;
	private double speed = 0;

	private long now;
	private long elapsed;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (lastFirstItem != firstVisibleItem) {

			now = System.currentTimeMillis();
			elapsed = now - lastTimestamp;
			// For example 250 ms between changes gives 4.0; the first change measures from time 0
			// and gives a value near zero.
			speed = (double) 1 / elapsed * 1000;
			lastFirstItem = firstVisibleItem;
			lastTimestamp = now;
		}
	}

	public double getSpeed() {
		return speed;
	}
}
