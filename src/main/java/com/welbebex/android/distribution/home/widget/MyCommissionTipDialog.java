/*
 * Shows a frameless tip dialog built on the framework DialogFragment rather than the support one,
 * which needs API 11, as the TargetApi annotation marks. Its only interaction is the share button,
 * which just dismisses the dialog.
 */
package com.welbebex.android.distribution.home.widget;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbebex.android.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyCommissionTipDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PostDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's layout_* attributes have no
        // container to resolve against.
        rootView = View.inflate(getActivity(), R.layout.dist_my_commission_tip_dialog, null);

        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        shareButton = (TextView) view.findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view routed to this listener are ignored. Only the share button
        // closes the dialog, and nothing is shared here.
        if (v == shareButton) {
            dismiss();
        }
    }
}
