/*
 * Shows the user's favourited products in a paged grid, with pull-to-refresh, a sort toggle and
 * removal from favourites. Requests go out through CollectApi and the answers come back later as
 * EventBus events. The fragment therefore registers in onCreate and unregisters in onDestroy, and
 * the onEvent handlers make all list updates. pageStart is shared by the first-page refresh,
 * load-more and the list handler: a refresh resets it to 0, each successful reply replaces it with
 * the server's startNum, and load-more sends it back. selectedItem carries the tapped product from
 * the adapter's like button to the removal reply.
 */
package com.welbebex.android.template.user.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.fragment.ApFragment;
import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.dialog.CommonDialog;
import com.dranerel.commonbusinesslib.widget.loadmore.GridViewWithHeaderAndFooter;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreGridViewContainer;
import com.dranerel.commonbusinesslib.widget.loadmore.LoadMoreHandler;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeader;
import com.dranerel.commonbusinesslib.widget.ptr_handler.PtrHeaderFactory;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.DensityUtils;
import com.dranerel.lib.base.utils.LogUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanRemoveCollectProduct;
import com.welbebex.android.template.bean.BeanUserCollectionPlist;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.user.activity.TemplateFavouriteBrandOrProActivity;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Function:我的收藏->喜欢的商品
 */
public class TemplateFavouriteProFragment extends ApFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_PID = "EXTRA_PID";
    private static final int PAGE_SIZE = 10;
    /**
     * Either 0 or 1. The sort button flips it, and it is sent as a string with every list query,
     * so each flip restarts the list from the first page.
     */
    public int sortType = 0;
    private View rootView;
    private GridViewWithHeaderAndFooter productGrid;
    private LoadMoreGridViewContainer loadMoreContainer;
    private FavouriteProAdapter adapter;
    /**
     * Set when a like button is tapped and read when the removal reply arrives. Only one pending
     * removal is tracked, so a second tap before the reply replaces it.
     */
    private BeanUserCollectionPlist.UserCollectionPlistInfo selectedItem;
    private TextView noDataText;
    private PtrClassicFrameLayout refreshLayout;
    private RelativeLayout sortButton;
    private TextView sortText;
    /**
     * Y position of the last ACTION_DOWN in the grid. Each ACTION_MOVE is compared with it: a
     * positive difference is a downward drag, and zero or a negative difference counts as upward.
     */
    private float touchStartY = 0;
    /**
     * Gates the drag-driven sort bar animation. It is cleared while an animation runs and while
     * the list is empty, so no new slide starts mid-slide or over an empty grid.
     */
    private boolean slideEnabled = true;
    /**
     * Becomes true only when animateSortBar's hide animation ends and false when its show
     * animation ends. The tab-selected event can also reset it to false.
     */
    private boolean sortBarHidden = false;
    /**
     * Offset sent with the next list query. A value of 0 marks the reply as a fresh first page,
     * which replaces the grid contents.
     */
    private int pageStart = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_favorites_pro_fragment, container, false);

        initViews();

        return rootView;
    }

    private void initViews() {
        noDataText = (TextView) rootView.findViewById(R.id.noDataTv);
        sortButton = (RelativeLayout) rootView.findViewById(R.id.sortBtn);
        sortButton.setOnClickListener(this);
        sortText = (TextView) rootView.findViewById(R.id.sortTV);
        productGrid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.productGV);
        productGrid.setOnItemClickListener(this);
        // 有上滑下拉操作功能
        productGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (slideEnabled) {
                        if (event.getY() - touchStartY > 0) {
                            LogUtils.d("dade", "down move");
                            if (sortBarHidden) {
                                animateSortBar(true);
                            }
                        } else {
                            LogUtils.d("dade", "up move");
                            if (!sortBarHidden) {
                                animateSortBar(false);
                            }
                        }
                    } else {
                        // While sliding is disabled the start point is reset to 0. A later move
                        // with sliding enabled then compares against 0 and is counted as a
                        // downward drag.
                        touchStartY = 0;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchStartY = 0;
                }
                return false;
            }
        });

        loadMoreContainer = (LoadMoreGridViewContainer) rootView.findViewById(R.id.loadmoreContainer);
        // The default footer shows the loading state, including while the first page is being
        // fetched.
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(true);

        adapter = new FavouriteProAdapter(activity, R.layout.user_like_item);
        productGrid.setAdapter(adapter);

        // Each load-more asks for the page starting at pageStart, which the previous list reply
        // set from the server's startNum.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                CollectApi.getInstance().queryCollectProducts(pageStart, String.valueOf(sortType));
            }
        });

        initRefresh();
    }


    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptrFrameView);

        PtrHeader header = PtrHeaderFactory.createHeader(activity, refreshLayout);

        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the grid cannot scroll up any further, so pulling
                // in the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, productGrid, header);
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header.getView());
        refreshLayout.addPtrUIHandler(header.getPtrUIHandler());
        // With pull-to-refresh turned off, the refresh fires when the user releases past the
        // threshold, not as soon as the threshold is reached.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // Starts the first load. autoRefresh shows the header and calls onRefreshBegin, which runs
        // refreshList. Posting it 300 ms later makes it run after this setup has returned.
        refreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 300);
    }

    /**
     * Restarts at offset 0. The reply handler sees pageStart == 0 and clears the adapter before it
     * adds the new page.
     */
    public void refreshList() {
        pageStart = 0;
        CollectApi.getInstance().queryCollectProducts(pageStart, String.valueOf(sortType));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A product with no itemCode cannot open the detail screen and shows an error toast
        // instead. Any exception thrown while reading the item or starting the activity is only
        // printed.
        if (activity != null && adapter != null && position < adapter.getCount()) {
            try {
                if (!TextUtils.isEmpty(adapter.getItem(position).itemCode)) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("EXTRA_ITEM_CODE", adapter.getItem(position).itemCode);
                    // The tag ends in the 1-based grid position, so the first item gets the suffix
                    // 1.
                    intent.putExtra("EXTRA_PTAG", String.format("13017.1.%d",position+1));
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, getString(R.string.user_order_product_no_wrong));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sortButton) {
            // While the bar is slid away, a tap only brings it back. The sort order changes only
            // when the bar is tapped while fully shown.
            if (sortBarHidden) {
                animateSortBar(true);
            } else {
                if (sortType == 0) {
                    sortType = 1;
                    sortText.setText(getString(R.string.favouriote_all_pro));
                    sortText.invalidate();
                } else {
                    sortType = 0;
                    sortText.setText(getString(R.string.user_favourite_pro_tips));
                    sortText.invalidate();
                }
                // Clearing first empties the grid at once, and the first-page reply then fills it
                // in the new order.
                adapter.clear();
                refreshList();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showRemoveDialog(final String pid) {
        final CommonDialog dialog = new CommonDialog.DialogBuilder().setContext(activity).setTitle(R.string.app_tip).setTitleGravity(Gravity.CENTER).setContent(R.string.user_like_remove_content)
                .setContentGravity(Gravity.START).setContentGravity(Gravity.CENTER_VERTICAL).setCancelable(Boolean.valueOf(true))
                .setPositiveButton(R.string.text_confirm).setNegativeButton(R.string.text_cancel).setCanceledOnTouchOutside(true).build();
        // Only the confirm button has an action: it shows a loading indicator, sends the removal
        // and dismisses the dialog. The indicator stays until onEvent(BeanRemoveCollectProduct)
        // calls hideLoading.
        dialog.setOnButtonClickListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(int buttonTag, int buttonId, Dialog clickedDialog) {
                if (buttonId == Dialog.BUTTON_POSITIVE) {
                    showLoading(activity.getString(R.string.common_progress_title));
                    CollectApi.getInstance().removeCollectProduct(pid);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles every list reply, whether it is a first page or a later one. The refresh header is
     * closed first. On success, a first page replaces the grid and a later page is appended. Only
     * a non-empty later page passes true as the second loadMoreFinish argument. An error code adds
     * a network toast. Afterwards, the empty-list text and the drag gesture follow the adapter's
     * count.
     */
    public void onEvent(BeanUserCollectionPlist bean) {
        if (refreshLayout != null)
            refreshLayout.refreshComplete();
        if (bean == null || bean.data == null) {
            loadMoreContainer.loadMoreFinish(false, false);
        }
        if (bean.data != null && bean.isSuccessCode()) {
            if (pageStart == 0) {
                adapter.clear();
                loadMoreContainer.loadMoreFinish(bean.data.list.isEmpty(), true);
            } else {
                if (bean.data.list.isEmpty()) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreContainer.loadMoreFinish(false, true);
                }
            }
            // The server's startNum becomes the offset for the next load-more. For example, a
            // reply carrying startNum 10 makes the next query ask from 10.
            pageStart = bean.data.startNum;
            adapter.addAll(bean.data.list);
        } else if (bean.isErrorCode()) {
            loadMoreContainer.loadMoreFinish(false, false);
            ToastUtils.showErrorToast(activity, getString(R.string.text_network_error));
        } else {
            loadMoreContainer.loadMoreFinish(false, false);
        }

        // When the grid is empty, the empty message is shown and the drag gesture is turned off.
        if (adapter.getCount() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(activity.getString(R.string.user_like_empty));
            slideEnabled = false;
        } else {
            noDataText.setVisibility(View.GONE);
            slideEnabled = true;
        }
    }

    /**
     * Reply to removeCollectProduct. On success the item saved in selectedItem is removed locally
     * instead of reloading the list. If that empties the grid, a fresh first page is requested,
     * and its reply shows the empty text if nothing comes back. On failure, either the network
     * message or the server's desc is shown.
     */
    public void onEvent(BeanRemoveCollectProduct bean) {
        hideLoading();

        if (bean.isSuccessCode()) {
            if (selectedItem != null) {
                adapter.remove(selectedItem);
                adapter.notifyDataSetChanged();

                if (adapter.getCount() == 0) {
                    refreshList();
                } else {
                    noDataText.setVisibility(View.GONE);
                }
            }
        } else if (bean.isErrorCode()) {
            ToastUtils.showToast(activity, activity.getString(R.string.text_network_error));
        } else if (!TextUtils.isEmpty(bean.desc)) {
            ToastUtils.showToast(activity, bean.desc);
        }
    }

    public void animateSortBar(final boolean isShow) {
        // Slides the sort button sideways and leaves 10 dp of it on screen when hidden. With a
        // measured width of 300 px and 10 dp equal to 20 px, it moves between 0 and -280 px over
        // one second. setFillAfter holds the end position, because a view animation does not move
        // the view itself.
        int width = sortButton.getMeasuredWidth();
        TranslateAnimation animation = null;
        if (isShow) {
            animation = new TranslateAnimation(-width + DensityUtils.dip2px(activity, 10.0F), 0, 0, 0);
            animation.setDuration(1000);
        } else {
            animation = new TranslateAnimation(0, -width + DensityUtils.dip2px(activity, 10.0F), 0, 0);
            animation.setDuration(1000);
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After either direction, drag gestures resume only if the grid has items.
                slideEnabled = adapter.getCount() > 0;

                if (isShow) {
                    sortBarHidden = false;
                } else {
                    sortBarHidden = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sortButton.startAnimation(animation);
    }

    public void onEvent(TemplateFavouriteBrandOrProActivity.TabSelectedEvent bean) {
        // Selecting tab 0 resets only the flag. The button's held animation position is left
        // unchanged.
        if (bean.position == 0) {
            sortBarHidden = false;
        }
    }

    /**
     * Binds each favourite's country, title, formatted price and square image. The like button
     * stores the item in selectedItem and asks the user to confirm removing it by itemCode.
     */
    class FavouriteProAdapter extends CommonAdapter<BeanUserCollectionPlist.UserCollectionPlistInfo> {

        FavouriteProAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        @Override
        protected void convert(AdapterViewHolder helper, final BeanUserCollectionPlist.UserCollectionPlistInfo item) {
            helper.setText(R.id.itemOriginTV, item.country);
            helper.setText(R.id.itemNameTV, item.itemTitle);
            helper.setText(R.id.priceTV, PriceUtils.formatPrice(item.salePrice));
            helper.setOnClickListener(R.id.likeBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedItem = item;
                    showRemoveDialog(item.itemCode);
                }
            });

            // 加载
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.imageIV);
            draweeView.setAspectRatio(1.0F);
            ImageLoader.load(draweeView, item.itemLogoUrl);
            ImageLoader.setupView(draweeView);
        }

    }
}
