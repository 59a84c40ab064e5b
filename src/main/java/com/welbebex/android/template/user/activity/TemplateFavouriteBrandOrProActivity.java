package com.welbebex.android.template.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.widget.view.CustomRadioGroup;
import com.welbebex.android.R;
import com.welbebex.android.template.user.fragment.TemplateFavouriteBrandFragment;
import com.welbebex.android.template.user.fragment.TemplateFavouriteProFragment;
import com.welbebex.android.template.user.view.login.CusLazyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 描述：关注的品牌和关注的商品的页面
 */
public class TemplateFavouriteBrandOrProActivity extends ApActivity implements View.OnClickListener {

    private TextView deleteTextView;
    private CustomRadioGroup tabGroup;
    private CusLazyViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Static, so every instance shares it. initViews and onDestroy reset it to 0 so each opening
     * of the screen starts on the first tab.
     */
    public static int selectedTab = 0;
    private RelativeLayout backButton;
    private Fragment proFragment, brandFragment;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Static and only read in this class. Both the back key and each DeleteEvent read its value at
     * that moment.
     */
    public static boolean deleteMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_favourite_bround_pro_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this reset, the next instance would briefly inherit the tab index left by this
        // one until initViews runs.
        selectedTab = 0;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tabGroup = (CustomRadioGroup) findViewById(R.id.tabRG);
        viewPager = (CusLazyViewPager) findViewById(R.id.tabVP);
        deleteTextView =(TextView)findViewById(R.id.deleteFocusBrandTV);
        deleteTextView.setVisibility(View.GONE);
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        initFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        selectedTab = 0;
        // Swiping and tapping a tab must leave the same state. This listener handles the swipe
        // path and setupTabListener handles the tap path.
        viewPager.setOnPageChangeListener(new CusLazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // selectedTab is updated before the checks below so they see the new page.
                selectedTab = position;
                setupTabListener();
                if (selectedTab == 0) {
                    deleteTextView.setVisibility(View.GONE);
                } else if (selectedTab == 1) {
                    deleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // deleteMode and selectedTab are read when the click happens, not when
                            // the listener is set, so the event carries current values.
                            EventBus.getDefault().post(new DeleteEvent(deleteMode,selectedTab));
                        }
                    });
                }
                // Keeps the radio group in step with a swipe: page 0 checks proRB and page 1
                // checks broundRB.
                if (selectedTab == 0) {
                    tabGroup.check(R.id.proRB);
                } else if (selectedTab == 1) {
                    tabGroup.check(R.id.broundRB);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupTabListener();
    }

    private void setupTabListener() {
        tabGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup radioGroup, int id) {
                // Same mapping as onPageSelected: proRB is page 0 and broundRB is page 1. Only the
                // proRB branch hides the delete view.
                switch (id) {
                    case R.id.proRB:
                        selectedTab = 0;
                        viewPager.setCurrentItem(0);
                        deleteTextView.setVisibility(View.GONE);
                        tabGroup.check(id);
                        // TabSelectedEvent is posted only from this tap path. The swipe listener
                        // does not post it.
                        EventBus.getDefault().post(new TabSelectedEvent(0));
                        break;
                    case R.id.broundRB:
                        selectedTab = 1;
                        viewPager.setCurrentItem(1);
                        tabGroup.check(id);
                        EventBus.getDefault().post(new TabSelectedEvent(1));
                        deleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new DeleteEvent(deleteMode,selectedTab));
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void initFragments() {
        proFragment = new TemplateFavouriteProFragment();
        brandFragment = new TemplateFavouriteBrandFragment();
        fragmentList.add(proFragment);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    /**
     * 重新规定了onKeyDown方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In delete mode, back posts ExitEvent(true) and returns false without calling super,
            // so the screen is not finished here.
            if (deleteMode) {
                EventBus.getDefault().post(new ExitEvent(true));
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public static class ExitEvent {
        public boolean showDialog;
        ExitEvent(boolean showDialog){
            this.showDialog = showDialog;
        }
    }
    public static class DeleteEvent {
        public boolean deleteMode;
        public int index;
        DeleteEvent(boolean deleteMode,int index){
            this.deleteMode = deleteMode;
            this.index = index;
        }
    }

    public static class TabSelectedEvent {
        public int position;
        TabSelectedEvent(int position){
            this.position = position;
        }
    }

    /**
     * 适配器
     */
    public class TabPagerAdapter extends PagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        private FragmentManager fragmentManager;

        TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            fragments = list;
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE the pager treats every item as changed on each notify, so pages
            // are rebuilt rather than kept.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // instantiateItem returns the fragment's root view as the key object, so identity
            // comparison is enough.
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View retValue = null;
            // An empty list or an out-of-range position returns null and adds nothing to the
            // container.
            if (fragments.size() <= 0 || position >= fragments.size()) {
                return retValue;
            }

            Fragment fragment = fragments.get(position);

            // Each fragment is added without a container, tagged by its simple class name, and
            // only once. getView() is dereferenced below, so the fragment must have its view by
            // the end of this block.
            if (!fragment.isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commit();
                fragmentManager.executePendingTransactions();
            }

            // A view that already has a parent cannot be added again. Android throws
            // IllegalStateException in that case.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }

            retValue = fragment.getView();

            return retValue;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Same bounds rule as instantiateItem. Only the view is removed; the fragment stays
            // added and its view is reused later.
            if (fragments.size() <= 0 || position >= fragments.size()) {
                return;
            }

            container.removeView(fragments.get(position).getView());
        }

        /**
         * The list is the same object the activity passed in, so the additions also show in the
         * activity's fragmentList. A null argument is ignored.
         */
        public void addFragments(ArrayList<Fragment> fragments) {
            if (fragments != null) {
                this.fragments.addAll(fragments);
                notifyDataSetChanged();
            }
        }
    }
}
