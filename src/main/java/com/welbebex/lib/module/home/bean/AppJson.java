package com.welbebex.lib.module.home.bean;

import java.util.HashMap;
import java.util.Map;

/** What a web page hands to the app in its appJson parameter; obj's keys are copied into extra. */
public class AppJson {

    public int type;
    public String obj;
    public Map<String, String> extra = new HashMap<>();
}
