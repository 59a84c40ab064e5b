/*
 * Bottom-bar skin from the server: background, normal and selected text colors, and two icon
 * lists, one for normal and one for selected tabs.
 */
package com.welbebex.android.template.bean;

import com.dranerel.lib.bean.BaseResponse;

import java.util.List;

/**
 * 服务器下发的底栏皮肤
 */
public class BeanThemeSkin extends BaseResponse {
    public Data data;

    public static class Data {
        public String skinId;
        public String bgColor;
        public String textColor;
        public String textSelectColor;
        public List<String> iconList;
        public List<String> iconSelectList;
    }
}
