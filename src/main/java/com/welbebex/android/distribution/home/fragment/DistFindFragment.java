/*
 * Lists every promoter's reviewed essays as a page of the hub. The constructor builds the list and
 * the load-more handler, which asks DistFindApi for ++pageNo. initListeners registers with
 * BusRegistrar and requests page 1, and onRefresh unregisters. Replies arrive as DistFindText
 * events, which other lists share, so only TYPE_FIND replies are used; they replace or extend the
 * rows and update gChan. Tapping a row passes gChan to the preview along with the essay id.
 */
package com.welbebex.android.distribution.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.ApView;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.android.base.widget.loadmore.LoadMoreContainer;
import com.welbebex.android.base.widget.loadmore.LoadMoreHandler;
import com.welbebex.android.base.widget.loadmore.LoadMoreListViewContainer;
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.lib.base.util.BusRegistrar;
import com.welbebex.lib.distribution.find.api.DistFindApi;
import com.welbebex.lib.distribution.find.bean.DistFindText;

/**
 * The hub's "find" page: the reviewed essays of all promoters, page by page; an essay opens in the
 * preview, from where it can be quoted.
 */
public class DistFindFragment extends ApView implements AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 10;
	private int pageNo = 1;
	private String gChan;
	private EssayAdapter adapter;
	private LoadMoreListViewContainer loadMoreContainer;
	private View noDataView;

	public DistFindFragment(Context context) {
		super(context);
		setContentView(R.layout.dist_simple_list_activity);
		findViewById(R.id.backBtn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleTV)).setText("发现");
		noDataView = findViewById(R.id.noDataView);
		adapter = new EssayAdapter(context);
		ListView listView = (ListView) findViewById(R.id.listLV);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmoreContainer);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer container) {
				DistFindApi.getInstance(DistFindFragment.this.context.getApplicationContext())
						.queryReviewedEssays(DistFindText.TYPE_FIND, ++pageNo, PAGE_SIZE, 1);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		BusRegistrar.register(this);
		// pageNo is reset so each call to initListeners starts again from page 1, and the page 1
		// reply clears the old rows.
		pageNo = 1;
		DistFindApi.getInstance(context.getApplicationContext()).queryReviewedEssays(DistFindText.TYPE_FIND, pageNo, PAGE_SIZE, 1);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		BusRegistrar.unregister(this);
	}

	public void onEvent(DistFindText bean) {
		// DistFindText also carries other essay lists, such as drafts, so replies of another type
		// are left to their own subscribers.
		if (bean.type != DistFindText.TYPE_FIND) {
			return;
		}
		// On failure only a toast shows: 10086 picks the network-error string, and anything else
		// shows the server's errMsg.
		if (bean.errCode != 0 || bean.obj == null) {
			ToastUtil.show(context, bean.errCode == 10086 ? context.getString(R.string.text_network_error) : bean.errMsg);
			return;
		}
		gChan = bean.obj.g_chan;
		if (bean.obj.pageNo == 1) {
			adapter.clear();
		}
		adapter.addAll(bean.obj.list);
		// E.g. totalNum 15 after pages of 10 and 5: 15 < 15 is false, so the footer stops loading
		// more.
		loadMoreContainer.loadMoreFinishWithList(bean.obj.list, adapter.getCount() < bean.obj.totalNum);
		noDataView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The check skips positions past the adapter's rows, such as a footer row added to the
		// list.
		if (position < adapter.getCount()) {
			Intent intent = new Intent(context, DistPreviewActivity.class);
			intent.putExtra(DistPreviewActivity.EXTRA_EID_KEY, adapter.getItem(position).eid);
			intent.putExtra(DistPreviewActivity.EXTRA_ACTION_KEY, DistPreviewActivity.FROM_INCLUDE);
			intent.putExtra(DistPreviewActivity.EXTRA_CHAN, gChan);
			context.startActivity(intent);
		}
	}

	public static class EssayAdapter extends BaseListAdapter<DistFindText.EssayListInfo> {

		public EssayAdapter(Context context) {
			super(context, R.layout.dist_simple_list_item);
		}

		@Override
		protected void convert(ViewHolder helper, DistFindText.EssayListInfo item) {
			helper.setText(R.id.itemTitleTV, item.title);
			// A null nickname shows as empty, followed by the read and quote counts.
			helper.setText(R.id.itemDescTV, (item.nickname == null ? "" : item.nickname) + "  阅读 " + item.read_count
					+ "  引用 " + item.quote_count);
			// The right column shows the commission with a yuan sign, or nothing when the
			// commission is null.
			helper.setText(R.id.itemRightTV, item.commission == null ? "" : "¥" + item.commission);
		}
	}
}
