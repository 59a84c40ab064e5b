/*
 * Builds the SpringLooper that drives a rebound spring system: a Choreographer frame looper on API
 * 16 and above, and a Handler that re-posts a Runnable below that. Both keep a running flag and
 * the time of the last tick. Each tick passes the milliseconds since the previous tick to
 * mSpringSystem.loop and schedules the next tick only while running. start does nothing when the
 * looper is already running; stop clears the flag and removes any pending tick.
 */
package com.welbebex.android.module.product.spring;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

import com.facebook.rebound.SpringLooper;

// Creates a Choreographer based looper on API 16+, otherwise a Handler based one
abstract class SpringLooperFactory {

	public static SpringLooper createLooper() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
				ChoreographerLooper.create() : HandlerLooper.create();
	}

	// Looper implementation powered by Choreographer
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static class ChoreographerLooper extends SpringLooper {

		private final Choreographer choreographer;
		private final Choreographer.FrameCallback frameCallback;
		private boolean running;
		private long lastFrameTime;

		public static ChoreographerLooper create() {
			// Choreographer.getInstance is per thread, so this must be called on a thread that has
			// a Looper.
			return new ChoreographerLooper(Choreographer.getInstance());
		}

		public ChoreographerLooper(Choreographer choreographer) {
			this.choreographer = choreographer;
			this.frameCallback = new Choreographer.FrameCallback() {
				@Override
				public void doFrame(long frameTimeNanos) {
					// A tick stops re-posting itself once running is false or no spring system is
					// attached.
					if (running && mSpringSystem != null) {
						long tempTime = SystemClock.uptimeMillis();
						// Elapsed time comes from uptimeMillis rather than frameTimeNanos: ticks
						// at 1000 and 1016 pass 16.
						mSpringSystem.loop(tempTime - lastFrameTime);
						lastFrameTime = tempTime;
						ChoreographerLooper.this.choreographer.postFrameCallback(frameCallback);
					}
				}
			};
		}

		@Override
		public void start() {
			if (running) {
				return;
			}

			running = true;
			lastFrameTime = SystemClock.uptimeMillis();
			// Removing before posting leaves at most one pending frame callback.
			choreographer.removeFrameCallback(frameCallback);
			choreographer.postFrameCallback(frameCallback);
		}

		@Override
		public void stop() {
			running = false;
			choreographer.removeFrameCallback(frameCallback);
		}
	}

	// Looper implementation powered by handler
	private static class HandlerLooper extends SpringLooper {

		private final Handler handler;
		private final Runnable callback;
		private boolean running;
		private long lastFrameTime;

		public static SpringLooper create() {
			// new Handler() binds to the calling thread's Looper, so the ticks run on that thread.
			return new HandlerLooper(new Handler());
		}

		public HandlerLooper(Handler handler) {
			this.handler = handler;
			callback = new Runnable() {
				@Override
				public void run() {
					if (running && mSpringSystem != null) {
						long tempTime = SystemClock.uptimeMillis();
						mSpringSystem.loop(tempTime - lastFrameTime);
						lastFrameTime = tempTime;
						HandlerLooper.this.handler.post(callback);
					}
				}
			};
		}

		@Override
		public void start() {
			if (running) {
				return;
			}

			running = true;
			lastFrameTime = SystemClock.uptimeMillis();
			handler.removeCallbacks(callback);
			handler.post(callback);
		}

		@Override
		public void stop() {
			running = false;
			handler.removeCallbacks(callback);
		}
	}
}
