/*
 * Hosts one InvoiceDetailFragment for editing an order's invoice header. The static launchers pack
 * the invoice type, entry source, order id, shipping number and invoice data into extras. onCreate
 * reads these extras into fields before it adds the fragment, and the fragment then reads them
 * back through the getters. The navigation bar's submit item is created once by getRightButton,
 * and a click on it calls the fragment's modifyInvoice.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.business.FragmentContainerActivity;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.fragment.invoice.InvoiceDetailFragment;

import me.tangke.navigationbar.f;

public class InvoiceActivity extends FragmentContainerActivity {

    private static final String TAG = InvoiceActivity.class.getSimpleName() ;

    public static final boolean ENABLE_USE = true;
    /**
     * This is the entry source passed by the short launcher.
     */
    public static final int FROM_MINE = 0x20; // 从我的页面进入
    public int fromType;

    /**
     * This is the default invoice type, and onCreate also uses it when the extra is absent.
     */
    public static final int INVOICE_TYPE_MAIN = 0x10;
    private int invoiceType = INVOICE_TYPE_MAIN;

    /**
     * This id is given to the submit item when it is added, and onNavigationItemClick checks for
     * it.
     */
    private static final int RIGHT_BTN_ID = 1;
    /**
     * The launcher writes these extra keys and onCreate reads them, so a key renamed in one place
     * must be renamed in the other.
     */
    private static final String PARAM_INVOICE_DATA = "param__invoice_data";
    private static final String PARAM_ORDER_ID = "param_invoice_id";
    private static final String PARAM_ORDER_SHIPPING_NO = "param_ship_no";
    private static final String PARAM_INVOICE_TYPE = "param_invoice_detail_type";
    private static final String PARAM_INVOICE_FROM_TYPE = "param_from_type";
    private OrderDetailRsp.InvoiceInfoEntity mInvoiceInfo;
    private String mOrderId;
    private String mShippingNo;

    private f mRightButton;
    private InvoiceDetailFragment mInvoiceDetailFragment;

    /**
     * This shortcut launches with FROM_MINE, the main invoice type and no base intent.
     */
    public static void toInvoiceActivity(Activity context, OrderDetailRsp.InvoiceInfoEntity data,
                                         String orderId, String shippingNo, boolean forResult, int requestCode) {
        toInvoiceActivity(context, FROM_MINE, INVOICE_TYPE_MAIN, data, orderId, shippingNo, null, forResult,
                requestCode);
    }

    public static void toInvoiceActivity(Activity context, int fromType, int invoiceType, OrderDetailRsp
            .InvoiceInfoEntity data,
                                         String orderId, String shippingNo, Intent intent, boolean
                                                 forResult, int requestCode) {
        // fromType表示从哪里进入此页面
        Intent i = new Intent(context, InvoiceActivity.class);
        // When a base intent with extras is given, its extras form the bundle, so the caller's own
        // values are carried along. The keys below overwrite any same-named entries.
        Bundle params = intent != null && intent.getExtras() != null ? intent.getExtras()
                : new Bundle();
        params.putInt(PARAM_INVOICE_TYPE, invoiceType);
        params.putInt(PARAM_INVOICE_FROM_TYPE, fromType);
        params.putString(PARAM_ORDER_ID, orderId);
        params.putString(PARAM_ORDER_SHIPPING_NO, shippingNo);
        params.putSerializable(PARAM_INVOICE_DATA, data);
        i.putExtras(params);
        // requestCode is only used when forResult is true.
        if (forResult) {
            context.startActivityForResult(i, requestCode);
        } else {
            context.startActivity(i);
        }
    }
    public String getOrderId() {
        return mOrderId;
    }

    public String getShippingNo() {
        return mShippingNo;
    }

    public OrderDetailRsp.InvoiceInfoEntity getInvoiceData() {
        return mInvoiceInfo;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public InvoiceActivity getContext() {
        return this;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_single_fragment;
    }

    /**
     * getRightButton is called here so that the submit item exists before the fragment's text
     * listener toggles it.
     */
    private void initTitle() {
        getNavigationBar().a(R.string.str_uc_invoice_info);
        getRightButton();
        getNavigationBar().a();
    }


    /**
     * The item is added lazily, once, and every later call returns the same object. The fragment
     * uses it to switch submission on and off.
     */
    public f getRightButton() {
        if (mRightButton == null) {
            mRightButton = addSecondaryItem(RIGHT_BTN_ID, getString(R.string.str_uc_submit), 0);
        }
        return mRightButton;
    }


    @Override
    public void onNavigationItemClick(f navigationItem) {
        super.onNavigationItemClick(navigationItem);
        switch (navigationItem.b()) {
            // Only the item whose value matches RIGHT_BTN_ID triggers submission, and it relies on
            // mInvoiceDetailFragment having been set in onCreate.
            case RIGHT_BTN_ID:
                mInvoiceDetailFragment.modifyInvoice();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // A missing type falls back to INVOICE_TYPE_MAIN, but a missing source falls back to
            // 0, not to FROM_MINE.
            invoiceType = data.getInt(PARAM_INVOICE_TYPE, INVOICE_TYPE_MAIN);
            fromType = data.getInt(PARAM_INVOICE_FROM_TYPE);
            mOrderId = data.getString(PARAM_ORDER_ID);
            mShippingNo = data.getString(PARAM_ORDER_SHIPPING_NO);
            mInvoiceInfo = (OrderDetailRsp.InvoiceInfoEntity) data.getSerializable
                    (PARAM_INVOICE_DATA);
        }
        initTitle();
        // After recreation the fragment manager has already restored the fragment into the
        // container. Looking it up by id there avoids adding a second copy.
        if (savedInstanceState != null) {
            mInvoiceDetailFragment = (InvoiceDetailFragment) getFragManager().findFragmentById(R.id.container);
        }
        if (mInvoiceDetailFragment == null) {
            mInvoiceDetailFragment = InvoiceDetailFragment.newInstance();
            // commitAllowingStateLoss commits even if the activity state has already been saved,
            // without throwing.
            getFragManager().beginTransaction().add(R.id.container, mInvoiceDetailFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initPages() {
    }
}
