/*
 * Wires a PayCenterAddressView to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the matching target field. Five of those views also get a
 * click handler that forwards to target.click(v). The binding keeps its own references to those
 * five clickable views, so unbind can detach their listeners, including the one with no target
 * field. After unbind the target's fields are null, and a second unbind call throws.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PayCenterAddressView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses that null to refuse a second call.
     */
    private PayCenterAddressView target;
    /**
     * These five references exist so unbind can clear the click listeners; bindIdCardView has no
     * matching field on the target.
     */
    private View addressLayoutView;
    private View emptyAddressLayoutView;
    private View unReachableNoteView;
    private View noticeTvView;
    private View bindIdCardView;

    public PayCenterAddressView_ViewBinding(final PayCenterAddressView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view has another type, naming the field from the quoted string, so a layout that
        // drops or retypes one of these ids fails here at bind time.
        target.receiver_address = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'receiver_address'", TextView.class);
        target.receive_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'receive_name'", TextView.class);
        target.receive_tel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'receive_tel'", TextView.class);
        target.receive_id = Utils.findRequiredViewAsType(source, R.id.id_num, "field 'receive_id'", TextView.class);
        target.tvErtification = Utils.findRequiredViewAsType(source, R.id.ertification, "field 'tvErtification'", TextView.class);
        target.showIdCardLayout = Utils.findRequiredViewAsType(source, R.id.show_id_card_layout, "field 'showIdCardLayout'", LinearLayout.class);
        target.tvDefaultMark = Utils.findRequiredViewAsType(source, R.id.default_mark, "field 'tvDefaultMark'", TextView.class);
        // A single lookup serves both the field and the click handler, which is why the
        // description names both; castView then checks the type before assigning.
        View view = Utils.findRequiredView(source, R.id.user_address_layout, "field 'addressLayout' and method 'click'");
        target.addressLayout = Utils.castView(view, R.id.user_address_layout, "field 'addressLayout'", RelativeLayout.class);
        this.addressLayoutView = view;
        // DebouncingOnClickListener drops a click that arrives before its shared enable flag is
        // restored, so a quick double tap reaches click only once; the NBSActionInstrumentation
        // enter and exit calls bracket the forward for the monitoring agent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.click(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The empty-address placeholder routes to the same click(v) as the filled row, so any
        // difference in behaviour has to come from v.
        View view2 = Utils.findRequiredView(source, R.id.user_address_empty_layout, "field 'mUserAddressEmptyLayout' and method 'click'");
        target.mUserAddressEmptyLayout = Utils.castView(view2, R.id.user_address_empty_layout, "field 'mUserAddressEmptyLayout'", LinearLayout.class);
        this.emptyAddressLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.click(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.ivUpdateAddress = Utils.findRequiredViewAsType(source, R.id.update_address, "field 'ivUpdateAddress'", ImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_not_support_address, "field 'unReachableNote' and method 'click'");
        target.unReachableNote = Utils.castView(view3, R.id.tv_not_support_address, "field 'unReachableNote'", TextView.class);
        this.unReachableNoteView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.click(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mBindIdCardContainer = Utils.findRequiredViewAsType(source, R.id.bind_id_card_layout, "field 'mBindIdCardContainer'", LinearLayout.class);
        target.idCardName = Utils.findRequiredViewAsType(source, R.id.id_card_name, "field 'idCardName'", TextView.class);
        target.mBindIdCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_num, "field 'mBindIdCardTv'", TextView.class);
        target.editIdCardBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editIdCardBtn'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.notice_tv, "field 'noticeTv' and method 'click'");
        target.noticeTv = Utils.castView(view4, R.id.notice_tv, "field 'noticeTv'", TextView.class);
        this.noticeTvView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.click(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // bind_id_card_rl is looked up only for its click handler and no target field receives it,
        // so the binding's own reference is the only handle unbind has on it.
        View view5 = Utils.findRequiredView(source, R.id.bind_id_card_rl, "method 'click'");
        this.bindIdCardView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.click(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field before anything else makes a repeated
        // unbind hit the null check and throw.
        PayCenterAddressView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        // Listeners are removed through the views the binding stored, since the target fields were
        // just nulled; this drops the anonymous listeners that hold the target.
        this.addressLayoutView.setOnClickListener(null);
        this.addressLayoutView = null;
        this.emptyAddressLayoutView.setOnClickListener(null);
        this.emptyAddressLayoutView = null;
        this.unReachableNoteView.setOnClickListener(null);
        this.unReachableNoteView = null;
        this.noticeTvView.setOnClickListener(null);
        this.noticeTvView = null;
        this.bindIdCardView.setOnClickListener(null);
        this.bindIdCardView = null;
    }
}
