/*
 * Bottom sheet offering take photo, pick photo and cancel. The take and pick buttons share the
 * single listener given to setClickListener, so the caller tells them apart by view. That listener
 * must be set before the view is created, because it is attached only in onCreateView. Cancel and
 * taps on frameView both dismiss the dialog.
 */
package com.welbebex.android.distribution.edit.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welbebex.android.R;

public class SelectPhotoDialog extends DialogFragment {

	private View rootView;
	private TextView takePhotoBtn, pickPhotoBtn, cancelBtn;
	private View popLayout;
	private View frameView;
	private View.OnClickListener clickListener;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PostDialog);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.selected_picture_dialog, null);
		popLayout = rootView.findViewById(R.id.pop_layout);
		frameView = rootView.findViewById(R.id.frameView);
		takePhotoBtn = (TextView) rootView.findViewById(R.id.btn_take_photo);
		pickPhotoBtn = (TextView) rootView.findViewById(R.id.btn_pick_photo);
		// Both buttons get the same listener. It is null if setClickListener was not called first,
		// and then the buttons have no click action.
		pickPhotoBtn.setOnClickListener(clickListener);
		takePhotoBtn.setOnClickListener(clickListener);
		cancelBtn = (TextView) rootView.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoDialog.this.dismiss();
            }
        });

		// The panel slides in from the bottom when it is first drawn.
		popLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.abc_slide_in_bottom));
		// Tapping frameView dismisses the dialog, the same as cancel.
		frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoDialog.this.dismiss();
            }
        });
		return rootView;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
