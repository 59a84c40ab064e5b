/*
 * A dialog that renders its "shareTargetUrl" argument as a QR code bitmap and offers to save it
 * into the device's image gallery. A successful save shows a success toast and notifies the
 * optional OnQuickMarkListener. A failed save shows a failure toast. The dialog dismisses itself
 * after either outcome.
 */
package com.welbebex.android.module.product.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranerel.lib.qrcode.QrCodeUtils;
import com.google.zxing.WriterException;
import com.welbebex.android.R;
import com.welbebex.android.base.widget.ToastUtil;

/**
 * The share menu's QR code: the QR of the argument "shareTargetUrl"; "save" puts it into the
 * gallery, and that counts as shared.
 */
public class QuickMarkDialog extends DialogFragment {

    public interface OnQuickMarkListener {
        void onShared();
    }

    private OnQuickMarkListener listener;
    private Bitmap qrBitmap;

    public void setOnQuickMarkListener(OnQuickMarkListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_share_quickmark, container, false);
        try {
            // If encoding throws WriterException, qrBitmap stays null and the image view stays
            // empty; a later save then takes the failure branch.
            qrBitmap = QrCodeUtils.createQrCode(getArguments().getString("shareTargetUrl"), 350);
            ((ImageView) view.findViewById(R.id.iv_quickmark)).setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.saveRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // insertImage returns null when the gallery insert fails, so both a missing bitmap
                // and a failed insert lead to the failure toast.
                if (qrBitmap != null && MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                        qrBitmap, "qrcode", null) != null) {
                    ToastUtil.show(getActivity(), getString(R.string.share_success));
                    if (listener != null) {
                        // The listener hears only of successful saves, and only if one was set
                        // before the tap.
                        listener.onShared();
                    }
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.share_fail));
                }
                // Dismissed after success and failure alike.
                dismiss();
            }
        });
        return view;
    }
}
