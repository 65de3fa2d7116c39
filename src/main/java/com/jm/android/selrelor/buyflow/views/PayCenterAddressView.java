/*
 * Fills the checkout address section from a ConfirmationShowBean. bindData switches between the
 * filled and the empty address layouts, masks the phone and ID number, shows an
 * unreachable-delivery note, and shows or hides the identity-verification block. Clicks on four
 * areas go through one click method to the OrderActionListener given in setCallback; the two
 * address areas also log a statistics event first. Clicks that arrive before a listener is set are
 * dropped.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.callback.OrderActionListener;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.PrivacyUtils;

import org.json.JSONObject;

public class PayCenterAddressView extends LinearLayout {
    @BindView(R.id.user_address)
    TextView receiver_address;
    @BindView(R.id.user_name)
    TextView receive_name;
    @BindView(R.id.user_tel)
    TextView receive_tel;
    @BindView(R.id.id_num)
    TextView receive_id;
    @BindView(R.id.ertification)
    TextView tvErtification;
    @BindView(R.id.show_id_card_layout)
    LinearLayout showIdCardLayout;
    @BindView(R.id.default_mark)
    TextView tvDefaultMark;
    @BindView(R.id.user_address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.user_address_empty_layout)
    LinearLayout mUserAddressEmptyLayout;
    @BindView(R.id.update_address)
    ImageView ivUpdateAddress;
    @BindView(R.id.tv_not_support_address)
    TextView unReachableNote;
    @BindView(R.id.bind_id_card_layout)
    LinearLayout mBindIdCardContainer;
    @BindView(R.id.id_card_name)
    TextView idCardName;
    @BindView(R.id.id_card_num)
    TextView mBindIdCardTv;
    @BindView(R.id.edit_btn)
    TextView editIdCardBtn;
	@BindView(R.id.notice_tv)
    TextView noticeTv;
    /**
     * Stored only once through setCallback; until then, click returns without doing anything.
     */
    private OrderActionListener callback;
    private Context context;
    /**
     * Hold the verified name and ID number from the last bindData where both were present; both
     * are reset to "" when verification data is incomplete.
     */
    private String verifiedName;
    private String verifiedIdNum;

    public PayCenterAddressView(Context context) {
        this(context, null);
    }

    public PayCenterAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.layout_paycenter_order_address, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The generated binding puts click listeners on exactly these four ids, so each id listed here
     * needs a case below.
     */
    @OnClick({R.id.tv_not_support_address, R.id.bind_id_card_rl, R.id.user_address_empty_layout,
            R.id.user_address_layout})
    public void click(View view) {
        if (callback == null) return;
        switch (view.getId()) {
            case R.id.tv_not_support_address:
                callback.onUnreachableAddressClick();
                break;
            case R.id.bind_id_card_rl:
                // The ID-card entry always passes false to the listener.
                callback.onBindIdCardClick(false);
                break;
            case R.id.user_address_empty_layout:
                // The empty and filled address layouts lead to the same listener call; only the
                // tracked is_addr_empty flag differs, and is_simple is always 0 here.
                trackClick(true, 0);
                callback.onAddressClick();
                break;
            case R.id.user_address_layout:
                trackClick(false, 0);
                callback.onAddressClick();
                break;
        }
    }

    public void setCallback(OrderActionListener cb) {
        // Only the first non-null listener is kept; later calls are ignored.
        if (callback == null)
            callback = cb;
    }


    /**
     * jsonData is dereferenced at once, so it must not be null; its three sections may each be
     * null.
     */
    public void bindData(ConfirmationShowBean jsonData) {
        final ConfirmationShowBean.Address address = jsonData.address;
        final ConfirmationShowBean.DeliveryUnreachable deliveryUnreachable = jsonData
                .deliveryUnreachable;
        final ConfirmationShowBean.IdVerifyInfo idVerifyInfo = jsonData.idVerifyInfo;
        // The edit icon shows only when is_disable_edit is 0. With no address object, the icon
        // keeps its earlier visibility.
        if (address != null)
            ivUpdateAddress.setVisibility(address.is_disable_edit == 0 ? VISIBLE : GONE);
        // The filled layout needs both the address and its address_info; otherwise the empty
        // layout is shown in its place.
        if (address != null && address.address_info != null) {
            mUserAddressEmptyLayout.setVisibility(GONE);
            addressLayout.setVisibility(VISIBLE);
            if (address.address_info.is_default == 1)
                tvDefaultMark.setVisibility(VISIBLE);
            else
                tvDefaultMark.setVisibility(GONE);

            receiver_address.setText(address.address_info.structured_address);
            // An empty name clears the line, so no stray label prefix appears; otherwise the name
            // is prefixed with the receiver label.
            if (TextUtils.isEmpty(address.address_info.receiver_name))
                receive_name.setText("");
            else
                receive_name.setText("收货人：" + address.address_info.receiver_name);
            if (TextUtils.isEmpty(address.address_info.hp))
                receive_tel.setVisibility(GONE);
            else {
                // The number goes through PrivacyUtils.maskPhone before display; an empty number
                // hides the line.
                receive_tel.setText(PrivacyUtils.maskPhone(address.address_info.hp));
                receive_tel.setVisibility(VISIBLE);
            }
            //身份证号 是否需要
            if(address.need_id_num == 1){
                // need_id_num equal to 1 shows the ID row; any other value hides the row, the
                // number and the certified mark together.
                showIdCardLayout.setVisibility(VISIBLE);
                receive_id.setVisibility(VISIBLE);
                // With no ID number on file, a prompt to complete verification is shown and the
                // certified mark is hidden. Otherwise the masked number is shown, and the mark
                // appears only when id_num_checked is 1.
                if (TextUtils.isEmpty(address.address_info.id_num)) {
                    receive_id.setText("身份证：请进行实名认证后结算");
                    tvErtification.setVisibility(GONE);
                } else {
                    receive_id.setText("身份证：" + PrivacyUtils.maskIdNumber(address.address_info.id_num));
                    tvErtification.setVisibility(address.address_info.id_num_checked == 1 ? VISIBLE : GONE);
                }
            }else {
                receive_id.setVisibility(GONE);
                tvErtification.setVisibility(GONE);
                showIdCardLayout.setVisibility(GONE);
            }

        } else {
            mUserAddressEmptyLayout.setVisibility(VISIBLE);
            addressLayout.setVisibility(GONE);
        }

        // A non-empty label shows the note and logs show_addr_unavailable; this happens on every
        // bindData call that carries it.
        if (deliveryUnreachable != null && !TextUtils.isEmpty(deliveryUnreachable.label)) {
            unReachableNote.setText(deliveryUnreachable.label);
            unReachableNote.setVisibility(VISIBLE);
            StatisticsTracker.onEvent("show_addr_unavailable", null, context);
        } else {
            unReachableNote.setVisibility(GONE);
        }

        // The block is shown only when is_show is 1. A name and an ID number that are both
        // non-empty give the filled state with a black edit button.
        if (idVerifyInfo != null && idVerifyInfo.is_show == 1) {
            if (!TextUtils.isEmpty(idVerifyInfo.name) && !TextUtils.isEmpty(idVerifyInfo.id_num)) {
                noticeTv.setVisibility(GONE);
                verifiedName = idVerifyInfo.name;
                idCardName.setText(idVerifyInfo.name);
                verifiedIdNum = idVerifyInfo.id_num;
                mBindIdCardTv.setText(idVerifyInfo.id_num);
                editIdCardBtn.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.jumeiblack));
                editIdCardBtn.setBackgroundResource(R.drawable.shopcar_delete_btn_bg_cancel);
                editIdCardBtn.setText("修改");
            } else {
                // When either value is missing, the server's default_value becomes the notice, the
                // fields are cleared, and the button switches to the red "add" style.
                noticeTv.setText(idVerifyInfo.default_value);
                noticeTv.setVisibility(VISIBLE);
                verifiedName = "";
                idCardName.setText("实名认证");
                verifiedIdNum = "";
                mBindIdCardTv.setText("");
                editIdCardBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fe4070));
                editIdCardBtn.setBackgroundResource(R.drawable.shopcar_delete_btn_bg_normal);
                editIdCardBtn.setText("添加");
            }
            mBindIdCardContainer.setVisibility(VISIBLE);
        } else {
            mBindIdCardContainer.setVisibility(GONE);
        }

    }

    /**
     * is_addr_empty is sent as the string "true" or "false", not as a boolean, while is_simple is
     * sent as a number.
     */
    private void trackClick(boolean isAddrEmpty, int isSimple) {
        // Any exception while building or sending the event is swallowed, so tracking can never
        // stop the address click from reaching the listener.
        try {
            JSONObject json = new JSONObject();
            if (isAddrEmpty) {
                json.put("is_addr_empty", "true");
            } else {
                json.put("is_addr_empty", "false");
            }
            json.put("is_simple", isSimple);
            StatisticsTracker.onEventWithJson(getContext(), "app_confirm_addr_click", json);
        } catch (Exception e) {

        }
    }
}
