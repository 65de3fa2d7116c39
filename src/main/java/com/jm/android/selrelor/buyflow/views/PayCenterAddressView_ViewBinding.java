/*
 * Connects PayCenterAddressView's view fields and click handling to its inflated layout. The
 * constructor looks up each id under the source view and assigns it to the target's fields; three
 * of the clickable views are also fields, and one is only a click area. It keeps the four
 * clickable views so that unbind can clear the fields and take their listeners off again. A
 * missing id or wrong widget type makes the lookup throw, with a description naming the field or
 * method.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterAddressView_ViewBinding implements Unbinder {
    private PayCenterAddressView target;
    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View addressLayoutView;
    private View emptyLayoutView;
    private View unReachableView;
    private View bindIdCardView;

    public PayCenterAddressView_ViewBinding(PayCenterAddressView target, View source) {
        this.target = target;
        target.receiver_address = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'receiver_address'", TextView.class);
        target.receive_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'receive_name'", TextView.class);
        target.receive_tel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'receive_tel'", TextView.class);
        target.receive_id = Utils.findRequiredViewAsType(source, R.id.id_num, "field 'receive_id'", TextView.class);
        target.tvErtification = Utils.findRequiredViewAsType(source, R.id.ertification, "field 'tvErtification'", TextView.class);
        target.showIdCardLayout = Utils.findRequiredViewAsType(source, R.id.show_id_card_layout, "field 'showIdCardLayout'", LinearLayout.class);
        target.tvDefaultMark = Utils.findRequiredViewAsType(source, R.id.default_mark, "field 'tvDefaultMark'", TextView.class);
        View view;
        // findRequiredView plus castView does the lookup and the type check in two steps, so the
        // same View can be kept for its listener; the description mentions both the field and the
        // click method.
        view = Utils.findRequiredView(source, R.id.user_address_layout, "field 'addressLayout' and method 'click'");
        target.addressLayout = Utils.castView(view, R.id.user_address_layout, "field 'addressLayout'", RelativeLayout.class);
        addressLayoutView = view;
        // Each listener is built with this binding and the target, so the view holds references to
        // both until unbind clears it.
        view.setOnClickListener(new AddressLayoutClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.user_address_empty_layout, "field 'mUserAddressEmptyLayout' and method 'click'");
        target.mUserAddressEmptyLayout = Utils.castView(view, R.id.user_address_empty_layout, "field 'mUserAddressEmptyLayout'", LinearLayout.class);
        emptyLayoutView = view;
        view.setOnClickListener(new EmptyAddressClickListener(this, target));
        // The edit icon is only a field and gets no click handling here.
        target.ivUpdateAddress = Utils.findRequiredViewAsType(source, R.id.update_address, "field 'ivUpdateAddress'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_not_support_address, "field 'unReachableNote' and method 'click'");
        target.unReachableNote = Utils.castView(view, R.id.tv_not_support_address, "field 'unReachableNote'", TextView.class);
        unReachableView = view;
        view.setOnClickListener(new UnreachableClickListener(this, target));
        target.mBindIdCardContainer = Utils.findRequiredViewAsType(source, R.id.bind_id_card_layout, "field 'mBindIdCardContainer'", LinearLayout.class);
        target.idCardName = Utils.findRequiredViewAsType(source, R.id.id_card_name, "field 'idCardName'", TextView.class);
        target.mBindIdCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_num, "field 'mBindIdCardTv'", TextView.class);
        target.editIdCardBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editIdCardBtn'", TextView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
        // bind_id_card_rl has no matching field; it is looked up only to attach a click listener.
        view = Utils.findRequiredView(source, R.id.bind_id_card_rl, "method 'click'");
        bindIdCardView = view;
        view.setOnClickListener(new BindIdCardClickListener(this, target));
    }

    @Override
    public void unbind() {
        PayCenterAddressView target = this.target;
        // Calling unbind twice throws, since the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiver_address = null;
        target.receive_name = null;
        target.receive_tel = null;
        target.receive_id = null;
        target.tvErtification = null;
        target.showIdCardLayout = null;
        target.tvDefaultMark = null;
        target.addressLayout = null;
        target.mUserAddressEmptyLayout = null;
        target.ivUpdateAddress = null;
        target.unReachableNote = null;
        target.mBindIdCardContainer = null;
        target.idCardName = null;
        target.mBindIdCardTv = null;
        target.editIdCardBtn = null;
        target.noticeTv = null;

        // Removing the listeners drops the views' references to this binding and the target; the
        // saved views are then cleared too.
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
        emptyLayoutView.setOnClickListener(null);
        emptyLayoutView = null;
        unReachableView.setOnClickListener(null);
        unReachableView = null;
        bindIdCardView.setOnClickListener(null);
        bindIdCardView = null;
    }
}
