/*
 * Shows the email address that retrieval will use: setEmail stores it and writes it into the bound
 * userName view. The presenter is created on the first createPresenter call and reused afterwards,
 * while onCreate and onViewCreated only defer to the base class.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.mvp.base.BasePresenter;
import com.jm.android.selrelor.retrieve.RetrievePresenter;
import com.jm.android.selrelor.mvp.usercenter.retrieve.RetrieveView;

public class EmailFragment extends RetrieveFragmentBase implements RetrieveView {
    private String email;
    @BindView(R.id.found_problem)
    TextView foundProblem;
    private RetrievePresenter retrievePresenter;
    @BindView(R.id.user_name)
    TextView userName;

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    /**
     * Lazy creation means repeated calls all return one presenter instance.
     */
    @Override
    public BasePresenter createPresenter() {
        if (this.retrievePresenter == null) {
            this.retrievePresenter = new RetrievePresenter();
        }
        return this.retrievePresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_retrieve_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Writes into the bound view directly, so it must run after binding; before onViewCreated, or
     * after unbind clears userName, the field is null.
     */
    public void setEmail(String email) {
        this.email = email;
        this.userName.setText(email);
    }
}
