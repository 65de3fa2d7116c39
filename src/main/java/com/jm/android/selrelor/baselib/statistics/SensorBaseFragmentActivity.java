/*
 * Abstract FragmentActivity base that works like SensorBaseActivity. Activity results go to a new
 * ActivityResultDispatcher, then to the superclass, then to Parceler.a and b_2.f().a with the same
 * arguments. The sell source getters read from the launching Intent through ApiTool.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Intent;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.sasdk.ui.JsaBaseFragmentActivity;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.nonview.router.b_2;

public abstract class SensorBaseFragmentActivity extends JsaBaseFragmentActivity implements ISellSource {

    @Override
    protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher(this);
        resultDispatcher.dispatch(requestCode,resultCode,data);
        super.onActivityResult(requestCode,resultCode,data);

        // Unlike SensorBaseActivity, the result also goes on to these two calls after the
        // superclass has run.
        Parceler.a(this, requestCode, resultCode, data);
        b_2.f().a(this, requestCode, resultCode, data);
    }

    @Override
    public String getSellType() {
        // Same Intent-based lookup as SensorBaseActivity, so both base classes report the same
        // sell values for the same Intent.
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
