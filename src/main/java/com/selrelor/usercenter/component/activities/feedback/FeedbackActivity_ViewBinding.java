/*
 * Binds the feedback screen's views into the activity's fields and wires click handlers for the
 * FAQ link and the send button. Each required lookup fails at once if the id is missing or the
 * view has another type. The FAQ and send views are kept in fields so unbind can detach their
 * listeners. unbind clears the target first, so it can run only once; a second call throws.
 */
package com.selrelor.usercenter.component.activities.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.FeedBackImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private FeedbackActivity target;
    /**
     * Kept only so unbind can remove the FAQ click listener.
     */
    private View viewFeedbackFaq;
    private View viewSendBtn;

    public FeedbackActivity_ViewBinding(FeedbackActivity feedbackActivity) {
        // Looks views up under the window's decor view, so the activity's layout has to be set
        // before this binding is built or the required lookups fail.
        this(feedbackActivity, feedbackActivity.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity feedbackActivity, View view) {
        this.target = feedbackActivity;
        feedbackActivity.rv_feedback_list = Utils.findRequiredViewAsType(view, R.id.rv_feedback_list, "field 'rv_feedback_list'", RecyclerView.class);
        feedbackActivity.tv_second_title = Utils.findRequiredViewAsType(view, R.id.tv_second_title, "field 'tv_second_title'", TextView.class);
        feedbackActivity.tv_content_title = Utils.findRequiredViewAsType(view, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
        feedbackActivity.rv_second_list = Utils.findRequiredViewAsType(view, R.id.rv_second_list, "field 'rv_second_list'", RecyclerView.class);
        feedbackActivity.fbContacts = Utils.findRequiredViewAsType(view, R.id.feedback_contact, "field 'fbContacts'", SelreLorCompoundEditText.class);
        feedbackActivity.info = Utils.findRequiredViewAsType(view, R.id.feedback_info, "field 'info'", EditText.class);
        // Fetched once as a plain View and then cast, so one instance serves as both the mOnline
        // field and the click target; the description text names both uses for the error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.feedback_faq, "field 'mOnline' and method 'onFaqClick'");
        feedbackActivity.mOnline = Utils.castView(findRequiredView, R.id.feedback_faq, "field 'mOnline'", TextView.class);
        this.viewFeedbackFaq = findRequiredView;
        // The debouncing listener drops quick repeat clicks, so a double tap calls onFaqClick
        // once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The enter and exit calls wrap the activity callback so the click is recorded by
                // the instrumentation library.
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                feedbackActivity.onFaqClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        feedbackActivity.mImageContainerFirst = Utils.findRequiredViewAsType(view, R.id.fl_image_container1, "field 'mImageContainerFirst'", FeedBackImageView.class);
        feedbackActivity.mImageContainerSecond = Utils.findRequiredViewAsType(view, R.id.fl_image_container2, "field 'mImageContainerSecond'", FeedBackImageView.class);
        feedbackActivity.mImageContainerThird = Utils.findRequiredViewAsType(view, R.id.fl_image_container3, "field 'mImageContainerThird'", FeedBackImageView.class);
        // The send button gets no field, only a click handler; onSendClick receives the clicked
        // view.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.send_btn, "method 'onSendClick'");
        this.viewSendBtn = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                feedbackActivity.onSendClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity feedbackActivity = this.target;
        // Runs when unbind is called a second time.
        if (feedbackActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's fields drops its references to the bound views.
        feedbackActivity.rv_feedback_list = null;
        feedbackActivity.tv_second_title = null;
        feedbackActivity.tv_content_title = null;
        feedbackActivity.rv_second_list = null;
        feedbackActivity.fbContacts = null;
        feedbackActivity.info = null;
        feedbackActivity.mOnline = null;
        feedbackActivity.mImageContainerFirst = null;
        feedbackActivity.mImageContainerSecond = null;
        feedbackActivity.mImageContainerThird = null;
        // Removing the listeners drops the anonymous handlers, which hold the activity.
        this.viewFeedbackFaq.setOnClickListener(null);
        this.viewFeedbackFaq = null;
        this.viewSendBtn.setOnClickListener(null);
        this.viewSendBtn = null;
    }
}
