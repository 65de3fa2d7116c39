/*
 * Shows the two captcha dialogs of the login flow for a CaptchaPresenter: a GeeTest dialog
 * fragment whose results are relayed to a GtDialog.GtListener, and an image captcha alert dialog.
 * showImageCaptchaDialog creates the dialog and its bound view holder, stores both in fields, then
 * asks the presenter for an image. displayImageCaptcha and dismissImageCaptchaDialog later act on
 * those fields only while the dialog is showing. Each public action except
 * isImageCaptchaDialogShowing and the no-argument showImageCaptchaDialog first checks that the
 * presenter exists and has its view attached, and does nothing otherwise.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jm.android.selrelor.R;
import com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import com.jm.android.selrelor.presenter.usercenter.login.CaptchaPresenter;
import com.jm.android.selrelor.view.usercenter.login.CaptchaView;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.usercenter.util.Action2;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CaptchaDialogHelper {
    /**
     * Views of the dialog_bind_phone_img_captcha layout, filled by ButterKnife.bind through the
     * generated ViewBinding class. They are package-private so that class can assign them.
     */
    public static class ImageCaptchaDialogViewHolder {
        @BindView(R.id.bind_phone_dialog_edt_image_captcha)
        SelreLorCompoundEditText edtCaptcha;
        @BindView(R.id.bind_phone_dialog_img_image_captcha)
        ImageView imgCaptcha;
        @BindView(R.id.bind_phone_dialog_tv_refresh)
        TextView tvRefresh;
        @BindView(R.id.bind_phone_dialog_prg_loading)
        ProgressBar prgLoading;
    }

    private CaptchaPresenter<? extends CaptchaView> mPresenter;

    private ImageCaptchaDialogViewHolder mCaptchaDialogHolder;
    private SelreLorAlertDialog mImageCaptchaDialog;

    public CaptchaDialogHelper(CaptchaPresenter<? extends CaptchaView> presenter) {
        this.mPresenter = presenter;
    }

    /**
     * True only for a non-null presenter whose view is attached; getView below dereferences
     * mPresenter without a check, so callers run this first.
     */
    private boolean isPresenterSafe() {
        return mPresenter != null && mPresenter.isViewAttached();
    }

    private CaptchaView getView() {
        return mPresenter.getView();
    }

    @UiThread
    public void showGeeTestDialog(String gt, String challenge, boolean success, final GtDialog.GtListener listener) {
        if (isPresenterSafe()) {
            FragmentActivity activity = getView().getUserCenterActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The third argument is the inverse of success, and the integer type is dropped when
            // gtResult is relayed; with a null listener both callbacks do nothing.
            GtDialogFragment dialog = GtDialogFragment.newInstance(gt, challenge, !success, 0);
            dialog.setGtListener(new GtDialogFragment.GtListener() {
                @Override
                public void gtResult(boolean passed, String msg, int type) {
                    if (listener != null) {
                        listener.gtResult(passed, msg);
                    }
                }

                @Override
                public void closeGt() {
                    if (listener != null) {
                        listener.closeGt();
                    }
                }
            });
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state, where a plain commit would throw.
            activity.getSupportFragmentManager().beginTransaction().add(dialog, "gt_dialog").commitAllowingStateLoss();
        }
    }

    public void showImageCaptchaDialog() {
        // Default click handling sends the negative and positive buttons to the matching presenter
        // methods with the current mobile number and the typed captcha; any other button code
        // throws IllegalArgumentException.
        showImageCaptchaDialog(new Action2<Integer, String>() {
            @Override
            public void call(Integer btn, String captcha) {
                switch (btn) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        mPresenter.onImageDialogNegative(getView().getCurrentMobileNumber(), captcha);
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        mPresenter.onImageDialogPositive(getView().getCurrentMobileNumber(), captcha);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown button " + btn);
                }
            }
        });
    }

    public void showImageCaptchaDialog(final Action2<Integer, String> clickAction) {
        if (isPresenterSafe()) {
            // Each call creates a new holder and dialog and replaces the fields, so later calls
            // act on the most recently shown dialog.
            mCaptchaDialogHolder = new ImageCaptchaDialogViewHolder();

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The text is trimmed, so an input of " ab12 " is passed on as "ab12".
                    String captcha = mCaptchaDialogHolder.edtCaptcha.getText().toString().trim();
                    clickAction.call(which, captcha);
                    // Only the negative button dismisses here; after a positive click the dialog
                    // stays up until dismissImageCaptchaDialog or other code closes it.
                    if (which == DialogInterface.BUTTON_NEGATIVE)
                        dialog.dismiss();
                }
            };
            mImageCaptchaDialog = new SelreLorAlertDialog.Builder(getView().getUserCenterActivity())
                    .setNegativeButton(R.string.uc_common_action_cancel, clickListener)
                    .setPositiveButton(R.string.uc_common_action_confirm, clickListener)
                    .setPreventDismiss(true)
                    .setView(R.layout.dialog_bind_phone_img_captcha)
                    .create();
            // Binding needs the dialog already built with its layout, and must run before the
            // holder's views are used below.
            ButterKnife.bind(mCaptchaDialogHolder, mImageCaptchaDialog);

            View.OnClickListener onRefreshClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the refresh request.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CrashTracker.onClick(v);
                    mPresenter.onImageDialogRefresh(getView().getCurrentMobileNumber());
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            mCaptchaDialogHolder.tvRefresh.setOnClickListener(onRefreshClick);
            // Tapping the image does the same as tapping the refresh text.
            mCaptchaDialogHolder.imgCaptcha.setOnClickListener(onRefreshClick);

            mImageCaptchaDialog.show();

            // The positive button is looked up by id only after show(), and the cast assumes
            // R.id.positive is a Button.
            final Button posBtn = (Button) mImageCaptchaDialog.findViewById(R.id.positive);
            posBtn.setEnabled(false);
            mCaptchaDialogHolder.edtCaptcha.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The button is enabled once the untrimmed text reaches the presenter's
                    // minimum. With a minimum of 4, "abc" keeps it disabled and "abcd" enables it,
                    // while "abc " also enables it even though it trims to "abc".
                    posBtn.setEnabled(!TextUtils.isEmpty(s) && s.length() >= mPresenter.getCaptchaMinLength());
                }
            });

            // Requested after show(); displayImageCaptcha does nothing while the dialog is not
            // showing.
            mPresenter.requestImageCaptcha(getView().getCurrentMobileNumber());
        }
    }

    public void dismissImageCaptchaDialog() {
        // Does nothing without an attached presenter or a showing dialog.
        if (isPresenterSafe() && isImageCaptchaDialogShowing())
            SafeDialogOper.safeDismissDialog(mImageCaptchaDialog);
    }

    public boolean isImageCaptchaDialogShowing() {
        return mImageCaptchaDialog != null && mImageCaptchaDialog.isShowing();
    }

    public void displayImageCaptcha(@NonNull String imageUrl) {
        if (isPresenterSafe() && isImageCaptchaDialogShowing()) {
            // The spinner is shown before loading and hidden by either listener callback.
            mCaptchaDialogHolder.prgLoading.setVisibility(View.VISIBLE);

            // HttpCookieManager's cookie string for the context is sent as a Cookie header with
            // the image request.
            String cookie = HttpCookieManager.getCookieString(getView().getContext());
            GlideUrl url = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                    .addHeader("Cookie", cookie)
                    .build());

            // Memory and disk caching are both off, so each call fetches the image again from
            // imageUrl even when the URL repeats.
            Glide.with(getView().getContext())
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Checked again because the dialog may have been dismissed while the
                            // load ran.
                            if (isImageCaptchaDialogShowing())
                                mCaptchaDialogHolder.prgLoading.setVisibility(View.INVISIBLE);
                            // Returning false keeps Glide's normal handling, so it still updates
                            // imgCaptcha on failure or success.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (isImageCaptchaDialogShowing())
                                mCaptchaDialogHolder.prgLoading.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    })
                    .into(mCaptchaDialogHolder.imgCaptcha);
        }
    }
}
