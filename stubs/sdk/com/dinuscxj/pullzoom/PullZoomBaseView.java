// Stand-in for the PullZoom library's base view: holds one content view; a downward drag at its top zooms the zoom view.
package com.dinuscxj.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullZoomBaseView<T extends View> extends FrameLayout {

    /** Told when a pull starts, while it goes on (negative values: pulled down) and when it is let go. */
    public interface OnPullZoomListener {
        void onPullZooming(float newScrollValue);

        void onPullStart();

        void onPullZoomEnd(float scrollValue);
    }

    /** The pull follows half of the finger's way. */
    private static final float FRICTION = 2f;

    protected final T wrappedView;
    private final int touchSlop;
    private View zoomView;
    private ViewGroup headerContainer;
    private OnPullZoomListener onPullZoomListener;
    private float downY;
    private boolean pulling;
    private float scrollValue;

    public PullZoomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        wrappedView = createWrappedView(context, attrs);
        addView(wrappedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createWrappedView(Context context, AttributeSet attrs);

    /** Whether the content stands at its top, so that a downward drag pulls. */
    protected abstract boolean isReadyForPull();

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(event);
                break;
        }
        return pulling;
    }

    private void startPullIfReady(MotionEvent event) {
        if (!pulling && event.getY() - downY > touchSlop && isReadyForPull()) {
            pulling = true;
            scrollValue = 0;
            if (onPullZoomListener != null) {
                onPullZoomListener.onPullStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(event);
                if (pulling) {
                    scrollValue = Math.min(0, downY - event.getY()) / FRICTION;
                    zoom(1 - scrollValue / Math.max(1, headerHeight()));
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming(scrollValue);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    zoom(1);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoomEnd(scrollValue);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The height that a full pull doubles: the header container's, else the zoom view's, else this view's. */
    private int headerHeight() {
        int height = headerContainer != null ? headerContainer.getHeight() : 0;
        if (height == 0 && zoomView != null) {
            height = zoomView.getHeight();
        }
        return height > 0 ? height : getHeight();
    }

    private void zoom(float scale) {
        if (zoomView != null) {
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
    }
}
