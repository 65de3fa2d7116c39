/*
 * Dialog in which the user types how many cash coupons of one product to send. The confirm button
 * is enabled only for a count between minAmount and the product's total. Every edit goes through
 * checkInput, which toggles the confirm button and a positioned hint. Confirm dismisses the dialog
 * and calls SocialLiveApi.sendCashCoupon with the typed text. On success the product item's
 * remaining total is reduced by the sent count and CashCouponListener.onSuccess is called; failed
 * and error responses call onFailure.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CashCouponDialog extends AvBaseDialog {

    HostShopProductRsp.ProductItem productItem;
    private ImageView ImageView;
    EditText couponsNumEdit;
    private TextView totalNumText;
    private TextView exchangeText;
    private TextView confirmText;
    TextView hintText;
    Context context;

    CashCouponListener listener;
    private int minAmount;
    /**
     * Snapshot of productItem.totalAmount taken in the constructor, used both as the upper bound
     * in checkInput and as the base for the remaining total after a successful send.
     */
    int totalAmount;

    public CashCouponDialog(Context context, HostShopProductRsp.ProductItem productItem, CashCouponListener listener) {
        super(context, R.style.cash_coupons_dialog);
        this.context = context;
        // A null listener is rejected here, since every request callback calls it without a null
        // check.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        this.listener = listener;
        setContentView(R.layout.cash_coupons_dialog);
        // Dialog width is the screen's short side minus 40dp, e.g. 1080px - 120px = 960px at 3x
        // density.
        getWindow().getAttributes().width = DisplayUtils.getShortSide(this.context) - DisplayUtils.dipToPx(this.context, 40.0F);
        this.productItem = productItem;
        this.totalAmount = this.productItem.totalAmount;
        // A sendMin of 0 is treated as unset and falls back to 10; any other value, including a
        // negative one, is used as is.
        this.minAmount = productItem.sendMin == 0 ? 10 : productItem.sendMin;
        initViews();
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard for the input field first, so every close path (close icon,
        // confirm, cancel) leaves no keyboard behind.
        SocialUtils.setSoftInputVisible(context, couponsNumEdit, false);
        super.dismiss();
    }

    private void initViews() {
        this.hintText = (TextView) findViewById(R.id.text_hint);
        hintText.setText(String.format("不能少于%s个", minAmount));
        ImageView = (ImageView) findViewById(R.id.close_image);
        ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        couponsNumEdit = (EditText) findViewById(R.id.coupons_num_edit);
        couponsNumEdit.setHint(String.format("最少不少于%s个", minAmount));
        totalNumText = (TextView) findViewById(R.id.coupons_total_num_text);
        totalNumText.setText(String.format("共有%s张", totalAmount));
        exchangeText = (TextView) findViewById(R.id.exchange_text);
        if(TextUtils.isEmpty(productItem.redeemUrl)){
            exchangeText.setVisibility(View.GONE);
        }
        exchangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(productItem.redeemUrl)) {
                    // Opens the redeem URL in ImgURLActivity through the hosting Activity with
                    // request code 1000, so the result is delivered to that activity, not to this
                    // dialog.
                    Intent mIntent = new Intent(context,ImgURLActivity.class);
                    mIntent.putExtra(ImgURLActivity.urlExtraKey,productItem.redeemUrl);
                    ((Activity)context).startActivityForResult(mIntent,1000);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmText = (TextView) findViewById(R.id.confirm_text);
        couponsNumEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hintText.getVisibility() == View.VISIBLE && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hintText.setVisibility(View.GONE);
                }
                // Returning false lets the EditText handle the touch normally (focus, cursor,
                // keyboard); the listener only clears the hint on the first press.
                return false;
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismissed before the request is sent so the keyboard closes; the callbacks still
                // read couponsNumEdit afterwards, and dismissing does not clear its text.
                dismiss();
                SocialLiveApi.sendCashCoupon(couponsNumEdit.getText().toString(), productItem.cashCouponId, new RspRequestListener() {
                    @Override
                    public void onFailed(RequestResult data) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        try {
                            // The text is parsed again here; if it is not a number, the stack
                            // trace is printed and neither listener method runs.
                            int sendCount = Integer.parseInt(couponsNumEdit.getText().toString());
                            // Based on the snapshot rather than the live field: with a total of
                            // 50, sending 20 sets productItem.totalAmount to 30.
                            productItem.totalAmount = totalAmount - sendCount;
                            listener.onSuccess();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        listener.onFailure();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        couponsNumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkInput(s.toString());
            }
        });
    }

    private void checkInput(String input) {
        // Each check starts from confirm disabled and no hint, so empty or unparsable text,
        // including values beyond int range, leaves confirm disabled with no hint.
        this.confirmText.setEnabled(false);
        hintText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(input)) {
            try {
                int count = Integer.parseInt(input);
                // With minAmount 10 and total 50: "5" shows the hint, "20" enables confirm, and
                // "60" leaves both off.
                if (count < minAmount) {
                    float width = couponsNumEdit.getPaint().measureText(input);
                    if (width > 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintText.getLayoutParams();
                        // Sets the hint's right margin to the typed text's measured width plus
                        // 10dp, e.g. 60px of text at 3x density gives 30 + 60 = 90px.
                        layoutParams.rightMargin = (int) (DisplayUtils.dipToPx(context,10.0f) + width);
                    }
                    hintText.setVisibility(View.VISIBLE);
                } else if (count <= totalAmount) {
                    this.confirmText.setEnabled(true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for the send request: onSuccess runs after the remaining total has been updated,
     * and onFailure runs on both onFailed and onError.
     */
    public interface CashCouponListener{
        void onFailure();
        void onSuccess();
    }
}
