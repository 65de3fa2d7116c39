/*
 * Single-method callback signalling that a web view finished loading.
 */
package com.selrelor.list.shop.listener;

public interface WebViewListener {
    void webViewLoadFinish();
}
