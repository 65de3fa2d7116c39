/*
 * Outcome callback for a wish-list add: success or failure, plus a separate completion call.
 */
package com.jm.android.selrelor.buy.listener;

/** 加心愿单结果 */
public interface AddWishListener {

    void onSuccess();

    void onFailure();

    void onComplete();
}
