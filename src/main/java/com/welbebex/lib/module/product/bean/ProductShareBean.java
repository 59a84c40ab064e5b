/*
 * Carries only whether a product share succeeded.
 */
package com.welbebex.lib.module.product.bean;

public class ProductShareBean {

    public boolean isSuccess;
}
