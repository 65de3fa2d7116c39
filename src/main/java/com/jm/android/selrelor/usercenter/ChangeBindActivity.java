/*
 * Runs a three-step phone rebinding flow inside a fragment container: verify the currently bound
 * phone, set a new one, then show success. The launcher passes the old phone, a help notice and a
 * help URL as intent extras, and initPages reads them, registers the first two fragments and shows
 * the verify page. The presenter-facing methods showBindPage and showBindSuccessPage advance
 * mCurrentStep. onBackPressed reads that step to send the user from the second page back to
 * verification instead of closing. updateStepUi redraws the step icons and connecting indicators
 * for a step number.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.changebind.ChangeBindPresenter;
import com.jm.android.selrelor.usercenter.base.business.FragmentContainerActivity;
import com.jm.android.selrelor.usercenter.fragment.bind.BindSuccessFragment;
import com.jm.android.selrelor.usercenter.fragment.bind.ChangeBindSetPhoneFragment;
import com.jm.android.selrelor.usercenter.fragment.bind.ChangeBindVerifyFragment;
import com.jm.android.selrelor.view.usercenter.changebind.ChangeBindView;

public final class ChangeBindActivity extends FragmentContainerActivity<ChangeBindPresenter> implements
        ChangeBindView {
    /**
     * Distinct keys under which the fragments are registered with addFragment and later selected
     * with switchFragment.
     */
    private static final int FRAG_VERIFY_OLD = 595;
    private static final int FRAG_SET_NEW = 596;
    private static final int FRAG_BIND_SUCCESS = 597;

    /**
     * Extra keys shared by createIntent and restoreFromIntent; both sides must use the same
     * constants or the values read back are null.
     */
    private static final String ARG_M_CURRENT_BOUND_PHONE = "arg_m_current_bound_phone";
    private static final String ARG_M_HELP_NOTICE = "arg_m_help_notice";
    private static final String ARG_M_HELP_URL = "arg_m_help_url";

    /**
     * Current step of the flow, from 1 to 3; onBackPressed branches on it, so each page switch has
     * to set it.
     */
    private int mCurrentStep;
    private String mCurrentBoundPhone;
    private String mHelpNotice;
    private String mHelpUrl;

    @Override
    public ChangeBindPresenter createPresenter() {
        return new ChangeBindPresenter();
    }

    @Override
    public void initPages() {
        // Extras are read first because the fragments built below take the phone, notice and URL
        // as arguments.
        restoreFromIntent(getIntent());

        mCurrentStep = 1;
        updateStepUi(mCurrentStep);

        // Only the first two pages are registered here; the success page is added later in
        // showBindSuccessPage, which has the message it needs.
        addFragment(FRAG_VERIFY_OLD, ChangeBindVerifyFragment.newInstance(mCurrentBoundPhone, mHelpNotice, mHelpUrl));
        addFragment(FRAG_SET_NEW, ChangeBindSetPhoneFragment.newInstance(mHelpNotice, mHelpUrl));
        switchFragment(FRAG_VERIFY_OLD);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_change_bind;
    }

    @Override
    public void updateStepUi(int step) {
        // Step 1 marks only the first icon and the first indicator as done, and step 2 marks two
        // icons and both indicators. Step 3 hides the whole progress header instead of marking the
        // third icon. Any other value changes nothing.
        switch (step) {
            case 1:
                updateStepImage(true, false, false);
                updateIndicator(true, false);
                break;
            case 2:
                updateStepImage(true, true, false);
                updateIndicator(true, true);
                break;
            case 3:
                findViewById(R.id.change_bind_ll_step_indicators).setVisibility(View.GONE);
                findViewById(R.id.change_bind_ll_step_labels).setVisibility(View.GONE);
                findViewById(R.id.change_bind_view_divider).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showHelpPage(String url) {
        startActivity(ImgURLActivity.createIntent(this, url));
    }

    @Override
    public void showBindPage() {
        switchFragment(FRAG_SET_NEW);
        // Setting step 2 lets a back press return to the verify page.
        mCurrentStep = 2;
    }

    @Override
    public void showBindSuccessPage(String message) {
        addFragment(FRAG_BIND_SUCCESS, BindSuccessFragment.newInstance(message));
        switchFragment(FRAG_BIND_SUCCESS);

        // At step 3 a back press reaches the default branch and closes the activity.
        mCurrentStep = 3;
    }

    /**
     * Takes exactly three flags, one per icon in the order verify, setting, success; for example
     * (true, true, false) shows the first two as done. Any other count throws.
     */
    private void updateStepImage(boolean... isCompleted) {
        if (isCompleted == null || isCompleted.length != 3) {
            throw new IllegalArgumentException("array len must be 3!");
        }
        final int[] ids = new int[]{R.id.change_bind_img_step_verify, R.id.change_bind_img_step_setting,
                R.id.change_bind_img_step_success};
        for (int i = 0; i < isCompleted.length; i++) {
            ((ImageView) findViewById(ids[i]))
                    .setImageResource(isCompleted[i] ? R.drawable.ic_step_primary : R.drawable.ic_step_uncompleted);
        }
    }

    /**
     * Same scheme for the two connectors between the icons; exactly two flags are required.
     */
    private void updateIndicator(boolean... isCompleted) {
        if (isCompleted == null || isCompleted.length != 2) {
            throw new IllegalArgumentException("array len must be 2!");
        }
        final int[] ids = new int[]{R.id.change_bind_view_indicator_1, R.id.change_bind_view_indicator_2};
        for (int i = 0; i < isCompleted.length; i++) {
            findViewById(ids[i])
                    .setBackgroundResource(
                            isCompleted[i] ? R.drawable.img_step_indicator_primary
                                    : R.drawable.img_step_indicator_uncompleted);
        }
    }

    @Override
    public void onBackPressed() {
        // Only step 2 is intercepted: it switches back to the verify fragment and redraws the
        // header for step 1. Steps 1 and 3 finish the activity as usual.
        switch (mCurrentStep) {
            case 2:
                switchFragment(FRAG_VERIFY_OLD);
                mCurrentStep = 1;
                updateStepUi(mCurrentStep);
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    //region switch helper
    public static Intent createIntent(Context context, String currentBoundPhone, String helpNotice, String helpUrl) {
        final Intent intent = new Intent(context, ChangeBindActivity.class);
        intent.putExtra(ARG_M_CURRENT_BOUND_PHONE, currentBoundPhone);
        intent.putExtra(ARG_M_HELP_NOTICE, helpNotice);
        intent.putExtra(ARG_M_HELP_URL, helpUrl);
        return intent;
    }

    private void restoreFromIntent(Intent intent) {
        mCurrentBoundPhone = intent.getStringExtra(ARG_M_CURRENT_BOUND_PHONE);
        mHelpNotice = intent.getStringExtra(ARG_M_HELP_NOTICE);
        mHelpUrl = intent.getStringExtra(ARG_M_HELP_URL);
    }
    //endregion
}
