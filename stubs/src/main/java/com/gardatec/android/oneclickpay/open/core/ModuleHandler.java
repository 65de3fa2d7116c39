package com.gardatec.android.oneclickpay.open.core;

/**
 * Stand-in for the Tenpay SDK's module handler; nothing in this app implements a module.
 */
public class ModuleHandler {
}
