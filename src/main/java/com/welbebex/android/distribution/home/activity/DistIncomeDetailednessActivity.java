/*
 * Shows commission details as three pages in a swipeable pager, each page a
 * DistIncomeDetailFragment created with list type 1, 2 or 3. Tapping a tab moves the pager to that
 * page, shows that tab's indicator image and hides the other two. The adapter is created in
 * initViews after the three fragments, because its constructor reads the fragment fields into its
 * list. When the launch intent's FROM_RED_PACKET extra equals that same key string, the screen
 * opens on the third page. The title bar's right button opens a web screen with the commission
 * rules.
 */
package com.welbebex.android.distribution.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.ScrollViewPager;
import com.welbebex.android.distribution.home.fragment.DistIncomeDetailFragment;
import com.welbebex.android.base.activity.TWebActivity;

import java.util.ArrayList;
import java.util.List;

public class DistIncomeDetailednessActivity extends ApActivity implements android.view.View.OnClickListener{

    private TextView yesterdayTab, sevenDayTab, otherTab, titleView, rightBtn;
    private ImageView firstIndicator, secondIndicator, thirdIndicator;
    private ScrollViewPager bodyPager ;
    private int screenWidth ;
    private RelativeLayout backBtn ;

    /**
     * This string is both the extra key and its expected value: the page only starts on the third
     * tab when the extra stored under this key equals the key itself.
     */
    public static String FROM_RED_PACKET = "fromRedPacket";
    private String source ;

    private DistIncomeDetailFragment yesterdayFragment ;
    private DistIncomeDetailFragment sevenDayFragment ;
    private DistIncomeDetailFragment otherFragment ;

    private DetailPagerAdapter adapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_income_detailed);
        // The extra is null when it is absent, which leaves the pager on its default first page.
        source = getIntent().getStringExtra(FROM_RED_PACKET);
        initViews();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.titleTV);
        titleView.setText(getString(R.string.dist_text_commision_detail));
        yesterdayFragment = new DistIncomeDetailFragment();
        // List types 1, 2 and 3 follow tab order, so each fragment's type matches its pager
        // position plus one.
        yesterdayFragment.setListType(1);
        sevenDayFragment = new DistIncomeDetailFragment();
        sevenDayFragment.setListType(2);
        otherFragment = new DistIncomeDetailFragment();
        otherFragment.setListType(3);
        firstIndicator = (ImageView)findViewById(R.id.img1);
        secondIndicator = (ImageView)findViewById(R.id.img2);
        thirdIndicator = (ImageView)findViewById(R.id.img3);
        yesterdayTab = (TextView) findViewById(R.id.yesterdayRB);
        sevenDayTab = (TextView)findViewById(R.id.sevenDayRB);
        otherTab = (TextView)findViewById(R.id.otherTV);
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        bodyPager = (ScrollViewPager)findViewById(R.id.bodyView);
        rightBtn = (TextView)findViewById(R.id.rightBtn);
        backBtn.setOnClickListener(this);
        yesterdayTab.setOnClickListener(this);
        sevenDayTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // The adapter has to be built after the three fragments, or its list would hold nulls.
        adapter = new DetailPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 keeps every fragment alive on either side, so switching
        // tabs never recreates a page.
        bodyPager.setOffscreenPageLimit(3);
        bodyPager.setAdapter(adapter);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // the tab indicator spans one of the three tabs
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3,(int)getResources().getDimension(R.dimen.padding_4dp));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        firstIndicator.setLayoutParams(params);

        if(source!= null && source.equals(FROM_RED_PACKET)){
            // This runs after setAdapter, so page 2 already exists when it is selected.
            bodyPager.setCurrentItem(2);
            thirdIndicator.setVisibility(View.VISIBLE);
            secondIndicator.setVisibility(View.GONE);
            firstIndicator.setVisibility(View.GONE);
        }
        rightBtn.setText(R.string.dist_text_commission_rules);
        rightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(v == yesterdayTab){
            bodyPager.setCurrentItem(0);
            firstIndicator.setVisibility(View.VISIBLE);
            secondIndicator.setVisibility(View.GONE);
            thirdIndicator.setVisibility(View.GONE);
        }else if(v == sevenDayTab){
            bodyPager.setCurrentItem(1);
            secondIndicator.setVisibility(View.VISIBLE);
            firstIndicator.setVisibility(View.GONE);
            thirdIndicator.setVisibility(View.GONE);
        }else if(v == otherTab){
            bodyPager.setCurrentItem(2);
            thirdIndicator.setVisibility(View.VISIBLE);
            secondIndicator.setVisibility(View.GONE);
            firstIndicator.setVisibility(View.GONE);
        }else if(v == backBtn){
            finish();
        } else if(v == rightBtn){
            // The rules page address goes under "url" and the localized rules title under
            // "EXTRA_TITLE" for TWebActivity to read.
            Intent wIntent = new Intent(hostContext, TWebActivity.class);

            wIntent.putExtra("url",
                    "http://m.shop.example/rebate/commission_rules.html?appJson={type:600}");
            wIntent.putExtra("EXTRA_TITLE",  hostContext.getString(R.string.dist_text_commission_rules));
            hostContext.startActivity(wIntent);
        }
    }


    /**
     * Serves the activity's three fragments in tab order.
     */
    public class DetailPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
            // The list is captured once, so reassigning the activity's fragment fields later does
            // not change the pages.
            this.fragments = buildFragments();
        }

        private List<Fragment> buildFragments() {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(yesterdayFragment);
            fragments.add(sevenDayFragment);
            fragments.add(otherFragment);

            return fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the first, second and third tab's fragment; any other
            // position throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // As built, this always yields 3.
            return (fragments != null && !fragments.isEmpty()) ? fragments.size() : 0 ;
        }

    }
}
