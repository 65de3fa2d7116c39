/*
 * Connects FeedbackActivity's fields and click handlers to views in its layout, and releases them
 * again in unbind. Each view is looked up by id under source, cast to the field's type and
 * assigned to the target. Clickable views get a debouncing listener that forwards to a target
 * method. The five category views all forward to onFBStructClick with the clicked view, so the
 * target tells them apart by that argument. Views with click handlers are also kept here, so
 * unbind can detach their listeners after the target's fields are cleared.
 */
package com.jm.android.selrelor.usercenter.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.view.usercenter.FeedBackImageView;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null to tell that bindings were already cleared.
     */
    private FeedbackActivity target;

    /**
     * Kept apart from the target's fields because unbind clears those before it removes listeners,
     * and the send button has no target field at all.
     */
    private View viewFeedbackStuctSoft;
    private View viewFeedbackStuctLogistics;
    private View viewFeedbackStuctGoods;
    private View viewFeedbackStuctReturns;
    private View viewFeedbackStuctOther;
    private View viewFeedbackFaq;
    private View viewSendBtn;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the lookup root, so every id must be somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the quoted description names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.feedback_stuct_soft, "field 'fbSoft' and method 'onFBStructClick'");
        // castView throws if the view found is not a TextView.
        target.fbSoft = Utils.castView(view, R.id.feedback_stuct_soft, "field 'fbSoft'", TextView.class);
        viewFeedbackStuctSoft = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap triggers one onFBStructClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFBStructClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_stuct_logistics, "field 'fbLogistics' and method 'onFBStructClick'");
        target.fbLogistics = Utils.castView(view, R.id.feedback_stuct_logistics, "field 'fbLogistics'", TextView.class);
        viewFeedbackStuctLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFBStructClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_stuct_goods, "field 'fbGoods' and method 'onFBStructClick'");
        target.fbGoods = Utils.castView(view, R.id.feedback_stuct_goods, "field 'fbGoods'", TextView.class);
        viewFeedbackStuctGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFBStructClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_stuct_returns, "field 'fbReturns' and method 'onFBStructClick'");
        target.fbReturns = Utils.castView(view, R.id.feedback_stuct_returns, "field 'fbReturns'", TextView.class);
        viewFeedbackStuctReturns = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFBStructClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_stuct_other, "field 'fbOther' and method 'onFBStructClick'");
        target.fbOther = Utils.castView(view, R.id.feedback_stuct_other, "field 'fbOther'", TextView.class);
        viewFeedbackStuctOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFBStructClick(clicked);
            }
        });
        // Views bound without a click listener are looked up and cast in one step.
        target.fbContacts = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'fbContacts'", SelreLorCompoundEditText.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.feedback_info, "field 'info'", EditText.class);
        view = Utils.findRequiredView(source, R.id.feedback_faq, "field 'mOnline' and method 'onFaqClick'");
        target.mOnline = Utils.castView(view, R.id.feedback_faq, "field 'mOnline'", TextView.class);
        viewFeedbackFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The FAQ handler takes no argument, unlike the category and send handlers.
                target.onFaqClick();
            }
        });
        target.mImageContainerFirst = Utils.findRequiredViewAsType(source, R.id.fl_image_container1, "field 'mImageContainerFirst'", FeedBackImageView.class);
        target.mImageContainerSecond = Utils.findRequiredViewAsType(source, R.id.fl_image_container2, "field 'mImageContainerSecond'", FeedBackImageView.class);
        target.mImageContainerThird = Utils.findRequiredViewAsType(source, R.id.fl_image_container3, "field 'mImageContainerThird'", FeedBackImageView.class);
        // Only a click handler is bound for the send button; no target field receives this view.
        view = Utils.findRequiredView(source, R.id.send_btn, "method 'onSendClick'");
        viewSendBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSendClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind fails at once instead of touching references that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the instance records that unbinding has begun.
        this.target = null;

        target.fbSoft = null;
        target.fbLogistics = null;
        target.fbGoods = null;
        target.fbReturns = null;
        target.fbOther = null;
        target.fbContacts = null;
        target.info = null;
        target.mOnline = null;
        target.mImageContainerFirst = null;
        target.mImageContainerSecond = null;
        target.mImageContainerThird = null;

        // Removing the listeners drops the anonymous listeners that hold the target, so the views
        // no longer reference the activity.
        viewFeedbackStuctSoft.setOnClickListener(null);
        viewFeedbackStuctSoft = null;
        viewFeedbackStuctLogistics.setOnClickListener(null);
        viewFeedbackStuctLogistics = null;
        viewFeedbackStuctGoods.setOnClickListener(null);
        viewFeedbackStuctGoods = null;
        viewFeedbackStuctReturns.setOnClickListener(null);
        viewFeedbackStuctReturns = null;
        viewFeedbackStuctOther.setOnClickListener(null);
        viewFeedbackStuctOther = null;
        viewFeedbackFaq.setOnClickListener(null);
        viewFeedbackFaq = null;
        viewSendBtn.setOnClickListener(null);
        viewSendBtn = null;
    }
}
