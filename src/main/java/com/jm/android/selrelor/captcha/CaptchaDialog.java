/*
 * Exposes the inherited captcha dialog under this package, passing all four constructor arguments
 * through unchanged.
 */
package com.jm.android.selrelor.captcha;

import android.content.Context;

import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

public class CaptchaDialog extends GtDialog {
    public CaptchaDialog(Context context, String gt, String challenge, Boolean success) {
        super(context, gt, challenge, success);
    }
}
