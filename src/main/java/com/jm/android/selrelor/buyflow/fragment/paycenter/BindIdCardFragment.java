/*
 * Shows a form with name and ID-number fields inside the buy flow, without a toolbar. Clicks on
 * the cancel and submit views come to onClick, where cancel finishes the host activity.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BindIdCardFragment extends BuyFlowBaseFragment {

    @BindView(R.id.et_name)
    EditText mName;
    @BindView(R.id.et_id_number)
    EditText mIdNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_id_card;
    }

    @Override
    protected void initViews(View parentView) {

    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        // The enter and exit calls bracket the click handling for the monitoring agent.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancelling closes the whole host activity, not just this fragment.
                getHostActivity().finish();
                break;
            case R.id.tv_submit:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
