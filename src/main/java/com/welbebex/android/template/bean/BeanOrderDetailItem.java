package com.welbebex.android.template.bean;

/**
 * Declares no fields, so instances carry no data of their own.
 */
public class BeanOrderDetailItem {
}
