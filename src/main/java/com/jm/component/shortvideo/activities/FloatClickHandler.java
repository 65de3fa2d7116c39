/*
 * Callback that FloatVideoWindow calls on a tap when its Context implements it.
 */
package com.jm.component.shortvideo.activities;

public interface FloatClickHandler {
  // 悬浮窗被点击
  void onFloatClick();
}
