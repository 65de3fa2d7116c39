/*
 * Connects the UCPipe protocol to this module's HTTP APIs and its local history store. The network
 * methods pass their arguments to UCApis or NewOrderApis and wrap the caller's PipeCallback in
 * CommonHttpCallback, which turns each success or NetError into a call on that PipeCallback.
 * History saving goes directly to ProductHistoryManager. Share reporting is sent only for a
 * logged-in user, and the remaining interface methods have empty bodies or return false.
 */
package com.selrelor.usercenter.component.biz;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeHttpException;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.List;

public class UCPipeImpl implements UCPipe {

    /**
     * Adapts the HTTP layer's SimpleCallback to a PipeCallback; a new instance is created for each
     * request.
     */
    private static class CommonHttpCallback extends CommonRspHandler.SimpleCallback {
        PipeCallback callback;

        CommonHttpCallback(PipeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Object data) {
            // The data argument is ignored; the PipeCallback receives getSource() instead and does
            // its own parsing.
            callback.parse(getSource());
        }

        @Override
        public void onError(NetError netError) {
            // Carries the NetError's code and message over into a PipeHttpException so the caller
            // still sees them.
            callback.onError(new PipeHttpException(netError.getCode(), netError.getMessage()));
        }
    }

    /**
     * No-op, as are the other empty overrides that follow.
     */
    @Override
    public void updateMineRedDot(Context context, boolean duePoint, String orderTabType) {

    }

    @Override
    public void setNeedRefreshAcoountInfo(boolean needRefresh) {

    }

    @Override
    public void goneMessageView() {

    }

    @Override
    public boolean renovate(Context context, PipeCallback callback) {
        // Always returns false, and the callback is never invoked, so callers get no response
        // through it.
        return false;
    }

    @Override
    public void clearMyFavouriteCache() {

    }

    @Override
    public void saveMessageSettingMenu(String cacheKey) {

    }

    @Override
    public void saveHistory(String itemId, String productId, String slug) {
        // The interface provides no Context, so the application context from AppContextHolder is
        // used; slug is stored as the history type.
        ProductHistoryManager.get(AppContextHolder.getApplicationContext()).saveToHistory(itemId, productId, slug);
    }

    @Override
    public void checkAddressByCode(Context context, String postalCode, PipeCallback callback) {
        UCApis.checkAddressByCode(context, postalCode, new CommonHttpCallback(callback));
    }

    @Override
    public void getAddressList(Context context, PipeCallback callback) {
        UCApis.newGetList(context, new CommonHttpCallback(callback));
    }

    @Override
    public void getAddress(Context context, String id, PipeCallback callback) {
        UCApis.detail(context, id, new CommonHttpCallback(callback));
    }

    @Override
    public void subFavProduct(String prodId, String prodType, String skuType, PipeCallback callback) {
        UCApis.subFavProduct(prodId, prodType, skuType, new CommonHttpCallback(callback));
    }

    @Override
    public void unSubFavProduct(List<String> list, PipeCallback callback) {
        UCApis.unSubFavProduct(list, new CommonHttpCallback(callback));
    }

    @Override
    public void modifyInvoice(Context context, String orderId, String invoiceType, String invoiceTitle,
                              String invoiceNo, String invoiceEmail, PipeCallback callback) {
        NewOrderApis.modifyInvoice(context, orderId, invoiceType, invoiceTitle,
                invoiceNo, invoiceEmail, new CommonHttpCallback(callback));
    }

    @Override
    public void shareCallback(String shareType, String secret) {
        // When no user is logged in, the share report is dropped silently, and there is no
        // callback to tell the caller.
        if (UserUtil.isLogin(AppContextHolder.getApplicationContext())) {
            UCApis.shareCallback(shareType, secret);
        }
    }
}
