package com.jm.android.selrelor.social.action;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.R;

/**
 * Watches the custom report reason: the enter button is enabled, and drawn opaque, only while the
 * reason holds some text; with none it is disabled and faded.
 */
class AlphaAnimationCallback implements TextWatcher {
    final SocialActionController host;

    AlphaAnimationCallback(SocialActionController socialActionController) {
        this.host = socialActionController;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View enter = host.diyReasonDialog.findViewById(R.id.social_diy_enter);
        boolean hasReason = s.toString().trim().length() > 0;
        enter.setEnabled(hasReason);
        enter.setAlpha(hasReason ? 1f : 0.5f);
    }
}
