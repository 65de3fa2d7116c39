/*
 * Shows a customer-service dialog with a title, a list of contacts and a link, where each contact
 * and the link open a URL scheme. onCreate inflates the layout and looks up the views, and
 * bindData then fills them. bindData therefore works only after the dialog has been created, for
 * example after show. The list height is measured after the adapter is set, and a long contact
 * list is held to a fixed height.
 */
package com.jm.android.selrelor.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.adapter.CustomerServiceAdapter;
import com.jm.android.selrelor.detail.product.bean.CustomerService;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomerServiceDialog extends Dialog {
    private Activity activity;
    private TextView titleView;
    private ImageView closeView;
    private LinearLayout containerLayout;
    private RecyclerView customerRecyclerView;
    private TextView lookMessageView;

    public CustomerServiceDialog(Activity context) {
        super(context, R.style.sku_dialog);
        // The activity is kept for the adapter, the layout manager and opening schemes.
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selcustomer_layout);
        // Touches outside the dialog cancel it, in addition to the close button.
        setCanceledOnTouchOutside(true);
        titleView = (TextView)findViewById(R.id.title);
        closeView = (ImageView) findViewById(R.id.close);
        containerLayout = (LinearLayout) findViewById(R.id.selcustomer_layout);
        customerRecyclerView = (RecyclerView) findViewById(R.id.customer_list);
        lookMessageView = (TextView)findViewById(R.id.look_message_list);
    }

    public void bindData(final CustomerService customerService) {
        // A null argument leaves the views and listeners untouched.
        if (null != customerService) {
            titleView.setText(customerService.title);
            lookMessageView.setText(customerService.action_title);
            final CustomerServiceAdapter customerAdapter = new CustomerServiceAdapter(activity, customerService.customerList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            customerRecyclerView.setLayoutManager(linearLayoutManager);
            customerRecyclerView.setAdapter(customerAdapter);
            lookMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    URLSchemeEngine.openScheme(activity, customerService.action);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Choosing a contact opens its action and then dismisses the dialog, whereas the
            // bottom link opens its action and leaves the dialog open.
            customerAdapter.setOnItemClickListener(new CustomerServiceAdapter.CustomerClickListener() {
                @Override
                public void onItemClick(CustomerService.CustomerItems mCustomerItems) {
                URLSchemeEngine.openScheme(activity, mCustomerItems.action);
                    dismiss();
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 先测量列表高度，过高时固定为195dp
            customerRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The measured height is in pixels, so the 195 dp cap is converted to pixels before
            // comparing; threshold and cap match at every density.
            if(customerRecyclerView.getMeasuredHeight() > DensityUtils.dpToPx(195.0F)){
                // For example, a list measuring 700 px against a 585 px cap is pinned at 585 px,
                // while one measuring 400 px takes the else branch and wraps its content.
                LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(195.0F));
                customerRecyclerView.setLayoutParams(ly);
            }else{
                // Resetting to WRAP_CONTENT undoes a cap left by an earlier bindData call with a
                // longer list, because the layout params are replaced on each call.
                LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                customerRecyclerView.setLayoutParams(ly);
            }
        }
    }
}
