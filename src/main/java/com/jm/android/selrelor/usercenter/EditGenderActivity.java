/*
 * Lets the user pick male or female on a two-row screen and sends the choice through the
 * presenter. The caller passes the current gender as a string extra, which becomes the int
 * baseline in gender. Tapping a row uploads only when the choice differs from that baseline;
 * otherwise the screen just closes. On upload success the screen returns result 1001 to the caller
 * and finishes. On failure the radio images are reset to the baseline, so the shown choice falls
 * back to the one the screen was opened with.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.setting.EditGenderPresenter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.view.usercenter.setting.EditGenderView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class EditGenderActivity extends UserCenterBaseActivity<EditGenderPresenter> implements EditGenderView {

    /**
     * Gender codes shared with callers. The caller's string extra is parsed into one of these, and
     * any value other than 1 or 2 shows both radios unselected.
     */
    public static final int GENDER_NOT_SET = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    private static final String PARAM_GENDER = "param_gender";

    /**
     * Baseline gender read from the intent. It is not updated after a tap, so a failed upload can
     * restore the display from it.
     */
    int gender;
    @BindView(R.id.checked_female)
    ImageView mCheckFemale;
    @BindView(R.id.checked_male)
    ImageView mCheckMale;
    @BindView(R.id.layout_female)
    View mFemaleLayout;
    @BindView(R.id.layout_male)
    View mMaleLayout;

    /**
     * Opens the screen with request code 100. The gender must be a decimal string such as "2";
     * anything else is treated as not set.
     */
    public static void start(Activity activity, String gender) {
        Intent intent = new Intent(activity, EditGenderActivity.class);
        intent.putExtra(PARAM_GENDER, gender);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void initPages() {
        // Views must be bound before the intent is read and the radios drawn, since
        // setGenderStatus touches the image views.
        ButterKnife.bind(this);
        getIntentExtra();
        initGenderStatus();

        mFemaleLayout.setOnClickListener(onClickListener);
        mMaleLayout.setOnClickListener(onClickListener);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_edit_gender;
    }

    @Override
    public EditGenderPresenter createPresenter() {
        return new EditGenderPresenter();
    }

    private void getIntentExtra() {
        String strGender = getIntent().getStringExtra(PARAM_GENDER);
        try {
            // A null or non-numeric extra throws here; for example, null makes Integer.valueOf
            // fail with NumberFormatException, and the catch falls back to GENDER_NOT_SET.
            gender = Integer.valueOf(strGender);
        } catch (Exception e) {
            e.printStackTrace();
            gender = GENDER_NOT_SET;
        }
    }

    private void initGenderStatus() {
        setGenderStatus(gender);
    }

    final void setGenderStatus(int newGender) {

        if (newGender == GENDER_FEMALE) {
            mCheckFemale.setImageResource(R.drawable.cs_radio_selected);
            mCheckMale.setImageResource(R.drawable.cs_radio_unselected);
        } else if (newGender == GENDER_MALE) {
            mCheckFemale.setImageResource(R.drawable.cs_radio_unselected);
            mCheckMale.setImageResource(R.drawable.cs_radio_selected);
        } else {
            mCheckFemale.setImageResource(R.drawable.cs_radio_unselected);
            mCheckMale.setImageResource(R.drawable.cs_radio_unselected);
        }
    }

    final boolean isGenderChange(int newGender) {
        return newGender != gender;
    }

    final void uploadGender(int newGender) {
        getPresener().uploadGender(newGender);
    }

    @Override
    public void onUploadInfoSuccess() {
        setResult(1001);
        finish();
    }

    @Override
    public void onUploadInfoFailed() {
        setGenderStatus(gender);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.layout_female:
                    // Example: with baseline 1, tapping female shows female selected at once and
                    // uploads 2. With baseline 2, the same tap just finishes without an upload.
                    if (isGenderChange(GENDER_FEMALE)) {
                        setGenderStatus(GENDER_FEMALE);
                        uploadGender(GENDER_FEMALE);
                    } else {
                        finish();
                    }
                    break;
                case R.id.layout_male:
                    if (isGenderChange(GENDER_MALE)) {
                        setGenderStatus(GENDER_MALE);
                        uploadGender(GENDER_MALE);
                    } else {
                        finish();
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
}
