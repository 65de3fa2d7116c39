/*
 * Receives the promo card request result and moves the owning PromoCardFragment into its error,
 * failure or card state. Each callback first lets the ApiCallback base class run, then returns
 * silently if the fragment's handler is null or its activity is missing or finishing. A success
 * needs a parsed PromoCardRsp with result 1 and non-null data. The data is stored on the fragment
 * before showPromoCards reads it.
 */
package com.jm.android.selrelor.promocard;

import com.jm.android.selrelor.fragment.PromoCardFragment;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.handler.promoBean.PromoCardRsp;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class PromoRequestCallback extends ApiCallback {
    final
    PromoCardFragment owner;

    PromoRequestCallback(PromoCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        // The error is logged before the liveness check, so it is recorded even when the screen is
        // already gone.
        CSLog.e("PromoCardFragment", "request promo error", error);

        if (this.owner.handler == null || this.owner.getActivity() == null
                || this.owner.getActivity().isFinishing()) {
            return;
        }

        owner.showError();
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        if (this.owner.handler == null || this.owner.getActivity() == null
                || this.owner.getActivity().isFinishing()) {
            return;
        }

        CSLog.e("PromoCardFragment", "request promo failed");
        owner.showPromoFailure();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // The response is parsed before the liveness check. getRsp may yield null, and the check
        // below treats that as a failure.
        PromoCardRsp data = (PromoCardRsp) getRsp(response);

        if (this.owner.handler == null || this.owner.getActivity() == null
                || this.owner.getActivity().isFinishing()) {
            return;
        }

        if (data == null || 1 != data.result) {
            CSLog.e("PromoCardFragment", "request promo failed, param error");
            owner.showPromoFailure();
            return;
        }

        // The payload is stored before the null check, so a null payload replaces any earlier
        // cards before the failure is shown.
        this.owner.promoCardData = data.data;
        if (this.owner.promoCardData == null) {
            CSLog.e("PromoCardFragment", "request promo failed, param error");
            owner.showPromoFailure();
            return;
        }

        CSLog.i("PromoCardFragment", "request promo success, promoCardListHandler: " + owner.promoCardData.toString());
        owner.showPromoCards();
    }
}
