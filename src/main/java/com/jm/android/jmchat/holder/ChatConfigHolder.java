/*
 * Holds one shared, mutable ChatConfig instance in a public static field.
 */
package com.jm.android.jmchat.holder;

import com.jm.android.jmchat.ChatConfig;

public class ChatConfigHolder {
  public static ChatConfig chatManager = new ChatConfig();
}
