package com.jm.android.selrelor.baselib.util;

/**
 * The app's toast helper under the name some modules import; it is
 * {@link com.jm.android.selrelor.baselib.tools.JmToast}.
 */
public class JmToast extends com.jm.android.selrelor.baselib.tools.JmToast {
}
