/*
 * Lays out six theme images from one inflated layout and fills them from four channel responses.
 * channel1 fills slot 0, channel2 fills slots 1 and 2, channel3 fills slot 3, and channel4 fills
 * slots 4 and 5. Each setter stores its channel and loads images for the slots it owns; the click
 * handler later reads the stored channels to choose what a tap opens. Slot 0 opens
 * GrouponListActivity, and every other slot opens the activity shown in it through
 * ActivityNavigator. A slot whose channel was never set does nothing when tapped.
 */
package com.welbebex.android.module.home.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.template.groupon.activity.GrouponListActivity;
import com.welbebex.lib.module.home.bean.HomeQueryAct;
import com.welbebex.lib.module.product.bean.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeThemeView extends LinearLayout {
    private Context context;
    /**
     * Order matters: the index in this array is the slot number used by the click handler and the
     * setters.
     */
    private final int themeIds[] = {R.id.themeSDW1,
    		                        R.id.themeSDW2,
                                    R.id.themeSDW3,
                                    R.id.themeSDW4,
                                    R.id.themeSDW5,
                                    R.id.themeSDW6};
    /**
     * Filled in themeIds order, so themeViews.get(n) is slot n.
     */
    private List<SimpleDraweeView> themeViews = new ArrayList<SimpleDraweeView>();
    private HomeQueryAct channel1,channel2,channel3,channel4;
    public HomeThemeView(Context context) {
        this(context, null);
    }
    
    public HomeThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view itself, so the ids below are found among its children.
        inflater.inflate(R.layout.home_theme_view, this);
        for (int i = 0; i < themeIds.length; i++) {
            final int position = i;
            SimpleDraweeView themeSDW = (SimpleDraweeView) findViewById(themeIds[i]);
            themeSDW.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityInfo info = null;
                    // Any exception while reading a channel, such as get(0) on an empty
                    // activityList, is printed and leaves info null, so the tap does nothing.
                    try {
                        if (position == 0) {
                            if(channel1 != null){
                            	Intent intent = new Intent();
                            	intent.setClass(context, GrouponListActivity.class);
                            	context.startActivity(intent);
                            	// Returns so that the navigator call below is skipped for this
                            	// slot.
                            	return;
                            }
                        }
                        else if (position == 1) {
                            if(channel2 != null){     
                            	 info = channel2.obj.activityList.get(0);
                            }
                        }else if (position == 2){
                        	if(channel2 != null){     
                        		if(channel2.obj.activityList.size()>1)
                        			info = channel2.obj.activityList.get(1);
                        	}
                        }else if (position == 3) {
                        	if(channel3 != null){
                        		info = channel3.obj.activityList.get(0);
                        	}
                        } else if (position == 4) {
                        	if(channel4 != null){
                        		info = channel4.obj.activityList.get(0);
                        	}                        	
                        } else if (position == 5) {
                        	if(channel4 != null && channel4.obj.activityList.size() > 1){
                        		info = channel4.obj.activityList.get(1);
                        	}
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (info != null)
                        ActivityNavigator.openActivityTarget(context, info);
                }
            });
            themeViews.add(themeSDW);
        }
    }
    
    public void refresh() {
        
    }
    
    public void setChannel1(HomeQueryAct act){
    	this.channel1 = act;
    	// Reads item 0 without a size check, so channel1 must hold at least one activity. Slots 0
    	// and 3 use acturl, while the other slots use acturl2.
    	ActivityInfo info = channel1.obj.activityList.get(0);
    	FrescoImageLoader.loadImageFromUri(themeViews.get(0), Uri.parse(info.acturl));
    }
    public void setChannel2(HomeQueryAct act){
    	this.channel2 = act;
    	// Like setChannel1, this needs at least one activity.
    	ActivityInfo info1 = channel2.obj.activityList.get(0);
        FrescoImageLoader.displayImageUri(themeViews.get(1), Uri.parse(info1.acturl2));
        
        // The second item is optional; without it, slot 2 keeps whatever image it already had.
        if(channel2.obj.activityList.size()>1){
        	ActivityInfo info2 = channel2.obj.activityList.get(1);
        	FrescoImageLoader.displayImageUri(themeViews.get(2), Uri.parse(info2.acturl2));
        }
    }
    public void setChannel3(HomeQueryAct act){
    	this.channel3 = act;
    	// An empty list leaves slot 3 unloaded, but the channel is still stored.
    	if(channel3.obj.activityList.size()>0){
    		ActivityInfo info = channel3.obj.activityList.get(0);
        	FrescoImageLoader.loadImageFromUri(themeViews.get(3), Uri.parse(info.acturl));
    	}
    }
    public void setChannel4(HomeQueryAct act){
    	this.channel4 = act;
    	ActivityInfo info1 = null;
    	if(channel4.obj.activityList.size()>0){
    		info1 = channel4.obj.activityList.get(0);
    		FrescoImageLoader.displayImageUri(themeViews.get(4), Uri.parse(info1.acturl2));
    	}
    	// Slot 5 is filled only when a second activity exists, and info1 is reused for it.
    	if(channel4.obj.activityList.size()>1){
    		info1 = channel4.obj.activityList.get(1);
    		FrescoImageLoader.displayImageUri(themeViews.get(5), Uri.parse(info1.acturl2));
    	}
    }
}
