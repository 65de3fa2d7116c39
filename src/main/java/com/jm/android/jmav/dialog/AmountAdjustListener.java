package com.jm.android.jmav.dialog;

import android.text.Html;

import com.jm.android.selrelor.R;

/**
 * Adds a finished recharge to the local balance without fetching the balance again.
 */
class AmountAdjustListener implements RechargeDialog.RechargeListener {

    final RedEnvelopeDialog dialog;

    AmountAdjustListener(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRecharged(float amount) {
        dialog.hasSentEnvelope = true;
        dialog.balance += amount;

        // Formatting and re-parsing keeps only the precision of amountFormat, so error from
        // repeated float additions doesn't build up.
        dialog.balance = dialog.parseFloatSafe(dialog.amountFormat.format(dialog.balance));
        String currentAmount = dialog.amountInput.getText().toString().trim();
        dialog.updateConfirmButton(currentAmount);
        dialog.balanceText.setText(Html.fromHtml(dialog.activity.getResources().getString(R.string.usage_balance, "" + dialog.balance)));
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCancel() {

    }
}
