/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.welbebex.lib.module.order.bean;

public class OrderAddressBean {

}
