/*
 * Shows product categories in a left list and the chosen category's sub-types in a three-column
 * grid, and sends a sub-type tap on to the result screen. onCreate reads the caller's action, the
 * comma-separated ids of products already chosen and the edit flag, then requests the categories.
 * The reply comes to onEvent, which fills both adapters from the same list and preselects the
 * first category. Tapping a category swaps the grid's contents. Tapping a sub-type or the search
 * bar starts the next screen and passes the action and ids along unchanged. The EventBus
 * registration made in onCreate is dropped in onPause.
 */
package com.welbebex.android.distribution.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.home.bean.ProductCategoryBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DistAddProductNewActivity extends ApActivity implements View.OnClickListener {
    /**
     * Intent keys shared with the next screens. The result screen parses EXTRA_CID with
     * Integer.valueOf, so that extra must hold a decimal integer string.
     */
    public final static String EXTRA_CID = "EXTRA_CID";
    public final static String EXTRA_FUNID = "EXTRA_FUNID";
    public final static String ACTION_ENTER_FROM_EDIT = "ACTION_ENTER_FROM_EDIT";
    public final static String EXTRA_CNAME = "EXTRA_CNAME";
    public final static String ENTER_ACTION = "ENTER_ACTION";
    public final static String EXTRA_PIDS = "EXTRA_PIDS";
    public final static String ENTER_EDIT_ESSAY = "ENTER_EDIT_ESSAY";
    public final static String ACTION_ENTER_FROM_SEARCH = "ACTION_ENTER_FROM_SEARCH";
    public final static String EXTRA_SEARCH_CONTENT = "EXTRA_SEARCH_CONTENT";
    private LinearLayout searchLayout;
    private TextView cancelView;
    private ListView bigListView;
    private RecyclerView smallRecyclerView;
    private CategoryAdapter categoryAdapter;
    private SubTypeAdapter subTypeAdapter;
    /**
     * Replaced as a whole by each successful category reply. getSelectedCid and getSelectedCname
     * index it with the adapter's selected position, so it must hold the same items in the same
     * order as categoryAdapter; onEvent ensures this by filling both from bean.obj.
     */
    private ArrayList<ProductCategoryBean.CategoryListInfo> categoryList = new ArrayList<>();
    private String selectedCid;
    /**
     * Never null after onCreate, because an absent extra is replaced by the empty string. It is
     * forwarded unchanged to the search and result screens.
     */
    private String enterAction = "";
    private String[] pidArray;
    /**
     * Comma-separated ids of products already chosen, for example "12,40". It is forwarded as is,
     * and the result screen splits it itself.
     */
    private String pids = "";
    /**
     * Any non-empty value makes a sub-type tap also close this screen after it starts the result
     * screen.
     */
    private String enterFromEdit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and only calls finish(). The rest of onCreate still executes,
        // so the layout is still set and the categories are still requested.
        finishIfFromSearch();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_home_add_product_new);

        enterAction = getIntent().getStringExtra(DistAddProductNewActivity.ENTER_ACTION);
        if (TextUtils.isEmpty(enterAction)) {
            enterAction = "";
        }
        //传递过来的已选择商品的ids
        if (getIntent().hasExtra(EXTRA_PIDS)) {
            pids = getIntent().getStringExtra(EXTRA_PIDS);
        }
        // TextUtils.isEmpty also covers a null extra, so pidArray stays null when no ids were
        // passed.
        if (!TextUtils.isEmpty(pids)) {
            pidArray = pids.split(",");
            Logger.debug("DistAddProductActivity receive pids" + pidArray.toString());
        }

        if (getIntent().hasExtra(ACTION_ENTER_FROM_EDIT)) {
            enterFromEdit = getIntent().getStringExtra(ACTION_ENTER_FROM_EDIT);
        }

        initViews();
        // Registration comes before the query so that the ProductCategoryBean reply handled by
        // onEvent is delivered to this activity.
        EventBus.getDefault().register(this);
        DistFindApi.getInstance(hostContext.getApplicationContext()).queryCategories(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Category replies that arrive after this point are not delivered to onEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The guard is needed because onPause has normally already unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void finishIfFromSearch() {
        String action = getIntent().getStringExtra(DistAddProductNewActivity.ENTER_ACTION);
        if (!TextUtils.isEmpty(action) && action.equals(DistAddProductNewActivity.ACTION_ENTER_FROM_SEARCH)) {
            finish();
        }
    }

    public void initViews() {
        cancelView = (TextView) findViewById(R.id.cancelBtn);
        searchLayout = (LinearLayout) findViewById(R.id.searchView);
        searchLayout.setOnClickListener(this);
        bigListView = (ListView) findViewById(R.id.bigLV);
        smallRecyclerView = (RecyclerView) findViewById(R.id.smallLV);
        // Left list of top-level categories. Its selected row starts at 0, which matches the first
        // category that onEvent preselects.
        categoryAdapter = new CategoryAdapter(hostContext, R.layout.product_search_big_type_item);
        bigListView.setAdapter(categoryAdapter);
        bigListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check ignores taps on positions the adapter no longer holds. Any
                // exception during the swap is printed, and the grid may then be left half
                // updated.
                if (categoryAdapter != null && position < categoryAdapter.getCount()) {
                    try {
                        categoryAdapter.setSelectedPosition(position);
                        categoryAdapter.notifyDataSetChanged();
                        // clearFlists notifies the adapter, so the grid is emptied even when the
                        // tapped category has no sub-list.
                        subTypeAdapter.clearFlists();
                        selectedCid = categoryAdapter.getItem(position).cid;
                        // addFlists appends, which is why the grid was cleared first. A null flist
                        // leaves the grid empty.
                        subTypeAdapter.addFlists((ArrayList<ProductCategoryBean.FlistInfo>) categoryAdapter.getItem(position).flist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        subTypeAdapter = new SubTypeAdapter();
        // Three columns of sub-types that scroll vertically, with the cells of each column placed
        // independently (staggered).
        RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        smallRecyclerView.setLayoutManager(manager);
        smallRecyclerView.setAdapter(subTypeAdapter);

        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            finish();
        } else if (v == searchLayout) {
            // Forwards the action and the raw ids string unchanged. This screen stays open
            // underneath.
            Intent intent = new Intent(hostContext, DistSearchProductActivity.class);
            intent.putExtra(DistAddProductNewActivity.ENTER_ACTION, enterAction);
            intent.putExtra(EXTRA_PIDS, pids);
            hostContext.startActivity(intent);
        }
    }

    /**
     * Handles the category reply requested in onCreate. On success it refills the category list
     * and the grid from bean.obj and preselects the first entry. Code 10086 shows the generic
     * network message, and any other failing code shows bean.errMsg when it is present.
     */
    public void onEvent(ProductCategoryBean bean) {
        if (bean.errCode == 0) {
            if (bean.obj != null) {
                categoryList = (ArrayList<ProductCategoryBean.CategoryListInfo>) bean.obj;

                // Clearing before addAll makes a repeated reply replace the rows rather than
                // append to them.
                if (categoryAdapter.getCount() > 0) {
                    categoryAdapter.clear();
                }
                categoryAdapter.addAll(categoryList);
                categoryAdapter.notifyDataSetChanged();

                if (subTypeAdapter.getItemCount() > 0) {
                    subTypeAdapter.clearFlists();
                }
                // A successful reply must be non-empty, because the grid and selectedCid are
                // always taken from element 0.
                subTypeAdapter.addFlists((ArrayList<ProductCategoryBean.FlistInfo>) bean.obj.get(0).flist);
                selectedCid = bean.obj.get(0).cid;
            }
        } else if (bean.errCode == 10086) {
            // 10086 is the error code for a missing network connection
            ToastUtil.showToast(hostContext, getString(R.string.text_network_error));
        } else if (!TextUtils.isEmpty(bean.errMsg)) {
            ToastUtil.showToast(hostContext, bean.errMsg);
        }
    }

    /**
     * Reads through categoryList at the position the category adapter marks as selected. For
     * example, position 2 gives the cid of the third category.
     */
    public String getSelectedCid() {
        String cid = "";
        if (categoryAdapter != null) {
            int position = categoryAdapter.getSelectedPosition();
            cid = categoryList.get(position).cid;
        }
        return cid;
    }

    /**
     * Same lookup as getSelectedCid. The name it returns becomes the title of the result screen.
     */
    public String getSelectedCname() {
        String cname = "";
        if (categoryAdapter != null) {
            int position = categoryAdapter.getSelectedPosition();
            cname = categoryList.get(position).cname;
        }
        return cname;
    }

    /**
     * Draws each category row and highlights the row at selectedPosition. After changing the
     * selection, callers must call notifyDataSetChanged so the rows redraw.
     */
    private class CategoryAdapter extends BaseListAdapter<ProductCategoryBean.CategoryListInfo> {
        private int selectedPosition = 0;

        public CategoryAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        protected void convert(ViewHolder helper, ProductCategoryBean.CategoryListInfo item) {
            helper.setText(R.id.typeName, item.cname);
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.findView(R.id.typeImage);
            draweeView.setAspectRatio(1);
            // Every view property is set in both branches because ListView recycles rows. Without
            // this, a row last drawn as selected would keep its larger brown text, its lines and
            // the other logo.
            if (selectedPosition == helper.getPosition()) {
                ((TextView) helper.findView(R.id.typeName)).setTextSize(16);
                helper.setTextColorRes(R.id.typeName, R.color.common_brown);
                // The top line is hidden for the first row. Selecting position 0 therefore shows
                // only the bottom and right lines.
                if (selectedPosition != 0) {
                    helper.setVisible(R.id.typeTopLine, true);
                } else {
                    helper.setVisible(R.id.typeTopLine, false);
                }
                helper.setVisible(R.id.typeBottomLine, true);
                helper.setVisible(R.id.typeRightLine, true);
                // The selected row shows logourl2 and the other rows show logourl.
                FrescoImageLoader.displayImageUrl(draweeView, item.logourl2);
            } else {
                ((TextView) helper.findView(R.id.typeName)).setTextSize(15);
                helper.setTextColorRes(R.id.typeName, R.color.welbebex_a4);
                helper.setVisible(R.id.typeTopLine, false);
                helper.setVisible(R.id.typeBottomLine, false);
                helper.setVisible(R.id.typeRightLine, false);
                FrescoImageLoader.displayImageUrl(draweeView, item.logourl);
            }
        }
    }

    /**
     * Holds only the sub-types of the current category. Its contents change only through addFlists
     * and clearFlists, and each of these notifies the grid.
     */
    private class SubTypeAdapter extends RecyclerView.Adapter<SubTypeAdapter.SubTypeHolder> {
        private ArrayList<ProductCategoryBean.FlistInfo> flists = new ArrayList<>();

        @Override
        public SubTypeHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with no parent, so the root layout params of the item layout are not
            // applied.
            View view = View.inflate(hostContext, R.layout.product_search_small_type_item_new, null);
            SubTypeHolder holder = new SubTypeHolder(view);
            holder.setIsRecyclable(true);
            return holder;
        }

        @Override
        public void onBindViewHolder(SubTypeHolder holder, final int position) {
            // The label is the subtitle, falling back to funname when the subtitle is null or
            // empty.
            if (!TextUtils.isEmpty(flists.get(position).subtitle)) {
                holder.subtitleView.setText(flists.get(position).subtitle);
            } else {
                holder.subtitleView.setText(flists.get(position).funname);
            }
            // The listener captures the position of this bind and reads flists when the cell is
            // tapped. Any rebind after a data change installs a new listener.
            holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(hostContext, DistAddProductResultActivity.class);
                    intent.putExtra(DistAddProductNewActivity.ENTER_ACTION, enterAction);
                    // The category id and name come from the category adapter's current selection,
                    // and the funid comes from the tapped cell.
                    intent.putExtra(EXTRA_CID, getSelectedCid());
                    intent.putExtra(EXTRA_CNAME, getSelectedCname());
                    intent.putExtra(EXTRA_FUNID, flists.get(position).funid);
                    intent.putExtra(EXTRA_PIDS, pids);
                    hostContext.startActivity(intent);

                    // This screen closes behind the result screen only when it was entered from
                    // the edit flow.
                    if (!TextUtils.isEmpty(enterFromEdit)) {
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return flists.size();
        }

        /**
         * Appends to the current items. A null list is ignored and triggers no notification.
         */
        public void addFlists(ArrayList<ProductCategoryBean.FlistInfo> flists) {
            if (flists != null) {
                this.flists.addAll(flists);
                notifyDataSetChanged();
            }
        }

        /**
         * Does nothing when the list is already empty, so no redraw is triggered.
         */
        public void clearFlists() {
            if (flists.size() > 0) {
                this.flists.clear();
                notifyDataSetChanged();
            }
        }

        class SubTypeHolder extends RecyclerView.ViewHolder {
            public TextView subtitleView;

            public SubTypeHolder(View itemView) {
                super(itemView);
                subtitleView = (TextView) itemView.findViewById(R.id.typeName);
            }
        }
    }
}
