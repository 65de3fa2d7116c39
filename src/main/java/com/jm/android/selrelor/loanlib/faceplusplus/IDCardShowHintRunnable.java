/*
 * Updates the ID card scan screen's hint text and frame rate from one quality result. When the
 * result has a failure list, the first failure type becomes a readable hint on the title for the
 * current orientation. A null result or a null list blanks both titles.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import com.megvii.idcardquality.IDCardQualityResult;

import java.util.List;

class IDCardShowHintRunnable implements Runnable {
    final IDCardScanActivity.DecodeThread decodeThread;
    final IDCardQualityResult result;

    IDCardShowHintRunnable(final IDCardScanActivity.DecodeThread decodeThread, final IDCardQualityResult result) {
        this.decodeThread = decodeThread;
        this.result = result;
    }

    @Override
    public void run() {
        List<IDCardQualityResult.IDCardFailedType> list;
        if (result == null) {
            list = null;
        } else {
            list = result.b;
        }
        final List<IDCardQualityResult.IDCardFailedType> list2 = list;
        if (list2 != null) {
            if (this.decodeThread.activity.mIsVertical) {
                this.decodeThread.activity.verticalTitle.setText(this.decodeThread.activity.errorType2HumanStr(list2.get(0), this.decodeThread.activity.mSide));
            } else {
                this.decodeThread.activity.horizontalTitle.setText(this.decodeThread.activity.errorType2HumanStr(list2.get(0), this.decodeThread.activity.mSide));
            }
        } else {
            this.decodeThread.activity.verticalTitle.setText("");
            this.decodeThread.activity.horizontalTitle.setText("");
        }
        // The FPS value is mCount * 1000 / mTimSum; for example, 30 frames over 1500 gives 20 FPS.
        // The update is skipped until at least one frame has been counted.
        if (this.decodeThread.mCount != 0) {
            this.decodeThread.activity.fps.setText((this.decodeThread.mCount) * 1000 / this.decodeThread.mTimSum + " FPS");
        }
    }
}
