/*
 * Shows the status page of a group-buy order and lets the user share it or join it. initPages
 * reads the intent extras and starts two requests, one for product detail and one for group
 * status. Each request's listener posts a numbered message to uiHandler, which binds the result on
 * the main thread through bindProductDetail or bindStatus. Joining runs join, then login or SKU
 * choice, then checkRefundThenJoin, then joinGroup; the reply returns through uiHandler as code 7
 * and ends in handleJoinResult. productHandler and statusHandler are shared state that nearly
 * every method reads, and SKU picks arrive over EventBus into skuEvent.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.adapter.ProductPopAdapter;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.coutuan.view.dialog.SkuDetailDialogFactory;
import com.jm.android.selrelor.detail.product.data.SkuEvent;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.jm.android.selrelor.detail.product.views.ShareCancelDialog;
import com.jm.android.selrelor.detail.product.views.UnSupportRefundDialog;
import com.jm.android.selrelor.handler.CoutuanJoinHandler;
import com.jm.android.selrelor.handler.CoutuanShareHandler;
import com.jm.android.selrelor.handler.CoutuanStatusHandler;
import com.jm.android.selrelor.pojo.ProductDetailsPopEntity;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.TextSpanUtils2;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.intents.JmSchemeGroupDetailsIntent;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.GroupProcessView;
import com.jm.android.selrelor.views.GroupResultDialog;
import com.jm.android.selrelor.views.ProductPriceView;
import com.jm.android.selrelor.views.SkuDetailDialog;
import com.jm.android.selrelor.widget.CircularBackgroundSpan;
import com.jm.android.selrelor.widget.CoutuanCountdown;
import com.jm.android.selrelor.widget.CoutuanMemberAvatars;
import com.jm.android.selrelor.widget.CoutuanRecommendList;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements GroupProcessView.OnProductClickListener so a product tap inside the process view is
 * forwarded to the product card's own click handling.
 */
@NBSInstrumented
public class GroupBuyActivity extends SelreLorBaseActivity implements GroupProcessView.OnProductClickListener {
    /**
     * Every view field is injected by ButterKnife.bind in initPages and is null before that call,
     * so no code may touch a view earlier.
     */
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.title_share)
    TextView titleShare;
    @BindView(R.id.product_info_layout)
    RelativeLayout productInfoLayout;
    @BindView(R.id.product_img)
    CompactImageView productImg;
    @BindView(R.id.tv_video_red_package_discount)
    TextView tvVideoRedPackageDiscount;
    @BindView(R.id.product_title_theme)
    TextView productTitleTheme;
    @BindView(R.id.product_title_info)
    TextView productTitleInfo;
    @BindView(R.id.product_price_theme)
    TextView productPriceTheme;
    /**
     * initPages gives this view a strike-through paint flag, and bindProductInfo fills it with the
     * market price.
     */
    @BindView(R.id.product_orginal_price)
    TextView productOrginalPrice;
    @BindView(R.id.product_selrelor_single_price)
    TextView productSinglePrice;
    @BindView(R.id.product_sell_price)
    TextView productSellPrice;
    /**
     * Holds the promotion rows; measureListViewHeight sets its height to the sum of all rows so
     * every row shows at full size.
     */
    @BindView(R.id.pop_listview)
    ListView popListView;
    /**
     * Its image comes from the status response's group status image URL in loadStatusImage.
     */
    @BindView(R.id.group_buy_status_mark)
    CompactImageView groupBuyStatusMark;
    @BindView(R.id.ct_status_text)
    TextView groupJoinStatusTxt;
    @BindView(R.id.group_join_status)
    RelativeLayout groupJoinStatus;
    /**
     * Hidden when the status has no avatars. For several page types bindStatusView re-anchors it
     * below another block with an 18dp top margin.
     */
    @BindView(R.id.group_buy_joined_customers)
    CoutuanMemberAvatars groupBuyJoinedCustomers;
    @BindView(R.id.group_buy_divider)
    ImageView groupBuyDivider;
    /**
     * The current step comes from statusHandler and the rules link from productHandler. Its
     * product tap comes back to onProductClick.
     */
    @BindView(R.id.group_process)
    GroupProcessView groupProcess;
    @BindView(R.id.coutuan_recommend_layout)
    CoutuanRecommendList coutuanRecommendLayout;

    @BindView(R.id.ct_home_button)
    LinearLayout mHomeButton;

    @BindView(R.id.ct_home_button_text)
    TextView mHomeButtonTxt;

    /**
     * The big countdown is used only for member_wait, the small one only for other_wait. The
     * complete and failed states hide the small one.
     */
    @BindView(R.id.ct_big_countdown)
    CoutuanCountdown mBigCountdown;

    @BindView(R.id.ct_small_countdown)
    CoutuanCountdown mSmallCountdown;


    @BindView(R.id.ct_extend_text)
    TextView mExtendText;

    @BindView(R.id.ct_status_layout)
    LinearLayout mStatusLayout;

    /**
     * Its text and click listener are set only when the status response has a main button, so a
     * page without one leaves the button inert.
     */
    @BindView(R.id.ct_main_button)
    Button mMainButton;

    /**
     * Made visible only for the member_wait page type, which hides the product card in its place.
     */
    @BindView(R.id.member_wait_layout)
    RelativeLayout mMemberWaitLayout;

    @BindView(R.id.member_wait_status)
    TextView mMemberWaitStatus;

    @BindView(R.id.member_wait_extend_status)
    TextView mMemberWaitExtendStatus;


    /**
     * Scrolled back to the top after the member_wait and member_complete layouts change, so the
     * moved blocks start in view.
     */
    @BindView(R.id.sv_group_buy)
    ScrollView svGroupBuy;

    /**
     * Read from the "itemid", "type" and "grouponid" extras. Every request sends them as item_id,
     * type and tid.
     */
    String itemId;
    String type;
    String grouponId;
    /**
     * A router target that handleBack opens before finishing. When it is empty, leaving the page
     * only finishes it.
     */
    String targetPlace;

    /**
     * Set from the "autoshare" extra. bindStatus opens the share panel when it is true, unless a
     * special window is shown or the page type is member_wait.
     */
    boolean autoShare = false;
    private ProductPopAdapter popAdapter;
    /**
     * productName, pid and skuSizes are filled by bindProductDetail. pid is sent with the join
     * request, and skuSizes decides whether join can pick a SKU by itself.
     */
    String productName;
    String pid;
    List<SizesBean> skuSizes;

    /**
     * A new instance is created by requestProductDetail and handed to the request to be filled. It
     * holds data only after the success message with code 1.
     */
    CoutuanShareHandler productHandler;
    /**
     * Created by requestStatus and filled by its request. It holds data only after the success
     * message with code 4.
     */
    CoutuanStatusHandler statusHandler;

    /**
     * Holds the most recently created SKU dialog so onDestroy can dismiss it and avoid a leaked
     * window.
     */
    SkuDetailDialog skuDetailDialog;

    /**
     * Receives results of the three network calls. Codes 1, 4 and 7 bind product detail, group
     * status and the join result; 5 and 6, a failed status request, tell the user so. Every message
     * first closes the progress dialog, so failure codes 2, 3, 8 and 9 still dismiss the spinner
     * even though they bind nothing.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            switch (msg.what) {
                case 1:
                    bindProductDetail();
                    break;
                case 4:
                    bindStatus();
                    break;
                case 7:
                    handleJoinResult();
                    break;
                case 5:
                case 6:
                    JMToast.show("数据有问题哦，稍后再试吧~");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the panel from the last share() call in a field so its result and close listeners can
     * reach it.
     */
    private Share share;
    /**
     * The last SkuEvent received over EventBus. showSkuDialog uses it to seed the next dialog with
     * the earlier choice.
     */
    private SkuEvent skuEvent;

    /**
     * These three values come from the intent through URLSchemeEngine and default to empty
     * strings. The status request sends them under the keys selltype and selllabel, the join
     * request under sellType, sellLabel and sellparams, and the product card's scheme intent
     * carries them too.
     */
    private String sellParams = "";
    private String sellLabel = "";
    private String sellType = "";
    /**
     * Read from the "order_id" extra and sent only with the status request.
     */
    String orderId;
    /**
     * The parsed body of the last successful join. handleJoinResult reads it after message 7.
     */
    CoutuanJoinHandler joinHandler = null;
    /**
     * Copied from the main button's status in bindStatus and sent as "status" with the join
     * request.
     */
    String status;
    /**
     * Set by join when exactly one SKU exists, or by the SKU dialog's confirm. It is sent as
     * sku_no and added to the click statistics.
     */
    String selectedSku;

    /**
     * One listener shared by the home button and the main button. bindStatusView attaches it only
     * when the matching button data exists.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter call and the exit calls bracket the switch, so each case ends with break
            // rather than return to keep both hooks running.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.ct_home_button:
                    if (statusHandler != null && statusHandler.getHome_button() != null) {
                        URLSchemeEngine.openScheme(getActivity(), statusHandler.getHome_button().getJump_url());
                    }
                    break;
                case R.id.ct_main_button:
                    CoutuanStatusHandler.MainButton mainButton = statusHandler.getMain_button();
                    if (statusHandler != null && mainButton != null) {
                        // The compare is case-insensitive, and calling it on the literal means a
                        // null action matches neither branch, so the click then does nothing.
                        if ("join".equalsIgnoreCase(mainButton.getAction())) {
                            join();

                        } else if ("jump_url".equalsIgnoreCase(mainButton.getAction())) {
                            // Opening a jump URL is reported as a non-join click, so the
                            // statistics use getTidQuery's tid instead of getJoinTid's.
                            URLSchemeEngine.openScheme(getActivity(), mainButton.getJump_url());
                            reportJoinClick(false);
                        }
                    }
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for SkuEvent posts from the SKU dialog. The isRegistered check is needed
        // because EventBus throws when the same subscriber registers twice.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so events stop reaching the destroyed activity, and dismisses any open SKU
        // dialog so its window is not leaked.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (skuDetailDialog != null) {
            skuDetailDialog.dismiss();
        }
    }

    @Override
    public void initPages() {
        // Views must be bound first, because every later step here and in the request callbacks
        // writes to them.
        ButterKnife.bind(this);
        //设置已售价格中间的删除线
        productOrginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productOrginalPrice.getPaint().setAntiAlias(true);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemid");
        type = intent.getStringExtra("type");
        grouponId = intent.getStringExtra("grouponid");
        // The eagleEye fields are inherited. bindProductDetail's page-enter statistic reports them
        // as the page's origin.
        eagleEyeFromPage = intent.getStringExtra("fromPage");
        eagleEyeFromPageAttri = intent.getStringExtra("fromPageAttri");
        eagleEyeFromId = intent.getStringExtra("fromId");
        eagleEyeFromType = intent.getStringExtra("fromType");
        autoShare = intent.getBooleanExtra("autoshare", false);
        targetPlace = intent.getStringExtra("targetPlace");
        orderId = intent.getStringExtra("order_id");

        sellLabel = URLSchemeEngine.getSellLabel(intent);
        sellType = URLSchemeEngine.getSellType(intent);
        sellParams = URLSchemeEngine.getSellParams(intent);

        // Gives the product card focus in touch mode so it holds focus when the page opens.
        productInfoLayout.setFocusableInTouchMode(true);
        productInfoLayout.requestFocusFromTouch();

        // The two requests run at the same time and their replies can arrive in either order.
        // bindProductDetail and bindStatus are each driven by their own message.
        requestProductDetail();
        requestStatus();
        groupProcess.setOnProductClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.group_buy_activity_layout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handleBack();
    }

    /**
     * Shared by the system back key and the title's back arrow, so both routes honor targetPlace
     * the same way.
     */
    private void handleBack() {
        if (!TextUtils.isEmpty(targetPlace)) {
            Router.create(targetPlace).start(this);
        }
        finish();
    }


    /**
     * ButterKnife wires these three views to this method. Taps forwarded by onProductClick also
     * land in the product_info_layout branch.
     */
    @OnClick({R.id.product_info_layout, R.id.title_share, R.id.title_left})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final JmSchemeGroupDetailsIntent intent;
        switch (v.getId()) {
            case R.id.product_info_layout:
                // Opens the group detail scheme for the same item. grouponId travels as "tid", and
                // the fixed fromPage value tags this page as the origin.
                intent = new JmSchemeGroupDetailsIntent();
                intent.putExtra("itemid", itemId);
                intent.putExtra("type", type);
                intent.putExtra("fromPage", "xianzhuang");
                intent.putExtra("tid", grouponId);
                intent.putExtra("sellType", sellType);
                intent.putExtra("sellLabel", sellLabel);
                intent.putExtra("sellparams", sellParams);
                intent.openScheme(mContext);
                break;
            case R.id.title_share:
                share();
                break;
            case R.id.title_left:
                handleBack();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returns without doing anything until a status with share info has arrived, so the title
     * share button does nothing before that.
     */
    private void share() {
        if (statusHandler == null || statusHandler.getShare_info() == null) {
            return;
        }
        ShareInfo share_info = new ShareInfo();
        share_info.couTuan = new ShareInfo.CouTuan();
        // The style field carries the remaining member count as text; for example, a remaining
        // count of 3 becomes "3".
        share_info.couTuan.style = String.valueOf(statusHandler.getRemain_number());
        share_info.setShareInfo(statusHandler.getShare_info());
        share_info.product = new ShareInfo.Product();
        share_info.product.itemId = productHandler.getItem_id();
        share_info.product.type = productHandler.getType();
        share_info.product.tid = productHandler.getTid();

        // The material page is a fixed tag, and the position is the item id.
        share_info.material_page = "coutuan_xianzhuang";
        share_info.material_position = productHandler.getItem_id();
        share = new Share(this, share_info, new Share.ShareItemClickListener() {
            @Override
            public boolean onItemClick(ShareInfo shareInfo) {
                // The "ab" value here comes from the request cookies, while reportJoinClick reads
                // "ab" from the user settings database.
                String ab = HttpCookieManager.getCookiesForHttpHeader(GroupBuyActivity.this).get("ab");
                Statistics.sendEagleEyeEvent("click_share",
                        "goods_detail", System.currentTimeMillis(),
                        "itemId=" + productHandler.getItem_id() + getTidQuery() + "&type=" + productHandler.getType() + "&sharePlatform=" + shareInfo.share_platform,
                        "hashId=" + productHandler.getItem_id() + "&pageflag=xianzhuang" + getTidQuery() + "&ab=" + ab
                );
                // Only logs the click. How the panel treats the false return is decided inside
                // Share.
                return false;
            }
        });
        share.setShareResultListener(new ShareResultListener() {
            @Override
            public void shareComplete() {
                // Reports 1 on completion and 0 on failure to the share panel's status hook.
                share.onSAStatusData(1);
            }

            @Override
            public void shareFail(ShareResultDetail code) {
                share.onSAStatusData(0);
            }

        });
        // The panel is shown only while the activity is alive and the anchor view is attached to a
        // window, because anchoring a popup to a view with no window token fails.
        if (!isFinishing() && uiHandler != null && productInfoLayout != null && productInfoLayout.getWindowToken() != null) {
            share.setShareCloseListener(new Share.ShareCloseListener() {
                @Override
                public void onCloseClick() {
                    // When the status supplies dialogShareInfo, closing first shows a confirm
                    // dialog, and the panel closes only on its cancel callback. Otherwise the
                    // panel closes at once.
                    if (statusHandler != null && statusHandler.dialogShareInfo != null) {
                        ShareCancelDialog cancelDialog = new ShareCancelDialog(GroupBuyActivity.this);
                        cancelDialog.show();
                        cancelDialog.setOnCancelListener(new ShareCancelDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                share.dismiss();
                            }
                        });
                        cancelDialog.bindData(statusHandler.dialogShareInfo);
                    } else {
                        share.dismiss();
                    }
                }
            });
            share.showAtLocation(productInfoLayout);
        }
    }

    /**
     * Called by bindStatus only when the special window has a non-empty message. Each optional
     * text is applied only when non-empty, so the dialog keeps its own defaults for missing ones.
     */
    private void showSpecialWindow() {
        CoutuanStatusHandler.SpecialWindow mSpecialWindow = statusHandler.getSpecial_window();
        GroupResultDialog dialog = new GroupResultDialog(mContext);
        dialog.show();
        if (!TextUtils.isEmpty(mSpecialWindow.getMsg()))
            dialog.setGroupDes(mSpecialWindow.getMsg());
        if (!TextUtils.isEmpty(mSpecialWindow.getDisplay_text())) {
            dialog.setDisplayText(mSpecialWindow.getDisplay_text());
        }
        if (!TextUtils.isEmpty(mSpecialWindow.getAction_text())) {
            dialog.setActionText(mSpecialWindow.getAction_text());

        }
        dialog.setOnButtonClickListener(new GroupResultDialog.OnButtonClickListener() {
            @Override
            public void onDisplayTextClick() {

            }

            @Override
            public void onActionClick() {
                // The action button starts the full join flow, including the login and SKU steps.
                // The display-text click does nothing.
                join();
            }
        });
    }

    /**
     * Each call replaces productHandler with a fresh instance. Its replies map to message codes 1
     * (success), 2 (fail) and 3 (error).
     */
    private void requestProductDetail() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("item_id", itemId);
        paramMap.put("type", type);
        paramMap.put("tid", grouponId);
        showProgressDialog();
        productHandler = new CoutuanShareHandler();
        // The callbacks only post to uiHandler. That handler was built in a field initializer, so
        // it belongs to the main thread's looper, and all binding therefore runs on the main
        // thread.
        ProductDetailRequests.requestCoutuanShareStatic(this, productHandler, paramMap, new ApiListener() {
            @Override
            public void onSuccess() {
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFail() {
                uiHandler.sendEmptyMessage(2);
            }

            @Override
            public void onError() {
                uiHandler.sendEmptyMessage(3);
            }
        });

    }

    /**
     * Uses codes 4, 5 and 6. Only 5 and 6 show the retry toast, while product detail failures stay
     * silent.
     */
    private void requestStatus() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("item_id", itemId);
        paramMap.put("type", type);
        paramMap.put("tid", grouponId);
        // The order id is sent only here, so it affects the status shown but not the join.
        paramMap.put("order_id", orderId);
        paramMap.put("selltype", sellType);
        paramMap.put("selllabel", sellLabel);

        showProgressDialog();
        statusHandler = new CoutuanStatusHandler();
        ProductDetailRequests.requestCoutuanShareStatus(this, statusHandler, paramMap, new ApiListener() {
            @Override
            public void onSuccess() {
                uiHandler.sendEmptyMessage(4);
            }

            @Override
            public void onFail() {
                uiHandler.sendEmptyMessage(5);
            }

            @Override
            public void onError() {
                uiHandler.sendEmptyMessage(6);
            }
        });
    }


    /**
     * A group that does not support refunds needs a confirmation first, unless the user's settings
     * database has the "is_no_more_remind" flag set. Cancel drops the join, and confirm proceeds.
     */
    private void checkRefundThenJoin() {
        if (statusHandler.isUnSupportRefund()) {
            boolean isNoMoreRemind = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER).getBoolean("is_no_more_remind", false);
            if (isNoMoreRemind) {
                joinGroup();
                return;
            }
            UnSupportRefundDialog refundDialog = new UnSupportRefundDialog(this);
            refundDialog.setDialogClickListener(new ProductPriceView.DialogClickListener() {
                @Override
                public void onConfirm() {
                    joinGroup();
                }

                @Override
                public void onCancel() {

                }
            });
            refundDialog.show();
        } else {
            joinGroup();
        }
    }

    /**
     * Parses the reply with a generic FastJson handler into CoutuanJoinHandler. Success stores the
     * data and posts 7. Fail and error pass the server's action, message and code to ApiHeadTool
     * and then post 8 or 9, which only dismiss the progress dialog.
     */
    void joinGroup() {
        final FastJsonCommonHandler parseHandler = new FastJsonCommonHandler<>(CoutuanJoinHandler.class);
        ApiListener listener = new ApiListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess() {
                joinHandler = (CoutuanJoinHandler) parseHandler.getData();
                uiHandler.sendEmptyMessage(7);
            }

            @Override
            public void onFail() {
                ApiHeadTool.handleMessage(SelreLorApplication.appContext, parseHandler.getAction(), parseHandler.getMessage(), parseHandler.getCode(), null);
                uiHandler.sendEmptyMessage(8);
            }

            @Override
            public void onError() {
                ApiHeadTool.handleMessage(SelreLorApplication.appContext, parseHandler.getAction(), parseHandler.getMessage(), parseHandler.getCode(), null);
                uiHandler.sendEmptyMessage(9);
            }
        };
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("item_id", itemId);
        paramMap.put("type", type);
        paramMap.put("tid", grouponId);
        paramMap.put("status", status);
        paramMap.put("pid", pid);
        paramMap.put("sku_no", selectedSku);
        paramMap.put("sellType", sellType);
        paramMap.put("sellLabel", sellLabel);
        paramMap.put("sellparams", sellParams);
        // The click is reported right after the request is sent, without waiting for its reply.
        ProductDetailRequests.requestCoutuanJoin(this, parseHandler, paramMap, listener);
        reportJoinClick(true);
    }

    private void bindProductDetail() {
        // An empty item id means the response carried no product, so nothing is bound and no
        // page-enter event is sent.
        if (productHandler == null || TextUtils.isEmpty(productHandler.getItem_id()))
            return;
        // The page attribute is built from fixed parts; for example, item 123, type t and tid 55
        // give "pageflag=xianzhuang&tId=55&itemId=123&type=t".
        Statistics.trackPageEnterWithAbTest("goods_detail", eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), "pageflag=xianzhuang" +
                getTidQuery() + "&itemId=" + productHandler.getItem_id() +
                "&type=" + productHandler.getType(), eagleEyeFromPageAttri);
        productName = productHandler.getName();
        pid = productHandler.getPid();
        // getSkuSizes fills blank sale prices in place before the list is kept for join.
        skuSizes = getSkuSizes(productHandler);
        bindProductInfo(productHandler);

        groupProcess.setGroupRules(productHandler.getGroup_rules_url());
        groupProcess.setOnRuleClickListenter(new GroupProcessView.OnRuleClickListener() {
            @Override
            public void onRuleClick() {
                // The rules link opens only when the URL is non-empty, checked at click time
                // against the current productHandler.
                if (!TextUtils.isEmpty(productHandler.getGroup_rules_url())) {
                    URLSchemeEngine.openScheme(mContext, productHandler.getGroup_rules_url());
                }
            }
        });
        setupPopList();
        bindRecommend(productHandler);
    }

    private void bindStatus() {
        // The success message arrives only after requestStatus created the handler, so this null
        // check guards nothing on the normal path.
        if (statusHandler == null) {
            return;
        }

        // A special window takes priority, and autoShare is ignored when one is shown.
        if (statusHandler.getSpecial_window() != null && !TextUtils.isEmpty(statusHandler.getSpecial_window().getMsg())) {
            showSpecialWindow();
        } else {
            // member_wait is skipped here because bindStatusView calls share() itself for that
            // page type; without the check the panel would open twice when autoShare is on.
            if (!"member_wait".equalsIgnoreCase(statusHandler.getPage_type())) {  //member_wait的状况下不自动弹分享弹窗
                if (autoShare) {
                    share();
                }
            }
        }

        if (statusHandler.getMain_button() != null) {
            // The main button's status is kept so joinGroup can send it.
            status = statusHandler.getMain_button().getStatus();
        }

        // A missing current step uses 1, the default passed to toIntOrDefault.
        groupProcess.setCurrentStep(ToolsDefault.toIntOrDefault(statusHandler.getCurrent_step(), 1));
        bindStatusView(statusHandler);
        loadStatusImage(statusHandler);
        groupProcess.setInfoLayout(statusHandler);
    }

    private void bindProductInfo(CoutuanShareHandler productHandler) {
        // The title is cut to 24 characters on screens no wider than 640 and to 30 on wider ones.
        if (DensityUtils.getScreenWidth(this) <= 640) {
            String titleName = ToolsDefault.truncateWithEllipsis(productHandler.getShort_name(), 24);
            titleTxt.setText(titleName);
        } else {
            String titleName = ToolsDefault.truncateWithEllipsis(productHandler.getShort_name(), 30);
            titleTxt.setText(titleName);
        }
        groupProcess.setProductName(productHandler.getShort_name());
        String productTitle = productHandler.getName();
        // Long names are cut to their first 35 characters plus "...", so a 40-character name
        // becomes 38 characters.
        if (!TextUtils.isEmpty(productTitle) && productTitle.length() > 35) {
            productTitle = productTitle.substring(0, 35) + "...";
        }

        // The title is built as the special name on a rounded background followed by a blank span,
        // then the group tag in a fixed accent color, then the name. Each prefix is added only
        // when non-empty.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(productHandler.getGroup_special_name())) {
            SpannableString spannableString = new SpannableString(productHandler.getGroup_special_name());
            CircularBackgroundSpan circularBackgroundSpan = new CircularBackgroundSpan(mContext.getResources().getColor(R.color.TextColorWhite), mContext.getResources().getColor(R.color.red_fe4070));
            circularBackgroundSpan.setTextLength(productHandler.getGroup_special_name().length());
            circularBackgroundSpan.setRadius(DimenUtils.dpToPx(mContext, 13.0F));
            spannableString.setSpan(circularBackgroundSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            builder.append(ToolsDefault.createBlankSpan(mContext));
        }

        if (!TextUtils.isEmpty(productHandler.getGroup_name_tag())) {
            SpannableString groupNameTagStr = new SpannableString(productHandler.getGroup_name_tag());
            groupNameTagStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4070")), 0, productHandler.getGroup_name_tag().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(groupNameTagStr);
        }
        builder.append(productTitle);
        productTitleInfo.setText(builder);

        // The red-envelope line shows only when the response has text for it, and it is hidden
        // otherwise.
        if (!TextUtils.isEmpty(productHandler.getGroup_video_red_env())) {
            tvVideoRedPackageDiscount.setVisibility(View.VISIBLE);
            tvVideoRedPackageDiscount.setText(productHandler.getGroup_video_red_env());
        } else {
            tvVideoRedPackageDiscount.setVisibility(View.GONE);
        }

        productSellPrice.setText(productHandler.getGroup_selrelor_price());
        if (TextUtils.isEmpty(productHandler.getGroup_selrelor_price_extend())) {
            productPriceTheme.setVisibility(View.GONE);
        } else {
            productPriceTheme.setText(productHandler.getGroup_selrelor_price_extend());
            productPriceTheme.setVisibility(View.VISIBLE);
        }
        productSinglePrice.setText(productHandler.getGroup_single_price());
        // With no single price, the original price gets a 5dp bottom margin in its place.
        if (TextUtils.isEmpty(productHandler.getGroup_single_price())) {
            RelativeLayout.LayoutParams orgLp = (RelativeLayout.LayoutParams) productOrginalPrice.getLayoutParams();
            orgLp.setMargins(0, 0, 0, UiUtils.dpToPx(5.0F));
        }
        productOrginalPrice.setText(productHandler.getGroup_market_price());
        // The try block covers a missing image set or single image, so a bad image field is only
        // logged and the rest of the binding has already run.
        try {
            ImageLoader2.getInstance().display(productHandler.getImage_url_set().getSingle().url, productImg);
        } catch (Exception e) {
            Log.e("testff", e.toString());
        }
    }

    private void setupPopList() {
        // Without activity entries the list keeps the visibility set by the layout, and no adapter
        // is created.
        if (productHandler != null && productHandler.getActivity_list() != null && productHandler.getActivity_list().size() > 0) {
            popAdapter = new ProductPopAdapter(this, buildPopEntities(productHandler));
            popAdapter.setItemClickListener(new ProductPopAdapter.PopClickListener() {
                @Override
                public void onPopUrlClick(String popUrl) {
                    // App scheme URLs open through URLSchemeEngine, and http or https URLs open
                    // ImgURLActivity for request 1000. Any other string is ignored.
                    if (URLSchemeEngine.isSchemeUrl(popUrl)) {
                        URLSchemeEngine.openScheme(mContext, popUrl);
                    } else if (URLUtil.isNetworkUrl(popUrl)) {
                        Intent openPopImg = new Intent(mContext, ImgURLActivity.class);
                        openPopImg.putExtra(ImgURLActivity.urlExtraKey, popUrl);
                        startActivityForResult(openPopImg, 1000);
                    }
                }
            });
            popListView.setAdapter(popAdapter);
            measureListViewHeight(popListView);
            popListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns "" when there is no handler, the tid is empty, or the tid is "0". Otherwise it
     * returns a query fragment; for example, tid 88 gives "&tId=88".
     */
    private String getTidQuery() {
        if (productHandler == null || TextUtils.isEmpty(productHandler.getTid())) {
            return "";
        }

        return "0".equals(productHandler.getTid()) ? "" : "&tId=" + productHandler.getTid();
    }

    /**
     * Measures every row with an unspecified spec and sums the heights. The outer max keeps zero
     * rows from giving a negative divider count; for example, 3 rows of 60px with a 2px divider
     * give 180 + 4 = 184.
     */
    private void measureListViewHeight(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));            //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private void bindStatusView(CoutuanStatusHandler statusHandler) {
        // The avatar row hides when the list is null or empty. Otherwise updateStatus reads the
        // whole status.
        List<String> list = statusHandler.getAvatars();
        if (list == null || list.isEmpty()) {
            groupBuyJoinedCustomers.setVisibility(View.GONE);
        } else {
            groupBuyJoinedCustomers.updateStatus(statusHandler);
            groupBuyJoinedCustomers.setVisibility(View.VISIBLE);
        }


        // The home button appears only when the status has one. Its click opens the home button's
        // jump URL through buttonClickListener.
        if (statusHandler.getHome_button() != null) {
            mHomeButton.setVisibility(View.VISIBLE);
            mHomeButtonTxt.setText(statusHandler.getHome_button().getText());
            mHomeButton.setOnClickListener(buttonClickListener);
        }

        switch (statusHandler.getPage_type()) {
            // Waiting as a member: opens the share panel, swaps the product card for the wait
            // block, moves the avatars below it, and starts the big countdown from remain_time
            // parsed as a long after trimming.
            case "member_wait":
                share();
                productInfoLayout.setVisibility(View.GONE);
                groupBuyDivider.setVisibility(View.GONE);
                mMemberWaitLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams groupBuyJoinedCustomersLp = (RelativeLayout.LayoutParams) groupBuyJoinedCustomers.getLayoutParams();
                groupBuyJoinedCustomersLp.setMargins(0, UiUtils.dpToPx(18.0F), 0, 0);
                groupBuyJoinedCustomersLp.addRule(RelativeLayout.BELOW, R.id.member_wait_layout);
                groupBuyJoinedCustomers.setLayoutParams(groupBuyJoinedCustomersLp);

                svGroupBuy.smoothScrollTo(0, 0);
                mBigCountdown.setTime(Long.parseLong(statusHandler.getRemain_time().trim()));
                mBigCountdown.startCountdown();
                // The status text is styled with the remaining member count as the highlighted
                // part.
                TextSpanUtils2.setStyledText(statusHandler.getStatus_text(), "" + statusHandler.getRemain_number(), 0, Color.parseColor("#FE4070"), mMemberWaitStatus);
                // An empty extend text hides its line. Otherwise the text is set and the line
                // keeps the layout's visibility.
                if (TextUtils.isEmpty(statusHandler.getExtend_text())) {
                    mMemberWaitExtendStatus.setVisibility(View.GONE);
                } else {
                    mMemberWaitExtendStatus.setText(statusHandler.getExtend_text());
                }
                break;
            // Completed as a member: hides the product card and the small countdown, shows the
            // status block, and places the avatars below it.
            case "member_complete":
                productInfoLayout.setVisibility(View.GONE);
                groupBuyDivider.setVisibility(View.GONE);
                mSmallCountdown.setVisibility(View.GONE);
                mStatusLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams completeGroupBuyJoinedCustomersLp = (RelativeLayout.LayoutParams) groupBuyJoinedCustomers.getLayoutParams();
                completeGroupBuyJoinedCustomersLp.addRule(RelativeLayout.BELOW, R.id.ct_status_layout);
                completeGroupBuyJoinedCustomersLp.setMargins(0, UiUtils.dpToPx(18.0F), 0, 0);
                groupBuyJoinedCustomers.setLayoutParams(completeGroupBuyJoinedCustomersLp);

                svGroupBuy.smoothScrollTo(0, 0);

                CoutuanStatusHandler.MainButton completeMainButton = statusHandler.getMain_button();
                groupJoinStatusTxt.setText(statusHandler.getStatus_text());
                mExtendText.setText(statusHandler.getExtend_text());
                if (completeMainButton != null) {
                    mMainButton.setText(completeMainButton.getText());
                    mMainButton.setOnClickListener(buttonClickListener);
                }
                break;

            // Waiting as a visitor: the status block goes below the avatars without extend text,
            // the status icon is cleared, and the small countdown starts.
            case "other_wait":
                mStatusLayout.setVisibility(View.VISIBLE);
                mExtendText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams owStatusLayoutLp = (RelativeLayout.LayoutParams) mStatusLayout.getLayoutParams();
                owStatusLayoutLp.addRule(RelativeLayout.BELOW, R.id.group_buy_joined_customers);
                mStatusLayout.setLayoutParams(owStatusLayoutLp);


                groupJoinStatusTxt.setCompoundDrawables(null,null,null,null);
                TextSpanUtils2.setStyledText(statusHandler.getStatus_text(), "" + statusHandler.getRemain_number(), 0, Color.parseColor("#FE4070"), groupJoinStatusTxt);
                mSmallCountdown.setTime(Long.parseLong(statusHandler.getRemain_time().trim()));
                mSmallCountdown.startCountdown();


                CoutuanStatusHandler.MainButton mainButton = statusHandler.getMain_button();
                if (mainButton != null) {
                    mMainButton.setText(mainButton.getText());
                    mMainButton.setOnClickListener(buttonClickListener);
                }
                break;

            // Completed as a visitor: like other_wait, but with no countdown and plain status
            // text.
            case "other_complete":
                mStatusLayout.setVisibility(View.VISIBLE);
                mExtendText.setVisibility(View.GONE);
                mSmallCountdown.setVisibility(View.GONE);

                RelativeLayout.LayoutParams ocStatusLayoutLp = (RelativeLayout.LayoutParams) mStatusLayout.getLayoutParams();
                ocStatusLayoutLp.addRule(RelativeLayout.BELOW, R.id.group_buy_joined_customers);
                mStatusLayout.setLayoutParams(ocStatusLayoutLp);

                groupJoinStatusTxt.setCompoundDrawables(null,null,null,null);
                groupJoinStatusTxt.setText(statusHandler.getStatus_text());

                if (statusHandler.getMain_button() != null) {
                    mMainButton.setText(statusHandler.getMain_button().getText());
                    mMainButton.setOnClickListener(buttonClickListener);
                }
                break;
            // Both failed states share one layout, with no countdown or extend text and the
            // avatars placed below the status block.
            case "member_failed":
            case "other_failed":
                mSmallCountdown.setVisibility(View.GONE);
                mExtendText.setVisibility(View.GONE);
                mStatusLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams mfLayoutParams = (RelativeLayout.LayoutParams) groupBuyJoinedCustomers.getLayoutParams();
                mfLayoutParams.addRule(RelativeLayout.BELOW, R.id.ct_status_layout);
                mfLayoutParams.setMargins(0, UiUtils.dpToPx(18.0F), 0, 0);
                groupBuyJoinedCustomers.setLayoutParams(mfLayoutParams);

                groupJoinStatusTxt.setCompoundDrawables(null,null,null,null);
                groupJoinStatusTxt.setText(statusHandler.getStatus_text());

                if (statusHandler.getMain_button() != null) {
                    mMainButton.setText(statusHandler.getMain_button().getText());
                    mMainButton.setOnClickListener(buttonClickListener);
                }
                break;

            // Any other page type leaves the status area as inflated; only the avatars and home
            // button above have been updated.
            default:
                break;
        }
    }

    /**
     * Recommendation clicks send an event built from the clicked item's own id and type, not the
     * page's item.
     */
    private void bindRecommend(CoutuanShareHandler productHandler) {
        CoutuanRecommendList.ActionListener statisticsClick = new CoutuanRecommendList.ActionListener() {
            @Override
            public void onAction(String clickType, String itemId, String productType) {
                Statistics.sendEagleEyeEvent("click_product_recommend_buy", "goods_detail", System.currentTimeMillis(),
                        "itemId=" + itemId + "&type=" + productType + "&clickType=" + clickType, "pageflag=xianzhuang");
            }
        };
        coutuanRecommendLayout.setShareData(productHandler, statisticsClick);

    }


    /**
     * isJoinCoutuan is true when called from joinGroup and false for a jump_url main button.
     * Nothing is reported until both responses and a main button exist.
     */
    private void reportJoinClick(boolean isJoinCoutuan) {
        if (productHandler == null || statusHandler == null || statusHandler.getMain_button() == null)
            return;
        String buttonId = statusHandler.getMain_button().getButtonId();
        String eTid;
        if (isJoinCoutuan) {
            eTid = getJoinTid(buttonId);
        } else {
            eTid = getTidQuery();
        }
        // For example, item 123, tid 55, type t, button "group" and SKU S1 give the event
        // "itemId=123&tId=55&type=t&buttonId=group&sku=S1".
        String abTest = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");
        String pageAttribute = "hashId=" + productHandler.getItem_id() + eTid + "&pageflag=xianzhuang"
                + "&ab=" + abTest;
        String eventAttribute = "itemId=" + productHandler.getItem_id() + eTid + "&type=" + productHandler.getType()
                + "&buttonId=" + buttonId;
        if (!TextUtils.isEmpty(selectedSku)) {
            eventAttribute += "&sku=" + selectedSku;
        }
        Statistics.sendEagleEyeEvent("click_button_coutuan", "goods_detail", System.currentTimeMillis(),
                eventAttribute, pageAttribute);
        // A second event with the same name is sent through another channel, carrying the raw tid
        // and the SKU as separate fields.
        reportButtonClick();
    }

    /**
     * Dereferences productHandler and the main button without checks, so it relies on being called
     * only after reportJoinClick's null checks pass.
     */
    private void reportButtonClick() {
        HashMap<String, String> data = new HashMap<>();
        data.put("t_id", productHandler.getTid());
        data.put("item_id", productHandler.getItem_id());
        data.put("type", productHandler.getType());
        data.put("selected_sku", selectedSku);
        data.put("button_id", statusHandler.getMain_button().getButtonId());
        Statistics.sendEventWithParams("click_button_coutuan", data, mContext);
    }


    /**
     * A solo purchase, where buttonId is "individual", reports no tid. Any other button falls back
     * to getTidQuery.
     */
    private String getJoinTid(String buttonId) {
        return "individual".equals(buttonId) ? "" : getTidQuery();
    }

    private void loadStatusImage(CoutuanStatusHandler statusHandler) {
        ImageLoader2.getInstance().display(statusHandler.getGroup_status_image(), groupBuyStatusMark);
    }


    /**
     * Changes the response's size list in place: a blank sale price takes the group price, so
     * sizes A "" and B "59" with group price "49" become A "49" and B "59". It returns null when
     * there are no sizes.
     */
    public List<SizesBean> getSkuSizes(CoutuanShareHandler productHandler) {
        List<SizesBean> skus = productHandler.getSizes();

        if (skus != null && !skus.isEmpty()) {
            for (SizesBean bean : skus) {
                if (TextUtils.isEmpty(bean.getSalePrice())) {
                    bean.setSalePrice(productHandler.getGroup_selrelor_price());
                }
            }
            return skus;
        }

        return null;
    }

    /**
     * Maps each activity entry to one pop entity in the same order. The caller has already checked
     * that the list is non-empty.
     */
    public List<ProductDetailsPopEntity> buildPopEntities(CoutuanShareHandler productHandler) {
        List<CoutuanShareHandler.SpecialEntity> specials = productHandler.getActivity_list();
        ProductDetailsPopEntity entity;
        List<ProductDetailsPopEntity> list = new ArrayList<>();
        for (CoutuanShareHandler.SpecialEntity bean : specials) {
            entity = new ProductDetailsPopEntity();
            entity.setPopName(bean.title);
            entity.setPopRules(bean.salePromotionWord);
            entity.setPopImgUrl(bean.imgUrl);
            entity.setPopUrl(bean.url);
            entity.setLable(bean.label);
            entity.setType(bean.type);
            list.add(entity);
        }
        return list;
    }

    private void join() {
        // A logged-out user goes to login with request 1000, and onActivityResult reruns join
        // after a successful login.
        if (isLogin(GroupBuyActivity.this)) {
            if (skuSizes != null && !skuSizes.isEmpty()) {
                // A single SKU is chosen automatically. With several SKUs the dialog decides, and
                // with none nothing happens.
                if (skuSizes.size() == 1) {
                    selectedSku = skuSizes.get(0).getSku();
                    checkRefundThenJoin();
                } else {
                    showSkuSelect();
                }
            }
        } else {
            goLogin();
        }
    }

    private void handleJoinResult() {
        if (joinHandler == null)
            return;
        // Status 1 opens the returned URL, or shows the retry toast if there is none. Status 2
        // shows a result dialog, and any other status shows nothing.
        if (joinHandler.getStatus() == 1) {
            if (!TextUtils.isEmpty(joinHandler.getUrl())) {
                URLSchemeEngine.openScheme(mContext, joinHandler.getUrl());
            } else {
                JMToast.show("数据有问题哦，稍后再试吧~");
            }
        } else if (joinHandler.getStatus() == 2) {
            showJoinResult(joinHandler);
        }
    }

    private void showJoinResult(CoutuanJoinHandler coutuanJoinHandler) {
        if (coutuanJoinHandler == null)
            return;
        GroupResultDialog dialog = new GroupResultDialog(mContext);
        dialog.show();
        if (!TextUtils.isEmpty(coutuanJoinHandler.getMsg()))
            dialog.setGroupDes(coutuanJoinHandler.getMsg());
        if (!TextUtils.isEmpty(coutuanJoinHandler.getDisplay_text())) {
            dialog.setDisplayText(coutuanJoinHandler.getDisplay_text());
        }
        if (!TextUtils.isEmpty(coutuanJoinHandler.getAction_text())) {
            dialog.setActionText(coutuanJoinHandler.getAction_text());

        }
        dialog.setOnButtonClickListener(new GroupResultDialog.OnButtonClickListener() {
            @Override
            public void onDisplayTextClick() {

            }

            @Override
            public void onActionClick() {
                // The action button opens the join reply's URL only when one is present.
                if (!TextUtils.isEmpty(coutuanJoinHandler.getUrl())) {
                    URLSchemeEngine.openScheme(mContext, coutuanJoinHandler.getUrl());
                }
            }
        });
    }


    private void goLogin() {
        LoginActivity.toLoginActivity(this, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1001 for request 1000 resumes the interrupted join. Every result still reaches
        // super.
        if (resultCode == 1001) {
            switch (requestCode) {
                case 1000:
                    join();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return "goods_detail_coutuan";
    }

    private void showSkuSelect() {
        showSkuDialog();
    }

    /**
     * Stays false until the first SkuEvent. After that, each new SKU dialog restores the earlier
     * choice map, group names, stock and image.
     */
    private boolean skuUpdateShow = false;

    private void showSkuDialog() {
        if (productHandler == null) {
            return;
        }
        String productPicUrl = "";
        // The image URL is read through the image set and its single image, and the price shown is
        // the group price.
        if (!TextUtils.isEmpty(productHandler.getImage_url_set().getSingle().url)) {
            productPicUrl = productHandler.getImage_url_set().getSingle().url;
        }
        String productPrice = productHandler.getGroup_selrelor_price();
        // The factory chooses the dialog variant from the status response's big-image flag. The
        // dialog is shown before its data is set.
        skuDetailDialog = SkuDetailDialogFactory.create(GroupBuyActivity.this, statusHandler.showCartBigImgAb);
        skuDetailDialog.show();
        SkuDialogBean skuDialogBean = new SkuDialogBean();
        skuDialogBean.setUpdateShow(skuUpdateShow);
        if (skuEvent != null) {
            // The event's params are copied into a new map, so the dialog does not hold the
            // event's own map.
            skuDialogBean.skuParams = new HashMap<>();
            skuDialogBean.skuParams.putAll(skuEvent.params);
            skuDialogBean.setChoice(skuEvent.allChoiced);
            if (skuUpdateShow) {
                if (skuEvent.choiceMap != null) {
                    skuDialogBean.setSkuChoiceMap(skuEvent.choiceMap);
                }
                if (skuEvent.groupNameMap != null) {
                    skuDialogBean.setSkuGroupMap(skuEvent.groupNameMap);
                }
                skuDialogBean.setChoiceStock(skuEvent.choiceStock);
                skuDialogBean.setSkuCurrentImg(skuEvent.currentImg);
            }
        } else {
            skuDialogBean.setChoice(false);
        }
        skuDialogBean.FROM_PAGE = 2;
        skuDialogBean.setItemId(productHandler.getItem_id());
        skuDialogBean.setType(productHandler.getType());
        skuDialogBean.setSkuLimitBuyNum(statusHandler.getSkuLimitBuyNum());
        skuDialogBean.setSelrelorPrice(productPrice);
        skuDialogBean.setProductUrl(productPicUrl);
        skuDialogBean.setSkuAttrListBeans(productHandler.getSkuAttrListBeans());
        skuDialogBean.setSkuList(productHandler.getSizes());
        // With a "join" main button the confirm label repeats that button's text. Otherwise a
        // fixed confirm label is used and click-to-next is turned off.
        if (statusHandler != null && statusHandler.getMain_button() != null) {
            if ("join".equalsIgnoreCase(statusHandler.getMain_button().getAction())) {
                skuDialogBean.setConfirmButtonText(statusHandler.getMain_button().getText());
            } else {
                skuDialogBean.setClick2Next(false);
                skuDialogBean.setConfirmButtonText("确定");
            }
        } else {
            skuDialogBean.setClick2Next(false);
            skuDialogBean.setConfirmButtonText("确定");
        }

        skuDialogBean.noStockCanClick = productHandler.noStockCanClick;
        skuDialogBean.showCartBigImgOnoff = statusHandler.showCartBigImgOnoff;
        skuDetailDialog.setSkuData(skuDialogBean);
        // Confirming a size stores its SKU and runs the refund check and join. Stock results write
        // the refreshed sizes and attributes back into productHandler so the next dialog uses
        // them.
        skuDetailDialog.setSelectListener(new SkuDetailDialog.OnSkuSelectListener() {
            @Override
            public void onSizeConfirmed(SizesBean selectedSize) {
                if (selectedSize != null) {
                    selectedSku = selectedSize.getSku();
                    checkRefundThenJoin();
                }
            }

            @Override
            public void onSubscribe() {
            }

            @Override
            public void onStockResult(boolean isStock, List<SkuAttrListBean> mSkuAttrListBeans, List<SizesBean> skuList) {
                productHandler.setSizes(skuList);
                productHandler.setSkuAttrListBeans(mSkuAttrListBeans);
            }
        });

    }

    /**
     * Receives SKU changes posted by the dialog. When not every attribute is chosen, the sell
     * price goes back to the group price, and the event is kept for the next dialog.
     */
    @Subscribe
    public void onEvent(SkuEvent skuEvent) {
        if (skuEvent.allChoiced) {
            if (skuEvent.selectedSize != null && !TextUtils.isEmpty(skuEvent.selectedSize.getSalePrice())) {
            }
        } else {
            if (productSellPrice != null && !TextUtils.isEmpty(productHandler.getGroup_selrelor_price())) {
                productSellPrice.setText(productHandler.getGroup_selrelor_price());
            }
        }
        this.skuEvent = skuEvent;
        this.skuUpdateShow = true;
    }

    /**
     * Reuses the product card's click path, so a tap in the process view opens the same group
     * detail scheme.
     */
    @Override
    public void onProductClick() {
        if (productInfoLayout != null) {
            productInfoLayout.performClick();
        }
    }

    /**
     * Reports the key press to the instrumentation agent and then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Each lifecycle override wraps its super call in the agent's begin and end hooks. Super must
     * still run between them, or the activity lifecycle breaks.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
