/*
 * Routes a slider change to the video view by key. "1" goes to beauty, "2" to whitening and "3" to
 * mic volume gain, and any other key is ignored.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.views.JavMultiSeekBar;

class AvSeekBarListener implements JavMultiSeekBar.ProgressListener2 {
    final AvActivity activity;


    AvSeekBarListener(AvActivity avActivity) {
        activity = avActivity;
    }


    @Override
    public void onValueChanged(String s, float f) {
        // Switching on a String calls s.hashCode(), so a null key would throw. Only the three
        // listed keys have cases.
        switch (s) {
            case "1":
                activity.avView.setBeautyParam(f);
                break;
            case "2":
                activity.avView.setWhiteningParam(f);
                break;
            case "3":
                // The mic gain takes an int, so the fraction is dropped, e.g. 2.9 becomes 2.
                activity.avView.setMicVolumeGain((int) f);
                break;
        }
    }
}
