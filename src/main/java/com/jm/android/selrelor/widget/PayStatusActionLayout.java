/*
 * Inflates the pay-status action bar and wires its buttons. The two look-order buttons report
 * clicks to the hosting context, which must therefore implement View.OnClickListener or the cast
 * throws. The other button goes to a PayOtherClickListener built with this layout.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class PayStatusActionLayout extends RelativeLayout {
    Context context;
    private TextView lookOrderOneView;
    private TextView lookOrderTwoView;
    private TextView otherButton;
    public boolean enabled = true;
    private View actionTwoLayout;
    public PayStatusActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PayStatusActionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views straight under this
        // RelativeLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_status_action,this);
        lookOrderOneView = (TextView)findViewById(R.id.lookOrder_one);
        lookOrderTwoView = (TextView)findViewById(R.id.lookOrder_two);
        actionTwoLayout = findViewById(R.id.pay_status_action_two);
        otherButton = (TextView)findViewById(R.id.pay_other_btn);
        // The same context listener handles both look-order views; it can tell them apart by view
        // id.
        lookOrderOneView.setOnClickListener((OnClickListener)getContext());
        lookOrderTwoView.setOnClickListener((OnClickListener)getContext());
        otherButton.setOnClickListener(new PayOtherClickListener(this));
    }

}
