/*
 * A frameless dialog fragment with a share button and a close icon. onCreateView inflates its
 * layout, and bindViews routes taps on both views to this fragment's onClick. A share tap calls
 * the listener registered through setOnShareClickListener, if there is one, and then closes the
 * dialog. A close tap only closes it.
 */
package com.dranerel.commonbusinesslib.share.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.AppResources;

public class MorePicShareDialog extends DialogFragment implements View.OnClickListener {

    private TextView shareButton;
    private ImageView dismissButton;
    private View contentView;
    private OnShareClickListener shareListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment ignores setStyle once its dialog has
        // been created, and that happens before onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.StyleRes.PostDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = View.inflate(getActivity(), AppResources.LayoutRes.dist_more_pic_share_dialog, null);

        bindViews(contentView);
        initData();

        return contentView;
    }

    private void bindViews(View view) {
        shareButton = (TextView) view.findViewById(AppResources.IdRes.shareBtn);
        dismissButton = (ImageView) view.findViewById(AppResources.IdRes.dismissIV);

        shareButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by identity against the views stored in bindViews. With no
        // listener set, a share tap just closes the dialog.
        if (v == shareButton) {
            if (shareListener != null) shareListener.onShareClick();
            dismiss();
        } else if (v == dismissButton) {
            dismiss();
        }
    }

    public void setOnShareClickListener(OnShareClickListener shareWeChat) {
        this.shareListener = shareWeChat;
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

}
