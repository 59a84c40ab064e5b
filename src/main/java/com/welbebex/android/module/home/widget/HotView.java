/*
 * Builds the home-page "hot" header block from an inflated layout: one limited-time product with
 * price, image and countdown, one promotional banner, and up to two featured products, each
 * opening a detail, search-result or web screen when tapped. The owner fills the block through the
 * three setters. setLimitProduct also hands the sale end time to setTime, which shows a day count,
 * starts a one-second countdown, or shows the sold-out text. The countdown is a self-posting
 * Handler loop that lowers remainTime and rewrites the hour, minute and second fields until
 * cancelCountdown stops it. After the first layout pass with a measured groupLayout, the three
 * areas get a height equal to groupLayout's width.
 */
package com.welbebex.android.module.home.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.module.user.activity.WebActivity;
import com.welbebex.android.template.product.activity.ProductDetailActivity;
import com.welbebex.android.template.product.activity.ProductSearchResultActivity;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.home.bean.HomeQueryMain;

import java.util.Calendar;
import java.util.List;

public class HotView extends LinearLayout {
    /*
        一天的毫秒值
     */
    private static final long DAY_MILLIS=86400*1000;

    private LinearLayout frameLayout,productLayout;
    private RelativeLayout groupLayout;
    private SimpleDraweeView limitImage,starProductImage;
    private TextView hotDescText,hotPriceText,timeText,hourText,minText,secText;
    private View timeView;
    private TextView newProductText1,newProductText2;
    private SimpleDraweeView newProductImage1,newProductImage2;
    /**
     * Milliseconds left until the limited sale ends. setTime sets it and each countdown tick
     * lowers it by 1000, so it is state shared by the two.
     */
    private long remainTime=0;

    /**
     * The Handler is created as a field with no Looper argument, so it binds to the thread that
     * constructs the view. Every message runs one countdown tick, and the tick re-posts message 0.
     * A single message therefore starts a loop that runs until remainTime goes negative or
     * cancelCountdown removes it.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateCountdown();
        }
    };

    private final Context context;

    public HotView(Context context) {
        this(context, null);
    }

    public HotView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_header_hot_view, this);

        frameLayout=(LinearLayout) findViewById(R.id.frameLL);
        groupLayout=(RelativeLayout) findViewById(R.id.groupRL);
        productLayout=(LinearLayout) findViewById(R.id.productLL);
        limitImage=(SimpleDraweeView) findViewById(R.id.limitSDV);
        hotDescText=(TextView) findViewById(R.id.hotDescTV);
        hotPriceText=(TextView) findViewById(R.id.hotPriceTV);
        timeView=findViewById(R.id.timeView);
        timeText=(TextView) findViewById(R.id.timeTV);
        hourText=(TextView) findViewById(R.id.hourTV);
        minText=(TextView) findViewById(R.id.minTV);
        secText=(TextView) findViewById(R.id.secTV);
        starProductImage=(SimpleDraweeView) findViewById(R.id.starProductIV);
        newProductImage1=(SimpleDraweeView) findViewById(R.id.newProductIV1);
        newProductImage2=(SimpleDraweeView) findViewById(R.id.newProductIV2);
        newProductText1=(TextView) findViewById(R.id.newProductTV1);
        newProductText2=(TextView) findViewById(R.id.newProductTV2);

        //布局完成后按 groupLayout 的宽度设置各区域高度，只执行一次
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // All three areas get a height equal to groupLayout's width, making groupLayout
                // square. Nothing is done until groupLayout has a measured width.
                if(groupLayout.getWidth()==0){
                    return;
                }
                adjustHeight(frameLayout);
                adjustHeight(groupLayout);
                adjustHeight(productLayout);
                //移除
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void setLimitProduct(final HomeQueryMain.LimitProduct bean){
        if(bean!=null){
            hotDescText.setText(bean.title);
            String price=bean.price;
            // An empty price leaves whatever text the field already held.
            if(!TextUtils.isEmpty(price)){
                // The price string is read as an integer in hundredths and shown in whole units by
                // integer division, so "1999" shows 19. A non-numeric string throws
                // NumberFormatException.
                hotPriceText.setText(""+Integer.parseInt(price)/100);
            }
            FrescoImageLoader.displayImageUrl(limitImage,bean.plogo);
            // endTime must be an epoch-millisecond string, since setTime subtracts the current
            // Calendar time from it. Each call replaces the click listener, so a tap always opens
            // the last bean's pid.
            setTime(Long.parseLong(bean.endTime));

            //跳转到商品详情
            groupLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    String pId=bean.pid;
                    intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA,pId);
                    intent.setClass(context,ProductDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setHotActivity(final HomeQueryMain.HotActivity bean){
        if(bean!=null){
            FrescoImageLoader.displayImageUrl(starProductImage,bean.actUrl);

            starProductImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // actType chooses the target: "0" opens search results for actId, "1" opens a
                    // product or a web page depending on the link, and "2" opens the product in
                    // plist. Any other value makes the tap do nothing.
                    if(bean.actType.equals("0")){ // 0:跳到商品列表页 分类ID - actId
                        Intent intent=new Intent();
                        intent.putExtra("EXTRA_ACT_ID",bean.actId);
                        intent.putExtra("EXTRA_CATE_NAME",bean.title2);
                        intent.setClass(context,ProductSearchResultActivity.class);
                        context.startActivity(intent);

                    }else if(bean.actType.equals("1")){ // 1:跳到某一个H5页面
                        Intent intent=new Intent();
                        String actlink = bean.actLink;

                        // When the link yields a non-empty id, the product screen opens instead of
                        // the web page. Otherwise the raw link is passed as the "url" extra.
                        String pId=ValidateUtil.extractId(actlink);
                        if(!TextUtils.isEmpty(pId)){ // 跳转到商品详情
                            intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA,pId);
                            intent.setClass(context,ProductDetailActivity.class);
                            context.startActivity(intent);
                        }else{ // 跳转到H5页面
                            intent.putExtra("url",actlink);
                            intent.putExtra("EXTRA_TITLE",bean.title2);
                            intent.setClass(context,WebActivity.class);
                            context.startActivity(intent);
                        }

                    }else if(bean.actType.equals("2")){  //2:跳到某个商品页 - plist
                        Intent intent=new Intent();
                        // Line breaks are stripped from plist before it is used as the item code.
                        intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA,bean.plist.replace("\n",""));
                        intent.setClass(context,ProductDetailActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    public void setStarProduct(final List<HomeQueryMain.StarProductList> list){
        // A null or empty list leaves both slots as they were.
        if(list!=null && !list.isEmpty()){
            if(list.size()>0){
                // With a single item, the first slot is filled and the second slot is cleared.
                try{
                    // Any exception while filling the slots is caught below and only printed. A
                    // failure in the second slot therefore keeps the first slot's content and
                    // listener, which are already set.
                    FrescoImageLoader.displayImageUrl(newProductImage1,list.get(0).plogo);
                    newProductText1.setText(list.get(0).title);
                    //跳转到商品详情
                    newProductImage1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            // The list is read again at tap time, so the item opened is whatever
                            // sits at index 0 of the captured list when the user taps.
                            intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA,list.get(0).pid);
                            intent.setClass(context,ProductDetailActivity.class);
                            context.startActivity(intent);
                        }
                    });

                    if(list.size()>1){
                    FrescoImageLoader.displayImageUrl(newProductImage2,list.get(1).plogo);
                    newProductText2.setText(list.get(1).title);
                    //跳转到商品详情
                    newProductImage2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.putExtra(ProductDetailActivity.ITEM_CODE_EXTRA,list.get(1).pid);
                            intent.setClass(context,ProductDetailActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    }else{
                        // Clearing the image, text and listener keeps stale data from an earlier
                        // two-item call out of the second slot.
                        newProductImage2.setImageURI((Uri) null);
                        newProductText2.setText("");
                        newProductImage2.setOnClickListener(null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    取消倒计时
     */
    public void cancelCountdown(){
        // Only pending messages are removed, so the digits keep their last values. A later setTime
        // restarts the loop.
        handler.removeMessages(0);
    }

    //设置时间
    public  void setTime(long endTime){
        Calendar now=Calendar.getInstance();
        // Example: an end time 2.5 days away gives about 216,000,000 ms. The first branch then
        // shows a day count of 2 and no countdown runs. Exactly one day left falls into the second
        // branch.
        remainTime=endTime-now.getTimeInMillis();

        Logger.d("remain time = " + remainTime + "   ,  " + DAY_MILLIS);
        if(remainTime>DAY_MILLIS){
            long day=remainTime/DAY_MILLIS;
            timeText.setText("剩余"+day+"天");
            timeText.setVisibility(View.VISIBLE);
        }
        else if(remainTime>0){
            // Removing pending messages before sending a new one keeps a repeated setTime from
            // running two loops, which would make the countdown drop two seconds per second.
            handler.removeMessages(0);
            // The digit fields only show values after this first tick, which subtracts a second at
            // once.
            handler.sendEmptyMessage(0);
            timeText.setVisibility(View.GONE);
            // timeView is only shown here. With more than a day left, its visibility stays as the
            // layout or an earlier call set it.
            timeView.setVisibility(View.VISIBLE);
        }else{
            timeText.setText("已抢光");
            timeText.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
        }

    }

    private void updateCountdown() {
        // Example: after this subtraction, 3,723,000 ms gives hour 1, min 2 and seconds 3, shown
        // as 01:02:03. A full day of 86,400,000 ms becomes 86,399,000 and shows 23:59:59.
        remainTime-=1000;
        long hour=(remainTime%DAY_MILLIS)/(1000*60*60);
        long min=(remainTime%DAY_MILLIS%(1000*60*60))/(1000*60);
        long seconds=(remainTime%DAY_MILLIS%(1000*60*60)%(1000*60))/1000;

        hourText.setText(formatTwoDigits(hour));
        minText.setText(formatTwoDigits(min));
        secText.setText(formatTwoDigits(seconds));
        // The loop ends after the tick that takes remainTime below zero, because no further
        // message is posted.
        if(remainTime<0){
            handler.removeMessages(0);
        }else{
            handler.sendEmptyMessageDelayed(0,1000);
        }
    }

    /*
    格式化时间
     */
    private String formatTwoDigits(long time){
        // Pads single digits, so 7 becomes "07" while 12 stays "12".
        return time<10?"0"+String.valueOf(time):String.valueOf(time);
    }

    /*
    调整高度
     */
    private void adjustHeight( View view){
        ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
        // The height used for every area is the width of groupLayout, not of the view passed in.
        int width=groupLayout.getWidth();
        layoutParams.height=width;
        view.setLayoutParams(layoutParams);
    }
}
