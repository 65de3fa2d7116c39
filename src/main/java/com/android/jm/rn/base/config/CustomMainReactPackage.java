package com.android.jm.rn.base.config;

import com.facebook.react.shell.MainReactPackage;

/**
 * The framework's core modules and views (networking, storage, images, text, scroll views...) for
 * the app's RN hosts.
 */
public class CustomMainReactPackage extends MainReactPackage {
}
