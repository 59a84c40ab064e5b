package com.welbebex.android.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base fragment of the older screens: the host activity, kept from onAttach under the names
 * its subclasses read.
 */
public class ApFragment extends Fragment {

	protected Activity activity;
	protected Activity hostActivity;
	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
		hostActivity = activity;
		this.context = activity;
	}
}
