/*
 * Shows a frameless dialog whose panel slides in from the bottom with take-photo, pick-photo,
 * optional delete and cancel buttons. The hosting code supplies one listener through
 * setClickListener, which onCreateView attaches to the three action buttons, and may pass an
 * IS_HAS_DELETE boolean argument that onCreate reads to decide whether delete is shown. Cancel and
 * taps on the surrounding frame view dismiss the dialog.
 */
package com.dranerel.commonbusinesslib.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;

/**
 * @FileDescription: 选择照片对话框
 */
public class SelectPhotoDialog extends DialogFragment {
    private static final String hasDeleteKey = "IS_HAS_DELETE";
    private TextView cancelBtn;
    private TextView takePhotoBtn;
    private TextView pickPhotoBtn;
    private TextView deleteBtn;
    private View popLayout;
    private View frameView;

    private View rootView;
    /**
     * Stays false unless the arguments bundle carries true under hasDeleteKey; a missing bundle or
     * key leaves the delete button GONE.
     */
    private boolean hasDelete = false;

    private View.OnClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.StyleRes.PostDialog);

        if (getArguments() != null) {
            hasDelete = getArguments().getBoolean(hasDeleteKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), AppResources.LayoutRes.selected_picture_dialog, null);
        popLayout = rootView.findViewById(AppResources.IdRes.pop_layout);
        frameView = rootView.findViewById(AppResources.IdRes.frameView);
        takePhotoBtn = (TextView) rootView.findViewById(AppResources.IdRes.btn_take_photo);
        pickPhotoBtn = (TextView) rootView.findViewById(AppResources.IdRes.btn_pick_photo);
        deleteBtn = (TextView) rootView.findViewById(AppResources.IdRes.btn_delete);
        // clickListener is read here, so setClickListener must be called before the view is
        // created; a later call does not reach these buttons, and a null listener leaves them with
        // no handler.
        pickPhotoBtn.setOnClickListener(clickListener);
        takePhotoBtn.setOnClickListener(clickListener);
        deleteBtn.setOnClickListener(clickListener);
        cancelBtn = (TextView) rootView.findViewById(AppResources.IdRes.btn_cancel);
        cancelBtn.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The slide-in animation is set on the panel only, while frameView around it acts as the
        // dismiss area.
        popLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), AppResources.AnimRes.abc_slide_in_bottom));
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 显示删除
        if (hasDelete) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

        return rootView;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

}
