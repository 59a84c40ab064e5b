/*
 * Fills the upper product-detail page for either a regular product (activityType 1) or a group-buy
 * product (2). initView looks up the views of the chosen layout, and bindProduct or
 * bindGroupProduct then copies a bean's fields into them. Both bind methods build a fresh
 * ProductImagePagerAdapter from the detail picture URLs. That adapter is also the pager's page
 * listener, so it moves picIndicator to the selected page. The finished flag and the circleLayout
 * overlay are set once a product counts as ended.
 */
package com.welbebex.android.module.product.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.widget.HackyViewPager;
import com.welbebex.android.base.widget.IndicatorView;
import com.welbebex.android.base.widget.nextlayout.PullToNextView;
import com.welbebex.android.base.widget.nextlayout.model.PageModel;
import com.welbebex.android.module.product.activity.PhotoViewActivity;
import com.welbebex.android.module.product.activity.ProductDetailActivity;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.groupon.bean.GroupProductDetail;
import com.welbebex.lib.module.product.bean.ProductGetProduct;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the layout id, view setup and scrollable view of PageModel, and handles clicks on the
 * group-buy flow label.
 */
public class ProductInfoPage extends PageModel implements View.OnClickListener {

	//Top
	private LinearLayout circleLayout;

	// 商品图片
	private ScrollView scrollView;
	private HackyViewPager picPager;
	/**
	 * Rebuilt by each bind call and registered as the pager's page-change listener, so it is what
	 * keeps picIndicator in step with the pager.
	 */
	private ProductImagePagerAdapter picAdapter;
	private IndicatorView picIndicator;

	// 商品标题
	private TextView titleView, subtitleView;

	// 普通商品模式
	private TextView priceView, discountView, marketPriceView, arriveDaysView, deadlineView;
	private LinearLayout parameterContainer;
	private TextView descView;
	private TextView flowView;
	private TextView depotView, originView;

	// 优拼商品模式
	private TextView detailView;
	private TextView saleRateView;
	private TextView flowTitleView;
	private ProgressBar saleRateBar;
	private boolean finished = false;//商品是否已经结束
	private int activityType = 1;//默认普通商品类型
	private View limitView;//限购标签


	private Context context;

	/**
	 * activityType 1 selects the regular layout. getLayoutResId treats every other value as
	 * group-buy, but initView looks up group-buy views only for 2.
	 */
	public ProductInfoPage(Context context, int activityType){
		this.context = context;
		this.activityType = activityType;
	}

	@Override
	public int getLayoutResId(){
		return activityType == 1 ? R.layout.product_detail_info : R.layout.product_detail_info_groupon;
	}

	/**
	 * Finds the views shared by both layouts, then only the set for the current mode. The other
	 * mode's fields stay null, so calling the other mode's bind method afterwards throws
	 * NullPointerException.
	 */
	@Override
	public void initView(int index, final View view, PullToNextView pullToNextView) {
		//已结束效果图
		circleLayout= (LinearLayout) view.findViewById(R.id.circleLL);

		//容器
		scrollView = (ScrollView) view.findViewById(R.id.productInfoSV);

		//图片容器
		picPager = (HackyViewPager) view.findViewById(R.id.adVP);
		picIndicator = (IndicatorView) view.findViewById(R.id.picIndicatorView);

		//标题
		titleView = (TextView)view.findViewById(R.id.mainTitleTV);
		subtitleView = (TextView) view.findViewById(R.id.subtitleTV);
		if(activityType == 2){//活动
			// 优拼商品相关
			detailView = (TextView) view.findViewById(R.id.detailTV);
			saleRateView = (TextView) view.findViewById(R.id.saleRateTV);
			saleRateBar= (ProgressBar) view.findViewById(R.id.saleRatePB);
			flowTitleView = (TextView) view.findViewById(R.id.flowTitleTV);
			flowView= (TextView) view.findViewById(R.id.flowTV);
			// Only the group-buy layout wires this click, which scrolls back to the top through
			// onClick.
			flowView.setOnClickListener(this);
		}else {//商品
			// 普通商品相关
			originView= (TextView) view.findViewById(R.id.itemOriginTV);
			depotView = (TextView) view.findViewById(R.id.depoTV);

			priceView = (TextView) view.findViewById(R.id.priceTV);
			discountView = (TextView) view.findViewById(R.id.discoutTV);
			deadlineView = (TextView) view.findViewById(R.id.deadtimeTV);

			marketPriceView = (TextView) view.findViewById(R.id.marketPriceTV);

			arriveDaysView = (TextView) view.findViewById(R.id.arriveDaysTV);
			parameterContainer = (LinearLayout) view.findViewById(R.id.moreParameterLL);

			descView = (TextView) view.findViewById(R.id.descwordTV);
			limitView = view.findViewById(R.id.limitTV);
		}

	}
	/**
	 * Changes only the stored mode and does not look up views again, so it must be called before
	 * initView to take effect.
	 */
	public void setActivityType(int type){
		this.activityType = type;
	}
	/**
	 * A null bean, obj or groupProduct leaves the page unchanged. Otherwise it requires initView
	 * to have run in group-buy mode.
	 */
	public void bindGroupProduct(GroupProductDetail bean){
		if (bean == null || bean.obj == null || bean.obj.groupProduct == null){
			return;
		}
		finished = bean.obj.groupProduct.isFinished;
		// Only ever shows the ended overlay; a later bind with an unfinished product does not hide
		// it.
		if(finished){
			circleLayout.setVisibility(View.VISIBLE);
		}

		ArrayList<String> picsList = bean.obj.groupProduct.detailpics;
		picAdapter = new ProductImagePagerAdapter(context);
		// A null detailpics list makes setUrls throw NullPointerException.
		picAdapter.setUrls(picsList);

		picAdapter.notifyDataSetChanged();
		picPager.setAdapter(picAdapter);
		// The offscreen limit equals the picture count, e.g. five pictures keep five pages
		// attached, so swiping back never re-inflates a picture.
		picPager.setOffscreenPageLimit(bean.obj.groupProduct.detailpics.size());
		picPager.addOnPageChangeListener(picAdapter);
		picIndicator.setCount(bean.obj.groupProduct.detailpics.size());
		picPager.setCurrentItem(0);

		// An empty title hides its view. A non-empty one only sets the text and does not make an
		// already hidden view visible again; the subtitle below works the same way.
		if (TextUtils.isEmpty(bean.obj.groupProduct.title)){
			titleView.setVisibility(View.GONE);
		}else {
			titleView.setText(bean.obj.groupProduct.title);
		}
		if (TextUtils.isEmpty(bean.obj.groupProduct.subTitle)){
			subtitleView.setVisibility(View.GONE);
		}else {
			subtitleView.setText(bean.obj.groupProduct.subTitle);
		}

		detailView.setText(bean.obj.groupProduct.groupBuyDesc);

		// A non-numeric saleRate throws NumberFormatException and stops the rest of the binding.
		float saleVolume = Float.valueOf(bean.obj.groupProduct.saleRate);
		saleRateView.setText(context.getString(R.string.groupon_sale_rate, bean.obj.groupProduct.saleRate) + "%");
		// Formatted with one less than joinLimitNum, e.g. joinLimitNum 3 gives 2.
		flowTitleView.setText(context.getString(R.string.groupon_title_flow, bean.obj.groupProduct.joinLimitNum - 1));


		// Progress is the rate times ten, truncated: saleRate "45.5" gives 455.
		saleRateBar.setProgress((int)(saleVolume * 10));
	}

	/**
	 * bind普通商品
	 * @param bean
	 */
	public void bindProduct(ProductGetProduct bean){
		// Only the bean itself is null-checked; obj and productExt are dereferenced directly.
		// Requires initView to have run in regular mode.
		if(null != bean){
			// A missing or "0" reference price hides both the discount and the struck-through
			// market price.
			if (TextUtils.isEmpty(bean.obj.productExt.referance_price)
					|| bean.obj.productExt.referance_price.equals("0")){
				discountView.setVisibility(View.GONE);
				marketPriceView.setVisibility(View.GONE);
			}else{
				// Prices are strings in hundredths, so "20000" becomes 200.0.
				float recommendedPrice = Float.valueOf(bean.obj.productExt.referance_price) / 100f;
				// When isact is "1" the activity price is compared with the reference price;
				// otherwise the regular price is used.
				float defaultPrice = "1".equals(bean.obj.productExt.isact) ?
						Float.valueOf(bean.obj.productExt.act_price) : Float.valueOf(bean.obj.productExt.price);
				defaultPrice = defaultPrice / 100f;
				// The discount is shown only when the price is strictly cheaper. Price 15000
				// against reference 20000 gives 150.0 < 200.0 and rate 10 × 0.75 = 7.5; equal
				// prices take the hidden branch.
				if(defaultPrice<recommendedPrice){
					float rate = 10 * (defaultPrice / recommendedPrice);
					marketPriceView.setVisibility(View.VISIBLE);
					discountView.setVisibility(View.VISIBLE);
					String discountStr = context.getString(R.string.product_detail_discount, recommendedPrice);
					SpannableString format = new SpannableString(discountStr);
					StrikethroughSpan span = new StrikethroughSpan();
					format.setSpan(span, 0, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					marketPriceView.setText(format);
					marketPriceView.setMovementMethod(LinkMovementMethod.getInstance());
					discountView.setText(context.getString(R.string.product_detail_rate, rate));
				}else {
					//默认价格大于推荐价格，不显示
					discountView.setVisibility(View.GONE);
					marketPriceView.setVisibility(View.GONE);
				}
			}

			// Status "0" or maxbuy "0" marks the product ended and shows the overlay.
			if ("0".equals(bean.obj.productExt.status) || "0".equals(bean.obj.productExt.maxbuy)) {
				finished = true;
				circleLayout.setVisibility(View.VISIBLE);
			}

			Logger.log(bean.toString());
			// Same picture-pager setup as in bindGroupProduct, here fed from
			// productExt.detailpics.
			ArrayList<String> picsList = bean.obj.productExt.detailpics;
			picAdapter = new ProductImagePagerAdapter(context);
			picAdapter.setUrls(picsList);

			picAdapter.notifyDataSetChanged();
			picPager.setAdapter(picAdapter);
			picPager.setOffscreenPageLimit(bean.obj.productExt.detailpics.size());
			picPager.addOnPageChangeListener(picAdapter);
			picIndicator.setCount(bean.obj.productExt.detailpics.size());
			picPager.setCurrentItem(0);

			//这里对于有些商品是没有两个标题的，只有一个标题，这个规则我们把它单放在一行
			if (TextUtils.isEmpty(bean.obj.productExt.subtitle_v2)){
				// If name is also empty, only the title view is hidden and the subtitle view is
				// left as it was.
				if (TextUtils.isEmpty(bean.obj.productExt.name)){
					titleView.setVisibility(View.GONE);
				}else {
					titleView.setText(bean.obj.productExt.name);
					subtitleView.setVisibility(View.GONE);
				}
			}else {
				// With subtitle_v2 present, the title_v2/subtitle_v2 pair is shown and name is
				// ignored.
				titleView.setText(bean.obj.productExt.title_v2);
				subtitleView.setText(bean.obj.productExt.subtitle_v2);
			}

			depotView.setText(context.getString(R.string.product_detail_dispatch_place,
					bean.obj.productExt.depotName));
			originView.setText(context.getString(R.string.product_detail_origin,
					bean.obj.productExt.origin));

			arriveDaysView.setText(context.getString(R.string.product_detail_arriveDays,
					bean.obj.productExt.arriveDays));


			descView.setText(bean.obj.productExt.descword);
			// 价格文本
			String price=ValidateUtil.formatPriceWithYuan(bean.obj.productExt.price);
			// Always shows the regular price, even when isact chose act_price for the discount
			// above.
			priceView.setText(price);

			// ptype 非数字时此处抛出异常
			Integer.parseInt(bean.obj.productExt.ptype);
			// A non-numeric maxbuy throws NumberFormatException and leaves the limit tag and
			// parameters unbound. Exactly 1 shows the limit tag; any other number hides it.
			int maxbuy=Integer.parseInt(bean.obj.productExt.maxbuy);
			boolean isLimit=maxbuy==1;

			if(isLimit){
				limitView.setVisibility(View.VISIBLE);
			}else{
				limitView.setVisibility(View.GONE);
			}

			// attribute holds one parameter per line, and each line becomes one row in
			// parameterContainer.
			String[] parameters = bean.obj.productExt.attribute.split("\\n");
			if(parameters.length > 0){
				addParameterViews(parameters);
			}
		}
	}

	/**
	 * Rows are appended without clearing parameterContainer, so a second bind adds a second set.
	 */
	private void addParameterViews(String[] parameters) {

		for(int i = 0 ; i<parameters.length;i++){
			View parameterView = View.inflate(context, R.layout.product_detail_param_item, null);
			TextView mTvParameterTitle = (TextView) parameterView.findViewById(R.id.tv_parameter_title);
			TextView mTvParameterContent = (TextView) parameterView.findViewById(R.id.tv_parameter_content);
			// Each line is split on "###": "Size###L" gives "Size：" and "L", while "Size" alone
			// gives "Size：" and "---".
			String[] singleParameters = parameters[i].split("###");
			if(singleParameters.length > 0){
				mTvParameterTitle.setText(singleParameters[0]+"：");
			}
			if(singleParameters.length > 1){
				mTvParameterContent.setText(singleParameters[1]);
			}else {
				mTvParameterContent.setText("---");
			}

			parameterContainer.addView(parameterView);
		}
	}

	/**
	 * Fired by the group-buy flow label. context must be a ProductDetailActivity, or the cast
	 * throws ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		((ProductDetailActivity)context).backToTop();
	}

	/**
	 * Null until initView has run.
	 */
	@Override
	public View getScrollView() {
		return scrollView;
	}

	/**
	 * Serves one inflated picture view per URL and, as the page listener, moves picIndicator to
	 * the selected page.
	 */
	class ProductImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

		private Context context;
		private List<String> urls;
		/**
		 * urls is created here and never reassigned, so getCount's null test never applies.
		 */
		public ProductImagePagerAdapter(Context context){this.context = context; urls = new ArrayList<String>(); }
		/**
		 * Copies the given list into its own list; a null argument throws NullPointerException.
		 */
		public void setUrls(List<String> data){ urls.clear(); urls.addAll(data); }

		@Override
		public int getCount(){
			return urls==null||urls.isEmpty()?0:urls.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object){ return view == object; }

		@Override
		public Object instantiateItem(ViewGroup container, final int position){
			final String url = urls.get(position);
			View view = ViewGroup.inflate(context, R.layout.product_detail_info_item, null);
			SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.imageIV);
			// Posts the whole URL list and the tapped index as a sticky EventBus event, then opens
			// PhotoViewActivity. EventBus holds sticky events, so a subscriber that registers
			// after the activity starts still receives it.
			draweeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PhotoViewActivity.PhotoViewArgs bean = new PhotoViewActivity.PhotoViewArgs();
					bean.urls = urls;
					bean.position = position;
					EventBus.getDefault().postSticky(bean);
					context.startActivity(new Intent(context, PhotoViewActivity.class));
				}
			});
			FrescoImageLoader.loadImage(draweeView, url);
			// The page view itself is the key object, which matches the identity check in
			// isViewFromObject and the cast in destroyItem.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			container.removeView((View) object);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// onPageSelected(int) jumps without animation and moves the indicator to the same index.
			picPager.setCurrentItem(position, false);
			picIndicator.select(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
