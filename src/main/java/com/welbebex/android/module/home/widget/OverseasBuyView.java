/*
 * Two-tab switcher inflated from a layout: a RadioGroup holds a buy button and a quality button. A
 * change of selection shows the separator under the chosen button, hides the other, and forwards
 * the choice to an optional OnCheckChangedListener. The listener is set separately and may be
 * absent, so the view works with no callback registered.
 */
package com.welbebex.android.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welbebex.android.R;

/**
 * 海淘
 */
public class OverseasBuyView extends LinearLayout{
    // 海淘跳转
    private RadioGroup radioGroup;
    private RadioButton buyButton;
    private RadioButton qualityButton;
    private View buySeparator, qualitySeparator;
    /**
     * May be null, and each callback site checks before calling. A later setOnCheckChangedListener
     * replaces the earlier listener.
     */
    private OnCheckChangedListener checkListener;
    private Context context;

    public OverseasBuyView(Context context) {
        this(context, null);
    }

    public OverseasBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void onReset(){

    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.overseas_buy_view, this);
        buyButton = (RadioButton) findViewById(R.id.overseasBuyBtn);
        qualityButton = (RadioButton) findViewById(R.id.overseasQualityBtn);
        buySeparator = findViewById(R.id.sepView1);
        qualitySeparator = findViewById(R.id.sepView2);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ids other than the two buttons, including the -1 a cleared group reports, fall
                // through with no change.
                switch (checkedId) {
                    case R.id.overseasBuyBtn:
                        buySeparator.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the separator's space, so switching
                        // tabs does not shift the layout.
                        qualitySeparator.setVisibility(View.INVISIBLE);

                        if (checkListener != null) {
                            checkListener.onBuySelected();
                        }
                        break;
                    case R.id.overseasQualityBtn:
                        qualitySeparator.setVisibility(View.VISIBLE);
                        buySeparator.setVisibility(View.INVISIBLE);

                        if (checkListener != null) {
                            checkListener.onQualitySelected();
                        }
                        break;
                }
            }
        });

    }

    /**
     * Register a callback to be invoked when a CheckedChanged event is sent to this view.
     * @param OnCheckChangedListener the callback to call on CheckedChanged
     */
    public void setOnCheckChangedListener(OnCheckChangedListener OnCheckChangedListener) {
        // Passing null stops further callbacks.
        this.checkListener = OnCheckChangedListener;
    }

    /**
     * Interface definition for a callback to be invoked when a CheckedChanged event.
     */
    public interface OnCheckChangedListener {
        void onBuySelected();
        void onQualitySelected();
    }

}
