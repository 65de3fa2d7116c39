/*
 * Empty subclass of IM that adds no fields or methods.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMOpenPrivateChatMsg extends IM {
}
