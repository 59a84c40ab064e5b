package com.welbebex.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

/**
 * Robolectric's clock stands still while it idles the main looper (also inside an activity's
 * setup()), so a scroll that a runnable polls and posts again until it is done (pull-to-refresh's
 * scroll checker) would never end: each look at an unfinished scroll moves the clock a millisecond on.
 */
@Implements(Scroller.class)
public class ShadowScroller {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        boolean more = reflector(ScrollerReflector.class, real).computeScrollOffset();
        if (more) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        return more;
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
