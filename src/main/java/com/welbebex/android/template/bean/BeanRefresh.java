package com.welbebex.android.template.bean;

/**
 * 用来标记是否刷新
 */
public class BeanRefresh {
}
