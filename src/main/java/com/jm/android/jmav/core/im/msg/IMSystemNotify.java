/*
 * A title and a text, both null until set.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMSystemNotify extends IM {
    public String title;
    public String text;
}
