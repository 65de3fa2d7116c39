/*
 * Applies a chosen option to an input row and also sets the row's label to the given title.
 */
package com.jm.android.selrelor.loan.view;

import com.jm.android.selrelor.loan.dialog.OptionDialog;

class ContactChoiceListener implements OptionDialog.OnOptionSelectedListener {

    final InputItemView inputItem;
    final String title;
    final String[] choices;

    ContactChoiceListener(InputItemView inputItem, String title, String[] choices) {
        this.inputItem = inputItem;
        this.title = title;
        this.choices = choices;
    }

    @Override
    public void onOptionSelected(int itemIndex) {
        inputItem.keyView.setText(title);
        // Unlike the plain choice listener, every index is applied, including the last one.
        inputItem.valueView.setText(choices[itemIndex]);
    }
}
