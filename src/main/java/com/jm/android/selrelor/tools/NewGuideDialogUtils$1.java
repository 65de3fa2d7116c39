/*
 * Shows a new-register guide dialog on the given Activity at most once. Failures and errors do
 * nothing. When a response has is_show equal to 1, it builds the dialog from that response and
 * adds it to the activity's support fragment manager under the tag "guide". This happens only if
 * the activity is a FragmentActivity that is not finishing.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.NewRegisterGuideResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.views.NewRegisterGuideDialog;
import com.jm.android.selrelor.views.NewRegisterGuideDialogBuilder;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

final class NewGuideDialogUtils$1
        extends CommonRspHandler<NewRegisterGuideResp> {
    final Activity val$context;
    /**
     * Set by the first onResponse even when no dialog is shown, so any later response to this
     * handler is ignored.
     */
    boolean isCalled = false;

    NewGuideDialogUtils$1(Activity paramActivity) {
        val$context = paramActivity;
    }

    @Override
    public void onFail(BaseJsonData paramApiFailure) {
    }

    @Override
    public void onError(ApiRequest.JMError paramJMError) {
    }

    @Override
    public void onResponse(NewRegisterGuideResp paramNewRegisterGuideResp) {
        if (!this.isCalled) {
            this.isCalled = true;
            // A null response, or an is_show value other than 1, shows nothing.
            if ((paramNewRegisterGuideResp != null) && (1 == paramNewRegisterGuideResp.getIs_show())) {
                NewRegisterGuideDialog dialog = new NewRegisterGuideDialogBuilder().setResp(paramNewRegisterGuideResp).build();
                // The dialog is built before this check, so it is dropped unused when the context
                // is not a FragmentActivity or is already finishing.
                if (((this.val$context instanceof FragmentActivity)) && (!this.val$context.isFinishing())) {
                    // The transaction comes from a() on the support fragment manager, and b() is
                    // called on it after the add.
                    FragmentTransaction transaction = ((FragmentActivity) this.val$context).getSupportFragmentManager().a();
                    transaction.add(dialog, "guide");
                    transaction.b();
                }
            }
        }
    }
}
