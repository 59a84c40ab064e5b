/*
 * Shows the user's group-buy orders in four tabs with pull-to-refresh and paged loading. A tab
 * change stores its index and reloads page 1. The header's auto-refresh, 100 ms after setup, does
 * the first load, and both paths go through reloadFirstPage. Results of GrouponApi requests arrive
 * as GrouponOrder events, which replace or append rows and toggle the empty-state text. tabIndex
 * and pageNo are read by every request, so a load-more asks for the currently checked tab.
 */
package com.welbebex.android.module.groupon.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.module.groupon.adapter.GrouponOrderAdapter;
import com.welbebex.lib.base.util.DensityUtils;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.groupon.api.GrouponApi;
import com.welbebex.lib.module.groupon.bean.GrouponOrder;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class GrouponOrderActivity extends ApActivity {
	private static final String TAG = GrouponOrderActivity.class.getSimpleName();
	private static final int PAGE_SIZE = 10;

	private TextView noDataView;
	private RadioGroup tabGroup;
	private ListView listView;
	private PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;

	private GrouponOrderAdapter adapter;
	/**
	 * Index of the checked tab, 0 to 3, sent with every order request.
	 */
	private int tabIndex = 0;
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_order_activity);
		EventBus.getDefault().register(this);

		initViews();
	}


	private void initViews() {
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Empty-state text, toggled by onEvent from the adapter's row count.
		noDataView = (TextView) findViewById(R.id.noDataTV);
		initTabs();
		initRefreshHeader();
		// listView is assigned here, and reloadFirstPage needs it; that works because the
		// auto-refresh is posted 100 ms later rather than run during setup.
		initList();
	}

	private void initTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.tabView);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id outside the four tabs leaves tabIndex as it was, but the reload below
				// still runs.
				switch (checkedId) {
					case R.id.tabRB1:
						tabIndex = 0;
						break;
					case R.id.tabRB2:
						tabIndex = 1;
						break;
					case R.id.tabRB3:
						tabIndex = 2;
						break;
					case R.id.tabRB4:
						tabIndex = 3;
						break;
				}
				reloadFirstPage();
			}
		});
	}

	private void initRefreshHeader() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
		MaterialHeader header = new MaterialHeader(hostContext);
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, DensityUtils.dip2px(hostContext, 15.0F), 0, DensityUtils.dip2px(hostContext, 10.0F));
		header.setPtrFrameLayout(refreshLayout);

		refreshLayout.setPinContent(true);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				reloadFirstPage();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}
		});
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);

		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		}, 100);
	}

	private void reloadFirstPage() {
		pageNo = 1;
		// Scrolls to the top before the new page arrives, so the replaced rows are shown from the
		// first row.
		listView.setSelection(0);
		GrouponApi.getInstance(hostContext.getApplicationContext()).getGrouponOrder(tabIndex, pageNo, PAGE_SIZE);
	}

	private void initList() {
		adapter = new GrouponOrderAdapter(hostContext);
		listView = (ListView) findViewById(R.id.commonLV);
		listView.setDividerHeight(0);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setShowLoadingForFirstPage(false);
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// The pre-increment makes pageNo the page in flight, which onEvent compares
				// against to drop replies for other pages.
				GrouponApi.getInstance(hostContext.getApplicationContext()).getGrouponOrder(tabIndex, ++pageNo, PAGE_SIZE);
			}
		});
		loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setAdapter(adapter);
	}

	public synchronized void onEvent(GrouponOrder bean) {
		// A later page that is not the one last requested belongs to a previous tab or refresh.
		if (bean.errCode == 0 && bean.obj.pageNo != 1 && bean.obj.pageNo != pageNo) {
			return;
		}
		// Only errors and replies for page 1 or the current page reach here; an error reply skips
		// the page check entirely.
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
		if (loadMoreContainer != null) {
			loadMoreContainer.loadMoreFinish(true, false);
		}

		if (bean.errCode == 0) {
			if (bean.obj.pageNo == 1) {
				adapter.clear();
				loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
			} else {
				// The count is taken before this page is appended below; with 10 rows shown, a
				// page of 10 and totalNum 20, 10 < 20 picks the first branch.
				if (adapter.getCount() < bean.obj.totalNum) {
					loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
				} else {
					loadMoreContainer.loadMoreFinish(false, false);
				}
			}
			adapter.addAll(bean.obj.list);
		} else {
			// On error the rows stay as they were and only the code is logged.
			loadMoreContainer.loadMoreFinish(true, false);
			Logger.d("get ProductGetActList code = " + bean.errCode);
		}

		// Decided after every reply that passes the check above, errors included; a failed first
		// load leaves 0 rows and shows noDataView.
		if (adapter.getCount() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so replies stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
