/*
 * Base LinearLayout for screens hosted in an ApActivity. setContentView inflates a layout into the
 * view itself, the init and refresh hooks are empty defaults for subclasses, and the progress
 * helpers forward to the hosting activity.
 */
package com.welbebex.android.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welbebex.android.base.activity.ApActivity;

public class ApView extends LinearLayout {

	private View contentView;
	public Context context;

	public ApView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ApView(Context context) {
		this(context, null);
	}

	public void setContentView(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a root and no attach flag, inflate attaches the layout to this view and returns
		// this view, so contentView refers to the ApView itself.
		contentView = inflater.inflate(layoutId, this);
	}

	/**
	 * 初始化变量
	 */
	public void initViews() {
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	/**
	 * 初始化监听
	 */
	public void initListeners() {
	}

	/**
	 * 刷新界面
	 */
	public void onRefresh() {

	}

	/**
	 * 恢复数据
	 */
	public void onResumeData() {

	}

	/**
	 * Casts the constructor's context, so a context that is not an ApActivity throws
	 * ClassCastException.
	 */
	public ApActivity getActivity() {
		return (ApActivity) ApView.this.context;
	}

	public void showProgressMessage(String str) {
		if (context != null) {
			getActivity().showProgressWithMessage(str);
		}
	}

	public void hideProgress() {
		if (context != null) {
			getActivity().hideProgress();
		}
	}

	/**
	 * 由Activity分发的onActivityResult回调，子类视图按需重写
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
