package com.gardatec.android.oneclickpay.open.core;

/**
 * Stand-in for the Tenpay SDK's module result listener; nothing in this app implements a module.
 */
public interface ModuleListener {
}
