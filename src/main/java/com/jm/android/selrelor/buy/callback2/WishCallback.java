/*
 * Two-outcome listener for a wish-list add: success or failure.
 */
package com.jm.android.selrelor.buy.callback2;

public interface WishCallback {
  void  onWishAdd();
 void onWishFail();
}
