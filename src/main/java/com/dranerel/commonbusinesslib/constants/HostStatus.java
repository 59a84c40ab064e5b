package com.dranerel.commonbusinesslib.constants;

/**
 * 服务器类型
 */
public enum HostStatus {
    /**
     * Reordering constants changes their ordinal() values.
     */
    DEFAULT,//默认
    RELEASE,//产品
    DEBUG,//调试
    PRE,//PRE 测试
}
