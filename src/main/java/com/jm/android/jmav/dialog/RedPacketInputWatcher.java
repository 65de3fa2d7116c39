package com.jm.android.jmav.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.selrelor.R;

/**
 * Revalidates on every count edit: first the count against its min and max, then amount / count
 * against the per-packet range.
 */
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
        // An empty count clears its error and calls showNoAmountState.
        if (TextUtils.isEmpty(countInputString)) {
            host.errorCountText.setVisibility(View.GONE);
            host.showNoAmountState();
        } else {
            // Without settings nothing is checked, and the view state stays as it was.
            if (host.settings != null) {
                // The count must hold only digits that fit an int, or parseInt throws.
                if (Integer.parseInt(countInputString) > host.settings.redEvnMaxCnt) {
                    host.errorCountText.setVisibility(View.VISIBLE);
                    host.errorCountText.setText(host.settings.redEvnMaxCountPrompt);
                    host.countInput.setTextColor(host.activity.getResources().getColor(R.color.red));
                    host.canSubmit = false;
                } else if (Integer.parseInt(countInputString) < host.settings.redEvnMinCnt) {
                    host.errorCountText.setVisibility(View.VISIBLE);
                    host.errorCountText.setText(host.settings.redEvnMinCountPrompt);
                    host.countInput.setTextColor(host.activity.getResources().getColor(R.color.red));
                    host.canSubmit = false;
                } else {
                    host.errorCountText.setVisibility(View.GONE);
                    host.countInput.setTextColor(host.activity.getResources().getColor(R.color.reward_rank_name_man));
                    host.canSubmit = true;
                }
                String amountInputString = host.amountInput.getText().toString().trim();
                if (TextUtils.isEmpty(amountInputString)) {
                    host.showNoAmountState();
                } else {
                    // This is float division, so a count of 0 never throws: "10"/"0" is Infinity
                    // and hits the max error. E.g. 10 over 4 gives 2.5 per packet.
                    float answer = Float.parseFloat(amountInputString) / Float.parseFloat(countInputString);
                    if (answer < host.settings.perRedEvnMin) {
                        host.errorTotalText.setVisibility(View.VISIBLE);
                        host.errorTotalText.setText(host.settings.perRedEvnMinPrompt);
                        host.amountInput.setTextColor(host.activity.getResources().getColor(R.color.red));
                        host.showNoAmountState();
                    } else if (answer > host.settings.perRedEvnMax) {
                        host.errorTotalText.setVisibility(View.VISIBLE);
                        host.errorTotalText.setText(host.settings.perRedEvnMaxPrompt);
                        host.amountInput.setTextColor(host.activity.getResources().getColor(R.color.red));
                        host.showNoAmountState();
                    } else {
                        // The confirm button is only updated when both the count and the
                        // per-packet value are in range.
                        if (host.canSubmit) {
                            host.updateConfirmButton(amountInputString);
                        } else {
                            host.showNoAmountState();
                        }
                        host.errorTotalText.setVisibility(View.GONE);
                        host.amountInput.setTextColor(host.activity.getResources().getColor(R.color.reward_rank_name_man));
                    }
                }
            }
        }
    }
}
