/*
 * Renders one after-sales action button from a ButtonsBean and handles its tap. The constructor
 * inflates the layout into this LinearLayout, binds textApply and hands the data to initData,
 * which sets the label, picks the analytics name and installs the click listener. A tap either
 * routes straight to the button's URL, then asks the OnLocalRefresh listener to refresh and
 * reports a click, or, when the bean carries popup options, shows a dialog whose rows each route
 * to their own URL. Attach and detach manage a delayed view report, and setListener must run
 * before a tap for the refresh step to reach a listener.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.serviceguide.OnLocalRefresh;
import com.selrelor.usercenter.component.pojo.AfterSalesListResp;
import com.selrelor.usercenter.component.tool.Collections;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class ExtTextViewHolder extends LinearLayout {
    @BindView(R2.id.textApply)
    TextView textApply;

    /**
     * Receiver of the refresh request after a direct route; it stays null until setListener is
     * called, and while null performLocalRefresh does nothing.
     */
    private OnLocalRefresh listener;
    /**
     * Kept as a string and parsed to an int only when the refresh fires, so it must hold a decimal
     * integer such as "3".
     */
    private String pageIndex;
    private PositionInfo positionInfo;
    /**
     * Analytics name for the click and view reports, set once in initData; it stays null when the
     * label contains none of the three keywords.
     */
    private String name;
    /**
     * Pending delayed view report, held so onDetachedFromWindow can cancel exactly the callback
     * that onAttachedToWindow posted.
     */
    private Runnable runnable;

    public ExtTextViewHolder(Context context, final AfterSalesListResp.AfterSales.ButtonsBean data) {
        super(context);
        View item = LayoutInflater.from(context).inflate(R.layout.uc_text_shopafter_apply, this);
        ButterKnife.bind(this, item);
        initData(data);
    }

    private void initData(final AfterSalesListResp.AfterSales.ButtonsBean data) {
        textApply.setText(data.getText());

        // getText must be non-null here, since contains is called on it directly.
        String applyType = data.getText();

        // The three checks are not exclusive and run in this order, so a later match overwrites an
        // earlier one: a label containing both 退货 and 售后 ends up as apply_for_after_sale.
        if (applyType.contains("换货")) {
            name = "apply_for_exchange";
        }
        if (applyType.contains("退货")) {
            name = "apply_for_refund";
        }
        if (applyType.contains("售后")) {
            name = "apply_for_after_sale";
        }

        textApply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String url = data.getUrl();
                // With no popup options the button acts as a plain link: route first, then refresh
                // the list item, then report the click.
                if (Collections.isEmpty(data.getPopup())) {
                    Router.create(url).start(v.getContext());
                    performLocalRefresh();
                    clickEvent();
                    // This branch returns early, so it repeats the exit and tracking calls that
                    // end the method, keeping each onClickEventEnter paired with one exit.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                final List<AfterSalesListResp.AfterSales.ButtonsBean.PopUpBean> popups = data.getPopup();
                // Labels for the dialog rows, in the same order as popups so a row position maps
                // back to its option; one view_material event is sent per option while filling it.
                CharSequence[] types = new CharSequence[popups.size()];
                for (int i = 0; i < types.length; i++) {
                    types[i] = popups.get(i).getText();

                    HashMap<String, String> loadAfterSale = new HashMap<>();
                    loadAfterSale.put("material_id", "after_sale_list");
                    loadAfterSale.put("material_page", "order_service_list");
                    loadAfterSale.put("material_name", popups.get(i).getName());
                    loadAfterSale.put("material_link", popups.get(i).getUrl());
                    AnalyticsTracker.trackSensorsEvent("view_material", loadAfterSale, v.getContext());
                }

                // One extra view event for the close control, sent once per dialog opening however
                // many options there are.
                HashMap<String, String> loadAfterSale = new HashMap<>();
                loadAfterSale.put("material_id", "after_sale_list");
                loadAfterSale.put("material_page", "order_service_list");
                loadAfterSale.put("material_name", "close_aftersale_popup");
                AnalyticsTracker.trackSensorsEvent("view_material", loadAfterSale, v.getContext());

                new SelreLorAlertDialog.Builder(v.getContext())
                        .setTitle(R.string.uc_shopafter_type)
                        .setCloseButtonEnable(true, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Here v is the close control, shadowing the tapped button;
                                // closing is reported as a click_material event.
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                HashMap<String, String> loadAfterSale = new HashMap<>();
                                loadAfterSale.put("material_id", "after_sale_list");
                                loadAfterSale.put("material_page", "order_service_list");
                                loadAfterSale.put("material_name", "close_aftersale_popup");
                                AnalyticsTracker.trackSensorsEvent("click_material", loadAfterSale, v.getContext());
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .setItems(R.layout.uc_dialog_content_items, R.layout.uc_layout_item_service_guide, ScreenUtils.dpToPx(16.0F),
                                types,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                                        HashMap<String, String> loadAfterSale = new HashMap<>();
                                        loadAfterSale.put("material_id", "after_sale_list");
                                        loadAfterSale.put("material_page", "order_service_list");
                                        loadAfterSale.put("material_name", popups.get(position).getName());
                                        loadAfterSale.put("material_link", popups.get(position).getUrl());
                                        // v is the outer tapped button captured as final, so the
                                        // event and the route use its context rather than the row
                                        // view's.
                                        AnalyticsTracker.trackSensorsEvent("click_material", loadAfterSale, v.getContext());

                                        // position indexes the popup list directly, which lines up
                                        // because types was filled from popups in the same order.
                                        Router.create(data.getPopup().get(position).getUrl()).start(v.getContext());
                                        NBSActionInstrumentation.onItemClickExit();
                                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).create().show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must be called before the first direct-route tap for the refresh to happen; index is parsed
     * only later, in performLocalRefresh.
     */
    public void setListener(OnLocalRefresh listener, String index, PositionInfo positionInfo) {
        this.listener = listener;
        this.pageIndex = index;
        this.positionInfo = positionInfo;
    }

    /**
     * Passes the parsed page index and stored position to the listener, e.g. index "2" becomes
     * onItemClick(2, positionInfo); a non-numeric index throws NumberFormatException at tap time.
     */
    private void performLocalRefresh() {
        if (null != listener) {
            listener.onItemClick(Integer.parseInt(pageIndex), positionInfo);
        }
    }

    /**
     * Reports a tap on a direct-route button using the name picked in initData; popup rows report
     * their own clicks with their own names instead.
     */
    private void clickEvent() {
        HashMap<String, String> loadAfterSale = new HashMap<>();
        loadAfterSale.put("material_id", "after_sale_list");
        loadAfterSale.put("material_name", name);
        loadAfterSale.put("material_page", "order_service_list");
        AnalyticsTracker.trackSensorsEvent("click_material", loadAfterSale, getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Report the view event once the button has stayed attached for two seconds
        runnable = new Runnable() {
            @Override
            public void run() {
                viewEvent();
            }
        };
        postDelayed(runnable, 2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback means a view detached within 2000 ms never reports; a later
        // reattach posts a fresh runnable and the two-second wait starts over.
        if (null != runnable) {
            removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Sends the same fields as clickEvent but under view_material; it is public, so it can also be
     * called directly.
     */
    public void viewEvent() {
        HashMap<String, String> loadAfterSale = new HashMap<>();
        loadAfterSale.put("material_id", "after_sale_list");
        loadAfterSale.put("material_name", name);
        loadAfterSale.put("material_page", "order_service_list");
        AnalyticsTracker.trackSensorsEvent("view_material", loadAfterSale, getContext());
    }
}
