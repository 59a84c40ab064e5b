/*
 * Binds ActivityInfo items into main_type_item_7_item cells that show only an image, and makes
 * each cell open the activity's link when tapped. A click first tries to read actlink as an in-app
 * route through UrlRouter. Only when no AppJson comes back does it fall back to ActivityNavigator
 * with the whole item.
 */
package com.welbebex.android.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.util.ActivityNavigator;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.module.home.bean.AppJson;
import com.welbebex.lib.module.product.bean.ActivityInfo;

public class ActivityItem7Delegate extends BaseListAdapter<ActivityInfo> {

    public ActivityItem7Delegate(Context context) {
        super(context, R.layout.main_type_item_7_item);
    }

    @Override
    protected void convert(ViewHolder helper, final ActivityInfo item) {
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.cateSDV1);
        FrescoImageLoader.loadImage(simpleDraweeView, item.acturl);
        // A placeholder is applied to the same view right after the image request for acturl.
        FrescoImageLoader.applyRandomPlaceholder(simpleDraweeView);

        // The listener is replaced on every bind, and it captures the current item and image view.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppJson appJson = UrlRouter.parseAppJson(item.actlink);
                if (appJson == null) {
                    ActivityNavigator.openActivityTarget(context, item);
                } else {
                    // The route is dispatched with the image view's context, not the adapter's
                    // context.
                    UrlRouter.dispatchAppJson(simpleDraweeView.getContext(), UrlRouter.parseAppJson(item.actlink));
                }
            }
        });
    }
}
