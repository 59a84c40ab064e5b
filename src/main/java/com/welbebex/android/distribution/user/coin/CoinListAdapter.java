/*
 * Binds coin history rows. Each row shows its title, its time formatted as yyyy.MM.dd HH:mm:ss,
 * and its coin change colored by sign.
 */
package com.welbebex.android.distribution.user.coin;

import android.content.Context;

import com.welbebex.android.R;
import com.welbebex.android.base.widget.adapter.BaseListAdapter;
import com.welbebex.android.base.widget.adapter.ViewHolder;
import com.welbebex.lib.distribution.user.bean.DistCoinCenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CoinListAdapter extends BaseListAdapter<DistCoinCenter.DistCoinItem> {

	public CoinListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}
	
	@Override
	protected void convert(ViewHolder helper, DistCoinCenter.DistCoinItem item) {
		helper.setText(R.id.describeTV, item.title);
		
		// If formatting the time fails, the error is printed and that row's time text is left
		// unset.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        try {
			helper.setText(R.id.timeTV,simpleDateFormat.format(new Date(item.coinTime)));
		} catch (Exception e) {
			e.printStackTrace();
		}	
        try {
			// A negative value such as "-5" is shown as is, in red. Zero or a positive value such
			// as "3" shows as "+3" in brown. A value that is not an integer leaves the coin text
			// unset.
			if(Integer.parseInt(item.coin)<0) {
				helper.setTextColorRes(R.id.coinTV, R.color.red_light);
				// the value already carries its minus sign
				helper.setText(R.id.coinTV, item.coin);
			}else {
				helper.setTextColorRes(R.id.coinTV, R.color.common_brown);
				helper.setText(R.id.coinTV, "+"+item.coin);
			}
		} catch (NumberFormatException e) {
			 e.printStackTrace();
		}
   
	}
}
