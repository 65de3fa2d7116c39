/*
 * Checks the red packet count as it is typed and, together with the total amount field, decides
 * whether the host dialog can send. The count is compared with the setting's minimum and maximum
 * and the outcome is stored in host.countValid. The average per packet, total divided by count, is
 * then compared with the per-packet limits. Sending is enabled through refreshSendState only when
 * both checks pass; the failing paths call setDisabledState, and nothing changes while
 * redEnvelopeSetting is null.
 */
package com.jm.android.jmav.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.R;

class RedPacketInputWatcher implements TextWatcher {
    final RedEnvelopeDialog host;

    RedPacketInputWatcher(RedEnvelopeDialog host) {
        this.host = host;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String countInputString = s.toString();
        // Clearing the count hides its own error but leaves any total-amount error as it was.
        if (TextUtils.isEmpty(countInputString)) {
            host.countErrorText.setVisibility(View.GONE);
            host.setDisabledState();
        } else {
            if (host.redEnvelopeSetting != null) {
                // parseInt here sits outside the try below, so the count text is expected to hold
                // only digits.
                if (Integer.parseInt(countInputString) > host.redEnvelopeSetting.redEvnMaxCnt) {
                    host.countErrorText.setVisibility(View.VISIBLE);
                    host.countErrorText.setText(host.redEnvelopeSetting.redEvnMaxCountPrompt);
                    host.countEdit.setTextColor(host.activity.getResources().getColor(R.color.red));
                    host.countValid = false;
                } else if (Integer.parseInt(countInputString) < host.redEnvelopeSetting.redEvnMinCnt) {
                    host.countErrorText.setVisibility(View.VISIBLE);
                    host.countErrorText.setText(host.redEnvelopeSetting.redEvnMinCountPrompt);
                    host.countEdit.setTextColor(host.activity.getResources().getColor(R.color.red));
                    host.countValid = false;
                } else {
                    host.countErrorText.setVisibility(View.GONE);
                    host.countEdit.setTextColor(host.activity.getResources().getColor(R.color.reward_rank_name_man));
                    host.countValid = true;
                }
                String amountInputString = host.totalEdit.getText().toString().trim();
                if (TextUtils.isEmpty(amountInputString)) {
                    host.setDisabledState();
                } else {
                    float answer;
                    try {
                        // Total "10" over count "4" gives 2.5 per packet; a count of "0" with a
                        // nonzero total gives Infinity, which falls into the maximum branch.
                        answer = Float.parseFloat(amountInputString) / Float.parseFloat(countInputString);
                    } catch (NumberFormatException e) {
                        host.setDisabledState();
                        return;
                    }
                    if (answer < host.redEnvelopeSetting.perRedEvnMin) {
                        host.totalErrorText.setVisibility(View.VISIBLE);
                        host.totalErrorText.setText(host.redEnvelopeSetting.perRedEvnMinPrompt);
                        host.totalEdit.setTextColor(host.activity.getResources().getColor(R.color.red));
                        host.setDisabledState();
                    } else if (answer > host.redEnvelopeSetting.perRedEvnMax) {
                        host.totalErrorText.setVisibility(View.VISIBLE);
                        host.totalErrorText.setText(host.redEnvelopeSetting.perRedEvnMaxPrompt);
                        host.totalEdit.setTextColor(host.activity.getResources().getColor(R.color.red));
                        host.setDisabledState();
                    } else {
                        // countValid was set just above for this count, so an out-of-range count
                        // still blocks sending when the average is within limits.
                        if (host.countValid) {
                            host.refreshSendState(amountInputString);
                        } else {
                            host.setDisabledState();
                        }
                        host.totalErrorText.setVisibility(View.GONE);
                        host.totalEdit.setTextColor(host.activity.getResources().getColor(R.color.reward_rank_name_man));
                    }
                }
            }
        }
    }
}
