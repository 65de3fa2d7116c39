/*
 * Pay-center tab listing either red envelopes or cash coupons, split into usable ("enable") and
 * unusable ("disable") sets. newInstance copies the settings and tickets in. initViews then shows
 * either the list through PayCenterTicketAdapter or an empty layout with type-specific text.
 * getTabTitle builds the tab label from type, status and count. When an unusable tab first becomes
 * visible, setUserVisibleHint reports one entrance statistic if any ticket has item details.
 */
package com.jm.android.selrelor.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.paycenter.PayCenterTicketActivity;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PayCenterTicketAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.DisableCardItem;
import com.jm.android.selrelor.buyflow.bean.paycenter.DisableCardItemDetail;
import com.jm.android.selrelor.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付中心：红包/现金券
 */

public class PayCenterTicketFragment extends BuyFlowBaseFragment {

    /**
     * Filled by PayCenterTicketFragment$$ViewBinder, so these fields must stay non-private.
     */
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.textview_empty_notes)
    TextView emptyNotes;

    String title;
    String notes;
    boolean isRedEnvelope;
    PayCenterTicketAdapter adapter;
    List<PayCenterTicketBean> tickets = new ArrayList<>();
    /**
     * Only "enable" and "disable" are compared. Any other value gets the unusable titles and
     * texts, and never triggers statistics.
     */
    String status = "enable";
    /**
     * One-shot flag, so the entrance statistic is reported at most once per fragment instance.
     */
    boolean pendingStatistics = true;

    /**
     * Tickets are copied into the fragment's own list, so later changes to the caller's list do
     * not show. A null or empty argument leaves the list empty.
     */
    public static PayCenterTicketFragment newInstance(String status, String title, String notes, boolean isRedEnvelope,
                                                      List<PayCenterTicketBean> tickets) {
        PayCenterTicketFragment fragment = new PayCenterTicketFragment();
        fragment.status = status;
        fragment.title = title;
        fragment.notes = notes;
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
    protected void initViews(View view) {

        // An empty list shows text chosen by type and status. The notes line is hidden when notes
        // is null or empty.
        if (tickets == null || tickets.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getEmptyText());
            emptyNotes.setVisibility(TextUtils.isEmpty(notes) ? View.GONE : View.VISIBLE);
            emptyNotes.setText(notes);
            return;
        }

        // getTicketActivity() may return null, and the adapter receives it as is.
        adapter = new PayCenterTicketAdapter(getContext(), status, isRedEnvelope, notes, getTicketActivity());
        listView.setAdapter(adapter);
        adapter.setData(tickets);

        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

    }


    public String getTabTitle() {

        int size = 0;
        if (tickets != null) {
            size = tickets.size();
        }

        // Example: a red envelope with status "enable" and 3 tickets gives "可用红包 (3)". Only this
        // label has a space before the bracket.
        return isRedEnvelope ? ("enable".equals(status) ? ("可用红包 (" + size + ")") : ("不可用红包(" + size + ")")) :

                ("enable".equals(status) ? ("可用现金券(" + size + ")") : ("不可用现金券(" + size + ")"));

    }

    private String getEmptyText() {
        return isRedEnvelope ? ("enable".equals(status) ? getString(R.string.no_available_red_envelope) :
                getString(R.string.no_disavailable_red_envelope))
                : ("enable".equals(status) ? getString(R.string.no_available_cash) : getString(R.string.no_disavailable_cash));
    }

    /**
     * The instanceof test already fails on null. The method returns null when the fragment is
     * detached or the host is another activity.
     */
    private PayCenterTicketActivity getTicketActivity() {
        if (getActivity() != null && getActivity() instanceof PayCenterTicketActivity) {
            return (PayCenterTicketActivity) getActivity();
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The flag is cleared even when no ticket qualifies, so revisiting the tab never
            // reports.
            if (pendingStatistics && "disable".equals(status)) {
                reportEntranceStatistics(tickets);
                pendingStatistics = false;
            }
        }
    }

    /**
     * Scans in order for the first non-null ticket whose disableCardItem has non-empty
     * itemDetails, then reports one event and returns. For example, with tickets [no item, 2
     * details, 1 detail], one event is reported at the second ticket. Without any such ticket,
     * nothing is reported.
     */
    private void reportEntranceStatistics(List<PayCenterTicketBean> tickets) {
        for (int i = 0; i < tickets.size(); i++) {
            PayCenterTicketBean b = tickets.get(i);
            if (b != null) {
                DisableCardItem disableCardItem = b.disableCardItem;
                if (disableCardItem != null) {
                    List<DisableCardItemDetail> disableCardItemDetails = disableCardItem.itemDetails;
                    if (disableCardItemDetails != null && disableCardItemDetails.size() > 0) {
                        if (isRedEnvelope) {
                            StatisticsReporter.reportEvent(getTicketActivity(), "new_" + "红包_" + "可用商品入口展示");
                        } else {
                            StatisticsReporter.reportEvent(getTicketActivity(), "new_" + "现金券_" + "可用商品入口展示");
                        }
                        return;
                    }
                }
            }
        }

    }


}
