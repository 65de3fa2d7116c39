/*
 * Binds a phone number to the account: submitBind takes the number from the view, checks it, and
 * posts it with the SMS code to the server. A success reply hands its notices to the view; any
 * other reply type is shown by alert as a dialog whose buttons come from the server. A button
 * named force_bind calls submitBind again with force set, resubmitting the same code, and a button
 * with a URL opens it in ImgURLActivity.
 */
package com.jm.android.selrelor.presenter.usercenter.bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.BindPhoneApi;
import com.jm.android.selrelor.pojo.BindActionAlertEntity;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.jm.android.selrelor.view.usercenter.bind.CommonBindView;
import com.jm.android.jumeisdk.CheckUtil;
import com.selrelor.ui.app.SelreLorAlertDialog;

/**
 * 绑定手机Presenter。
 */
public class CommonBindPresenter extends UserCenterBasePresenter<CommonBindView> {

    /**
     * 上传绑定手机的数据到服务器，进行绑定。
     *
     * @param code 验证码
     */
    public void submitBind(final String code, boolean force) {
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            String mobile = getMobile();
            // An empty result from getMobile means the number failed a check and its message was
            // already shown, so no request or progress dialog is started.
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            getView().showProgressDialog();
            BindPhoneApi.bindMobile(mobile, code, force, new SimpleListener<BindActionAlertEntity>() {
                @Override
                protected void onSuccess(BindActionAlertEntity rsp) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        String type = rsp.getType();
                        // Only bind_success reaches the success page; bind_time_limit, force_bind
                        // and any unknown type all go to alert, which builds the dialog from the
                        // reply itself.
                        switch (type) {
                            case "bind_success":
                                getView().onBindSuccess(rsp.getTopNotice(),
                                        rsp.getSuccessNotice());
                                break;
                            case "bind_time_limit":
                            case "force_bind":
                            default:
                                alert(code, rsp);
                                break;
                        }
                    }
                }
            });

        }
    }

    /**
     * Returns the number typed in the view, or an empty string when the view is detached, the
     * field is empty or CheckUtil rejects the format; in the last two cases a matching message is
     * shown first.
     */
    private String getMobile() {
        String mobile = "";
        if (isViewAttached()) {
            mobile = getView().getCurrentMobileNumber();
            if (TextUtils.isEmpty(mobile)) {
                getView().showMessage(R.string.uc_bind_phone_tip_invalid_phone_empty);
                mobile = "";
            } else {
                if (!CheckUtil.isMobileNumber(mobile)) {
                    getView().showMessage(R.string.uc_bind_phone_tip_invalid_phone_format);
                    mobile = "";
                }
            }
        }
        return mobile;
    }

    /**
     * Builds a dialog from the reply's message and button list. Buttons whose colorIsRed is "1"
     * are set as positive buttons, all others as negative.
     */
    final void alert(final String code, final BindActionAlertEntity alert) {
        if (!isViewAttached() || alert == null) {
            return;
        }
        SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(getView().getContext());
        builder.setMessage(alert.getMessage());
        for (final BindActionAlertEntity.ButtonsBean bean : alert.getButtons()) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The URL page opens before the force_bind check, so a button carrying both
                    // opens the page and also resubmits.
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        if (!isViewAttached()) {
                            return;
                        }
                        Intent intent = new Intent(getView().getContext(), ImgURLActivity.class);
                        intent.putExtra(ImgURLActivity.EXTRA_URL, bean.getUrl());
                        getView().getUserCenterActivity().startActivity(intent);
                    }
                    if (bean.getName().equals("force_bind")) {
                        submitBind(code, true);
                    }
                }
            };
            if (bean.getColorIsRed().equals("1")) {
                builder.setPositiveButton(bean.getText(), listener);
            } else {
                builder.setNegativeButton(bean.getText(), listener);
            }
        }
        final SelreLorAlertDialog dialog = builder.create();
        // expire is in seconds: a value of 3 posts a dismiss 3000 ms later on the main handler,
        // which does nothing if the view has detached by then.
        if (alert.expire > 0) {
            SafeDialogOper.safeShowDialog(dialog);
            SingleContainer.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewAttached()) {
                        SafeDialogOper.safeDismissDialog(dialog);
                    }
                }
            }, alert.expire * 1000);
        }
        SafeDialogOper.safeShowDialog(dialog);
    }

}
