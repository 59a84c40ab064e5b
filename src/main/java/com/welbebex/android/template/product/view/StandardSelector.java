/*
 * Runs the spec-choosing dialog for the product detail screen, building the dialog on the first
 * show and reusing it after that. show stores the mode and spec data, and refresh redraws the
 * dialog from the current product's detail: title, stock, the clamped amount, and one row of
 * buttons per spec with the current product's values selected. Tapping a value asks the callback
 * to switch to the matching product and shows the loading view until the caller calls refresh with
 * that product's detail. The confirm button dismisses the dialog and hands the mode and amount to
 * the callback.
 */
package com.welbebex.android.template.product.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanMoreStandard;
import com.welbebex.android.template.bean.BeanProductDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择规格: one row of values per spec; a chosen combination is the product whose value key
 * multiplies to the same prime product (BeanMoreStandard.parseValue). Also the amount, bounded by
 * stock and the buy limit, and the confirm of the pending action (1 add to cart, 2/3 buy now).
 */
public class StandardSelector implements View.OnClickListener {

    public Dialog dialog;
    /**
     * This is public, and it stays null until the first show builds the dialog.
     */
    public View loadingView;

    private final SelectorCallback callback;
    private TextView titleTV, amountTV, stockTV;
    private LinearLayout catenaLL;
    private View confirmBtn;
    private int mode;
    /**
     * The amount is kept across shows and spec switches; refresh and the plus button clamp it to
     * the current product's range.
     */
    private int amount = 1;
    private BeanProductDetail detail;
    private BeanMoreStandard standards;
    /** proAttrId -> chosen proAttrValueId */
    private final Map<Integer, Integer> chosen = new HashMap<>();

    public StandardSelector(SelectorCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, int mode, BeanProductDetail detail, BeanMoreStandard standards, boolean soldOut) {
        this.mode = mode;
        this.standards = standards;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.dialog_with_alpha);
            dialog.setContentView(R.layout.product_standard_selector);
            titleTV = (TextView) dialog.findViewById(R.id.titleTV);
            stockTV = (TextView) dialog.findViewById(R.id.stockTV);
            amountTV = (TextView) dialog.findViewById(R.id.amountTV);
            catenaLL = (LinearLayout) dialog.findViewById(R.id.catenaLL);
            loadingView = dialog.findViewById(R.id.loadingView);
            confirmBtn = dialog.findViewById(R.id.confirmBtn);
            confirmBtn.setOnClickListener(this);
            dialog.findViewById(R.id.minusBtn).setOnClickListener(this);
            dialog.findViewById(R.id.plusBtn).setOnClickListener(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    callback.onDismiss();
                }
            });
        }
        refresh(detail, soldOut);
        dialog.show();
        callback.onShow();
    }

    /** 商品(规格)变化后刷新 */
    public void refresh(BeanProductDetail detail, boolean soldOut) {
        this.detail = detail;
        // The detail is stored before these checks, so a call made before the first show only
        // records it; the spec data comes from show.
        if (dialog == null || detail == null || detail.data == null || standards == null || standards.data == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        titleTV.setText(detail.data.itemTitle);
        stockTV.setText(dialog.getContext().getString(R.string.product_standard_stock, detail.data.inventory));
        // Clamps the kept amount into the range 1 to maxAmount, e.g. 5 with stock 3 and a buy
        // limit of 10 becomes 3.
        amount = Math.max(1, Math.min(amount, maxAmount()));
        amountTV.setText(String.valueOf(amount));
        confirmBtn.setEnabled(!soldOut);
        // 当前商品的规格组合
        chosen.clear();
        // Every value entry whose itemCode matches the current product adds its attribute value
        // ids, each filed under its spec through catenaOf.
        for (BeanMoreStandard.Value value : standards.data.values) {
            if (value.itemCode.equals(detail.data.itemCode)) {
                for (int attr : value.attrs) {
                    chosen.put(catenaOf(attr), attr);
                }
            }
        }
        catenaLL.removeAllViews();
        for (BeanMoreStandard.Catena catena : standards.data.catena) {
            TextView name = new TextView(dialog.getContext());
            name.setText(catena.proAttr);
            catenaLL.addView(name);
            LinearLayout row = new LinearLayout(dialog.getContext());
            for (final BeanMoreStandard.ArrValueList value : catena.arrValueList) {
                Button button = new Button(dialog.getContext());
                button.setText(value.proAttrValue);
                // A button is selected when its value id equals the one chosen for its spec;
                // boxing the id makes equals return false when that spec has no choice.
                button.setSelected(Integer.valueOf(value.proAttrValueId).equals(chosen.get(catena.proAttrId)));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(value.proAttrValueId);
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            catenaLL.addView(row);
        }
    }

    private int catenaOf(int attrValueId) {
        for (BeanMoreStandard.Catena catena : standards.data.catena) {
            for (BeanMoreStandard.ArrValueList value : catena.arrValueList) {
                if (value.proAttrValueId == attrValueId) return catena.proAttrId;
            }
        }
        // -1 marks a value id that belongs to no spec.
        return -1;
    }

    private void choose(int attrValueId) {
        // Replaces the earlier value for the same spec, then multiplies the primes of all chosen
        // values; e.g. values mapped to 2 and 5 give 10, and the product whose primeProduct is 10
        // is requested.
        chosen.put(catenaOf(attrValueId), attrValueId);
        int product = 1;
        for (int attr : chosen.values()) {
            product *= standards.primeMap.get(attr);
        }
        for (BeanMoreStandard.Value value : standards.data.values) {
            // When no product matches the combination, nothing is requested and the buttons stay
            // as drawn, although the choice is already recorded.
            if (value.primeProduct == product) {
                loadingView.setVisibility(View.VISIBLE);
                callback.proceedTo(value.itemCode);
                return;
            }
        }
    }

    private int maxAmount() {
        // Takes the smaller of stock and buy limit, never below 1, so stock 0 still allows an
        // amount of 1.
        return Math.max(1, Math.min(detail.data.inventory, detail.data.maxBuyCount));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.minusBtn) {
            amount = Math.max(1, amount - 1);
            amountTV.setText(String.valueOf(amount));
        } else if (v.getId() == R.id.plusBtn) {
            amount = Math.min(maxAmount(), amount + 1);
            amountTV.setText(String.valueOf(amount));
        } else {
            // Confirm hands over whatever amount is set, and dismissing the dialog also reaches
            // callback.onDismiss through the listener set in show.
            dialog.dismiss();
            callback.onConfirm(mode, amount);
        }
    }

    public interface SelectorCallback {
        void onDismiss();

        void onShow();

        void proceedTo(String itemCode);

        void onConfirm(int mode, int amount);
    }
}
