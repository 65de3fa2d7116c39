/*
 * Acts only when a quality radio button becomes checked: it applies the strategy named by the
 * button's tag to the activity's video view and shows the first two characters of the label in the
 * panel.
 */
package com.jm.android.jmav.avroom;

import android.widget.CompoundButton;

class QualityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RoomTopPanel panel;

    QualityCheckListener(RoomTopPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            String qualityText = buttonView.getText().subSequence(0, 2).toString();
            panel.activity.avView.applyStrategy(String.valueOf(buttonView.getTag()), true);
            panel.qualitySettingText.setText(qualityText);
            // RoomTopPanel clears this flag around its own check() call, so a programmatic
            // selection skips the switch dialog and the entrance click.
            if (panel.userQualityChange) {
                panel.activity.switchCameraDialog.setLoadingText("正在切换清晰度至" + qualityText);
                panel.activity.switchCameraDialog.show();
                panel.qualitySettingEntrance.performClick();
            }
        }
    }
}
