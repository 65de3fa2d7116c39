package com.jm.android.selrelor.loan.view;

import com.jm.android.selrelor.loan.dialog.OptionDialog;

/**
 * Writes only the chosen option into the input. The title is left unchanged, unlike
 * ContactChoiceListener.
 */
class ChoiceListener implements OptionDialog.OnOptionSelectedListener {

    final InputItemView inputItem;
    final String[] choices;

    ChoiceListener(InputItemView inputItem, String[] choices) {
        this.inputItem = inputItem;
        this.choices = choices;
    }

    @Override
    public void onOptionSelected(int itemIndex) {
        // the last entry is not applied; the preset lists end with a cancel item
        if (itemIndex < choices.length - 1) {
            inputItem.valueView.setText(choices[itemIndex]);
        }
    }
}
