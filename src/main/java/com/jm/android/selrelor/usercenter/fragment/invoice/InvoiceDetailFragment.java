/*
 * Edits the invoice header inside InvoiceActivity. During setup it pulls the invoice data and
 * order id from the host, fills the edit field, and enables or disables the host's submit item
 * depending on whether the text is empty. A submit click from the host lands in modifyInvoice,
 * which sends the trimmed header through the presenter. On success the host activity is finished.
 */
package com.jm.android.selrelor.usercenter.fragment.invoice;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.invoice.InvoiceDetailFragmentPresenter;
import com.jm.android.selrelor.usercenter.InvoiceActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.view.JmEnhanceEditText;
import com.jm.android.selrelor.view.usercenter.invoice.InvoiceDetailView;
import com.selrelor.ui.widget.SelreLorToast;

public class InvoiceDetailFragment extends UserCenterBaseFragment<InvoiceDetailFragmentPresenter> implements
        InvoiceDetailView {
    private static final String TAG = InvoiceDetailFragment.class.getSimpleName();
    /**
     * These fields are package-private so that the generated view binder in this package can
     * assign them.
     */
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.jet)
    JmEnhanceEditText mEditText;
    private OrderDetailRsp.InvoiceInfoEntity mInvoiceInfo;
    private String mOrderId;
    private InvoiceActivity mContext;
    private float TEXT_DENSITY = 2f;
    private InvoiceDetailFragmentPresenter presenter;


    /**
     * The arguments bundle stays empty because every value comes from the host activity's getters.
     */
    public static InvoiceDetailFragment newInstance() {
        InvoiceDetailFragment fragment = new InvoiceDetailFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.invoice_detail_layout;
    }

    @Override
    public InvoiceDetailFragmentPresenter createPresenter() {
        // The presenter is created once and then reused on later calls.
        if (presenter == null) {
            presenter = new InvoiceDetailFragmentPresenter();
        }
        return presenter;
    }

    @Override
    public InvoiceActivity getContext() {
        return mContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be an InvoiceActivity; any other activity throws
        // ClassCastException here.
        mContext = (InvoiceActivity) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * This depends on the host having read its extras before adding this fragment, which
     * InvoiceActivity.onCreate does.
     */
    @Override
    protected void initPages() {
        // retrieve data
        mInvoiceInfo = getContext().getInvoiceData();
        mOrderId = getContext().getOrderId();
        if (mInvoiceInfo != null) {
            mEditText.setText(mInvoiceInfo.invoice_header);
        }
        mEditText.setAfterChangeListener(new JmEnhanceEditText.AfterChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text passes false to the submit item's b and any other text passes true,
                // so the item follows the field after every edit.
                if (TextUtils.isEmpty(s.toString())){
                    getContext().getRightButton().b(false);
                }else{
                    getContext().getRightButton().b(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s) {
            }
        });
    }

    /**
     * 修改发票信息
     */
    public void modifyInvoice() {
        // Trimming makes whitespace-only input count as empty. For example, "  " becomes "", which
        // shows the not-empty toast.
        String invoiceInfo = mEditText.getEditText().getText().toString().trim();
        // When the host supplied no invoice data and the text is non-empty, nothing is sent and no
        // toast appears.
        if (mInvoiceInfo != null && !TextUtils.isEmpty(invoiceInfo)) {
            getPresenter().modifyInvoice(mOrderId, invoiceInfo);
        } else {
            if( TextUtils.isEmpty(invoiceInfo)){
                SelreLorToast.makeText(getContext(), getString(R.string.str_uc_invoice_not_null), Toast
                        .LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onModifyInvoiceSuccess() {
        // Closing the host ends the edit once the presenter reports success.
        getContext().finish();
    }
}
