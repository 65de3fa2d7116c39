/*
 * Shared base for the password-retrieval fragments hosted by RetrievePasswordActivity. It keeps a
 * typed reference to that activity between onAttach and onDetach, and forwards toasts and fragment
 * switches to it, dropping them while detached. It also supplies input checks that return false
 * and can toast the first problem, and maps a location type to a verify source string. When the
 * view is asked for an image or challenge verification, it shows the matching dialog as a child
 * fragment and routes the result to onImageVerifyEnd or onGtSuccess, which subclasses override.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.Tracker;
import com.jm.android.log.JmLog;
import com.selrelor.login.loginbiz.activities.retrievepassword.RetrievePasswordActivity;
import com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import org.json.JSONObject;

public abstract class BaseRetrieveFragment<P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P>
        implements RetriveView {
    private static final String TAG = BaseRetrieveFragment.class.getSimpleName();
    /**
     * Location codes passed as localFrom or locationFrom; only the first three have a source
     * string in getVerifyFrom.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN_PHONE = 2;
    public static final int TYPE_LOGIN_ACCOUNT = 3;
    public static final int TYPE_VERIFY = 4;
    public static final int TYPE_ACCOUNT_NEXT = 5;
    public static final int TYPE_RESET_PASSWORD = 6;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached;
     * the forwarding methods check for that.
     */
    protected RetrievePasswordActivity retrievePasswordActivity;
    protected BasePresenter<ToastView> mPresenter;
    /**
     * The image code dialog now shown, or null; it is replaced on each needHashCodeVerify and
     * cleared on dismissal, so refresh requests reach only the live dialog.
     */
    private ImageVerifyDialogFragment mImageVerifyDialog;

    @Override
    public RetrievePasswordActivity getContext() {
        return retrievePasswordActivity;
    }

    /**
     * Returns the trimmed text, or an empty string when the view holds no text; the view itself
     * must not be null.
     */
    protected String getTextViewString(TextView view) {
        String tempStr = "";
        if (view.getText() != null && view.getText().toString() != null) {
            tempStr = view.getText().toString().trim();
        }
        return tempStr;
    }

    /**
     * Checks only that the number is present and exactly 11 characters long, not that they are
     * digits; a 10-character input such as 1380013800 fails with the wrong-number tip.
     */
    protected boolean checkPhoneNum(String phoneNum, boolean isShowToast) {
        boolean isCorrect = true;
        String tips = "";
        if (TextUtils.isEmpty(phoneNum)) {
            tips = tips + "手机号不能为空哦";
        } else if (phoneNum.length() != 11) {
            tips = tips + "手机号不正确";
        }
        if (!TextUtils.isEmpty(tips)) {
            if (isShowToast) {
                JmToast.show(tips);
            }
            isCorrect = false;
        }
        return isCorrect;
    }

    protected boolean checkAccount(String account, boolean isShowToast) {
        boolean isCorrect = true;
        String tips = "";
        if (TextUtils.isEmpty(account)) {
            tips = tips + "账户不能为空哦";
        }
        if (!TextUtils.isEmpty(tips)) {
            if (isShowToast) {
                JmToast.show(tips);
            }
            isCorrect = false;
        }
        return isCorrect;
    }

    /**
     * Accepts any string of 4 or more characters; shorter or empty input returns false and, if
     * asked, toasts the reason.
     */
    protected boolean checkCodes(String codes, boolean isShowToast) {
        boolean isCorrect = true;
        String tips = "";
        if (TextUtils.isEmpty(codes)) {
            tips = tips + "验证码不能为空哦";
        } else if (codes.length() < 4) {
            tips = tips + "验证码长度不够";
        }
        if (!TextUtils.isEmpty(tips)) {
            if (isShowToast) {
                JmToast.show(tips);
            }
            isCorrect = false;
        }
        return isCorrect;
    }

    /**
     * Only a minimum of 6 characters is checked here.
     */
    protected boolean checkPassword(String passwords, boolean isShowToast) {
        boolean isCorrect = true;
        String tips = "";
        if (TextUtils.isEmpty(passwords)) {
            tips = tips + "密码不能为空哦";
        } else if (passwords.length() < 6) {
            tips = tips + "密码的长度为：6-16位";
        }
        if (!TextUtils.isEmpty(tips)) {
            if (isShowToast) {
                JmToast.show(tips);
            }
            isCorrect = false;
        }
        return isCorrect;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other host, so these fragments may only be
        // attached to RetrievePasswordActivity.
        retrievePasswordActivity = (RetrievePasswordActivity) activity;
    }

    @Override
    public void needHashCodeVerify(String mobile, String from, int localFrom) {
        // Closes any earlier dialog first, so only one image code dialog is live and
        // mImageVerifyDialog points at it.
        dismissVerifyDialog();

        // A prePageType of -1 matches neither case in the dialog's getStatisticTag, so its button
        // taps record no page views.
        mImageVerifyDialog = ImageVerifyDialogFragment.newInstance(mobile, from, localFrom, -1);
        mImageVerifyDialog.setImageVerifyListener(new ImageVerifyDialogFragment.ImageVerifyListener() {

            @Override
            public void onGetImageCode(String code, int localFrom) {
                JmLog.error(String.format("code:%s", code));
                // Confirming does not close the dialog; it stays open until
                // onHashCodeVerifyDismiss closes it or onHashCodeVerifyError asks it for a new
                // image.
                onImageVerifyEnd(code, localFrom);
            }
        });

        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Added through the child fragment manager, so the dialog's lifecycle follows this
            // fragment.
            transaction.add(mImageVerifyDialog, TAG);
            transaction.commit();
        }
    }

    private void dismissVerifyDialog() {
        if (mImageVerifyDialog != null) {
            // dismissAllowingStateLoss avoids an exception when called after the host has saved
            // its state.
            mImageVerifyDialog.dismissAllowingStateLoss();
            mImageVerifyDialog = null;
        }
    }

    @Override
    public void onHashCodeVerifyDismiss() {
        dismissVerifyDialog();
    }

    @Override
    public void onHashCodeVerifyError() {
        if (mImageVerifyDialog != null) {
            mImageVerifyDialog.refreshImageCode();
        }
    }

    /**
     * Hook that receives the typed image code and the localFrom given to needHashCodeVerify; empty
     * by default.
     */
    protected void onImageVerifyEnd(String code, int localFrom) {

    }

    @Override
    public void needGeetestVerify(String gt, String challenge, boolean open, int methodType) {
        // Unlike the image dialog, no reference to this dialog is kept, so nothing here dismisses
        // it.
        final GtDialogFragment dialogFragment = GtDialogFragment.newInstance(gt, challenge, open, methodType);
        dialogFragment.setGtListener(new GtDialogFragment.GtListener() {
            @Override
            public void closeGt() {

            }

            @Override
            public void gtResult(boolean success, String result, final int type) {
                // A failed result does nothing. A successful one must be JSON holding all three
                // fields, or getString throws and onGtSuccess is not called.
                if (success) {
                    try {
                        JSONObject res_json = new JSONObject(result);
                        final String challenge = res_json.getString("geetest_challenge");
                        final String validate = res_json.getString("geetest_validate");
                        final String seccode = res_json.getString("geetest_seccode");
                        // Posts onGtSuccess to the UI thread so the subclass can touch views
                        // whatever thread delivered the result; getActivity() must still be
                        // non-null.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGtSuccess(challenge, validate, seccode, type);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(dialogFragment, TAG);
            transaction.commit();
        }
    }

    /**
     * Receives the three values parsed from the dialog's result and the type the dialog reported.
     */
    public abstract void onGtSuccess(String challenge, String validate, String seccode, int methodType);

    private void toastMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps TYPE_REGISTER, TYPE_LOGIN_PHONE and TYPE_LOGIN_ACCOUNT to source strings; any other
     * value, such as TYPE_VERIFY (4), yields an empty string.
     */
    @Override
    public String getVerifyFrom(int locationFrom) {
        String from = "";
        switch (locationFrom) {
            case TYPE_REGISTER:
                from = "mobile_app_sign_up";
                break;
            case TYPE_LOGIN_PHONE:
                from = "mobile_app_dynamic_login";
                break;
            case TYPE_LOGIN_ACCOUNT:
                from = "mobile_app_login";
                break;
            default:
                break;
        }
        return from;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        retrievePasswordActivity = null;
    }

    @Override
    public void toastMessage(String msg) {
        if (retrievePasswordActivity != null) {
            retrievePasswordActivity.toastMessage(msg);
        }
    }

    @Override
    public void switchFragment(int show) {
        if (retrievePasswordActivity != null) {
            retrievePasswordActivity.switchFragment(show);
        }
    }

    /**
     * Encrypts with a Tracker built from its default key; if encryption throws, callers get an
     * empty string instead of an exception.
     */
    protected String encryptPassword(String pwd) {
        Tracker registerDes = new Tracker(Tracker.getDefaultKey());
        String regPwd = "";
        try {
            regPwd = registerDes.encrypt(pwd);
        } catch (Exception e) {
        }
        return regPwd;
    }

    @Override
    public void onRequestError() {
        // Every request failure shows the same network-error text through showMessage.
        showMessage("网络错误, 请重试");
    }
}
