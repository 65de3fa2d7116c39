/*
 * Runs the cart screen's UI reactions on the thread that created this handler, keyed by the what
 * codes that the network callbacks post. Every message is ignored once the presenter is destroyed,
 * its view is null, or the activity is missing or finishing, so late callbacks cannot touch a
 * closed screen. Load results are stored in presenter fields such as fetchedData and recommendData
 * before the view is updated. Several cases post message 23 back to this same handler to
 * re-request the cart list. The handler shares flags such as submitting and wishRequested with the
 * callbacks that post to it.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.resources.AppResources;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.selrelor.baselib.tools.JmToast;

class ShopCarMessageHandler extends Handler {

    final ShopCarPresenter presenter;

    ShopCarMessageHandler(ShopCarPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        final ShopCarActivity activity = presenter.getActivity();
        if (!presenter.destroyed && presenter.view != null && activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1: // request error
                    if (msg.obj != null) {
                        activity.hideProgress();
                        if (msg.obj instanceof ShopCarPresenter.KeyValue2) {
                            ShopCarPresenter.KeyValue2 item = (ShopCarPresenter.KeyValue2) msg.obj;
                            // Only a non-null true clears the view's transient state; the
                            // cart-load callbacks send true.
                            if (item.value != null && (Boolean) item.value) {
                                presenter.view.clearTransient();
                            }
                            if (!TextUtils.isEmpty(item.key)) JmToast.show(item.key);
                        }
                    }
                    break;
                case 2: // request failed
                    if (msg.obj != null) {
                        activity.hideProgress();
                        // Resolved up front as the fallback for an empty message text; a bare
                        // String in obj gets no dialog at all, only the hidden progress.
                        String defaultMsg = activity.getString(AppResources.StringRes.default_error);
                        if (msg.obj instanceof ShopCarPresenter.KeyValue2) {
                            ShopCarPresenter.KeyValue2 item = (ShopCarPresenter.KeyValue2) msg.obj;
                            if (item.value != null && (Boolean) item.value) presenter.view.clearTransient();
                            defaultMsg = TextUtils.isEmpty(item.key) ? defaultMsg : item.key;
                            presenter.showMessageDialog(defaultMsg);
                        }
                    }
                    break;
                case 3: // load callback success
                    if (msg.obj != null && msg.obj instanceof ShowShopCarData) {
                        // Stored before the liveness check, so fetchedData holds the latest result
                        // even when the view is not updated.
                        presenter.fetchedData = (ShowShopCarData) msg.obj;
                        if (!presenter.isViewAlive(presenter.fetchedData)) break;
                        // For subCode 302 the progress stays up and message 23 calls
                        // requestCartList(false), so the list is fetched again instead of being
                        // drawn.
                        if (presenter.fetchedData.subCode == 302) {
                            sendEmptyMessage(23);
                        } else {
                            activity.hideProgress();
                            presenter.refreshCart(true);
                        }
                    }
                    break;
                case 4: // ShopCarActivity list reload callback success
                    if (msg.obj != null && msg.obj instanceof ShowShopCarData) {
                        presenter.fetchedData = (ShowShopCarData) msg.obj;
                        if (!presenter.isViewAlive(presenter.fetchedData)) break;
                        if (presenter.fetchedData.subCode == 302) {
                            sendEmptyMessage(23);
                        } else {
                            activity.hideProgress();
                            // Only the activity-triggered reload saves the selection preferences,
                            // and it does so before refreshCart(true) redraws.
                            presenter.saveSelectionPrefs();
                            presenter.refreshCart(true);
                        }
                    }
                    break;
                case 5: // reload callback success
                    if (msg.obj != null && msg.obj instanceof ShowShopCarData) {
                        presenter.fetchedData = (ShowShopCarData) msg.obj;
                        if (!presenter.isViewAlive(presenter.fetchedData)) break;
                        if (presenter.fetchedData.subCode == 302) {
                            sendEmptyMessage(23);
                        } else {
                            activity.hideProgress();
                            presenter.refreshCart(true);
                        }
                    }
                    break;
                case 6: // flagged request succeeded, flag not set
                    // The second argument to applyData is the showError flag of the flagged
                    // callback.
                    if (msg.obj != null) presenter.applyData((ShowShopCarData) msg.obj, false);
                    break;
                case 7: // flagged request succeeded, flag set
                    if (msg.obj != null) {
                        ShowShopCarData data = (ShowShopCarData) msg.obj;
                        presenter.applyData(data, true);
                    }
                    break;
                case 8: // flagged request error, flag not set
                    if (msg.obj != null) {
                        // This error path reports the refresh failure to the view and clears the
                        // selection without the flag; the message is a bare String, shown as a
                        // toast only when non-empty.
                        presenter.view.onRefreshFailed();
                        presenter.selectAll(false, false);
                        String message = (String) msg.obj;
                        if (!TextUtils.isEmpty(message)) JmToast.show(message);
                    }
                    break;
                case 9: // flagged request error, flag set
                    if (msg.obj != null && msg.obj instanceof ShopCarPresenter.KeyValue2) {
                        ShopCarPresenter.KeyValue2 item = (ShopCarPresenter.KeyValue2) msg.obj;
                        if (!TextUtils.isEmpty(item.key)) JmToast.show(item.key);
                    }
                    // Runs even when obj is missing or not a KeyValue2, so the selection is always
                    // reset on this path.
                    presenter.selectAll(false, true);
                    break;
                case 10: // flagged request failed, flag not set
                    if (msg.obj != null) {
                        presenter.selectAll(false, false);
                        String message = (String) msg.obj;
                        // For example, an empty String falls back to the default_error resource
                        // before the dialog is shown.
                        presenter.showMessageDialog(TextUtils.isEmpty(message) ? activity.getString(AppResources.StringRes.default_error) : message);
                    }
                    break;
                case 11: // flagged request failed, flag set
                    if (msg.obj != null && msg.obj instanceof ShopCarPresenter.KeyValue2) {
                        ShopCarPresenter.KeyValue2 item = (ShopCarPresenter.KeyValue2) msg.obj;
                        String defaultMsg = activity.getString(AppResources.StringRes.default_error);
                        defaultMsg = TextUtils.isEmpty(item.key) ? defaultMsg : item.key;
                        presenter.showMessageDialog(defaultMsg);
                    }
                    presenter.selectAll(false, true);
                    break;
                case 13: // ad position loaded
                    // EtAdCallback posts only non-null EtAdPosition data under this code.
                    presenter.showAdPosition((EtAdPosition)msg.obj);
                    break;
                case 14: // recommend load failed
                    // A failed recommend load leads to refreshRecommend rather than to an error
                    // message.
                    presenter.refreshRecommend();
                    break;
                case 15: // recommend load success
                    if (msg.obj != null && msg.obj instanceof RecommendProductData) {
                        presenter.recommendData = (RecommendProductData) msg.obj;
                        presenter.view.showRecommend(presenter.recommendData, true);
                    }
                    break;
                case 16: // submit failed with message
                    activity.hideProgress();
                    String message = (String) msg.obj;
                    // The literal "price_changed" is replaced by the localized price_changed
                    // string; any other text is shown as it is.
                    presenter.showMessageDialog("price_changed".equals(message) ? activity.getString(AppResources.StringRes.price_changed) : message);
                    // Resets submitting only after the dialog has been shown.
                    presenter.submitting = false;
                    break;
                case 20: // display wish tip
                    presenter.view.showWishTip();
                    break;
                case 21: // advance server time
                    // Advances the server clock held in showData, schedules a delayed refresh and
                    // notifies the view; with no showData nothing happens.
                    if (presenter.showData != null) {
                        presenter.showData.elapseServerCurrentTime();
                        presenter.scheduleDelayedRefresh();
                        if (presenter.view != null) presenter.view.onRefreshed();
                    }
                    break;
                case 23: // request the cart list again
                    presenter.requestCartList(false);
                    break;
                case 24: // load wishes callback
                    // Defaults to false when obj is missing, is not a KeyValue2, or holds a value
                    // that is not a Boolean.
                    boolean rc = false;
                    if (msg.obj != null && msg.obj instanceof ShopCarPresenter.KeyValue2) {
                        ShopCarPresenter.KeyValue2 kv = (ShopCarPresenter.KeyValue2) msg.obj;
                        if (kv.value != null && kv.value instanceof Boolean) {
                            rc = (boolean) kv.value;
                        }
                    }
                    // The load outcome is saved under key_shopcar_wish_loaded in the private
                    // shopcart_choose preferences, and apply writes it asynchronously.
                    SharedPreferences prefs = activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("key_shopcar_wish_loaded", rc);
                        editor.apply();
                    }
                    // If message 25 has already set wishRequested, the cart was re-requested
                    // there, so it is not requested again here.
                    if (!presenter.wishRequested) sendEmptyMessage(23);
                    break;
                case 25:
                    // Marks the wish request as handled before reloading, so a later message 24
                    // skips its own reload.
                    presenter.wishRequested = true;
                    sendEmptyMessage(23);
                    break;
                default:
                    break;
            }
        }
    }
}
