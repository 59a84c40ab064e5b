/*
 * Lists group-buy products with pull-to-refresh and paged loading, plus a dismissible notice
 * header. onCreate registers with EventBus and asks GrouponApi for the notice. The product list is
 * first loaded by the header's auto-refresh, which runs reloadFirstPage. Requests return nothing
 * directly: results arrive as GrouponList and GrouponNotice events, handled by the onEvent
 * methods. pageNo is shared by refresh, load-more and the error path of the list handler.
 */
package com.welbebex.android.module.groupon.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.ViewUtils;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.module.groupon.adapter.GrouponProductAdapter;
import com.welbebex.lib.base.util.DensityUtils;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.module.groupon.api.GrouponApi;
import com.welbebex.lib.module.groupon.bean.GrouponList;
import com.welbebex.lib.module.groupon.bean.GrouponNotice;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class GrouponListActivity extends ApActivity {
	private static final String TAG = GrouponListActivity.class.getSimpleName();
	/**
	 * Sent as the page size of every list request, from both refresh and load-more.
	 */
	private static final int PAGE_SIZE = 10;

	private ListView listView;
	private PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;

	private GrouponProductAdapter adapter;
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_list_activity);
		EventBus.getDefault().register(this);

		initViews();

		requestList();
	}

	private void initViews() {
		this.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.findViewById(R.id.backTopBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to list position 0, which is the notice header when one has been added.
				listView.setSelection(0);
			}
		});

		initRefreshHeader();
		initList();
	}

	private void initRefreshHeader() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameView);
		MaterialHeader header = new MaterialHeader(hostContext);
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Top and bottom padding of 15 and 10 dp are converted to pixels for the current screen
		// density.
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
				// Pulling starts a refresh only when listView, rather than the passed content
				// view, is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}
		});
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);

		// The delayed autoRefresh triggers onRefreshBegin, so this is what loads the first product
		// page after setup; requestList only fetches the notice.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		}, 100);
	}

	private void reloadFirstPage() {
		// Resetting to 1 makes the next load-more request page 2.
		pageNo = 1;
		GrouponApi.getInstance(hostContext.getApplicationContext()).getGrouponList(pageNo, PAGE_SIZE);
	}

	private void requestList() {
		GrouponApi.getInstance(hostContext.getApplicationContext()).getNotice();
	}

	/**
	 * Each call adds another header row, so each qualifying notice event adds one without removing
	 * an earlier one.
	 */
	private void addNoticeHeader(String content) {
		final View headerView = LayoutInflater.from(hostContext).inflate(R.layout.groupon_list_header_view, null);
		headerView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtils.removeView(headerView);
				GrouponApi.getInstance(hostContext.getApplicationContext()).getNoticeClose();
			}
		});

		TextView contentTV = (TextView) headerView.findViewById(R.id.bottomView);
		contentTV.setText(content);
		listView.addHeaderView(headerView);
	}


	private void initList() {
		adapter = new GrouponProductAdapter(hostContext);
		listView = (ListView) findViewById(R.id.commonLV);
		listView.setDividerHeight(0);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
		loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setShowLoadingForFirstPage(false);
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// The pre-increment stores the requested page in pageNo before the call, so the
				// error path in onEvent can step it back.
				GrouponApi.getInstance(hostContext.getApplicationContext()).getGrouponList(++pageNo, PAGE_SIZE);
			}
		});
		loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The back-to-top button shows once the first visible position passes 10, counting
				// any header row: position 11 shows it and 10 hides it.
				findViewById(R.id.backTopBtn).setVisibility(firstVisibleItem > 10 ? View.VISIBLE : View.GONE);
			}
		});
		listView.setAdapter(adapter);
	}

	/**
	 * Handles both refresh and load-more responses. Page 1 replaces the rows, and later pages are
	 * appended. A nonzero errCode leaves the rows as they were, is logged, and steps a load-more
	 * page number back so the same page is requested again.
	 */
	public synchronized void onEvent(GrouponList bean) {
		// Both loading indicators are finished on every response, success or error, before the
		// result is inspected.
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
		if (loadMoreContainer != null) {
			loadMoreContainer.loadMoreFinish(true, false);
		}

		if (bean.errCode == 0) {
			if (bean.obj.pageNo == 1) {
				adapter.clear();
				// Page 1 always passes true as the second argument, whatever totalNum says; only
				// later pages compare against totalNum below.
				loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
			} else {
				// The count includes this page. For example, with 20 rows shown, a page of 5 and
				// totalNum 30, the first branch runs. With totalNum 25, the second runs.
				if (adapter.getCount() + bean.obj.list.size() < bean.obj.totalNum) {
					loadMoreContainer.loadMoreFinish(bean.obj.list.isEmpty(), true);
				} else {
					loadMoreContainer.loadMoreFinish(false, false);
				}
			}
			adapter.addAll(bean.obj.list);
		} else {
			loadMoreContainer.loadMoreFinish(true, false);
			if (pageNo > 1) {
				pageNo--;
			}
			Logger.d("get ProductGetActList code = " + bean.errCode);
		}
	}

	public void onEvent(GrouponNotice bean){
		// The header is added only for a successful reply whose isRead is "0".
		if(bean.errCode == 0&&bean.obj.isRead.equals("0")){
			addNoticeHeader(bean.obj.content);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
