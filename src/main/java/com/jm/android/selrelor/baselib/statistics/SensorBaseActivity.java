/*
 * Base Activity that hands each activity result to a new ActivityResultDispatcher before the
 * superclass sees it. It reports the sell type, label and params by reading them through ApiTool
 * from the Intent that started it.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Intent;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.sasdk.ui.JsaBaseActivity;

public class SensorBaseActivity extends JsaBaseActivity implements ISellSource {

    @Override
    protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        // A new dispatcher each time, because one that sees an unmatched code clears its own
        // state.
        ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher(this);
        resultDispatcher.dispatch(requestCode,resultCode,data);

        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public String getSellType() {
        // Reads getIntent(), so after setIntent it reflects the new Intent.
        return ApiTool.getSellType(getIntent());
    }

    @Override
    public String getSellLabel() {
        return ApiTool.getSellLabel(getIntent());
    }

    @Override
    public String getSellParams() {
        return ApiTool.getSellParams(getIntent());
    }
}
