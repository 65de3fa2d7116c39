/*
 * Fragment holding name and ID-number input fields, shown without a title bar. Its view lookups
 * and click listeners are set up by the matching _ViewBinding class, which routes clicks to
 * onClick. The fields are bound, but nothing here reads them.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.fragment.BaseCashierFragment;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BindIdCardFragment extends BaseCashierFragment {

    @BindView(R.color.loan_lib_actionsheet_blue)
    EditText mName;
    @BindView(R.color.loan_lib_black)
    EditText mIdNumber;

    @Override
    protected int getContentLayoutId() {
        return AppResources.LayoutRes.fragment_bind_id_card;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected boolean needTitleBar() {
        return false;
    }

    @OnClick({2131624227, 2131624228})
    public void onClick(View view) {
        int id = view.getId();
        // Of the clicks the binding routes here, only the back button has an action: it finishes
        // the whole host activity, not just this fragment.
        if (id == AppResources.IdRes.btn_back) {
            getHostActivity().finish();
        }
    }
}
