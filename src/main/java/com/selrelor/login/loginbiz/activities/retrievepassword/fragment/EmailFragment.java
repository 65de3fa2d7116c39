/*
 * Retrieval page for an account reached by email: it uses AccountPresenter, inflates the email
 * layout and shows in the user field the name passed to init. Its page setup and challenge
 * callback are empty, so the page only displays what init gives it.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;

public class EmailFragment extends BaseRetrieveFragment<AccountPresenter> implements EmailView {

    @BindView(R2.id.user)
    TextView userName;

    @BindView(R2.id.found_productions)
    TextView foundProblem;

    private String emailName;

    public static EmailFragment newInstance() {
        EmailFragment emailFragment = new EmailFragment();
        return emailFragment;
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void initPages() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_fragment_user_retrieve_email;
    }

    @Override
    public void onGtSuccess(String challenge, String validate, String seccode, int methodType) {

    }

    /**
     * Must run after the views are bound, because it writes to userName directly.
     */
    public void init(String emailName) {
        this.emailName = emailName;
        this.userName.setText(emailName);
    }

}
