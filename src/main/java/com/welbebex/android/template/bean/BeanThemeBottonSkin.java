package com.welbebex.android.template.bean;

/**
 * Local event: the bottom skin is ready; topSkin is forwarded to the pages.
 */
public class BeanThemeBottonSkin {
    public Object topSkin;
}
