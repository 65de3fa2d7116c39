/*
 * Handles the outcome of the network check for the ID card scan screen. On success it builds the
 * quality assessment object and loads the bundled model file into it. It then sets the
 * outside-the-region hint on the title for the current orientation and clears networkChecking. If
 * the model fails to load, or the check itself fails, it passes an error code to handleError
 * instead.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import com.jm.android.selrelor.loanlib.R;
import com.jm.android.selrelor.loanlib.common.FileUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.util.NetWorkWarrantyUtil;
import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.IDCardQualityResult;

class IDCardScanActivity$3 implements NetWorkWarrantyUtil.CallBack {
    final IDCardScanActivity activity;

    IDCardScanActivity$3(final IDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.idCardQualityAssessment = new IDCardQualityAssessment.Builder().b(true).a(true).a();
        // When loading the model fails, the method returns with -101 before networkChecking is
        // cleared, so the flag stays set.
        if (!this.activity.idCardQualityAssessment.a(this.activity, FileUtil.readModel(this.activity, R.raw.loan_lib_faceplusplus_idcard_model))) {
            this.activity.handleError(-101);
            return;
        }
        if (this.activity.mIsVertical) {
            this.activity.verticalTitle.setText(this.activity.errorType2HumanStr(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_OUTSIDETHEROI, this.activity.mSide));
        } else {
            this.activity.horizontalTitle.setText(this.activity.errorType2HumanStr(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_OUTSIDETHEROI, this.activity.mSide));
        }
        this.activity.networkChecking = false;
    }

    @Override
    public void onFailed() {
        this.activity.handleError(-102);
    }
}
