/*
 * Fragment listing PayCenterTicketBean entries in one ListView whose header carries a code input,
 * a use button and an empty-state view. newInstance fixes the mode (isUse, isRedEnvelope) and the
 * TicketCallbacks target; setNotice stores the notice and tickets, and refreshList then builds the
 * header once and installs a fresh adapter. The user-visible hint is tracked, pushed to the
 * adapter and, on becoming visible, reported to the callbacks. getTitle gives a tab label whose
 * count is capped at "99+".
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.adapter.paycenter.PayCenterTicketAdapter;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.buyflow.callback2.TicketCallbacks;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PayCenterTicketFragment extends BuyFlowBaseFragment {

    RelativeLayout inputLayout;
    TextView useTicketButton;
    EditText searchInput;
    LinearLayout emptyLayout;
    TextView emptyText;
    ImageView emptyImage;
    @BindView(2131493607)
    ListView listView;
    /**
     * Owned by this fragment; setNotice copies entries in and refreshList hands this same list to
     * the adapter.
     */
    List<PayCenterTicketBean> tickets = new ArrayList<>();
    PayCenterTicketAdapter adapter;
    TicketCallbacks ticketView;
    String notice;
    View headerView;
    boolean isRedEnvelope;
    /**
     * "enable" selects the usable mode; any other value, null included, is treated as unusable by
     * every check below.
     */
    String isUse = "enable";
    boolean isVisibleToUser = false;

    public static PayCenterTicketFragment newInstance(String isUse, boolean isRedEnvelope,
            TicketCallbacks ticketView) {
        PayCenterTicketFragment f = new PayCenterTicketFragment();
        f.isUse = isUse;
        f.isRedEnvelope = isRedEnvelope;
        f.ticketView = ticketView;
        return f;
    }

    /**
     * A null or empty list keeps the previous tickets, while a non-empty one replaces them.
     * Nothing is redrawn until refreshList is called.
     */
    public void setNotice(String notice, List<PayCenterTicketBean> tickets) {
        this.notice = notice;
        if (tickets != null && tickets.size() > 0) {
            this.tickets.clear();
            this.tickets.addAll(tickets);
        }
        this.notice = notice;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bf_fragment_paycenter_ticket;
    }

    @Override
    protected void initViews(View view) {
    }

    /**
     * Called only from refreshList while the list has no header; needs the bound listView and an
     * attached context.
     */
    public void setupHeader() {

        headerView = View.inflate(getContext(), R.layout.bf_activity_ticket_header, null);
        useTicketButton = (TextView) headerView.findViewById(R.id.tv_use_ticket);
        searchInput = (EditText) headerView.findViewById(R.id.et_search_ticket);
        inputLayout = (RelativeLayout) headerView.findViewById(R.id.rl_ticket_input);
        emptyLayout = (LinearLayout)headerView.findViewById(R.id.empty_layout);
        emptyText = (TextView) headerView.findViewById(R.id.empty_text);
        emptyImage = (ImageView) headerView.findViewById(R.id.empty_bg);

        useTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Sends the current input text, which may be empty.
                ticketView.showTicketMessage(searchInput.getText().toString());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Button background switches between two drawables depending on whether the input
                // is empty.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    useTicketButton.setBackgroundResource(R.drawable.bf_bg_ticket_use_btn);
                } else {
                    useTicketButton.setBackgroundResource(R.drawable.bf_shopcar_submit_btn_bg_normal);
                }
            }
        });

        // If the fragment is already visible when the header is built, the submit event is
        // reported with true as the last argument; setUserVisibleHint reports with false.
        if (isVisibleToUser && ticketView != null) {
            ticketView.submitTicket(!isRedEnvelope ? "cart_exchange_promocard_submit"
                    : "cart_exchange_redenvelope_submit", null, true);
        }

        String hint = isRedEnvelope ? "请输入红包号码" : "请输入现金券号码";
        searchInput.setHint(hint);

        // On the first refreshList this runs before setAdapter, which is the order older platform
        // versions require for header views.
        listView.addHeaderView(headerView);
    }

    public void refreshList() {
        // The header count makes header setup one-time, so the input and empty-state visibility
        // are set only on that first pass; later calls just replace the adapter.
        if (listView.getHeaderViewsCount() == 0) {
            setupHeader();

            if (!TextUtils.isEmpty(isUse) && isUse.equals("enable")) {
                inputLayout.setVisibility(View.VISIBLE);
            } else {
                inputLayout.setVisibility(View.GONE);
            }
            if (tickets != null && tickets.size() != 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(getEmptyMessage());
                emptyImage.setImageResource(!isRedEnvelope?R.drawable.empty_ticket:R.drawable.empty_red_envelope);
            }
        }
        // A new adapter is made on every call, and it is given the current visibility before its
        // items.
        adapter = new PayCenterTicketAdapter(getContext(), isUse, isRedEnvelope, notice,
                ticketView);
        listView.setAdapter(adapter);
        adapter.setVisibleToUser(this.isVisibleToUser);
        adapter.setItems(tickets);

    }

    /**
     * Example: 150 tickets, isRedEnvelope false and isUse "enable" give count "99+" and the usable
     * cash-coupon label followed by "(99+)"; with no tickets the count reads "0".
     */
    public String getTitle() {
        int count = tickets != null ? tickets.size() : 0;
        String targetString;
        if (count > 99) {
            targetString = "99+";
        } else {
            targetString = count + "";
        }
        String result = "";
        if (isRedEnvelope) {
            if ("enable".equals(isUse)) {
                result = "可用红包 (" + targetString + ")";
            } else {
                result = "不可用红包(" + targetString + ")";
            }
        } else {
            if ("enable".equals(isUse)) {
                result = "可用现金券(" + targetString + ")";
            } else {
                result = "不可用现金券(" + targetString + ")";
            }
        }

        return result;
    }

    /**
     * Picks one of four string resources from the two mode flags; needs an attached fragment for
     * getString.
     */
    private String getEmptyMessage() {
        String result = "";
        if (isRedEnvelope) {
            if ("enable".equals(isUse)) {
                result = getString(R.string.bf_no_available_red_envelope);
            } else {
                result = getString(R.string.bf_no_disavailable_red_envelope);
            }
        } else {
            if ("enable".equals(isUse)) {
                result = getString(R.string.bf_no_available_cash);
            } else {
                result = getString(R.string.bf_no_disavailable_cash);
            }
        }
        return result;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the hint read back from the superclass rather than the argument.
        this.isVisibleToUser = getUserVisibleHint();
        if (adapter != null) {
            adapter.setVisibleToUser(this.isVisibleToUser);
            adapter.notifyDataSetChanged();
        }

        // Example: isRedEnvelope false and isUse "enable" report "available_promocard"; a
        // red-envelope fragment in unusable mode reports "unavailable_redenvelope".
        if (ticketView != null && getUserVisibleHint()) {
            String material_name = "";
            if (!isRedEnvelope) {
                material_name = "enable".equals(isUse)?"available_promocard":"unavailable_promocard";
            } else {
                material_name = "enable".equals(isUse)?"available_redenvelope":"unavailable_redenvelope";
            }
            ticketView.submitTicket(material_name,null, false);
        }
    }


}
