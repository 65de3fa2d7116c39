/*
 * Callback interface that reports one boolean outcome to its caller.
 */
package com.jm.component.shortvideo.activities.videolist;

public interface BooleanResultListener {
  void onResult(boolean success);
}
