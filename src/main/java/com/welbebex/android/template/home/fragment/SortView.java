/*
 * Shows top-level categories in a list and the chosen category's small categories in a grid, with
 * both filled from EventBus responses. `onResume` requests the top-level list while none is held.
 * When it arrives, it replaces the left list and selects position 0, and that selection requests
 * the small categories that fill the grid. Tapping a left row requests that category's small
 * categories. Tapping a grid cell opens search results for its `scid`. `bigSorts` and `bigAdapter`
 * are filled together in the same order, so one position indexes both.
 */
package com.welbebex.android.template.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.widget.adapter.AdapterViewHolder;
import com.dranerel.commonbusinesslib.widget.adapter.CommonAdapter;
import com.dranerel.commonbusinesslib.widget.view.ApView;
import com.dranerel.lib.module.service.api.ActivityCartApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.template.bean.BeanProductBigSort;
import com.welbebex.android.template.bean.BeanProductBigSortList;
import com.welbebex.android.template.bean.BeanProductSmallSort;
import com.welbebex.android.template.bean.BeanProductSmallSortList;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The category page: top-level categories on the left, the small categories of the chosen one on
 * the right; a small category opens its products.
 */
public class SortView extends ApView {
    /**
     * Row i of `bigAdapter` shows `bigSorts.get(i).categName`, so a clicked position also finds
     * the category here.
     */
    private final List<BeanProductBigSort> bigSorts = new ArrayList<>();
    private final ArrayAdapter<String> bigAdapter;
    private final SmallSortAdapter smallAdapter;
    private final ListView bigListView;

    public SortView(Context context) {
        super(context);
        setContentView(R.layout.sort_view);
        // Paired with `unregister` in `onDestroy`; EventBus calls the `onEvent` methods by their
        // parameter type.
        EventBus.getDefault().register(this);
        bigListView = (ListView) findViewById(R.id.bigSortLV);
        bigAdapter = new ArrayAdapter<>(context, R.layout.sort_big_item, R.id.sortNameTV);
        bigListView.setAdapter(bigAdapter);
        // Single choice lets `setItemChecked` move the highlight from the old row to the new one.
        bigListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        bigListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectBigSort(position);
            }
        });
        smallAdapter = new SmallSortAdapter(context);
        GridView smallGridView = (GridView) findViewById(R.id.smallSortGV);
        smallGridView.setAdapter(smallAdapter);
        smallGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanProductSmallSort sort = smallAdapter.getItem(position);
                Intent intent = new Intent(mContext, ProductSearchResultActivity.class);
                intent.putExtra("categoryId", sort.scid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a successful, non-empty list arrives, later resumes do not fetch again. A failed
        // or empty answer leaves `bigSorts` empty, so the next resume asks again.
        if (bigSorts.isEmpty()) {
            ActivityCartApi.getInstance().getBigSortList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void selectBigSort(int position) {
        // The highlight moves at once, while the grid keeps its old items until the small-category
        // response replaces them.
        bigListView.setItemChecked(position, true);
        ActivityCartApi.getInstance().getSmallSortList(bigSorts.get(position).cid);
    }

    public void onEvent(BeanProductBigSortList bean) {
        // A failed, null or empty response is ignored, and the current categories and selection
        // stay.
        if (bean.isSuccessCode() && bean.data != null && !bean.data.isEmpty()) {
            bigSorts.clear();
            bigSorts.addAll(bean.data);
            bigAdapter.clear();
            for (BeanProductBigSort sort : bigSorts) {
                bigAdapter.add(sort.categName);
            }
            // Every accepted list resets the selection to the first category and requests its
            // small categories.
            selectBigSort(0);
        }
    }

    public void onEvent(BeanProductSmallSortList bean) {
        // A failed response or null data leaves the grid as it is.
        if (bean.isSuccessCode() && bean.data != null) {
            smallAdapter.replaceAll(bean.data);
        }
    }

    /**
     * Binds one grid cell: the small category's name and logo.
     */
    private static class SmallSortAdapter extends CommonAdapter<BeanProductSmallSort> {
        SmallSortAdapter(Context context) {
            super(context, R.layout.sort_small_item);
        }

        @Override
        protected void convert(AdapterViewHolder helper, BeanProductSmallSort sort) {
            helper.setText(R.id.sortNameTV, sort.categName);
            ImageLoader.display((SimpleDraweeView) helper.getView(R.id.sortLogoIV), sort.logourl);
        }
    }
}
