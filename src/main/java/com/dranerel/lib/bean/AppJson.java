package com.dranerel.lib.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页通过 appJson 参数交给 App 的数据。
 */
public class AppJson {
    public int type;
    public String obj;
    public Map<String, String> extra = new HashMap<>();
}
