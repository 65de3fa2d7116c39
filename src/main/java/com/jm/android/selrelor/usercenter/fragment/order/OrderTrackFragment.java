/*
 * Shows an order's tracking page: a header summarising status, delivery estimate, carrier or
 * position entries and an urge button, above a list of logistics feed entries. On each start the
 * fragment reads its order id and shipping number from the arguments and asks the presenter for
 * header and logistics data separately. Each presenter callback fills its own part and then calls
 * showList, which creates the adapter on first use and afterwards only refreshes it.
 * Server-supplied URLs are either opened through SchemeUtil or, for confirm-dialog URLs, parsed
 * and shown as a dialog. Phone numbers inside entry text become tappable spans that open a dial
 * confirmation.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.DialogInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.order.OrderTrackFragmentPresenter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtil;
import com.jm.android.selrelor.tools.SchemeUtil;
import com.jm.android.selrelor.usercenter.OrderTrackActivity;
import com.jm.android.selrelor.usercenter.adapter.OrderTrackItemAdapter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.bean.OrderTrackResp;
import com.jm.android.selrelor.usercenter.util.PhoneUtil;
import com.jm.android.selrelor.view.usercenter.order.OrderTrackFragmentView;
import com.jm.android.selrelor.views.ClickableColorfulTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackFragment extends UserCenterBaseFragment<OrderTrackFragmentPresenter> implements OrderTrackFragmentView {

    @BindView(R.id.brief_layout)
    LinearLayout mBriefLayout;
    @BindView(R.id.logistics_list)
    ListView mLogisticsList;
    @BindView(R.id.brief_status)
    TextView mBriefStatus;
    @BindView(R.id.brief_not_received)
    TextView mBriefNotReceived;
    @BindView(R.id.brief_oder_id)
    TextView mBriefOrderId;
    @BindView(R.id.brief_reason)
    TextView mBriefReason;
    @BindView(R.id.estimate_layout)
    LinearLayout mEstimateLayout;
    @BindView(R.id.estimate_time)
    TextView mEstimateTime;
    @BindView(R.id.estimate_description)
    TextView mEstimateDescription;
    @BindView(R.id.company_layout)
    LinearLayout mCompanyLayout;

    @BindView(R.id.company_info_container)
    LinearLayout mCompanyInfoContainer;

    @BindView(R.id.company_tip_layout)
    RelativeLayout mCompanyTipLayout;
    @BindView(R.id.company_tip_message)
    TextView mCompanyTipMessage;
    @BindView(R.id.company_tip_jump)
    TextView mCompanyTipJump;
    @BindView(R.id.show_dialog)
    Button mUrgeButton;

    @BindView(R.id.divider1)
    View mDivider1;
    @BindView(R.id.divider2)
    View mDivider2;
    @BindView(R.id.divider3)
    View mDivider3;
    OrderTrackItemAdapter mAdapter;
    /**
     * Backing list handed to the adapter; updateLogisticInfo refills this same instance, so it
     * must not be reassigned or the adapter would keep showing the old list.
     */
    private List<OrderTrackResp.OrderTrackLogisticsResp.FeedResp> mDatas = new ArrayList<>();
    protected String mOrderId;

    protected String mShippingNo;

    public static final String ORDER_ID = "order_id";
    public static final String SHIPPING_NO = "shipping_no";
    public static final String UID = "uid";

    /**
     * Use this factory rather than the constructor, since getArgs reads both values from the
     * arguments bundle it sets.
     */
    public static OrderTrackFragment newInstance(String orderId, String shippingNo) {
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID, orderId);
        bundle.putString(SHIPPING_NO, shippingNo);
        OrderTrackFragment fragment = new OrderTrackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPages() {
        // Records a page-view statistics event each time the pages are initialised.
        Statistics.onEvent(getActivity(), "订单跟踪页面", "订单跟踪页面", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_track;
    }


    /**
     * Runs on every start, so coming back to the page re-reads the arguments and requests both
     * header and logistics data again.
     */
    @Override
    public void onStart() {
        super.onStart();
        getArgs();
        requestData();
    }

    /**
     * The two requests are independent and their callbacks may arrive in either order; each one
     * calls showList on its own.
     */
    protected void requestData() {
        getPresenter().requestHeaderInfo(mOrderId, mShippingNo);
        getPresenter().requestLogisticInfo(mOrderId, mShippingNo);
    }

    @Override
    public OrderTrackFragmentPresenter createPresenter() {
        return new OrderTrackFragmentPresenter();
    }

    /**
     * Inflates the same layout that getLayoutId names, passing a null parent so the root's own
     * layout params are not applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_track, null);
        ListView listView = (ListView) rootView.findViewById(R.id.logistics_list);
        // The header is added before any adapter is set, since ListView on older platforms
        // requires addHeaderView to come before setAdapter; it also places the header's views
        // inside rootView before binding runs.
        listView.addHeaderView(inflater.inflate(R.layout.view_order_track_header, null));
        ButterKnife.bind(rootView);
        return rootView;
    }


    @Override
    public void onRequestHeaderComplete(OrderTrackResp.OrderTrackHeaderResp result) {
        // showList is called even without logistics data so the list, and with it the header view,
        // can be shown as soon as the header arrives.
        updateHeaderInfo(result);
        showList();
    }

    @Override
    public void onRequestLogisticsComplete(OrderTrackResp.OrderTrackLogisticsResp result) {
        updateLogisticInfo(result);
        showList();
    }

    protected void getArgs() {
        mOrderId = getArguments().getString(ORDER_ID);
        mShippingNo = getArguments().getString(SHIPPING_NO);
    }

    /**
     * A null response leaves every header view as it was; otherwise each section decides its own
     * visibility and the brief block is shown last.
     */
    private void updateHeaderInfo(OrderTrackResp.OrderTrackHeaderResp resp) {
        if (resp == null) {
            return;
        }
        updateBrief(resp);
        updateEstimate(resp);
        updateCompany(resp);
        updateUrgeButton(resp);
        mBriefLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Colour strings from the response go straight to Color.parseColor, so they must be in a form
     * it accepts, such as #RRGGBB.
     */
    private void updateBrief(final OrderTrackResp.OrderTrackHeaderResp resp) {
        if (resp.status_name != null) {
            mBriefStatus.setText(resp.status_name.txt);
            if (!TextUtils.isEmpty(resp.status_name.color)) {
                mBriefStatus.setTextColor(Color.parseColor(resp.status_name.color));
            }
        }

        if (resp.ticket != null) {
            mBriefNotReceived.setVisibility(View.VISIBLE);
            mBriefNotReceived.setText(resp.ticket.text);
            // The listener keeps a reference to resp and reads the ticket fields when tapped, not
            // when bound.
            mBriefNotReceived.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleUrlAction(resp.ticket.url, resp.ticket.text);
                    if (!TextUtils.isEmpty(resp.ticket.event)) {
                        Statistics.onEventWithParams(resp.ticket.event, null, getActivity());
                    }
                    // The second statistics event fires only when the ticket text equals this
                    // fixed label.
                    if ("未收到货".equals(resp.ticket.text)) {
                        Statistics.onEvent(getContext(), "订单跟踪页面", resp.ticket.text, true);
                    }

                }
            });

        } else {
            mBriefNotReceived.setVisibility(View.GONE);
        }

        // A shipping number that is empty or exactly "0" counts as absent; then the order id is
        // shown with the receipt format, otherwise the shipping number with the order format.
        if (TextUtils.isEmpty(resp.shipping_no) || "0".equals(resp.shipping_no)) {
            mBriefOrderId.setText(getString(R.string.format_receipt_number_with_colon, resp.order_id));
        } else {
            mBriefOrderId.setText(getString(R.string.format_order_number_with_colon, resp.shipping_no));
        }

        if (!TextUtils.isEmpty(resp.notice)) {
            mBriefReason.setVisibility(View.VISIBLE);
            mBriefReason.setText(resp.notice);
        } else {
            mBriefReason.setVisibility(View.GONE);
        }
    }

    /**
     * The whole estimate block and its divider are hidden only when both texts are empty; if
     * either is present the block shows and each row is shown or hidden on its own.
     */
    private void updateEstimate(OrderTrackResp.OrderTrackHeaderResp resp) {
        if (isPtdEmpty(resp) && isExpectEmpty(resp)) {
            mEstimateLayout.setVisibility(View.GONE);
            mDivider1.setVisibility(View.GONE);
            return;
        } else {
            mEstimateLayout.setVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
        }

        if (!isPtdEmpty(resp)) {
            mEstimateTime.setVisibility(View.VISIBLE);
            mEstimateTime.setText(resp.pdt_info.text);
            if (!TextUtils.isEmpty(resp.pdt_info.color)) {
                mEstimateTime.setTextColor(Color.parseColor(resp.pdt_info.color));
            }
            if (!TextUtils.isEmpty(resp.pdt_info.font)) {
                mEstimateTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(resp.pdt_info.font));
            }
        } else {
            mEstimateTime.setVisibility(View.GONE);
        }

        if (!isExpectEmpty(resp)) {
            mEstimateDescription.setVisibility(View.VISIBLE);
            mEstimateDescription.setText(resp.expect_delivered_description.text);
            if (!TextUtils.isEmpty(resp.expect_delivered_description.color)) {
                mEstimateDescription.setTextColor(Color.parseColor(resp.expect_delivered_description.color));
            }
            if (!TextUtils.isEmpty(resp.expect_delivered_description.font)) {
                mEstimateDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(resp.expect_delivered_description.font));
            }
        } else {
            mEstimateDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Empty means a missing pdt_info object or one with empty text, so colour and font alone do
     * not make the row visible.
     */
    private boolean isPtdEmpty(OrderTrackResp.OrderTrackHeaderResp resp) {
        return resp.pdt_info == null || TextUtils.isEmpty(resp.pdt_info.text);
    }

    private boolean isExpectEmpty(OrderTrackResp.OrderTrackHeaderResp resp) {
        return resp.expect_delivered_description == null || TextUtils.isEmpty(resp.expect_delivered_description.text);
    }

    /**
     * A null position returns without touching visibility, so the company block keeps whatever
     * state it already had; a non-null position with no items hides it.
     */
    private void updateCompany(final OrderTrackResp.OrderTrackHeaderResp resp) {
        if (resp.position == null) {
            return;
        }
        if (resp.position.item == null || resp.position.item.isEmpty()) {
            mCompanyLayout.setVisibility(View.GONE);
            mDivider2.setVisibility(View.GONE);
            return;
        }
        mCompanyLayout.setVisibility(View.VISIBLE);
        mDivider2.setVisibility(View.VISIBLE);

        // One params object with a 4dp top margin is shared by every generated row.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).topMargin = DensityUtil.dp2px(4.0F);
        // Rows are cleared first so a repeated header response replaces the rows instead of adding
        // to them.
        mCompanyInfoContainer.removeAllViews();
        for (final OrderTrackResp.OrderTrackHeaderResp.PositionResp.ItemResp item : resp.position.item) {
            ClickableColorfulTextView textView;
            // The item found at index 0 gets the larger default size and darker default colour;
            // all others get the secondary defaults.
            if (resp.position.item.indexOf(item) == 0) {
                textView = generateClickableTv(item, true);
            } else {
                textView = generateClickableTv(item, false);
            }
            mCompanyInfoContainer.addView(textView, params);
        }
        // The tip shows whenever a title is present, even an empty one; empty title or sub_title
        // strings leave the views' existing text in place.
        if (resp.position.auth_info != null && resp.position.auth_info.title != null) {
            mCompanyTipLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(resp.position.auth_info.title)) {
                mCompanyTipMessage.setText(resp.position.auth_info.title);
            }

            if (!TextUtils.isEmpty(resp.position.auth_info.sub_title)) {
                mCompanyTipJump.setText(resp.position.auth_info.sub_title);
            }
            mCompanyTipLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleUrlAction(resp.position.auth_info.url, resp.position.auth_info.title);
                }
            });
        } else {
            mCompanyTipLayout.setVisibility(View.GONE);
        }
    }

    private void updateUrgeButton(final OrderTrackResp.OrderTrackHeaderResp resp) {
        // The button shows only when text is non-null; the tap both runs the URL action and
        // records statistics.
        if (resp.ticket_hasten_btn != null && resp.ticket_hasten_btn.text != null) {
            mUrgeButton.setVisibility(View.VISIBLE);
            mUrgeButton.setText(resp.ticket_hasten_btn.text);
            mUrgeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleUrlAction(resp.ticket_hasten_btn.url, resp.ticket_hasten_btn.text);
                    Statistics.onEvent(getContext(), "订单跟踪页面", resp.ticket_hasten_btn.text, true);
                    if (!TextUtils.isEmpty(resp.ticket_hasten_btn.event)) {
                        Statistics.onEventWithParams(resp.ticket_hasten_btn.event, null, getActivity());
                    }
                }
            });
        } else {
            mUrgeButton.setVisibility(View.GONE);
        }
    }

    /**
     * URLs that start with jumeibtnevent and contain toppic become an in-app confirm dialog; every
     * other URL is passed to SchemeUtil.open.
     */
    final void handleUrlAction(String url, final String title) {
        // confirm-dialog scheme urls are shown in place, everything else is opened
        if (url.startsWith("jumeibtnevent") && url.contains("toppic")) {
            showDialog(url, title);
        } else {
            SchemeUtil.open(getActivity(), url);
        }
    }

    private void showDialog(String url, final String title) {
        String rightButton = getString(R.string.uc_str_ok);
        if (url.contains("&")) {
            String[] split = url.split("&");
            String content = Uri.decode(split[0].substring("jumeibtnevent://goto_show_confirm?toppic=".length(), split[0].length()));
            String rightTitle = Uri.decode(split[1].substring("right_button_text=".length(), split[1].length()));
            // A third parameter is optional; without it rightUrl stays null and the first button
            // only closes the dialog.
            final String rightUrl = split.length > 2 ? Uri.decode(split[2].substring("right_button_url=".length(), split[2].length())) : null;
            // With parameters, the first button uses the parsed text and runs rightUrl through
            // handleUrlAction again, which may open another dialog; the OK text goes to the second
            // button, which has no listener.
            showJMDialog(title, content, rightTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (rightUrl != null) {
                        handleUrlAction(rightUrl, title);
                    }
                }
            }, rightButton, null);
        } else {
            // Without an ampersand the whole remainder is the dialog text, and a single OK button
            // is shown.
            String content = Uri.decode(url.substring("jumeibtnevent://goto_show_confirm?toppic=".length(), url.length()));
            showJMDialog(title, content, rightButton, null, null, null);
        }
    }

    /**
     * Builds one row as "text number", using a space only before the number; for example text
     * "Courier" and number "123" give "Courier 123".
     */
    private ClickableColorfulTextView generateClickableTv(OrderTrackResp.OrderTrackHeaderResp.PositionResp.ItemResp resp, boolean isFirst) {
        ClickableColorfulTextView textView = new ClickableColorfulTextView(getContext());
        textView.setLineSpacing(DensityUtil.dp2px(4.0F), 1.0f);
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(resp.text)) {
            name.append(resp.text);
        }
        if (!TextUtils.isEmpty(resp.number)) {
            name.append(" " + resp.number);
        }
        textView.setText(name.toString());
        // A font from the server replaces the default size of 14sp for the first row or 12sp for
        // the rest; colour follows the same pattern with the two grey resources.
        if (!TextUtils.isEmpty(resp.font)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(resp.font));
        } else {
            if (isFirst) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
        if (!TextUtils.isEmpty(resp.color)) {
            textView.setTextColor(Color.parseColor(resp.color));
        } else {
            if (isFirst) {
                textView.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
            } else {
                textView.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
            }
        }
        final String content = textView.getText().toString();
        // Phone spans are added only when is_phone is exactly 1 and PhoneUtil finds at least one
        // number in the final text.
        if (resp.is_phone == 1 && !TextUtils.isEmpty(content)) {
            final ArrayList<String> phones = PhoneUtil.phonePatten(content);
            if (phones != null && !phones.isEmpty()) {
                // pairs of (start index, length) for each phone number span
                int[] spans = new int[phones.size() * 2];
                ArrayList<ClickableColorfulTextView.OnSpanClickListener> listeners = new ArrayList<>();
                for (int i = 0; i < phones.size(); i++) {
                    final String phone = phones.get(i);
                    // indexOf returns the first match, so a number that appears twice marks the
                    // same span twice; for content "Tel 4001234567" this stores start 4 and length
                    // 10.
                    spans[2 * i] = content.indexOf(phone);
                    spans[2 * i + 1] = phone.length();
                    // Each listener captures its own phone string, so each span dials the number
                    // it covers.
                    listeners.add(new ClickableColorfulTextView.OnSpanClickListener() {
                        public void onClick() {
                            showDialConfirmDialog(phone);
                        }
                    });
                }
                textView.setLinkColor(Color.parseColor("#4A90E2"));
                textView.setClickableSpans(spans, listeners.toArray(new ClickableColorfulTextView.OnSpanClickListener[0]));
            }
        }
        return textView;
    }

    /**
     * Halves the server font value with integer division: "28" gives 14sp, "25" gives 12sp, and
     * any value that is not an integer falls back to 12sp.
     */
    private int font2Sp(String font) {
        int result = 12;

        try {
            result = Integer.parseInt(font) / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Clears and refills the shared list in place so that notifyDataSetChanged in showList sees
     * the new entries.
     */
    private void updateLogisticInfo(OrderTrackResp.OrderTrackLogisticsResp resp) {
        mDatas.clear();
        mDatas.addAll(resp.feed_list);
    }

    /**
     * Whichever callback arrives first creates the adapter over mDatas; every later call only
     * signals that the data changed.
     */
    private void showList() {
        if (mAdapter == null) {
            mAdapter = new OrderTrackItemAdapter(getContext(), mDatas, onItemClickListener);
            mLogisticsList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a confirm dialog with the number in its message; dialling happens only when the
     * positive button is pressed.
     */
    final void showDialConfirmDialog(final String phone) {
        showJMDialog(getString(R.string.alert_dialog_title_default),
                getString(R.string.alert_dialog_confirm_dial, phone),
                getString(R.string.alert_dialog_positive_default),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtil.dial(getContext(), phone);
                    }
                },
                getString(R.string.alert_dialog_negative_default),
                null);
    }

    /**
     * Set up when the fragment is constructed, so it is already non-null when showList passes it
     * to the adapter.
     */
    OrderTrackItemAdapter.OnItemClickListener onItemClickListener = new OrderTrackItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String phone) {
            showDialConfirmDialog(phone);
        }
    };

    /**
     * Narrows the return type by casting the user-center activity, so this fragment must be hosted
     * by an OrderTrackActivity or the cast throws ClassCastException.
     */
    @Override
    public OrderTrackActivity getContext() {
        return (OrderTrackActivity) getUserCenterActivity();
    }


    /**
     * Each item slides in from one width of itself to the right over 500 ms; the 0.5 delay makes
     * each following item start 250 ms after the one before.
     */
    public static LayoutAnimationController getFlyItemAnimation() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(500);
        LayoutAnimationController controller = new LayoutAnimationController(anim, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
