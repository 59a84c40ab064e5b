/*
 * Auto-advances a ViewPager on the main thread. start() schedules a step after PERIOD ms, and each
 * step moves to the next page, wrapping to the first, then schedules itself again. bind() supplies
 * the pager: detaching it from the window cancels the pending step, and reattaching restarts the
 * cycle only if start() was already called.
 */
package com.welbebex.android.module.home.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

/** Turns a banner pager to its next page every few seconds while it is shown. */
public class AdPagerController {

	private static final long PERIOD = 4000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ViewPager pager;
	private boolean started;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With no adapter, or fewer than two pages, the step does nothing and does not
			// reschedule, so the cycle stays stopped until start() or a reattach posts it again.
			if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
				// Wraps at the end; for example, with 3 pages at index 2, (2 + 1) % 3 gives 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
				handler.postDelayed(this, PERIOD);
			}
		}
	};

	public AdPagerController(Context context) {
	}

	public void bind(ViewPager pager) {
		this.pager = pager;
		pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (started) {
					handler.removeCallbacks(next);
					handler.postDelayed(next, PERIOD);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(next);
			}
		});
	}

	public void start() {
		started = true;
		// Removing any pending step first keeps at most one queued, so repeated start() calls do
		// not speed up the cycle.
		handler.removeCallbacks(next);
		handler.postDelayed(next, PERIOD);
	}
}
