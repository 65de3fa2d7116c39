package com.jm.android.buyflow.activity.paycenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.network.OrderConfirmApi;
import com.jm.android.buyflowbiz.R;

/**
 * Adds a cash coupon (isPromoCard) or red envelope to the order by its number: the number is used
 * on the order (orderKey, confirmId) when the keyboard's done key is pressed; once accepted the
 * screen closes with result 10002, which the cards page takes as "a ticket was added". A refusal
 * shows its message under the box.
 */
public class PayCenterTicketAddActivity extends BuyFlowBaseActivity {
    EditText redenvelopeNumberEdittext;
    TextView redenvelopeNumberEditDelete;
    TextView inputRedenvelopeNumTips;
    Handler handler = new TicketAddHandler(this);
    boolean isPromoCard;
    String orderKey;
    String confirmId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPromoCard = extras.getBoolean("isPromoCard");
            orderKey = extras.getString("orderKey");
            confirmId = (String) extras.getSerializable("confirmId");
        }
        setContentView(R.layout.bf_activity_paycenter_ticket_add);
    }

    @Override
    protected void initViews() {
        setTitle(isPromoCard ? "添加现金券" : "添加红包");
        redenvelopeNumberEdittext.setHint(isPromoCard ? "请输入现金券号码" : "请输入红包号码");
        redenvelopeNumberEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    useTicket();
                    return true;
                }
                return false;
            }
        });
    }

    public void clearEditText(View view) {
        redenvelopeNumberEdittext.setText("");
        inputRedenvelopeNumTips.setText("");
    }

    final void useTicket() {
        String code = redenvelopeNumberEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, isPromoCard ? "请输入现金券号码" : "请输入红包号码", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        OrderConfirmApi.useTicket(this, orderKey, confirmId, code, isPromoCard, new UseTicketCallback(this, code));
    }

    void hideProgress() {
        hideLoading();
    }

    /** 1: the ticket is on the order, the screen closes with 10002; 0: the message shows. */
    static void handleResult(PayCenterTicketAddActivity activity, int code, String message) {
        if (code == 1) {
            activity.setResult(10002);
            activity.finish();
        } else {
            activity.inputRedenvelopeNumTips.setText(message);
        }
    }
}
