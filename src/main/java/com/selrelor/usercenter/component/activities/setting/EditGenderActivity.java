/*
 * Lets the user pick female or male and sends the choice through the presenter, showing the pick
 * at once but keeping it only if the upload succeeds. The incoming "gender" string is parsed once
 * in initPages into genderInt, which stays the stored value for the whole screen. That value sets
 * the first radio state, decides whether a click is a real change, and is what the icons revert to
 * on failure. Tapping the gender already stored just closes the screen; tapping the other one
 * updates the icons, uploads, then waits for a view callback to finish or revert.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.setting.presenter.EditGenderPresenter;
import com.selrelor.usercenter.component.activities.setting.view.EditGenderView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class EditGenderActivity extends UserCenterBaseActivity<EditGenderPresenter> implements EditGenderView{

    /**
     * Codes passed to the presenter upload; any other number is shown with neither option
     * selected.
     */
    public static final int GENDER_NOT_SET = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public NBSTraceUnit _nbs_trace;

    /**
     * Raw value under the "gender" key, filled by the bundle injector; null or non-numeric text
     * ends up as not set.
     */
    @Arg(a = "gender")
    String genderStr;

    int genderInt;

    @BindView(R2.id.layout_female)
    View mFemaleLayout;

    @BindView(R2.id.layout_male)
    View mMaleLayout;

    @BindView(R2.id.checked_female)
    ImageView mCheckFemale;

    @BindView(R2.id.checked_male)
    ImageView mCheckMale;

    /**
     * Both layouts share this listener and branch on the view id; the tracing enter and exit calls
     * wrap the whole body, so they still run when finish() is called inside.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if(id == R.id.layout_female){
                // Example: stored 2 and female tapped gives false, so the screen closes with no
                // upload and no result code.
                if(isGenderChange(GENDER_FEMALE)){
                    setGenderStatus(GENDER_FEMALE);
                    uploadGender(GENDER_FEMALE);
                }else{
                    finish();
                }

            }else if(id == R.id.layout_male){
                if(isGenderChange(GENDER_MALE)){
                    setGenderStatus(GENDER_MALE);
                    uploadGender(GENDER_MALE);
                }else{
                    finish();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_edit_gender;
    }

    @Override
    public EditGenderPresenter createPresenter() {
        return new EditGenderPresenter();
    }

    @Override
    public void initPages() {
        // Binding must come first: setGenderStatus below writes to the ImageViews, which are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        translateGender();
        initGenderStatus();
        mFemaleLayout.setOnClickListener(onClickListener);
        mMaleLayout.setOnClickListener(onClickListener);
    }

    private void translateGender(){
        try{
            // Integer.valueOf throws NumberFormatException for null or text like "m", caught
            // below; a number outside 0..2, such as "5", is kept and shows both options
            // unselected.
            genderInt = Integer.valueOf(genderStr);
        }catch (Exception e){
            e.printStackTrace();
            genderInt = 0;
        }
    }

    private void initGenderStatus(){
        setGenderStatus(genderInt);
    }

    private void setGenderStatus(int gender){
        if(gender == GENDER_FEMALE){
            mCheckFemale.setImageResource(R.drawable.cs_radio_selected);
            mCheckMale.setImageResource(R.drawable.cs_radio_unselected);
        }else if(gender == GENDER_MALE){
            mCheckFemale.setImageResource(R.drawable.cs_radio_unselected);
            mCheckMale.setImageResource(R.drawable.cs_radio_selected);
        }else{
            mCheckFemale.setImageResource(R.drawable.cs_radio_unselected);
            mCheckMale.setImageResource(R.drawable.cs_radio_unselected);

        }
    }

    /**
     * True for anything other than the stored value, so when the stored value is 0 or out of range
     * the first pick always uploads.
     */
    private boolean isGenderChange(int currentGender){
        return currentGender != genderInt;
    }

    /**
     * The outcome arrives later through onUploadInfoSuccess or onUploadInfoFailed; until then the
     * icons already show the new pick.
     */
    private void uploadGender(int gender){
        getPresener().uploadGender(gender);
    }

    @Override
    public void onUploadInfoSuccess() {
        // Result 1001 is set only here; closing on an unchanged pick sets no result.
        setResult(1001);
        finish();
    }

    @Override
    public void onUploadInfoFailed() {
        // Undoes the early icon change by redrawing the stored gender; the screen stays open for
        // another try.
        setGenderStatus(genderInt);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides only bracket the superclass calls with tracing hooks and hold
        // no screen logic.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
