package com.welbebex.lib.module.home.bean;

public class HomeMyCount {

    public int waitPayCount;
    public int waitReceiveCount;
}
