/*
 * Shows a bottom sheet that lists an order's coupons on two tabs, one for cards that apply and one
 * for cards that don't, and lets the user apply a card or cancel the one in use. onCreate reads
 * the page flag, orderKey and confirmId from the arguments. onCreateView builds the two child
 * pages and the pager, and onStart sizes the window and fetches the list. A successful fetch
 * replaces tickets and pushes both lists into the pages. The pages call back through
 * TicketCallbacks to apply, cancel or inspect a card, and each user-facing step sends an analytics
 * view or click event through submitTicket.
 */
package com.jm.android.buyflow.dialog.paycenter;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.adapter.paycenter.PayCenterTicketPagerAdapter;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.buyflow.bean.paycenter.DisableCardItem;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.buyflow.callback2.TicketCallbacks;
import com.jm.android.buyflow.fragment.paycenter.PayCenterTicketFragment;
import com.jm.android.buyflow.network.ConfirmApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.views.BuyFlowTabLayout;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.jm.android.sasdk.track.MaterialEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PayCenterTicketDialog extends DialogFragment implements TicketCallbacks {
    /**
     * Read from the "isPromoCardPage" argument. It picks the title text and the page and event
     * names, and it is passed to every ConfirmApi call. The child pages get its negation.
     */
    boolean promoCardPage;
    BuyFlowTabLayout tabLayout;
    ViewPager viewPager;
    TextView titleView;
    TextView rulesView;
    DismissListener dismissListener;
    PayCenterTicketFragment enableFragment;
    PayCenterTicketFragment disableFragment;
    PayCenterTicketPagerAdapter pagerAdapter;

    /**
     * Both lists are assigned only in updateCards, so they stay null until the first successful
     * load; trackClose reports a null list as "0".
     */
    ArrayList<PayCenterTicketBean> useableCards;
    ArrayList<PayCenterTicketBean> disableCards;
    private String orderKey, confirmId;
    /**
     * Starts as an empty bean and is replaced by the response data only when a fetch returns
     * non-null data.
     */
    private PayCenterTicketsBean tickets = new PayCenterTicketsBean();
    /**
     * Index 0 holds the usable page and index 1 the unusable page; this order is the tab order the
     * adapter shows.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Set as soon as an apply or cancel request is sent, whatever its outcome; read only in
     * onDismiss to decide whether to notify dismissListener.
     */
    boolean actionTaken = false;

    /**
     * The returned dialog's arguments should carry isPromoCardPage, orderKey and confirmId, which
     * onCreate reads without a null check on the bundle.
     */
    public static PayCenterTicketDialog newInstance(Bundle args) {
        PayCenterTicketDialog fragment = null;
        if (null == fragment) {
            fragment = new PayCenterTicketDialog();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before super.onDismiss, and any exception from either is swallowed so
        // closing never propagates an error.
        try {
            if (actionTaken && dismissListener != null) {
                dismissListener.onDismissed();
            }
            super.onDismiss(dialog);
        } catch (Exception e) {
        }
    }


    @Override
    public void dismiss() {
        // Swallows exceptions such as the IllegalStateException a plain commit throws once the
        // host's state has been saved.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bf_dialog_translucent);
        // getArguments() is dereferenced here directly, so a dialog created without arguments
        // fails at this point, before onStart's null check.
        promoCardPage = getArguments().getBoolean("isPromoCardPage");
        orderKey = getArguments().getString("orderKey");
        confirmId = getArguments().getString("confirmId");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public void onStart() {

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog");
        super.onStart();
        // Without an activity, arguments or a dialog window there is nothing to size or load, so
        // the dialog closes itself and still ends the instrumentation session before returning.
        if (getActivity() == null || getArguments() == null || getDialog() == null || getDialog().getWindow() == null) {
            dismiss();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog");
            return;
        }

        Window window = getDialog().getWindow();
        // Clearing the window background leaves the inflated layout's own background as the only
        // visible one.
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is three quarters of the longer screen side: a 1920 px long side gives 1440
        // px, whatever the orientation.
        lp.height = DisplayUtils.getLongSide(getActivity()) * 3 / 4;

        window.setAttributes(lp);

        window.setWindowAnimations(R.style.bf_style_anim);
        // Runs on every onStart, so coming back to the dialog refetches the coupons and refreshes
        // both pages.
        loadTickets();

        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog");
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The transaction commits with state loss allowed, so showing after the host saved its
            // state does not throw. Adding it to the back stack lets the back key pop it. Any
            // exception falls back to the standard show.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag).addToBackStack((String) null);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            super.show(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog", container);
        // Inflated with no parent, since the window layout is set separately in onStart.
        View view = inflater.inflate(R.layout.bf_content_paycenter_ticket, null);
        ImageView closePointsDialog = (ImageView) view.findViewById(R.id.iv_close_ticket);
        closePointsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap on the close icon is reported as a click event (false) with the current
                // counts before the dialog closes.
                trackClose(false);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tabLayout = (BuyFlowTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        titleView = (TextView) view.findViewById(R.id.tv_ticket_title);
        rulesView = (TextView) view.findViewById(R.id.tv_ticket_title_rules);

        // setupTabs reads resources through getActivity(), so the tabs are only built while
        // attached.
        if (getActivity() != null) {

            setupTabs();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog");
        return view;
    }

    private void setupTabs() {

        if (promoCardPage) {
            titleView.setText("现金劵");
        } else {
            titleView.setText("红包");
        }

        // Both pages get the negated flag and this dialog as their callbacks; the first argument
        // tells the page which list it hosts.
        enableFragment = PayCenterTicketFragment.newInstance("enable", !promoCardPage, this);
        disableFragment = PayCenterTicketFragment.newInstance("disable", !promoCardPage, this);

        if (fragments.size() == 0) {
            fragments.add(0, enableFragment);
            fragments.add(1, disableFragment);
        }

        // The adapter must be set on the pager before setupWithViewPager, which builds the tabs
        // from the adapter's pages.
        pagerAdapter = new PayCenterTicketPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        ColorStateList tabItemTextColor = ResourcesCompat.getColorStateList(getActivity().getResources(), R.color.bf_promocard_tab_item_text, null);
        tabLayout.setTabTextColor(tabItemTextColor);
        Drawable tabIndicator = AppCompatDrawableManager.get().getDrawable(getActivity(), R.drawable.bf_promocard_tab_indicator);
        tabLayout.setTabIndicator(tabIndicator);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);

        // Two view events fire as soon as the tabs exist, before any coupon data arrives.
        submitTicket(promoCardPage ? "available_promocard" : "available_redenvelope", null, true); //统计
        submitTicket(promoCardPage ? "unavailable_promocard" : "unavailable_redenvelope", null, true); //统计

    }

    private void updateRules() {
        // An empty description keeps whatever text the rules view already had.
        if (tickets != null && !TextUtils.isEmpty(tickets.useable_condition_desc)) {
            rulesView.setText(tickets.useable_condition_desc);
        }

        updateCards();
    }

    private void updateCards() {
        if (tickets == null || getActivity() == null) {
            return;
        }


        // Both lists come straight from the response and may be null if the server omits them.
        useableCards = tickets.useableCards;

        disableCards = tickets.disableCards;

        // Sends a view event with the new counts, for example 3 usable and no unusable list gives
        // "3" and "0".
        trackClose(true);
        // The notice and lists go to each page before the adapter and lists are refreshed, so the
        // refresh draws the new data.
        enableFragment.setNotice(tickets.notice, useableCards);
        disableFragment.setNotice(tickets.notice, disableCards);
        pagerAdapter.notifyDataSetChanged();
        enableFragment.refreshList();
        disableFragment.refreshList();
    }


    private void loadTickets() {

        if (getActivity() == null) {
            return;
        }

        // The success branch needs both the wrapper and its data to be non-null. Otherwise it
        // shows a failure toast and sends a close view event with the old counts.
        ConfirmApi.listTickets(getActivity(), orderKey, confirmId, promoCardPage, new ResponseListener<ApiResponseData<PayCenterTicketsBean>>() {
            @Override
            public void onSuccess(ApiResponseData<PayCenterTicketsBean> reponseData) {
                if (reponseData != null && reponseData.data != null) {
                    tickets = reponseData.data;
                    updateRules();
                } else {
                    JmToast.show("请求数据失败");
                    trackClose(true);
                }
            }

            @Override
            public void onFail(ApiResponseData<PayCenterTicketsBean> reponseData) {
                // The server's message is shown only when the response action is NONE; any other
                // outcome sends a close view event instead.
                if (reponseData != null && reponseData.getAction() == RequextMessageActions.NONE) {
                    JmToast.show(reponseData.getMessage());
                } else {
                    trackClose(true);
                }
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                // An error with a message shows that message; one without a message sends a close
                // view event instead.
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    JmToast.show(error.getErrorMessage());
                } else {
                    trackClose(true);
                }
            }
        });
    }


    @Override
    public void setTicketChecked(String cardNo, final boolean isInputClick) {
        if (TextUtils.isEmpty(orderKey) || TextUtils.isEmpty(cardNo) || getActivity() == null) {
            return;
        }
        // Set before the request, so closing the dialog later notifies the listener even if
        // applying fails.
        actionTaken = true;
        final String cardNoTemp = cardNo;
        ConfirmApi.useTicket(getActivity(), orderKey, confirmId, cardNo, promoCardPage, new ResponseListener<ApiResponseData<UseTicketBean>>() {
            @Override
            public void onSuccess(ApiResponseData<UseTicketBean> reponseData) {
                // isInputClick is true only when the call comes through showTicketMessage; only
                // then is an exchange event sent, with "1" for success and "0" for failure or
                // error.
                if (isInputClick) {
                    trackExchange(cardNoTemp, "1");
                }
                JmToast.show("添加成功");
                dismiss();
            }

            @Override
            public void onFail(ApiResponseData<UseTicketBean> reponseData) {
                if (isInputClick) {
                    trackExchange(cardNoTemp, "0");
                }
                // After a failure whose action is NONE the list is refetched so the pages match
                // the server; other failures leave the pages unchanged.
                if (reponseData != null && reponseData.getAction() == RequextMessageActions.NONE) {
                    loadTickets();
                }

            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                if (isInputClick) {
                    trackExchange(cardNoTemp, "0");
                }
                // Any error triggers a refetch, whatever the error holds.
                loadTickets();
            }
        });
    }

    @Override
    public void bindTicket(final PayCenterTicketBean ticketBean, final CheckBox checkBox) {
        // Cancels the coupon in use for this order; the card itself is not sent. Only a non-null
        // success response clears is_used on the bean and unticks the box. Failure and error leave
        // both unchanged.
        if (TextUtils.isEmpty(orderKey) || getActivity() == null) {
            return;
        }
        actionTaken = true;
        ConfirmApi.cancelUseTicket(getActivity(), orderKey, confirmId, promoCardPage, new ResponseListener<ApiResponseData<CancelUseTicketBean>>() {
            @Override
            public void onSuccess(ApiResponseData<CancelUseTicketBean> reponseData) {
                if (reponseData != null) {
                    ticketBean.is_used = 0;
                    checkBox.setChecked(false);
                }
            }

            @Override
            public void onFail(ApiResponseData<CancelUseTicketBean> reponseData) {

            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {

            }
        });
    }

    @Override
    public void showDisabledCard(DisableCardItem disableCardItem) {

        // Expects a non-null item; nothing opens when it has no product details to list.
        if (disableCardItem.itemDetails == null || disableCardItem.itemDetails.size() == 0 || getActivity() == null) {
            return;
        }

        AvailableProductDialog dialog = new AvailableProductDialog(getActivity(), disableCardItem.itemDetails, disableCardItem.title);
        dialog.setTip(disableCardItem.footer);
        dialog.show();

    }

    @Override
    public void showTicketMessage(String cardNo) {
        setTicketChecked(cardNo, true);
    }


    @Override
    public void submitTicket(String material_name, Map<String, String> material_custom, boolean isViewOrClick) {
        if (getActivity() != null) {
            String materialCustom = null;
            if (material_custom != null && material_custom.size() > 0) {
                materialCustom = JSON.toJSONString(material_custom);
            }
            if (isViewOrClick) {// view
                MaterialEvent.viewMaterial(getContext()).setPage(promoCardPage ? "cart_choose_promocard" : "cart_choose_redenvelope")
                        .setName(material_name)
                        .setCustom(materialCustom)
                        .send();
            } else {//click
                MaterialEvent.clickMaterial(getContext()).setPage(promoCardPage ? "cart_choose_promocard" : "cart_choose_redenvelope")
                        .setName(material_name)
                        .setCustom(materialCustom)
                        .send();
            }
        }
    }

    public void setDismissListener(DismissListener mListener) {
        this.dismissListener = mListener;
    }

    /**
     * Reports the current list sizes, counting a null list as zero. The caller's flag picks view
     * (after loads) or click (close icon).
     */
    public void trackClose(boolean isViewOrClick) {
        Map<String, String> paras = new HashMap<>();
        paras.put("available_quantity", useableCards == null ? "0" : "" + useableCards.size());
        paras.put("unavailable_quantity", disableCards == null ? "0" : "" + disableCards.size());
        submitTicket(promoCardPage ? "cart_choose_promocard_close" : "cart_choose_redenvelope_close", paras, isViewOrClick);
    }


    /**
     * Always sent as a click event, with the card number and "1" or "0" for the exchange result.
     */
    public void trackExchange(String card_no, String exchange_successed) {
        Map<String, String> paras = new HashMap<>();
        paras.put("card_no", card_no);
        paras.put("exchange_successed", exchange_successed);
        submitTicket(promoCardPage ? "cart_exchange_promocard_submit" : "cart_exchange_redenvelope_submit", paras, false);
    }
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Called from onDismiss only after an apply or cancel request was sent during this dialog's
     * life.
     */
    public interface DismissListener {
        void onDismissed();
    }

    @Override
    public void onPause() {
        // Each lifecycle override below forwards to the performance and analytics instrumentation
        // around the framework call and changes no dialog state.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.buyflow.dialog.paycenter.PayCenterTicketDialog");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
