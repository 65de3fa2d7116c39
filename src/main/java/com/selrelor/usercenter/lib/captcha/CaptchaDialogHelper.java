/*
 * Shows captcha dialogs on the activity supplied by the presenter's attached view and passes user
 * input back to the presenter. The Geetest path wraps the caller's listener around a
 * GtDialogFragment. The image path builds an alert dialog, keeps its captcha field, image and
 * progress views in fields, and asks the presenter for the first image. The presenter is then
 * expected to call displayImageCaptcha with the URL, and dismissImageCaptchaDialog to close the
 * dialog. The show, dismiss and load methods first check that the presenter exists and still has
 * an attached view, so calls after detach do nothing.
 */
package com.selrelor.usercenter.lib.captcha;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.R;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.captcha.gt.GtDialogFragment;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;

/**
 * Shows the captcha dialogs of a screen that sends SMS captchas through a {@link CaptchaPresenter}:
 * the Geetest dialog and the image captcha dialog, whose buttons and refresh go to the presenter.
 */
public class CaptchaDialogHelper {
    /**
     * May be null; every use is guarded by isPresenterSafe before getView is dereferenced.
     */
    private final CaptchaPresenter<? extends CaptchaView> mPresenter;

    /**
     * Null until the first showImageCaptchaDialog call; each call replaces it and rebinds the
     * three view fields below to the new dialog's views.
     */
    private SelreLorAlertDialog mImageCaptchaDialog;
    private SelreLorCompoundEditText mEdtCaptcha;
    private ImageView mImgCaptcha;
    private ProgressBar mPrgLoading;

    public CaptchaDialogHelper(CaptchaPresenter<? extends CaptchaView> presenter) {
        this.mPresenter = presenter;
    }

    private boolean isPresenterSafe() {
        return mPresenter != null && mPresenter.isViewAttached();
    }

    private CaptchaView getView() {
        return mPresenter.getView();
    }

    /**
     * @param success whether the Geetest server is up; when it is not, the dialog runs offline
     */
    public void showGeeTestDialog(String gt, String challenge, boolean success, final GtDialog.GtListener listener) {
        if (!isPresenterSafe()) {
            return;
        }
        FragmentActivity activity = getView().getUserCenterActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flag is inverted, so success=false starts the fragment in offline mode.
        GtDialogFragment dialog = GtDialogFragment.newInstance(gt, challenge, !success, 0);
        // Adapts the fragment callback to GtDialog.GtListener by dropping the type argument; a
        // null listener means results are ignored.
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
        // commitAllowingStateLoss avoids an IllegalStateException if the activity has already
        // saved its state, at the cost of the dialog not being restored.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "gt_dialog").commitAllowingStateLoss();
    }

    public void showImageCaptchaDialog() {
        if (!isPresenterSafe()) {
            return;
        }
        // One listener serves both buttons and tells them apart by which.
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isPresenterSafe()) {
                    return;
                }
                String captcha = mEdtCaptcha.getText().toString().trim();
                String phone = getView().getCurrentMobileNumber();
                // Only the negative branch dismisses here; after a positive click, closing is left
                // to the presenter, for example through dismissImageCaptchaDialog.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    mPresenter.onImageDialogNegative(phone, captcha);
                    dialog.dismiss();
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    mPresenter.onImageDialogPositive(phone, captcha);
                }
            }
        };
        mImageCaptchaDialog = new SelreLorAlertDialog.Builder(getView().getUserCenterActivity())
                .setNegativeButton(R.string.uc_common_action_cancel, clickListener)
                .setPositiveButton(R.string.uc_common_action_confirm, clickListener)
                .setPreventDismiss(true)
                .setView(R.layout.dialog_bind_phone_img_captcha)
                .create();
        // The view lookups come after show() so the dialog's content view is in place when they
        // run.
        mImageCaptchaDialog.show();
        mEdtCaptcha = (SelreLorCompoundEditText) mImageCaptchaDialog.findViewById(R.id.bind_phone_dialog_edt_image_captcha);
        mImgCaptcha = (ImageView) mImageCaptchaDialog.findViewById(R.id.bind_phone_dialog_img_image_captcha);
        mPrgLoading = (ProgressBar) mImageCaptchaDialog.findViewById(R.id.bind_phone_dialog_prg_loading);
        TextView tvRefresh = (TextView) mImageCaptchaDialog.findViewById(R.id.bind_phone_dialog_tv_refresh);

        // Tapping either the refresh text or the image asks for a new captcha for the current
        // number.
        View.OnClickListener onRefreshClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPresenterSafe()) {
                    mPresenter.onImageDialogRefresh(getView().getCurrentMobileNumber());
                }
            }
        };
        tvRefresh.setOnClickListener(onRefreshClick);
        mImgCaptcha.setOnClickListener(onRefreshClick);

        final Button posBtn = (Button) mImageCaptchaDialog.findViewById(R.id.positive);
        // Confirm stays disabled until the input reaches the presenter's minimum length; with a
        // minimum of 4, "abc" keeps it off and "abcd" turns it on. The length counts the raw text,
        // while the click handler trims it.
        posBtn.setEnabled(false);
        mEdtCaptcha.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                posBtn.setEnabled(!TextUtils.isEmpty(s) && s.length() >= mPresenter.getCaptchaMinLength());
            }
        });

        // The first image is only requested here; it appears once the presenter calls
        // displayImageCaptcha.
        mPresenter.requestImageCaptcha(getView().getCurrentMobileNumber());
    }

    public void dismissImageCaptchaDialog() {
        if (isPresenterSafe() && isImageCaptchaDialogShowing()) {
            SafeDialogOper.safeDismissDialog(mImageCaptchaDialog);
        }
    }

    /**
     * Does not check the presenter, so it can run after detach; it is false before the first
     * dialog is created.
     */
    public boolean isImageCaptchaDialogShowing() {
        return mImageCaptchaDialog != null && mImageCaptchaDialog.isShowing();
    }

    /** Loads the captcha image with the session's cookie, showing progress until it ends. */
    public void displayImageCaptcha(String imageUrl) {
        // Returns early if the dialog is not showing, because the progress and image views belong
        // to it.
        if (!isPresenterSafe() || !isImageCaptchaDialogShowing()) {
            return;
        }
        mPrgLoading.setVisibility(View.VISIBLE);
        // Sends the stored session cookie with the image request.
        String cookie = HttpCookieManager.getCookieString(getView().getContext());
        GlideUrl url = new GlideUrl(imageUrl, new LazyHeaders.Builder().addHeader("Cookie", cookie).build());
        Glide.with(getView().getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideProgress();
                        // Returning false lets Glide apply its default handling to the target;
                        // only the spinner is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }
                })
                .into(mImgCaptcha);
    }

    /**
     * Checks that the dialog is still showing, because Glide can call back after the dialog has
     * been dismissed.
     */
    private void hideProgress() {
        if (isImageCaptchaDialogShowing()) {
            mPrgLoading.setVisibility(View.INVISIBLE);
        }
    }
}
