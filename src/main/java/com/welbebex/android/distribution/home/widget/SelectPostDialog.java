/*
 * Presents a bottom panel of four post-type buttons plus a cancel button, with the panel sliding
 * in from the bottom. The host supplies one click listener through setItemClickListener, and
 * onCreateView attaches it to all four buttons. The host must therefore call it before the view is
 * created: a listener set later is not attached, and a null one leaves the buttons without a
 * handler. Cancel dismisses the dialog, while choosing an item leaves dismissal to the host's
 * listener.
 */
package com.welbebex.android.distribution.home.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.welbebex.android.R;

public class SelectPostDialog extends DialogFragment {
    private View rootView;
    private View frameView;
    private View popLayout;
    private View postProductBtn;
    private View postArticleBtn;
    private View postMainPageBtn;
    private View postBusinessCardBtn;

    private View.OnClickListener itemClickListener;
    private View cancelBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PostDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.dist_selected_post_dialog, null);

        popLayout = rootView.findViewById(R.id.pop_layout);
        frameView = rootView.findViewById(R.id.frameView);
        postProductBtn = rootView.findViewById(R.id.postProductBtn);
        postArticleBtn = rootView.findViewById(R.id.postArticleBtn);
        postMainPageBtn = rootView.findViewById(R.id.postMainPageBtn);
        postBusinessCardBtn = rootView.findViewById(R.id.postBusinessCardBtn);

        // All four buttons share one listener, so it has to tell them apart by the clicked view or
        // its id.
        postArticleBtn.setOnClickListener(itemClickListener);
        postProductBtn.setOnClickListener(itemClickListener);
        postMainPageBtn.setOnClickListener(itemClickListener);
        postBusinessCardBtn.setOnClickListener(itemClickListener);

        cancelBtn = rootView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The animation is attached rather than started, so the slide-in runs when the panel is
        // next drawn.
        frameView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_bottom));
        // Swallow clicks on the panel itself
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rootView;
    }

    /**
     * The listener is only stored here and takes effect at the next onCreateView.
     */
    public void setItemClickListener(View.OnClickListener listener){
        itemClickListener = listener;
    }
}
