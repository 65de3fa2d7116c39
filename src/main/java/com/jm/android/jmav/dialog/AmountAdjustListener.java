/*
 * Reacts to a finished recharge by adding the amount to the owning red envelope dialog's available
 * balance. It then rechecks whether sending is allowed for the typed total and redraws the balance
 * label. Failure and cancel leave the dialog unchanged.
 */
package com.jm.android.jmav.dialog;

import android.text.Html;

import com.jm.android.selrelor.R;

class AmountAdjustListener implements RechargeDialog.RechargeListener {

    final RedEnvelopeDialog dialog;

    AmountAdjustListener(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRecharged(float amount) {
        dialog.balanceChanged = true;
        dialog.availableBalance += amount;

        // Round-trips the sum through the dialog's formatter and parser, so float addition error
        // is cut to the format's precision before it is stored and shown.
        dialog.availableBalance = dialog.parseAmount(dialog.decimalFormat.format(dialog.availableBalance));
        String currentAmount = dialog.totalEdit.getText().toString().trim();
        dialog.refreshSendState(currentAmount);
        dialog.balanceText.setText(Html.fromHtml(dialog.activity.getResources().getString(R.string.usage_balance, "" + dialog.availableBalance)));
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCancel() {

    }
}
