/*
 * Subclass of JmToast that cannot be instantiated; it makes JmToast's members reachable under this
 * name.
 */
package com.jm.android.selrelor.usercenter.util;

import com.jm.android.selrelor.baselib.tools.JmToast;

/**
 * Toast弹框
 */
public class JMToast extends JmToast {
    private JMToast() {}
}
