/*
 * Callback contract through which an adapter reads a server time as a long.
 */
package com.selrelor.list.shop.listener;

public interface ShopActivityAdapterListener {
    long getServerTime();
}
