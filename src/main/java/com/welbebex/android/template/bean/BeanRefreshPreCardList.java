package com.welbebex.android.template.bean;

/**
 * Local event: the list it names is to be reloaded.
 */
public class BeanRefreshPreCardList {
}
