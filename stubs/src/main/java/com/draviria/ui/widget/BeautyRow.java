// Stand-in for the beauty-camera UI kit (com.draviria.ui): one setting row of a beauty panel: its id, seek bar, label and start value.
package com.draviria.ui.widget;

import android.widget.SeekBar;
import android.widget.TextView;

class BeautyRow {
    final int id;
    final SeekBar seekBar;
    final TextView label;
    final int value;

    BeautyRow(int id, SeekBar seekBar, TextView label, int value) {
        this.id = id;
        this.seekBar = seekBar;
        this.label = label;
        this.value = value;
    }
}
