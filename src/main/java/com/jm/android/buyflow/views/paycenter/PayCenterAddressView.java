/*
 * Shows the delivery address block and the real-name ID section of a pay center confirmation page.
 * Construction inflates the layout and binds the views, setListener supplies the presenter that
 * handles clicks, and bindData fills the sections from one ConfirmationShowBean: the address or an
 * empty placeholder, an undeliverable-address note, and an ID verification notice that can end in
 * a know-more link. Clicks are ignored until a presenter is set, and a notice click passes the
 * presenter the know-more list saved by bindData. Several branches also send analytics events.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayCenterAddressView extends LinearLayout {

    @BindView(R2.id.user_address_empty_layout)
    LinearLayout mUserAddressEmptyLayout;
    @BindView(R2.id.user_address_layout)
    RelativeLayout addressLayout;
    @BindView(R2.id.receiver_address)
    TextView receiver_address;

    @BindView(R2.id.receive_name)
    TextView receive_name;

    @BindView(R2.id.receive_id)
    TextView receive_id;
    @BindView(R2.id.idcard_name)
    TextView idCardName;
    @BindView(R2.id.tv_ertification)
    TextView tvErtification;

    @BindView(R2.id.receive_tel)
    TextView receive_tel;

    @BindView(R2.id.tv_default_mark)
    TextView tvDefaultMark;

    @BindView(R2.id.iv_update_address)
    ImageView ivUpdateAddress;

    @BindView(R2.id.ll_show_id_card)
    LinearLayout showIdCardLayout;

    @BindView(R2.id.tv_not_support_address)
    TextView unReachableNote;

    @BindView(2131492993)
    LinearLayout mBindIdCardContainer;
    @BindView(R2.id.bind_id_card_tv)
    TextView mBindIdCardTv;
    @BindView(R2.id.edit_id_card_btn)
    TextView editIdCardBtn;

    @BindView(R2.id.notice_tv)
    TextView noticeTv;

    /**
     * Context given at construction, used when sending the undeliverable-address event.
     */
    private Context context;

    /**
     * Set by the first setListener call; while it is null, click returns at once.
     */
    private PayCenterView presenter;

    public PayCenterAddressView(Context context) {
        this(context,null);
    }

    /**
     * Replaced only when bindData shows the ID section, so a later bind that hides that section
     * keeps the previous list.
     */
    private List<String> knowMoreList;

    public PayCenterAddressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayCenterAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.bf_layout_paycenter_order_address, this);
        // Binding after inflation lets the annotated fields find their views in the inflated
        // layout.
        ButterKnife.bind(this,view);
    }

    /**
     * Both address layouts send a click event with is_simple 0 and then ask the presenter for a
     * toast; bind_id_card_rl disables submission; the undeliverable note opens a dialog; the
     * notice opens tips only when a non-empty know-more list was bound.
     */
    @OnClick({R2.id.user_address_empty_layout,R2.id.user_address_layout,R2.id.tv_not_support_address,R2.id.bind_id_card_rl,R2.id.notice_tv})
    public void click(View view) {
        if(presenter == null) {
            return;
        }
        int i = view.getId();
        if (i == R.id.user_address_empty_layout) {
            trackAddressClick(true, 0);
            presenter.showToast();

        } else if (i == R.id.user_address_layout) {
            trackAddressClick(false, 0);
            presenter.showToast();

        } else if (i == R.id.bind_id_card_rl) {
            presenter.setSubmitEnabled(false);

        } else if (i == R.id.tv_not_support_address) {
            presenter.showUnreachableDialog();

        } else if (i == R.id.notice_tv) {
            if (knowMoreList != null && knowMoreList.size() > 0) {
                presenter.showTips(knowMoreList);
            }
        }
    }

    /**
     * Only the first presenter is kept, but showPopup with this view is called on whatever is
     * passed each time.
     */
    public void setListener(PayCenterView paycenterView) {
        if (presenter == null) {
            presenter = paycenterView;
        }
        paycenterView.showPopup(this);
    }

    public void bindData(ConfirmationShowBean confirmBean) {
        ConfirmationShowBean.Address addressObj = confirmBean.address;
        ConfirmationShowBean.DeliveryUnreachable unReachBean = confirmBean.deliveryUnreachable;
        ConfirmationShowBean.IdVerifyInfo idVerifyInfo = confirmBean.idVerifyInfo;
        // The edit icon shows only when is_disable_edit is 0; with no address it keeps its
        // previous visibility.
        if(addressObj!=null){
            ivUpdateAddress.setVisibility(addressObj.is_disable_edit == 0 ? View.VISIBLE : View.GONE);
        }
        // Needs both the address and its address_info; otherwise the empty placeholder replaces
        // the address layout.
        if (addressObj != null && addressObj.address_info != null) {
            mUserAddressEmptyLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            String str_user_name;
            String str_receiveraddress;

            if (addressObj.address_info.is_default == 1){
                tvDefaultMark.setVisibility(VISIBLE);
            }else{
                tvDefaultMark.setVisibility(GONE);
            }
            str_receiveraddress = addressObj.address_info.structured_address;
            receiver_address.setText(str_receiveraddress);
            // An empty receiver name clears the text instead of showing the label alone.
            if (TextUtils.isEmpty(addressObj.address_info.receiver_name)){
                receive_name.setText("");
            }else{
                str_user_name = "收货人：" + (addressObj.address_info.receiver_name);
                receive_name.setText(str_user_name);
            }
            // The phone line is hidden when hp is empty and shown again when a later bind has one.
            if (TextUtils.isEmpty(addressObj.address_info.hp)){
                receive_tel.setVisibility(GONE);
            }else{
                String str_user_tel;
                str_user_tel = (addressObj.address_info.hp);
                receive_tel.setText(str_user_tel);
                receive_tel.setVisibility(VISIBLE);
            }

            // When need_id_num is 1 the ID line shows: a missing number shows a prompt and hides
            // tvErtification, otherwise the number is masked by BuyflowUtils.maskMiddle and
            // tvErtification follows id_num_checked.
            if (addressObj.need_id_num == 1) {
                showIdCardLayout.setVisibility(View.VISIBLE);
                receive_id.setVisibility(View.VISIBLE);
                String str_user_id;
                if (TextUtils.isEmpty(addressObj.address_info.id_num)) {
                    str_user_id = "身份证：请进行实名认证后结算";
                    receive_id.setText(str_user_id);
                    tvErtification.setVisibility(GONE);
                } else {
                    str_user_id = "身份证：" + BuyflowUtils.maskMiddle(addressObj.address_info.id_num);
                    receive_id.setText(str_user_id);
                    tvErtification.setVisibility((addressObj.address_info.id_num_checked == 1) ? VISIBLE : GONE);
                }
            } else {
                receive_id.setVisibility(View.GONE);
                tvErtification.setVisibility(GONE);
                showIdCardLayout.setVisibility(View.GONE);
            }


        } else {
            mUserAddressEmptyLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }

        // A non-empty label shows the note and sends a show event on each bind that shows it.
        if (unReachBean != null && !TextUtils.isEmpty(unReachBean.label)) {
            unReachableNote.setText(unReachBean.label);
            unReachableNote.setVisibility(VISIBLE);
            AnalyticsTracker.trackSensorsEvent("show_addr_unavailable", null, context);
        } else {
            unReachableNote.setVisibility(GONE);
        }

        // Shows the ID section only when is_show is 1; it uses the bound styling when both name
        // and id_num are present and the unbound prompt otherwise.
        if (idVerifyInfo != null && idVerifyInfo.is_show == 1) {

            String knowMoreContent;
            if (!TextUtils.isEmpty(idVerifyInfo.name) && !TextUtils.isEmpty(idVerifyInfo.id_num)) {
                noticeTv.setText(idVerifyInfo.default_value);
                noticeTv.setVisibility(TextUtils.isEmpty(idVerifyInfo.default_value) ? GONE : VISIBLE);
                noticeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                noticeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.bf_jumeiblack));
                // setTextSize(float) is in sp, so these sizes scale with the user's font setting.
                noticeTv.setTextSize(12);
                knowMoreContent = " 点我";
                idCardName.setText(idVerifyInfo.name);
                idCardName.setTextSize(14);
                idCardName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mBindIdCardTv.setText(idVerifyInfo.id_num);
                mBindIdCardTv.setVisibility(View.VISIBLE);
                editIdCardBtn.setText("修改");
            } else {
                //未绑定
                noticeTv.setText("实名认证");
                noticeTv.setVisibility(VISIBLE);
                noticeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.bf_black));
                noticeTv.setTextSize(14);
                knowMoreContent = "  了解更多 点我";
                idCardName.setText(idVerifyInfo.default_value);
                idCardName.setTextSize(12);
                idCardName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBindIdCardTv.setVisibility(View.GONE);
                editIdCardBtn.setText("添加");
            }
            knowMoreList = idVerifyInfo.know_more;
            if (knowMoreList != null && knowMoreList.size() > 0) {
                // The link is added only when the notice has text; in the bound branch an empty
                // default_value leaves the notice hidden and sends no event.
                if (noticeTv.getText().toString().length() > 0) {
                    Map<String, String> prop = new HashMap<>();
                    prop.put("material_name", "learn_more");
                    prop.put("material_id", "cart_authentication");
                    AnalyticsTracker.trackSensorsEvent("view_material",prop,getContext());

                    // Appends the suffix after the notice text and styles only the appended range.
                    // Example: a 4-character notice plus the 9-character unbound suffix gives 13
                    // characters, so the color and size spans cover [4, 13).
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(noticeTv.getText().toString());
                    spannableString.append(knowMoreContent);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                    spannableString.setSpan(foregroundColorSpan, spannableString.length() - knowMoreContent.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The true flag makes 11 a dip value rather than pixels.
                    spannableString.setSpan(new AbsoluteSizeSpan(11, true), spannableString.length() - knowMoreContent.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only the unbound prompt is bolded, over the notice part [0, 4) in the
                    // example above.
                    if (TextUtils.isEmpty(idVerifyInfo.name) || TextUtils.isEmpty(idVerifyInfo.id_num)) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length() - knowMoreContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Replaces the last two characters of the text, which end both suffixes, with
                    // the drawable; in the example this covers [11, 13).
                    ImageSpan span = new ImageSpan(getContext(), R.drawable.address_know_more, ImageSpan.ALIGN_BASELINE);
                    spannableString.setSpan(span, spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    noticeTv.setText(spannableString);

                }

            }

            mBindIdCardContainer.setVisibility(View.VISIBLE);
        } else {
            mBindIdCardContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Sends is_addr_empty as the string "true" or "false" and is_simple as a number. Any exception
     * from building or sending the event is swallowed, so click handling goes on.
     */
    private void trackAddressClick(boolean isAddrEmpty, int isSimple) {
        try{
            JSONObject jsonObject = new JSONObject();
            if (isAddrEmpty){
                jsonObject.put("is_addr_empty", "true");
            } else{
                jsonObject.put("is_addr_empty", "false");
            }
            jsonObject.put("is_simple", isSimple);

            AnalyticsTracker.trackSensorsEventWithJson(getContext(), "app_confirm_addr_click", jsonObject);
        } catch (Exception e) {
        }

    }
}
