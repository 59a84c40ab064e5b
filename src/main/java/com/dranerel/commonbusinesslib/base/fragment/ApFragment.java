/*
 * Fragment base that forwards loading-dialog calls to its host activity when that host is an
 * ApActivity. The activity field is set in onAttach, so before attach, or under any other host,
 * both calls do nothing.
 */
package com.dranerel.commonbusinesslib.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;

/**
 * Fragment 的基类：所在页面为 activity，加载中对话框由页面显示。
 */
public class ApFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public void showLoading(String message) {
        if (activity instanceof ApActivity) {
            ((ApActivity) activity).showLoading(message);
        }
    }

    public void hideLoading() {
        if (activity instanceof ApActivity) {
            ((ApActivity) activity).hideLoading();
        }
    }
}
