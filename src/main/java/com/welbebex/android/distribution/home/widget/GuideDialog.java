/*
 * Shows a full-screen, frameless guide in which a ViewPager pages through two guide images
 * followed by an empty page, with an IndicatorView tracking the two image pages. The page-change
 * listener and the inner adapter share the guideImages array and the fragment's dismiss().
 * Reaching the empty page hides the indicator and closes the dialog after a one-second delay, and
 * tapping any page after the first closes it at once. setupViews needs rootView to be inflated
 * already, which is why it is called from onCreateView.
 */
package com.welbebex.android.distribution.home.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.widget.IndicatorView;
import com.welbebex.lib.base.util.Logger;

public class GuideDialog extends DialogFragment {
    private View rootView;
    private ViewPager viewPager;
    private IndicatorView indicator;
    // -10086 marks the trailing blank page that closes the guide
    private int[] guideImages = new int[] {
            R.mipmap.ic_home_guild1, R.mipmap.ic_home_guild2, -10086
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is frameless and uses the PostDialog theme. setStyle only takes effect when
        // called before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PostDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guide_dialog, container, false);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The literal 2 is the index of the empty page in guideImages, so positions 0 and
                // 1 are the image pages. Adding an image means changing this check, the one in the
                // delayed runnable, and the array together.
                if (position < 2) {
                    indicator.setCurrentPosition(position);
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);

                    // Dismissal waits 1000 ms and then re-checks the current item, so a user who
                    // swipes back to an image within that second keeps the guide open.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewPager.getCurrentItem() == 2) {
                                dismiss();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new GuidePagerAdapter(getActivity()));

        indicator = (IndicatorView) rootView.findViewById(R.id.indicatorView);
        // There is one dot per image page: the array length of 3 minus the empty page gives 2.
        indicator.setCount(guideImages.length - 1);
    }

    public class GuidePagerAdapter extends PagerAdapter {

        private Context context;

        public GuidePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SimpleDraweeView image = new SimpleDraweeView(context);
            if (guideImages[position] != -10086) {
                image.setImageURI(Uri.parse("res:///" + guideImages[position]));
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the first page are ignored, so a tap closes the guide only from the
                    // second page onward.
                    if (position > 0) {
                        Logger.log("position:" + position);
                        dismiss();
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
