/*
 * Shows one tab of cash coupons or red envelopes in the pay center, either as a list or as an
 * empty-state panel. A factory sets the status, source tag, hint, kind flag and a copy of the
 * tickets directly on a new instance. initView then chooses the list or the empty panel from that
 * copy. Title and empty texts treat any status other than "enable" as the unusable tab, while
 * exposure tracking fires only for a status of exactly "disable".
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.activity.paycenter.PayCenterTicketActivity;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PayCenterTicketAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;

public class PayCenterTicketFragment extends BaseBuyFlowFragment {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.textview_empty_notes)
    TextView emptyNotes;

    PayCenterTicketAdapter adapter;
    /**
     * Owned by the fragment: newInstance copies the caller's tickets into it rather than keeping
     * the caller's list.
     */
    List<PayCenterTicketBean> tickets = new ArrayList<PayCenterTicketBean>();
    /**
     * Defaults to "enable". Any other value, null included, selects the unusable-ticket texts.
     */
    String status = "enable";
    String sourceTag;
    String hint;
    boolean isRedEnvelope;
    /**
     * Lets setUserVisibleHint report exposure at most once per fragment instance.
     */
    boolean needsStatistics = true;

    @Override
    protected BuyFlowBaseActivity getFlowActivity() {
        return getTicketActivity();
    }

    /**
     * A null or empty tickets argument leaves the fragment's list empty, which initView turns into
     * the empty panel.
     */
    public static PayCenterTicketFragment newInstance(String status, String sourceTag,
                                                      String hint, boolean isRedEnvelope,
                                                      List<PayCenterTicketBean> tickets) {
        PayCenterTicketFragment fragment = new PayCenterTicketFragment();
        fragment.status = status;
        fragment.sourceTag = sourceTag;
        fragment.hint = hint;
        fragment.isRedEnvelope = isRedEnvelope;
        if (tickets != null && tickets.size() > 0) {
            fragment.tickets.clear();
            fragment.tickets.addAll(tickets);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paycenter_ticket;
    }

    @Override
    protected void initView(View fragmentRootView) {
        if (tickets != null && tickets.size() != 0) {
            // The adapter receives the hosting activity from getTicketActivity, which is null when
            // the host is not a PayCenterTicketActivity.
            adapter = new PayCenterTicketAdapter(getContext(), status, isRedEnvelope, hint, getTicketActivity());
            listView.setAdapter(adapter);
            adapter.setData(tickets);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getEmptyText());
            // TextUtils.isEmpty is true for both null and "", so the notes line is hidden in
            // either case. setText still runs with that value.
            emptyNotes.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
            emptyNotes.setText(hint);
        }
    }

    /**
     * The count comes from the current list. For example, a red-envelope fragment with status
     * "enable" and 3 tickets returns "可用红包 (3)", with a space before the bracket that the other
     * three labels lack.
     */
    public String getTitleWithCount() {
        int num = tickets != null ? tickets.size() : 0;
        if (isRedEnvelope) {
            return "enable".equals(status) ? "可用红包" + " (" + num + ")" : "不可用红包" + "(" + num + ")";
        }
        return "enable".equals(status) ? "可用现金券" + "(" + num + ")" : "不可用现金券" + "(" + num + ")";
    }

    /**
     * Picks one of four string resources from the kind flag and whether status equals "enable".
     */
    private String getEmptyText() {
        if (isRedEnvelope) {
            return "enable".equals(status) ? getString(R.string.no_available_red_envelope) : getString(R.string.no_disavailable_red_envelope);
        } else {
            return "enable".equals(status) ? getString(R.string.no_available_cash) : getString(R.string.no_disavailable_cash);
        }
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity type, rather than
     * failing on the cast.
     */
    protected PayCenterTicketActivity getTicketActivity() {
        return (getActivity() != null && getActivity() instanceof PayCenterTicketActivity)
                ? (PayCenterTicketActivity) getActivity() : null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // needsStatistics is cleared even when trackExposure finds no qualifying ticket, so later
        // visits do not scan again.
        if (isVisibleToUser
                && needsStatistics
                && "disable".equals(status)) {
            // report the entry exposure only the first time the disabled tab is shown
            trackExposure(tickets);
            needsStatistics = false;
        }
    }

    private void trackExposure(List<PayCenterTicketBean> tickets) {
        // Stops at the first ticket whose disableCardItem has a non-empty itemDetails list, so at
        // most one event is sent per call. For tickets [null, one with empty details, one with two
        // details], a single event is sent, for the third ticket.
        for (int i = 0; i < tickets.size(); i++) {
            final PayCenterTicketBean ticket = tickets.get(i);
            if (ticket != null
                    && ticket.disableCardItem != null
                    && ticket.disableCardItem.itemDetails != null
                    && ticket.disableCardItem.itemDetails.size() > 0) {
                // The event name differs only by kind, red envelope or cash coupon.
                if (isRedEnvelope) {
                    StatisticsTracker.onEvent(getTicketActivity(), "new_红包_可用商品入口展示");
                } else {
                    StatisticsTracker.onEvent(getTicketActivity(), "new_现金券_可用商品入口展示");
                }
                return;
            }
        }
    }
}
