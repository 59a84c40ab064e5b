/*
 * Fills the lower product-detail page in one of two modes. For activityType 2, initView builds
 * three ApWebViews (introduction, spec, rules), held in webViews and shown by a ScrollViewPager.
 * Each of the three tab labels carries its page index as a tag: a click moves the pager, and the
 * page change highlights that tab. For any other type, bindProduct adds one web view to
 * introContainer and hides the RecyclerView. getScrollView returns whichever of these views is
 * showing, so the constructor, initView and the bind call must agree on the mode.
 */
package com.welbebex.android.module.product.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.ApWebView;
import com.welbebex.android.base.widget.ScrollViewPager;
import com.welbebex.android.base.widget.nextlayout.PullToNextView;
import com.welbebex.android.base.widget.nextlayout.model.PageModel;
import com.welbebex.lib.module.groupon.bean.GroupProductDetail;
import com.welbebex.lib.module.product.bean.ProductGetProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductIntroPage extends PageModel implements ViewPager.OnPageChangeListener,View.OnClickListener {

	// 优拼更多介绍信息
	private ScrollViewPager moreViewPager;
	private TextView introductionView, specView, flowView;
	private ImageView introductionIcon, specIcon, flowIcon;
	private ApWebView introWebView,specWebView,ruleWebView ;
	private List<ApWebView> webViews;


	// 精品更多介绍信息
	private LinearLayout introContainer;
	private RecyclerView introRecyclerView;

	private int activityType = 1;//默认类型为普通类型
	private Context context;
	/**
	 * Set by bindProduct so that getScrollView returns the web view instead of the RecyclerView.
	 */
	private boolean webLoaded = false;
	public ProductIntroPage(Context context, int activeType){
		this.context = context;
		this.activityType = activeType;
		// webViews exists only in mode 2, and WebViewPagerAdapter reports 0 pages while it is
		// null.
		if(this.activityType==2){
			webViews=new ArrayList<ApWebView>();
		}

	}

	@Override
	public int getLayoutResId(){
		// Only 2 selects the group-buy layout here; every other value gets the regular one.
		return activityType==2 ? R.layout.product_detail_info_more : R.layout.product_detail_info_more_normal;
	}

	@Override
	public void initView(int index, View view, PullToNextView pullToNextView) {

		if(activityType==2){
			moreViewPager = (ScrollViewPager) view.findViewById(R.id.moreSVP);
			introductionView = (TextView) view.findViewById(R.id.introductionTV);
			introductionIcon = (ImageView) view.findViewById(R.id.introductionIV);
			specView = (TextView) view.findViewById(R.id.specTV);
			specIcon = (ImageView) view.findViewById(R.id.specIV);
			flowView = (TextView) view.findViewById(R.id.flowTV);
			flowIcon = (ImageView) view.findViewById(R.id.flowIV);

			introductionView.setOnClickListener(this);
			// Tags 0, 1 and 2 are the pager indices that onClick reads back.
			introductionView.setTag(0);
			specView.setOnClickListener(this);
			specView.setTag(1);
			flowView.setOnClickListener(this);
			flowView.setTag(2);

			// Web views are created in code and added in pager order: index 0 is the introduction,
			// 1 the spec and 2 the rules.
			introWebView=new ApWebView(context);
			webViews.add(introWebView);
			specWebView=new ApWebView(context);
			webViews.add(specWebView);
			ruleWebView=new ApWebView(context);
			webViews.add(ruleWebView);
			moreViewPager.setAdapter(new WebViewPagerAdapter());
			// A limit of 3 keeps all three web views attached, so a page stays loaded when its tab
			// is left.
			moreViewPager.setOffscreenPageLimit(3);
			moreViewPager.addOnPageChangeListener(this);

		}else{

			introContainer = (LinearLayout) view.findViewById(R.id.introductionLL);
			introRecyclerView = (RecyclerView) view.findViewById(R.id.introductionRV);



		}

	}
	public void setActivityType(int type){
		this.activityType = type;
	}

	public void bindProduct(ProductGetProduct bean){
		// Requires initView in regular mode. Each call creates and adds another full-size web view
		// and loads the image page for pid; pid 123 gives productDetailImg123.html.
		if (bean != null) {
			introRecyclerView.setVisibility(View.GONE);
			introWebView = new ApWebView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			introContainer.addView(introWebView, lp);
			introWebView.loadUrl(String.format("http://m.shop.example/groupon/productDetailImg%s.html", bean.obj.productExt.pid));
			webLoaded = true;
		}
	}

	public void bindGroupProduct(GroupProductDetail bean){
		if (bean != null){
			// Requires initView in mode 2, since the three web views are created there.
			introWebView.loadUrl(String.format("http://m.shop.example/groupon/productDetailImg%s.html",bean.obj.groupProduct.pid));
			specWebView.loadUrl(String.format("http://m.shop.example/groupon/productDetailDes%s.html",bean.obj.groupProduct.pid));
			// This address has no format specifier, so pid is ignored and every product loads the
			// same rules page.
			ruleWebView.loadUrl(String.format("http://m.shop.example/groupon/grouponRule.html",bean.obj.groupProduct.pid));
		}
	}
	/**
	 * Mode 2 returns the web view on the pager's current page. Otherwise it returns the added web
	 * view once bindProduct has run, and the RecyclerView before that.
	 */
	@Override
	public View getScrollView(){

		View view;
		if(activityType==2){

			int viewPosition=moreViewPager.getCurrentItem();
			view=webViews.get(viewPosition);

		}else{
			if (webLoaded){
				view = introWebView;
			}else {
				view=introRecyclerView;

			}


		}
		return view;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		highlightTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 0 or 1 highlights that tab, and any other value highlights the third. The highlighted label
	 * turns brown at size 17 and shows its icon; the others turn black at 14 and hide theirs.
	 */
	public void highlightTab(int position){
		if(position == 0){
			introductionIcon.setVisibility(View.VISIBLE);
			specIcon.setVisibility(View.GONE);
			flowIcon.setVisibility(View.GONE);


			introductionView.setTextColor(context.getResources().getColor(R.color.common_brown));
			introductionView.setTextSize(17);
			specView.setTextSize(14);
			specView.setTextColor(context.getResources().getColor(R.color.text_black));
			flowView.setTextSize(14);
			flowView.setTextColor(context.getResources().getColor(R.color.text_black));
		}else if(position == 1){
			introductionIcon.setVisibility(View.GONE);
			specIcon.setVisibility(View.VISIBLE);
			flowIcon.setVisibility(View.GONE);

			introductionView.setTextColor(context.getResources().getColor(R.color.text_black));
			introductionView.setTextSize(14);
			specView.setTextSize(17);
			specView.setTextColor(context.getResources().getColor(R.color.common_brown));
			flowView.setTextSize(14);
			flowView.setTextColor(context.getResources().getColor(R.color.text_black));
		}else{
			introductionIcon.setVisibility(View.GONE);
			specIcon.setVisibility(View.GONE);
			flowIcon.setVisibility(View.VISIBLE);

			introductionView.setTextColor(context.getResources().getColor(R.color.text_black));
			introductionView.setTextSize(14);
			specView.setTextSize(14);
			specView.setTextColor(context.getResources().getColor(R.color.text_black));
			flowView.setTextSize(17);
			flowView.setTextColor(context.getResources().getColor(R.color.common_brown));
		}

	}
	/**
	 * Takes a 1-based tab number: 1, 2 and 3 select pager pages 0, 1 and 2, and any other value
	 * does nothing.
	 */
	public void selectTab(int position){
		switch (position){
			case 1:
				onClick(introductionView);
				break;
			case 2:
				onClick(specView);
				break;
			case 3:
				onClick(flowView);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		// Reads the Integer tag set in initView, so only the three tab labels may be passed. The
		// jump without animation fires onPageSelected, and so highlightTab, whenever the page
		// actually changes.
		int position = (Integer) view.getTag();
		moreViewPager.setCurrentItem(position, false);
	}

	/**
	 * Loads one Fresco image per URL. The list is kept by reference, so the item count follows the
	 * caller's list.
	 */
	class ProductImageRecyclerAdapter extends RecyclerView.Adapter {

		private List<String> urls;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateImageHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindImage((ImageViewHolder) holder, position);
		}

		public ProductImageRecyclerAdapter(List<String> urls){ this.urls = urls; }

		public ImageViewHolder inflateImageHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(context, R.layout.product_detail_info_item, null);
			// A view inflated with a null parent has no layout params, so full width and content
			// height are set here.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			ImageViewHolder holder = new ImageViewHolder(view);
			return holder;
		}

		public void bindImage(ImageViewHolder holder, int position) {
			FrescoImageLoader.loadImage(holder.imageView, urls.get(position));
		}

		@Override
		public int getItemCount() {
			return urls.size();
		}

		class ImageViewHolder extends RecyclerView.ViewHolder{
			SimpleDraweeView imageView;
			public ImageViewHolder(View itemView) {
				super(itemView);
				imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageIV);
			}
		}
	}

	/**
	 * The pages are the prebuilt web views. destroyItem only detaches a view, so the same instance
	 * is added back when its page is instantiated again.
	 */
	public class WebViewPagerAdapter   extends PagerAdapter{

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {

			View layout = webViews.get(position);
			collection.addView(layout);
			return layout;

		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			collection.removeView((View) view);
		}

		@Override
		public int getCount() {
			return webViews==null?0:webViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
