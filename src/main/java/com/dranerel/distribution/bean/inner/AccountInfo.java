/*
 * Four plain string fields. The class is Serializable, so an instance can be put into an Intent or
 * Bundle extra.
 */
package com.dranerel.distribution.bean.inner;

import java.io.Serializable;

/**
 * A bound withdrawal account.
 */
public class AccountInfo implements Serializable {
    public String account;
    public String bankName;
    public String userName;
    public String boundType;
}
