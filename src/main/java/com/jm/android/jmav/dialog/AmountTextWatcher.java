/*
 * Checks the total amount typed into the red envelope dialog against the entered count after each
 * edit. It divides total by count to get the average per envelope and compares it with the minimum
 * and maximum in the dialog's settings. An out-of-range average shows the matching prompt and
 * turns the text red. Only an in-range average with a valid count lets the dialog recompute its
 * send state; every other path disables sending.
 */
package com.jm.android.jmav.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.R;

class AmountTextWatcher implements TextWatcher {

    final RedEnvelopeDialog dialog;

    AmountTextWatcher(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String countStr = dialog.countEdit.getText().toString().trim();
        // An empty total hides any earlier range error as well as disabling sending.
        if (TextUtils.isEmpty(text)) {
            dialog.totalErrorText.setVisibility(View.GONE);
            dialog.setDisabledState();
        } else if (!TextUtils.isEmpty(countStr)) {
            float total;
            float count;
            try {
                total = Float.parseFloat(text);
                count = Float.parseFloat(countStr);
            } catch (NumberFormatException e) {
                dialog.setDisabledState();
                return;
            }
            // Average per envelope: for example, a total of 10 and a count of 4 give 2.5, which is
            // then compared with the configured bounds.
            float ma = total / count;
            // With no settings loaded, both range checks are skipped and the average is treated as
            // in range.
            if (dialog.redEnvelopeSetting != null && ma < dialog.redEnvelopeSetting.perRedEvnMin) {
                dialog.totalErrorText.setVisibility(View.VISIBLE);
                dialog.totalErrorText.setText(dialog.redEnvelopeSetting.perRedEvnMinPrompt);
                dialog.totalEdit.setTextColor(dialog.activity.getResources().getColor(R.color.red));
                dialog.setDisabledState();
            } else if (dialog.redEnvelopeSetting != null && ma > dialog.redEnvelopeSetting.perRedEvnMax) {
                dialog.totalErrorText.setVisibility(View.VISIBLE);
                dialog.totalErrorText.setText(dialog.redEnvelopeSetting.perRedEvnMaxPrompt);
                dialog.totalEdit.setTextColor(dialog.activity.getResources().getColor(R.color.red));
                dialog.setDisabledState();
            } else {
                // countValid is kept elsewhere, so a valid total still can't enable sending while
                // the count is flagged invalid.
                if (dialog.countValid) {
                    dialog.refreshSendState(text);
                } else {
                    dialog.setDisabledState();
                }
                dialog.totalErrorText.setVisibility(View.GONE);
                dialog.totalEdit.setTextColor(dialog.activity.getResources().getColor(R.color.reward_rank_name_man));
            }

        } else {
            dialog.setDisabledState();
        }
    }
}
