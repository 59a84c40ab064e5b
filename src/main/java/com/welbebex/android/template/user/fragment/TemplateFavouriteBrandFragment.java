package com.welbebex.android.template.user.fragment;

import com.dranerel.commonbusinesslib.base.fragment.ApFragment;

/**
 * Function:我的收藏->关注的品牌（页面列表中尚未加入）
 */
public class TemplateFavouriteBrandFragment extends ApFragment {
}
