/*
 * Renders the home feed, where each HomeMainBodyBean carries a numeric type string (mtype) and a
 * JSON string (list) that the matching holder decodes in its own format. setItems and addItems
 * first pass the incoming list through splitProductRows, which breaks the first type-10 product
 * block into rows of two, then store it and redraw everything. getItemViewType parses mtype into a
 * view type, and createHolder maps types 1–14 to a layout and holder class, with everything else
 * falling to the default. bindHolder calls the holder's bind, printing rather than propagating any
 * exception it throws.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.base.widget.ApWebView;
import com.welbebex.android.base.widget.FillGridView;
import com.welbebex.android.base.widget.FocusRecycleView;
import com.welbebex.android.base.widget.spread.TextUtil;
import com.welbebex.android.module.groupon.activity.GrouponListActivity;
import com.welbebex.android.module.home.activity.CategoryActivity;
import com.welbebex.android.module.home.widget.AdView;
import com.welbebex.lib.base.util.AliasGenerator;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.distribution.home.bean.ProductCategoryBean;
import com.welbebex.lib.module.home.bean.AppJson;
import com.welbebex.lib.module.home.bean.HomeMainBean;
import com.welbebex.lib.module.home.bean.HomeTypeTen;
import com.welbebex.lib.module.product.bean.ActivityInfo;
import com.welbebex.lib.module.product.bean.ProductList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMainAdapter extends RecyclerView.Adapter<HomeMainAdapter.BaseViewHolder> {
	/**
	 * Each constant equals the number a feed entry's mtype string holds, because getItemViewType
	 * uses Integer.parseInt(mtype) directly as the view type; 0 is also the result for an empty
	 * mtype.
	 */
	private static final int VIEW_TYPE_0 = 0;
	private static final int VIEW_TYPE_1 = 1;
	private static final int VIEW_TYPE_2 = 2;
	private static final int VIEW_TYPE_3 = 3;
	private static final int VIEW_TYPE_4 = 4;
	private static final int VIEW_TYPE_5 = 5;
	private static final int VIEW_TYPE_6 = 6;
	private static final int VIEW_TYPE_7 = 7;
	private static final int VIEW_TYPE_8 = 8;
	private static final int VIEW_TYPE_9 = 9;
	private static final int VIEW_TYPE_10 = 10;
	private static final int VIEW_TYPE_11 = 11;
	private static final int VIEW_TYPE_12 = 12;
	private static final int VIEW_TYPE_13 = 13;
	private static final int VIEW_TYPE_14 = 14;

	/**
	 * Entries in display order after splitting; setItems replaces them and addItems appends to
	 * them.
	 */
	private List<HomeMainBean.HomeMainBodyBean> items = new ArrayList<>();

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		bindHolder(holder, position);
	}

	public void addItems(List<HomeMainBean.HomeMainBodyBean> items) {
		// A null argument leaves the list untouched. Only the new batch is split, so rows from a
		// type-10 entry in it land at the end of that batch, after entries already shown.
		if (items != null) {
			splitProductRows(items);

			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void setItems(List<HomeMainBean.HomeMainBodyBean> items) {
		// Clears only when a non-null list arrives, so passing null keeps the current feed.
		if (items != null) {
			this.items.clear();

			splitProductRows(items);
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	// Splits the first type-10 entry into rows of two products each, appended to the end of the list
	public void splitProductRows(List<HomeMainBean.HomeMainBodyBean> originList) {
		// The caller's list is changed in place (rows appended, the source entry removed), so it
		// must support add and remove; scanning stops at the first null entry.
		for (int i = 0; i < originList.size(); i++) {
			if (originList.get(i) == null || originList.isEmpty()) {
				break;
			}

			String mType = originList.get(i).mtype;

			// mtype is compared as a string against "10", and entries of every other type are
			// skipped.
			if (!String.valueOf(VIEW_TYPE_10).equals(mType)) {
				continue;
			}

			try {
				HomeMainBean.HomeMainBodyBean item = originList.get(i);

				if (item != null && item.list != null) {
					HomeTypeTen homeTypeTens = JSON.parseObject(item.list, HomeTypeTen.class);

					if (homeTypeTens != null && homeTypeTens.productList != null && !homeTypeTens.productList.isEmpty()) {
						List<ProductList> productList = new ArrayList<ProductList>();
						productList.addAll(homeTypeTens.productList);

						Logger.d("productList.size = " + productList.size());
						Logger.d("productList = " + productList.toString());

						// For five products p0..p4 this appends three entries holding [p0, p1],
						// [p2, p3] and [p4]; each is re-serialised to JSON so TenProductGridHolder
						// can parse it like any other type-10 entry.
						for (int j = 0; j < productList.size(); j += 2) {
							HomeTypeTen tempOne = new HomeTypeTen();
							Logger.d("", "productList.get(j) =" + productList.get(j).toString());
							tempOne.productList = new ArrayList<ProductList>();
							tempOne.productList.add(productList.get(j));

							try {
								if (productList.size() > j + 1) {
									tempOne.productList.add(productList.get(j + 1));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							HomeMainBean.HomeMainBodyBean tempBean = new HomeMainBean.HomeMainBodyBean();
							tempBean.mtype = String.valueOf(VIEW_TYPE_10);
							tempBean.list = JSON.toJSONString(tempOne);
							originList.add(tempBean);
						}
						// Removing index i happens after the rows are appended at the end, so the
						// rows do not shift the index being removed; net growth for five products
						// is two entries. If parsing fails or the product list is empty, the
						// original entry stays as it is.
						originList.remove(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the first type-10 entry is processed; without this break the loop would reach
			// the appended rows, which are also type 10, and split them again.
			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// An empty or null mtype gives type 0. A numeric one outside 1–14 gets the default holder
		// in createHolder, while a non-numeric one makes parseInt throw here.
		return TextUtils.isEmpty(items.get(position).mtype) ? VIEW_TYPE_0 : Integer.parseInt(items.get(position).mtype);
	}

	public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
		BaseViewHolder viewHolder;

		// Each layout is inflated against parent without attaching, since RecyclerView attaches
		// the holder's view itself; passing parent lets the layout params from the XML apply.
		if (viewType == VIEW_TYPE_1) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_1, parent, false);
			viewHolder = new AdHolder(contentView);
		} else if (viewType == VIEW_TYPE_2) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_2, parent, false);
			viewHolder = new CategoryGridHolder(contentView);
		} else if (viewType == VIEW_TYPE_3) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_3, parent, false);
			viewHolder = new CategoryTitledHolder(contentView);
		} else if (viewType == VIEW_TYPE_4) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_4, parent, false);
			viewHolder = new DoubleImageHolder(contentView);
		} else if (viewType == VIEW_TYPE_5) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_5, parent, false);
			viewHolder = new SingleImageHolder(contentView);
		} else if (viewType == VIEW_TYPE_6) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_6, parent, false);
			viewHolder = new LeftTextHolder(contentView);
		} else if (viewType == VIEW_TYPE_7) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_7, parent, false);
			viewHolder = new ActivityGridHolder(contentView);
		} else if (viewType == VIEW_TYPE_8) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_8, parent, false);
			viewHolder = new DoubleTextHolder(contentView);
		} else if (viewType == VIEW_TYPE_9) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_9, parent, false);
			viewHolder = new RightLinkHolder(contentView);
		} else if (viewType == VIEW_TYPE_10) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_10, parent, false);
			viewHolder = new TenProductGridHolder(contentView);
		} else if (viewType == VIEW_TYPE_11) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_11, parent, false);
			viewHolder = new ProductGridHolder(contentView);
		} else if (viewType == VIEW_TYPE_12) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_12, parent, false);
			viewHolder = new ProductRecyclerHolder(contentView);
		} else if (viewType == VIEW_TYPE_13) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_13, parent, false);
			viewHolder = new WebViewHolder(contentView);
		} else if (viewType == VIEW_TYPE_14) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_14, parent, false);
			viewHolder = new EmptyViewHolder(contentView);
		} else {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_type_item_0, parent, false);
			viewHolder = new DefaultViewHolder(contentView);
		}

		return viewHolder;
	}

	public void bindHolder(BaseViewHolder holder, int position) {
		// Exceptions from parsing or binding are printed and swallowed, so a malformed entry may
		// leave its views partly or wholly showing what they held before instead of crashing the
		// list.
		try {
			HomeMainBean.HomeMainBodyBean item = items.get(position);
			holder.bind(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Type 14 is shown by its layout alone; bind has nothing to fill.
	 */
	public class EmptyViewHolder extends BaseViewHolder {

		public EmptyViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {

		}
	}

	public class WebViewHolder extends BaseViewHolder {

		private ApWebView webView;

		public WebViewHolder(View itemView) {
			super(itemView);
			webView = (ApWebView) itemView.findViewById(R.id.webWV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			// The list holds an ActivityInfo array, and only the first entry's actlink is loaded.
			// item.scale must parse as a float; a null or non-numeric value throws before loadUrl,
			// and bindHolder catches it.
			List<ActivityInfo> ads = JSON.parseArray(item.list, ActivityInfo.class);

			if (ads != null && ads.size() > 0) {
				float scale = Float.parseFloat(item.scale);
				AliasGenerator.applyScale(webView, scale);

				webView.loadUrl(ads.get(0).actlink);
			}
		}
	}

	public class ProductRecyclerHolder extends BaseViewHolder {

		private FocusRecycleView recyclerView;
		MainProductAdapter adapter;

		public ProductRecyclerHolder(View itemView) {
			super(itemView);
			recyclerView = (FocusRecycleView) itemView.findViewById(R.id.productRV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			// A fresh adapter and layout manager are created on every bind.
			adapter = new MainProductAdapter(recyclerView.getContext());
			LinearLayoutManager productLLM = new LinearLayoutManager(recyclerView.getContext());
			// Products scroll sideways within the single feed row.
			productLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(productLLM);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setHasFixedSize(true);
			recyclerView.setAdapter(adapter);

			// The type 12 list is a bare ProductList array, unlike type 10, whose products sit
			// inside a HomeTypeTen object.
			List<ProductList> products = JSON.parseArray(item.list, ProductList.class);
			adapter.setProducts(products);
		}
	}

	public class ProductGridHolder extends BaseViewHolder {

		private FillGridView gridView;

		public ProductGridHolder(View itemView) {
			super(itemView);
			gridView = (FillGridView) itemView.findViewById(R.id.productGV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			try {
				// The type 11 list is a ProductList array; parse errors are caught here rather
				// than in bindHolder.
				List<ProductList> productItems = JSON.parseArray(item.list, ProductList.class);
				ProductItem11Delegate adapter = new ProductItem11Delegate(gridView.getContext());
				adapter.setProducts(productItems);
				gridView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class TenProductGridHolder extends BaseViewHolder {

		private FillGridView gridView;

		public TenProductGridHolder(View itemView) {
			super(itemView);
			gridView = (FillGridView) itemView.findViewById(R.id.productGV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			try {
				// After splitProductRows each type-10 entry holds at most two products. A null
				// parse result makes the next line throw; the catch below absorbs it, leaving the
				// grid's previous adapter in place.
				HomeTypeTen homeTypeTens = JSON.parseObject(item.list, HomeTypeTen.class);
				List<ProductList> productItems = homeTypeTens.productList;
				ProductItem10Delegate adapter = new ProductItem10Delegate(gridView.getContext());
				adapter.setProducts(productItems);
				gridView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class RightLinkHolder extends BaseViewHolder {

		public TextView textView;

		public RightLinkHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.rightTV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			try {
				// Only the first object of the array is read: rightTitle becomes the link text and
				// url is captured for the click handler. A missing first object makes
				// optJSONObject return null, and the catch below handles the resulting exception.
				JSONArray array = HomeMainBean.getList(item.list);

				if (array != null) {
					JSONObject jsonObject = array.optJSONObject(0);
					textView.setText(jsonObject.optString("rightTitle"));

					final String url = jsonObject.optString("url");
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// A url that UrlRouter parses into an AppJson is dispatched inside the
							// app; otherwise it opens as a web page with an empty title.
							AppJson appJson = UrlRouter.parseAppJson(url);

							if (appJson == null) {
								UrlRouter.openWebPage(textView.getContext(), "", url);
							} else {
								UrlRouter.dispatchAppJson(textView.getContext(), UrlRouter.parseAppJson(url));
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class DoubleTextHolder extends BaseViewHolder {

		public TextView leftTextView;
		public TextView rightTextView;

		public DoubleTextHolder(View itemView) {
			super(itemView);
			leftTextView = (TextView) itemView.findViewById(R.id.leftTV);
			rightTextView = (TextView) itemView.findViewById(R.id.rightTV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			try {
				// Reads leftTitle and rightTitle from the first array object; only the right text
				// is clickable, routed the same way as in RightLinkHolder.
				JSONArray array = HomeMainBean.getList(item.list);

				if (array != null) {
					JSONObject jsonObject = array.optJSONObject(0);
					leftTextView.setText(jsonObject.optString("leftTitle"));
					rightTextView.setText(jsonObject.optString("rightTitle"));

					final String url = jsonObject.optString("url");
					rightTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							AppJson appJson = UrlRouter.parseAppJson(url);

							if (appJson == null) {
								UrlRouter.openWebPage(rightTextView.getContext(), "", url);
							} else {
								UrlRouter.dispatchAppJson(rightTextView.getContext(), UrlRouter.parseAppJson(url));
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class ActivityGridHolder extends BaseViewHolder {

		private FillGridView gridView;

		public ActivityGridHolder(View itemView) {
			super(itemView);
			gridView = (FillGridView) itemView.findViewById(R.id.productGV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			try {
				// The type 7 list is an ActivityInfo array shown as a grid through
				// ActivityItem7Delegate.
				List<ActivityInfo> activityItems = JSON.parseArray(item.list, ActivityInfo.class);
				ActivityItem7Delegate adapter = new ActivityItem7Delegate(gridView.getContext());
				adapter.setActivities(activityItems);
				gridView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class LeftTextHolder extends BaseViewHolder {

		public TextView leftTextView;

		public LeftTextHolder(View itemView) {
			super(itemView);
			leftTextView = (TextView) itemView.findViewById(R.id.leftTV);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			// There is no local try here, so a null first object or bad JSON is caught by
			// bindHolder.
			JSONArray array = HomeMainBean.getList(item.list);

			if (array != null) {
				JSONObject jsonObject = array.optJSONObject(0);
				leftTextView.setText(jsonObject.optString("leftTitle"));
			}
		}
	}

	public class SingleImageHolder extends BaseViewHolder {

		/**
		 * One image slot. Entries are bound to slots by index, so a list longer than the slot
		 * count raises at the first extra entry, and bindHolder catches it after the earlier slots
		 * are set.
		 */
		private final int[] cateIds = {R.id.cateSDV1};
		private List<SimpleDraweeView> cateViews = new ArrayList<>();

		public SingleImageHolder(View itemView) {
			super(itemView);
			for (int i = 0; i < cateIds.length; i++) {
				SimpleDraweeView cateView = (SimpleDraweeView) itemView.findViewById(cateIds[i]);
				cateViews.add(cateView);
			}
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			List<ActivityInfo> images = JSON.parseArray(item.list, ActivityInfo.class);

			if (images == null) {
				return;
			}

			for (int i = 0; i < images.size(); i++) {
				final ActivityInfo image = images.get(i);

				final SimpleDraweeView simpleDraweeView = cateViews.get(i);
				// The image comes from acturl and a random placeholder is applied; every tap opens
				// GrouponListActivity whatever the entry holds.
				FrescoImageLoader.loadImage(simpleDraweeView, image.acturl);
				FrescoImageLoader.applyRandomPlaceholder(simpleDraweeView);
				simpleDraweeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						simpleDraweeView.getContext().startActivity(new Intent(simpleDraweeView.getContext(), GrouponListActivity.class));
					}
				});
			}

		}
	}

	public class DoubleImageHolder extends BaseViewHolder {
		/**
		 * Two slots, filled by index from the ActivityInfo list as in SingleImageHolder.
		 */
		private final int[] cateIds = {R.id.cateSDV1, R.id.cateSDV2};
		private List<SimpleDraweeView> cateViews = new ArrayList<>();

		public DoubleImageHolder(View itemView) {
			super(itemView);
			for (int i = 0; i < cateIds.length; i++) {
				SimpleDraweeView cateView = (SimpleDraweeView) itemView.findViewById(cateIds[i]);
				cateViews.add(cateView);
			}
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			List<ActivityInfo> images = JSON.parseArray(item.list, ActivityInfo.class);

			if (images == null) {
				return;
			}

			for (int i = 0; i < images.size(); i++) {
				final ActivityInfo image = images.get(i);

				final SimpleDraweeView simpleDraweeView = cateViews.get(i);
				// Uses acturl2 for the picture; a tap routes actlink, with title2 as the page
				// title when it falls back to a web page.
				FrescoImageLoader.loadImage(simpleDraweeView, image.acturl2);
				FrescoImageLoader.applyRandomPlaceholder(simpleDraweeView);
				simpleDraweeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppJson appJson = UrlRouter.parseAppJson(image.actlink);

						if (appJson == null) {
							UrlRouter.openWebPage(simpleDraweeView.getContext(), image.title2, image.actlink);
						} else {
							UrlRouter.dispatchAppJson(simpleDraweeView.getContext(), UrlRouter.parseAppJson(image.actlink));
						}
					}
				});
			}

		}
	}

	public class CategoryTitledHolder extends BaseViewHolder {
		/**
		 * cateIds and titleIds must stay the same length and order, because the constructor
		 * indexes both with the same i to pair each image with its title.
		 */
		private final int[] cateIds = {R.id.cateSDV1, R.id.cateSDV2, R.id.cateSDV3, R.id.cateSDV4, R.id.cateSDV5, R.id.cateSDV6, R.id.cateSDV7, R.id.cateSDV8};
		private final int[] titleIds = {R.id.cateTitleTV1, R.id.cateTitleTV2, R.id.cateTitleTV3, R.id.cateTitleTV4, R.id.cateTitleTV5, R.id.cateTitleTV6,
				R.id.cateTitleTV7, R.id.cateTitleTV8};
		private List<SimpleDraweeView> cateImages = new ArrayList<>();
		private List<TextView> titleViews = new ArrayList<>();

		public CategoryTitledHolder(View itemView) {
			super(itemView);
			for (int i = 0; i < cateIds.length; i++) {
				SimpleDraweeView cateImage = (SimpleDraweeView) itemView.findViewById(cateIds[i]);
				TextView titleView = (TextView) itemView.findViewById(titleIds[i]);
				cateImages.add(cateImage);
				titleViews.add(titleView);
			}
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			List<ProductCategoryBean.CategoryListInfo> cates = JSON.parseArray(item.list, ProductCategoryBean.CategoryListInfo.class);

			if (cates == null) {
				return;
			}

			for (int i = 0; i < cates.size(); i++) {
				final SimpleDraweeView simpleDraweeView = cateImages.get(i);
				TextView text = titleViews.get(i);
				final ProductCategoryBean.CategoryListInfo cate = cates.get(i);
				// Each category shows logourl3 and cname; tapping opens CategoryActivity with the
				// category's cid and cname as extras.
				String logo = cate.logourl3;
				FrescoImageLoader.displayImageUrl(simpleDraweeView, logo);
				TextUtil.setText(text, cate.cname);

				simpleDraweeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(simpleDraweeView.getContext(), CategoryActivity.class);
						intent.putExtra("EXTRA_CHANNEL_ID", cate.cid);
						intent.putExtra("EXTRA_CHANNEL_NAME", cate.cname);
						simpleDraweeView.getContext().startActivity(intent);
					}
				});
			}
		}
	}

	public class CategoryGridHolder extends BaseViewHolder {
		/**
		 * Same eight image slots and click behaviour as CategoryTitledHolder, without titles.
		 */
		private final int[] cateIds = {R.id.cateSDV1, R.id.cateSDV2, R.id.cateSDV3, R.id.cateSDV4, R.id.cateSDV5, R.id.cateSDV6, R.id.cateSDV7, R.id.cateSDV8};
		private List<SimpleDraweeView> cateImages = new ArrayList<>();

		public CategoryGridHolder(View itemView) {
			super(itemView);
			for (int i = 0; i < cateIds.length; i++) {
				SimpleDraweeView cateImage = (SimpleDraweeView) itemView.findViewById(cateIds[i]);
				cateImages.add(cateImage);
			}
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			List<ProductCategoryBean.CategoryListInfo> cates = JSON.parseArray(item.list, ProductCategoryBean.CategoryListInfo.class);

			if (cates == null) {
				return;
			}

			for (int i = 0; i < cates.size(); i++) {
				final SimpleDraweeView simpleDraweeView = cateImages.get(i);
				final ProductCategoryBean.CategoryListInfo cate = cates.get(i);
				String logo = cate.logourl3;
				FrescoImageLoader.displayImageUrl(simpleDraweeView, logo);

				simpleDraweeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(simpleDraweeView.getContext(), CategoryActivity.class);
						intent.putExtra("EXTRA_CHANNEL_ID", cate.cid);
						intent.putExtra("EXTRA_CHANNEL_NAME", cate.cname);
						simpleDraweeView.getContext().startActivity(intent);
					}
				});
			}
		}
	}

	public class AdHolder extends BaseViewHolder {

		private AdView adView;

		public AdHolder(View itemView) {
			super(itemView);
			adView = (AdView) itemView.findViewById(R.id.adView);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
			// The raw JSON string is handed to AdView unparsed.
			adView.setList(item.list);
		}
	}

	/**
	 * Used for type 0 and any type number createHolder does not list; it binds nothing.
	 */
	public class DefaultViewHolder extends BaseViewHolder {

		public DefaultViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(HomeMainBean.HomeMainBodyBean item) {
		}
	}

	/**
	 * Every holder receives the whole body bean and decodes item.list in the format its view type
	 * expects.
	 */
	public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
		public BaseViewHolder(View itemView) {
			super(itemView);
		}

		public abstract void bind(HomeMainBean.HomeMainBodyBean item);
	}
}
