/*
 * Runs a customer-service chat screen. Stored history is loaded into a RecyclerView adapter, and
 * each message sent or received is then appended to it. Incoming messages and connection events
 * arrive as Handler messages from the shared JmCSChatIM instance; the two handlers are registered
 * in initPages and unregistered in onDestroy. Sends start from buttons, the bottom grid, activity
 * results, EventBus events and event-handler cases, and all go through sendTextMsg, sendImageMsg
 * or sendMsgImp. Each of these shows the message at once, stores it locally, and, when it is sent
 * over the connection, marks it sent or failed in a callback. Keyboard and grid visibility are
 * coordinated through layout-change callbacks, and session progress is kept in JmCSManager's
 * numeric state.
 */
package com.jm.android.selrelor.social.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.customerservice.activity.CSDialogActivity;
import com.jm.android.selrelor.social.customerservice.activity.CustomServiceAppraiseActivity;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.bean.CSAppraiseExtension;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSSessionEvaluation;
import com.jm.android.selrelor.social.customerservice.bean.pojo.CustomerServiceGoods;
import com.jm.android.selrelor.social.customerservice.bean.pojo.CustomerServiceProduct;
import com.jm.android.selrelor.social.customerservice.bean.req.CSAnswerReq;
import com.jm.android.selrelor.social.customerservice.bean.req.CSBaseExtensionReq;
import com.jm.android.selrelor.social.customerservice.bean.req.CSGoodsExtensionReq;
import com.jm.android.selrelor.social.customerservice.bean.req.CSOrderExtensionReq;
import com.jm.android.selrelor.social.customerservice.bean.req.CSProductExtensionReq;
import com.jm.android.selrelor.social.customerservice.bean.req.CSQuestionReq;
import com.jm.android.selrelor.social.customerservice.bean.req.CSRedEnvelopeExtensionReq;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSAppQuestion;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSCloseDialogRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CreateCSConversationRsp;
import com.jm.android.selrelor.social.customerservice.utils.AppQuestionHelper;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.selrelor.social.customerservice.utils.MessageCenter;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatAnswerMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatHeadProductMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatQuestionMsgSendHolder;
import com.jm.android.selrelor.social.dialog.CustomerServiceBusyDialog;
import com.jm.android.selrelor.social.imgpicker.ImageScanner;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.MallConfig;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.usercenter.component.activities.customerservice.CustomerServiceActivityManager;
import com.selrelor.usercenter.component.pojo.CustomServiceOrder;
import com.selrelor.usercenter.component.pojo.CustomerServicePromo;
import com.selrelor.usercenter.component.pojo.CustomerServiceRed;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for the back, send, more, input and close-session views through one onClick
 * switch. The instrumentation annotation and the NBS and Sensors calls in the overrides only wrap
 * tracing around the normal lifecycle and click handling.
 */
@NBSInstrumented
public class CustomerServiceChatActivity extends SelreLorBaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private RecyclerView mChatRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds every message on screen. Each send path adds the message here before it reaches the
     * network, so later callbacks update an item that already exists.
     */
    CustomerServiceChatAdapter mCSChatAdapter;
    private Button mBtnSendMsg;
    private Button mBtnSendMore;
    private EditText mEditMsgContent;
    private LinearLayout mCSBottomLayout;

    private static final String TAG = "CService.ChatActivity";
    private String mMsgContent;

    /**
     * Shared singleton that holds session details, local message storage, flags such as whether an
     * appraisal exists, and the send methods. Both handlers below are registered on it, so it is
     * the source of every incoming message.
     */
    JmCSChatIM mCSChatIM;
    private SocialUserRsp mUserInfo;
    private String mUserId;
    /**
     * Shown whenever sendAllowd() is false, both from the send button and from the bottom grid.
     */
    CustomerServiceBusyDialog mCannotSendMsgDialog;

    /**
     * These values equal the grid positions handed to onItemClick, and they also index pics and
     * name. Reordering either array changes which action a cell runs.
     */
    private static final int TYPE_SEND_PIC = 0;
    private static final int TYPE_SEND_PHOTO = 1;
    private static final int TYPE_SEND_ORDER = 2;
    private static final int TYPE_SEND_RED = 3;
    private static final int TYPE_SEND_PROMO = 4;
    private static final int TYPE_SEND_APPRAISE = 5;

    /**
     * One drawable per grid cell, in the same order as name. getBottomOtherSendData overwrites
     * index TYPE_SEND_APPRAISE once an appraisal message exists, and the change stays in this
     * array for the rest of the activity's life.
     */
    private int[] pics = new int[]{
            R.drawable.cs_send_pic,
            R.drawable.cs_photo,
            R.drawable.cs_send_order,
            R.drawable.cs_send_red,
            R.drawable.cs_send_promo,
            R.drawable.cs_bottom_appraise_enabled,
    };

    /**
     * Its length drives the loop that builds the grid, so pics must have at least as many entries.
     */
    private String[] name = new String[]{
            "图片", "拍摄", "订单", "红包", "现金券", "满意度"
    };

    private GridView mGridViewSendOther;

    /**
     * Compared against each entry's fileType in initListener to find the upload limits for images.
     */
    private static final String FILE_TYPE_IMG = "img";
    /**
     * Resolved by getFileStreamPath, so camera photos are written under the app's private files
     * directory.
     */
    private static final String PICS_DIR = "mqtt_pics";
    /**
     * Cap on close-dialog attempts. The counter starts at 0, and each failure increments it before
     * the check: failures one and two give 1 and 2, which are below 3, so a retry is sent; failure
     * three gives 3 and stops. That makes three requests at most.
     */
    private static final int DEFAULT_REQUEST_NUM = 3;

    private ImageView mIconChatBack;
    TextView mCSTitle;
    private Button mBtnCloseSession;
    private SelreLorDialog mSelreLorDialog;
    /**
     * Shared by every requestCloseDialog call and never reset in this class, so all retries for
     * the activity count toward one cap.
     */
    int mRequestCloseDialogNum = 0;

    public static final String EXTRA_CS_FIRST_ENTER = "social.customerservice.FIRST_ENTER_CHAT";
    public static final String EXTRA_CS_ORDER_INFO = "social.customerservice.ORDER_INFO";
    public static final String EXTRA_CS_CUSTOMER_SERVICE_PRODUCT = "social.customerservice.PRODUCT";

    /**
     * Gallery pick result code. The camera uses the literal 272 and the goods picker uses 288 in
     * onActivityResult.
     */
    private final int REQUEST_CODE_SELECT_IMAGE = 3666;

    /**
     * Starts at construction time, so the rate check in onClick also applies to the first manual
     * send. For example, with a 3-second minimum interval, a send 2 seconds after the screen opens
     * is rejected.
     */
    private long mPreMsgSendTime = System.currentTimeMillis();

    /**
     * Created in initPages; sendPhoto puts each camera capture in it.
     */
    File mTakePhotoDir;

    /**
     * Read from the intent in initPages before initView runs, because initView uses it to decide
     * whether to add the welcome notice.
     */
    private boolean mFirstEnterCSChat = false;

    /**
     * onLayoutChange ignores a height change equal in size to the gap between the screen's long
     * side and this value.
     */
    private int mRealScreenHeight = 0;
    private int mScreenHeight = 0;
    private int mLayoutHeightChange = 0;

    /**
     * Tracks the keyboard as this class last requested it, through showSoftInput and
     * hideSoftInput. It is not measured from the window.
     */
    private boolean mSoftInputIsOpen = false;
    private View mRootView;

    /**
     * Values of the pending-action flag. A click records what should appear, and onLayoutChange
     * carries it out once the layout has resized.
     */
    private static final int SHOW_NOTHING = 0x4001;
    private static final int SHOW_BOTTOM_MORE_LAYOUT = 0x4002;
    private static final int SHOW_SOFT_INPUT = 0x4003;

    /**
     * Reset to SHOW_NOTHING each time onLayoutChange consumes it, so one request produces at most
     * one show.
     */
    private int mShowBottomMoreOrSoftInput = SHOW_NOTHING;

    private static final int LOCAL_MSG_LOAD_EMPTY = 0;
    private static final int LOCAL_MSG_LOAD_COMPLETED = 1;
    private static final int LOCAL_MSG_LOADING = 2;
    /**
     * Set to LOADING while history is read. Item touches are intercepted in that state, and the
     * scroll listener hides the keyboard and grid in any state except COMPLETED.
     */
    int mLoadingMsgStatus = LOCAL_MSG_LOAD_COMPLETED;

    /**
     * A product card's send action arrives here. The message goes out with type 1732 over the
     * connection, and the goods name is its visible text. A null event or request is ignored.
     */
    @Subscribe
    public void onEventMainThread(CSChatHeadProductMsgSendHolder.SendProductEvent event) {
        if (event != null && event.getReq() != null) {
            sendMsg(1732, event.getReq(), event.getReq().getGoodsName());
        }

    }

    /**
     * Builds an answer from the event and adds it as type 11701 with sync false. It is shown and
     * stored but not sent over the connection.
     */
    @Subscribe
    public void onEventMainThread(CSChatQuestionMsgSendHolder.SendAnswerEvent event) {
        CSAnswerReq req = new CSAnswerReq(event.getId(), event.getGoodsId(), event.getQuestion(), event.getAnswer());
        sendMsg(11701, req, "", false);
    }

    /**
     * Redraws the whole list when a holder asks for it.
     */
    @Subscribe
    public void onEventMainThread(CSChatAnswerMsgSendHolder.RefreshAdapterEvent event) {
        mCSChatAdapter.notifyDataSetChanged();
    }

    /**
     * The order of steps matters. mCSChatIM must be set before initView, which reads session info
     * from it. initView must create the adapter and the views before loadInnerStorageMsg and
     * initListener use them. The order and product extras are only read here; onResume posts them
     * as messages, and it runs after this method.
     */
    @Override
    public void initPages() {

        // Paired with the unregister in onDestroy. The three @Subscribe methods receive nothing
        // before this call.
        EventBus.getDefault().register(this);

        CustomerServiceActivityManager.getInstance().finishAll();

        // Defaults to false, so the page-view statistic and the welcome notice only appear when
        // the caller sets this flag.
        mFirstEnterCSChat = getIntent().getBooleanExtra(EXTRA_CS_FIRST_ENTER, false);

        if(mFirstEnterCSChat) {
            Statistics.onEvent(mContext, "超级客服会话页", "超级客服会话页PV");
        }

        Map<String, String> pageViewParam = new HashMap<>();
        pageViewParam.put("name", "jm_kefu_app");
        pageViewParam.put("page", "chat_dialog");
        AnalyticsTracker.trackSensorsEvent("jmkefu_app_pageview", pageViewParam, mContext);

        // mkdirs returns false when the directory already exists, so the error log also fires on
        // every entry after the first.
        mTakePhotoDir = getFileStreamPath(PICS_DIR);
        if (!mTakePhotoDir.mkdirs()) {
            CSLog.e(TAG, "take photo mkdirs false");
        }

        mUserInfo = SocialEntryManager.getInstance().getUserInfo(mContext);
        // The uid becomes both userId and senderId on every outgoing message built in this class.
        mUserId = mUserInfo.uid;

        // Both handlers are registered before initView and history loading, so events may arrive
        // as soon as the main looper runs them.
        mCSChatIM = JmCSChatIM.getInstance(mContext);
        mCSChatIM.registerCSEventHandler(mJMCSMsgHandler);
        mCSChatIM.registerCSEventHandler(mJMCSEventHandler);

        CSLog.i(TAG, "initPages; registerCSEventHandler");

        initView();

        if (!mCSChatIM.isRequestQueueSuccess()) {
            mCSChatIM.setRequestQueueSuccess(true);
        }

        // Runs after initView has cleared the adapter and maybe added the welcome notice, so
        // history is added after that notice.
        loadInnerStorageMsg();

        initListener();

        orderInfo = (CustomServiceOrder) getIntent().getSerializableExtra(EXTRA_CS_ORDER_INFO);
        customerServiceProduct = (CustomerServiceProduct) getIntent().getSerializableExtra(EXTRA_CS_CUSTOMER_SERVICE_PRODUCT);
        requestFaq();
    }

    /**
     * Asks for FAQ entries only while the session state is below 5. onResume raises the state to
     * 5, so later entries in the same session skip the request. A non-empty result is added as a
     * local question message.
     */
    private void requestFaq() {
        if (JmCSManager.getCSState() < 5) {
            AppQuestionHelper helper = new AppQuestionHelper();
            helper.queryAppQuestion(this, new AppQuestionHelper.Callback() {
                @Override
                public void callback(List<CSAppQuestion.Faq> list) {
                    if (list != null && !list.isEmpty()) {
                        sendQuestionMsg(list);
                    }
                }
            });
        }
    }

    /**
     * Only the product extra is replaced; an order extra on the new intent is ignored. onResume,
     * which runs after this, posts the product as a message.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        customerServiceProduct = (CustomerServiceProduct) intent.getSerializableExtra(EXTRA_CS_CUSTOMER_SERVICE_PRODUCT);
    }

    /**
     * Both positions are read before the add. The list follows the new message only if the last
     * item was visible beforehand. For example, with 10 items and the last visible position 9,
     * maxItemPosition is 9 and the list scrolls; with position 6 it stays.
     */
    void addNewMsg(IMCustomerServiceMsg csMsg) {
        final int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        final int maxItemPosition = mCSChatAdapter.getItemCount() - 1;

        mCSChatAdapter.addData(csMsg);

        // The 25 ms delay lets the adapter lay out the new item before scrolling. The event
        // handler is only used as a main-thread timer here.
        mJMCSEventHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lastVisibleItemPosition >= maxItemPosition) {
                    scrollMsgToBottom();
                }
            }
        }, 25);
    }

    /**
     * Processes only what 8193 carries. Returning false leaves the message to Handler's own
     * handleMessage, which does nothing by default.
     */
    private Handler mJMCSMsgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 8193:
                    final IMCustomerServiceMsg csMsg = (IMCustomerServiceMsg) msg.obj;
                    if (csMsg != null) {
                        // Type 1100 is not displayed. It adds the local star-appraisal card, but
                        // only if there is no appraisal message yet, so repeats do nothing.
                        if (csMsg.type == 1100) {
                            if (mCSChatIM.getAppraiseStarMsg() == null) {
                                doAppraiseStar();
                            }
                        } else if (csMsg.type == 1500) {
                            // Type 1500 is displayed first. Its expendField is then parsed as
                            // JSON, and the appraisal screen opens when isSendEvaluate is true.
                            // Parse errors are only printed, so a malformed field leaves the
                            // message shown with no appraisal.
                            addNewMsg(csMsg);
                            final String extensionTag = csMsg.expendField;
                            try {
                                if (!TextUtils.isEmpty(extensionTag)) {
                                    CSSessionEvaluation csEvaluation = JSON.parseObject(extensionTag, CSSessionEvaluation.class);
                                    if (csEvaluation != null && csEvaluation.isSendEvaluate) {
                                        goAppraiseActivity();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (csMsg.type == 610) {
                            if (!TextUtils.isEmpty(csMsg.content)) {
                                mCSTitle.setText(csMsg.content);
                            } else {
                                mCSTitle.setText("排队中，请稍后...");
                            }
                        } else {
                            // For these five types the title comes from the first non-empty
                            // source: the message's agent name, then the session's agent name,
                            // then the default title chosen by MallConfig.defaultCode.
                            if (csMsg.type == 1300
                                    || csMsg.type == 1200
                                    || csMsg.type == 1350
                                    || csMsg.type == 1000
                                    || csMsg.type == 1400) {
                                String csName = csMsg.customerServiceName;
                                if (!TextUtils.isEmpty(csName)) {
                                    mCSTitle.setText(csName);
                                } else {
                                    csName = mCSChatIM.getCSInfo().customerServiceName;
                                    if (!TextUtils.isEmpty(csName)) {
                                        mCSTitle.setText(csName);
                                    } else {
                                        if (TextUtils.equals(MallConfig.defaultCode, "2")) {
                                            mCSTitle.setText("客服");
                                        } else {
                                            mCSTitle.setText("优选客服");
                                        }
                                    }
                                }
                            }

                            // Every type other than 1100, 1500 and 610 reaches the list here,
                            // including types that skip the title update.
                            addNewMsg(csMsg);
                        }
                    }

                    // Also logs when obj was null; in that case nothing else happens.
                    CSLog.i(TAG, "new msg: " + csMsg);

                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Receives connection, resend, scroll, finish, auto-send and picked-item events from
     * JmCSChatIM. Since the handler is created on the main thread during construction, this class
     * also uses it to delay UI work.
     */
    Handler mJMCSEventHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                // Cases 12290 and 12289 add local notices of types 518 and 517. These notices are
                // not stored, so they do not come back with history, and they scroll to the bottom
                // regardless of where the user is.
                case 12290:
                    final IMCustomerServiceMsg reconnectMsg = new IMCustomerServiceMsg();
                    reconnectMsg.content = "与服务器的连线中断，正在重新连接";
                    reconnectMsg.type = 518;

                    mCSChatAdapter.addData(reconnectMsg);
                    scrollMsgToBottom();

                    break;
                case 12289:
                    final IMCustomerServiceMsg subscribeTopicSuccessMsg = new IMCustomerServiceMsg();
                    subscribeTopicSuccessMsg.content = "已建立和服务器的连接";
                    subscribeTopicSuccessMsg.type = 517;

                    mCSChatAdapter.addData(subscribeTopicSuccessMsg);
                    scrollMsgToBottom();

                    break;
                case 12291:
                    // The message object comes from the event itself and is passed on unchanged;
                    // resendMsg decides the route by its type.
                    final IMCustomerServiceMsg resendMsg = (IMCustomerServiceMsg) msg.obj;

                    resendMsg(resendMsg);
                    break;
                case 12293:
                    // Same rule as addNewMsg: the list scrolls only if the user was already at the
                    // last item.
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    final int maxItemPosition = mCSChatAdapter.getItemCount() - 1;
                    if (lastVisibleItemPosition >= maxItemPosition) {
                        scrollMsgToBottom();
                    }
                    break;
                case 12294:
                    finish();
                    break;

                case 12297:
                    // The first-sentence hint is refreshed first, because the session flags it
                    // depends on may have changed.
                    updateEditMsgContent();
                    String autoSendMsgContent = mCSChatIM.getCSAutoSendMsgContent();
                    CSLog.e(TAG, "EVENT_AUTO_SEND_MSG; autoSendMsgContent: " + autoSendMsgContent);
                    // Blank and whitespace-only content is skipped. mMsgContent holds the raw text
                    // before decoding, so if URL decoding throws, the undecoded text is sent. The
                    // finally block sends the text and clears it, so each stored text is sent at
                    // most once.
                    if (!TextUtils.isEmpty(autoSendMsgContent) && !TextUtils.isEmpty(autoSendMsgContent.trim())) {
                        mMsgContent = autoSendMsgContent;
                        try {
                            mMsgContent = URLDecoder.decode(autoSendMsgContent, "utf-8");
                            CSLog.e(TAG, "EVENT_AUTO_SEND_MSG; autoSendMsgContent decodeResult: " + mMsgContent);
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        } finally {
                            sendTextMsg();
                            mCSChatIM.setCSAutoSendMsgContent(null);
                        }
                    }

                    // The order is not cleared here; onResume clears orderInfo only after its own
                    // posted send has run.
                    if (orderInfo != null) {
                        sendOrderMsg(orderInfo);
                    }
                    break;

                // Cases 304, 320 and 336 cast obj to an order, a red packet or a coupon; each send
                // method returns without action on null.
                case 304:
                    CustomServiceOrder order = (CustomServiceOrder) msg.obj;
                    sendOrderMsg(order);
                    break;
                case 320:
                    CustomerServiceRed redPacket = (CustomerServiceRed) msg.obj;
                    sendRedMsg(redPacket);
                    break;
                case 336:
                    CustomerServicePromo promo = (CustomerServicePromo) msg.obj;
                    sendPromoMsg(promo);
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Both are filled by initListener from the session's file-set entry for images; only
     * mImageSize is used to compute the byte limit.
     */
    String mImageSuffix = "";
    private String mImageSize = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_customer_service;
    }

    /**
     * Binds the views and resets the adapter. It then sets the title from session state and builds
     * the grid. mCSChatIM must already be set.
     */
    private void initView() {
        mCannotSendMsgDialog = new CustomerServiceBusyDialog(this);

        mRootView = findViewById(R.id.cs_root_view);

        mChatRecyclerView = (RecyclerView) findViewById(R.id.cs_chat_content);
        mBtnSendMsg = (Button) findViewById(R.id.btn_send_msg);
        mBtnSendMore = (Button) findViewById(R.id.btn_cs_send_more);
        mEditMsgContent = (EditText) findViewById(R.id.msg_content);
        mCSBottomLayout = (LinearLayout) findViewById(R.id.layout_cs_bottom);
        mCSTitle = (TextView) findViewById(R.id.cs_title);
        mIconChatBack = (ImageView) findViewById(R.id.chat_back);
        mBtnCloseSession = (Button) findViewById(R.id.btn_close_session);

        mCSChatAdapter = new CustomerServiceChatAdapter(mContext);
        // The adapter is reset and cleared, and the status is set to LOADING, so the adapter
        // starts empty in loading mode; loadInnerStorageMsg later turns loading off.
        mCSChatAdapter.resetAdapter();

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mChatRecyclerView.setAdapter(mCSChatAdapter);
        mChatRecyclerView.setLayoutManager(mLayoutManager);

        mChatRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mCSChatAdapter.clearData();
        mLoadingMsgStatus = LOCAL_MSG_LOADING;
        mCSChatAdapter.setMsgLoadingStatus(true);

        if (mFirstEnterCSChat) {
            final IMCustomerServiceMsg firstEnterWelComeMsg = new IMCustomerServiceMsg();
            firstEnterWelComeMsg.content = "欢迎进入优选超级客服";
            firstEnterWelComeMsg.type = 516;

            mCSChatAdapter.addData(firstEnterWelComeMsg);
        }

        // This default title is the one kept when the session has no agent name and isCanSendMsg
        // is false.
        if (TextUtils.equals(MallConfig.defaultCode, "2")) {
            mCSTitle.setText("客服");
        } else {
            mCSTitle.setText("优选客服");
        }

        // While sending is not allowed, the queuing text overrides the default. Otherwise an agent
        // name from session info wins when one is present.
        if (!mCSChatIM.sendAllowd()) {
            mCSTitle.setText("排队中，请稍后...");
        } else {
            if (mCSChatIM.getCSInfo() == null || TextUtils.isEmpty(mCSChatIM.getCSInfo().customerServiceName)) {
                if (mCSChatIM.isCanSendMsg()) {
                    if (TextUtils.equals(MallConfig.defaultCode, "2")) {
                        mCSTitle.setText("客服");
                    } else {
                        mCSTitle.setText("优选客服");
                    }
                }
            } else {
                mCSTitle.setText(mCSChatIM.getCSInfo().customerServiceName);
            }
        }

        updateEditMsgContent();

        mGridViewSendOther = (GridView) findViewById(R.id.gridview_send_other);
        initBottomGridView();
    }

    /**
     * The first-sentence hint shows only when the rule's switch is "1", no text has been sent yet
     * and isCanSendMsg is false. In every other case the hint is cleared.
     */
    private void updateEditMsgContent() {
        final CreateCSConversationRsp.CreateCSConversationBody.FirstSentenceLimitInfo firstSentenceLimitInfo = mCSChatIM.getFirstSentenceLimitInfo();
        if (firstSentenceLimitInfo != null
                && TextUtils.equals(firstSentenceLimitInfo.sw, "1")
                && !mCSChatIM.getHasSendTextMsg()
                && (!mCSChatIM.isCanSendMsg())) {
            mEditMsgContent.setHint(firstSentenceLimitInfo.description);
        } else {
            mEditMsgContent.setHint(null);
        }
    }

    /**
     * Reads the image limits from the session-creation response, then wires all listeners. It
     * needs initView to have run, because it uses the views, the layout manager and
     * mGridViewSendOther.
     */
    private void initListener() {
        if (mCSChatIM.getCreateCSConversationRsp() != null && mCSChatIM.getCreateCSConversationRsp().body != null
                && mCSChatIM.getCreateCSConversationRsp().body.fileSetList != null) {
            final List<CreateCSConversationRsp.CreateCSConversationBody.CSFileSet> csFileSetList = mCSChatIM.getCreateCSConversationRsp().body.fileSetList;
            for (CreateCSConversationRsp.CreateCSConversationBody.CSFileSet csFileSet : csFileSetList) {
                // If several entries have the image type, the last one sets the limits.
                if (TextUtils.equals(csFileSet.fileType, FILE_TYPE_IMG)) {
                    mImageSuffix = csFileSet.fileSuffix;
                    mImageSize = csFileSet.fileSize;
                    CSLog.i(TAG, "image size: " + mImageSize);
                    // Strips the unit before parsing. For example, "10M" becomes "10", giving
                    // 10*1024*1024 = 10485760 bytes. A value such as "2.5M" fails to parse and
                    // falls back to 5*1024*1024 = 5242880, and the finally block passes either
                    // result on.
                    final String imageSizeM = mImageSize.replace("M", "").replace("m", "");

                    int imageMaxByte = 0;
                    try {
                        imageMaxByte = Integer.valueOf(imageSizeM) * 1024 * 1024;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        imageMaxByte = 5 * 1024 * 1024;
                    } finally {
                        mCSChatIM.setBitmapMaxSize(imageMaxByte);
                    }
                }
            }


        }

        // All five views go through this activity's onClick switch.
        mBtnSendMsg.setOnClickListener(this);
        mBtnSendMore.setOnClickListener(this);
        mEditMsgContent.setOnClickListener(this);
        mIconChatBack.setOnClickListener(this);
        mBtnCloseSession.setOnClickListener(this);

        mEditMsgContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty box shows the more button and hides the send button, and typed text swaps
            // them, so only one of the two is visible at a time.
            @Override
            public void afterTextChanged(Editable s) {
                final String msgContent = mEditMsgContent.getText().toString();
                if (TextUtils.isEmpty(msgContent)) {
                    mBtnSendMore.setVisibility(View.VISIBLE);
                    mBtnSendMsg.setVisibility(View.GONE);
                } else {
                    mBtnSendMore.setVisibility(View.GONE);
                    mBtnSendMsg.setVisibility(View.VISIBLE);
                }
            }
        });

        mChatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch-down hides the keyboard and the grid. Returning false lets the list
                // go on scrolling and handling the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInput();
                    mCSBottomLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mChatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The keyboard and grid stay only when all three hold: scrolling has stopped, the
                // first item is visible and history loading has completed. Any other scroll state
                // change hides them.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || mLayoutManager.findFirstVisibleItemPosition() != 0 || mLoadingMsgStatus != LOCAL_MSG_LOAD_COMPLETED) {
                    hideSoftInput();
                    mCSBottomLayout.setVisibility(View.GONE);
                }
            }
        });

        mChatRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true while loading takes every touch away from the items, so nothing
                // can be tapped until loadInnerStorageMsg finishes.
                return mLoadingMsgStatus == LOCAL_MSG_LOADING;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        mRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A change whose size equals the gap between the long side and mRealScreenHeight
                // returns early, before any visibility change or scroll.
                mScreenHeight = DisplayUtils.getLongSide(mContext);
                mLayoutHeightChange = Math.abs(bottom - oldBottom);

                if (mLayoutHeightChange != 0) {
                    if (mLayoutHeightChange == Math.abs(mScreenHeight - mRealScreenHeight)) {
                        return;
                    }
                    // When the layout grows, the pending SHOW_BOTTOM_MORE_LAYOUT set by the more
                    // button is applied. That is the second half of hide-keyboard-then-show-grid.
                    if (bottom > oldBottom) {//show more
                        if (mShowBottomMoreOrSoftInput == SHOW_BOTTOM_MORE_LAYOUT) {
                            mShowBottomMoreOrSoftInput = SHOW_NOTHING;

                            mCSBottomLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (bottom < oldBottom) {//hide more
                        // When the layout shrinks while the keyboard is marked open, the grid is
                        // hidden so the two never show together.
                        if (mSoftInputIsOpen) {
                            mCSBottomLayout.setVisibility(View.GONE);
                        }
                    }

                    scrollMsgToBottom();
                } else {//show soft input
                    if (mShowBottomMoreOrSoftInput == SHOW_SOFT_INPUT) {
                        mShowBottomMoreOrSoftInput = SHOW_NOTHING;

                        showSoftInput();
                    }
                }
            }
        });

        // Confirm dialog for leaving. The first button only dismisses it. The second ends the
        // session: with no dialog id the activity finishes and the session closes locally. With a
        // dialog id the server close request starts and closeSession(true) may open the appraisal
        // first. changeHost runs in both cases.
        mSelreLorDialog = new SelreLorDialog(mContext, "小美提示", "确定要结束会话吗？", "继续咨询", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {//继续咨询
                mSelreLorDialog.dismiss();
                Statistics.onEvent(mContext, "超级客服会话页", "继续咨询按钮点击量");
            }
        }, "结束会话", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {//结束会话
                Statistics.onEvent(mContext, "超级客服会话页", "结束会话按钮点击量");

                if (TextUtils.isEmpty(mCSChatIM.getDialogId())) {
                    finish();
                    JmCSManager.getInstance(mContext).closeSession();
                } else {
                    requestCloseDialog();
                    closeSession(true);
                }

                changeHost();
            }
        });

        mGridViewSendOther.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every return path below calls onItemClickExit and trackListView, so the
                // instrumentation's enter and exit stay paired.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                CSLog.i(TAG, "onItemClick()...position:" + position);

                // Every grid action is blocked while sending is not allowed.
                if (!mCSChatIM.sendAllowd()) {
                    //server busy; pls send message later...
                    mCannotSendMsgDialog.displayMessage("排队中，请稍后发消息...", false);
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The stored camera path is cleared before any action, so a later camera result
                // only finds a path set by sendPhoto.
                mCSChatIM.setTakePhotoPath("");
                switch (position) {
                    case TYPE_SEND_PIC:
                        sendPic();
                        break;
                    case TYPE_SEND_PHOTO:
                        sendPhoto();
                        break;
                    case TYPE_SEND_ORDER:
                        Statistics.onEvent(mContext, "超级客服会话页", "订单按钮点击量");
                        // Opens the order list with a flag that puts it in customer-service mode.
                        // The Parceler builder puts the boolean into the new Bundle.
                        Router.create("jumeimall://page/account/order/type")
                                .withExtras(Parceler.a(new Bundle()).a("INTENT_IS_CS_MODE", Boolean.valueOf(true)).a())
                                .start(CustomerServiceChatActivity.this);
                        break;
                    case TYPE_SEND_RED:
                        Statistics.onEvent(mContext, "超级客服会话页", "红包按钮点击量");
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("is_from_customer_service",true);
                        Router.create("jumeimall://page/red-packet").withExtras(bundle1).start(CustomerServiceChatActivity.this);
                        break;
                    case TYPE_SEND_PROMO:
                        Statistics.onEvent(mContext, "超级客服会话页", "现金券按钮点击量");
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("is_from_customer_service",true);
                        Router.create("jumeimall://page/cash-coupons").withExtras(bundle2).start(CustomerServiceChatActivity.this);
                        break;
                    case TYPE_SEND_APPRAISE:
                        // Once an appraisal message exists, the appraise cell does nothing more.
                        if (mCSChatIM.getAppraiseStarMsg() != null) {
                            NBSActionInstrumentation.onItemClickExit();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        // When no agent can receive messages, a toast is shown instead of the
                        // card: one text for state 6 and another for any other state.
                        if (!mCSChatIM.isCanSendMsg()) {
                            if (JmCSManager.getCSState() == 6) {
                                ToastUtils.showText("正在排队，请稍候～");
                            } else {
                                ToastUtils.showText("还未分配客服，请先描述您的问题～");
                            }
                            NBSActionInstrumentation.onItemClickExit();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }

                        Map<String, String> eventParam = new HashMap<>();
                        eventParam.put("name", "jm_kefu_app");
                        eventParam.put("page", "chat_dialog");
                        eventParam.put("btn", "btn_kf_evaluate");
                        AnalyticsTracker.trackSensorsEvent("jmkefu_app_click", eventParam, mContext);

                        doAppraiseStar();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
    }

    /**
     * Asks for storage permission and opens the system image picker; the chosen URI returns with
     * REQUEST_CODE_SELECT_IMAGE. If the user denied the permission permanently, a dialog is shown;
     * any other denial is only logged.
     */
    private void sendPic() {
        Statistics.onEvent(mContext, "超级客服会话页", "图片按钮点击量");

        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);  // 选择照片上传
                }).onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(CustomerServiceChatActivity.this, permissions)) {
                        PermissionHelper.INSTANCE.showPermissionDeniedDialog(CustomerServiceChatActivity.this, permissions);
                    } else {
                        Log.e("###", "存储权限被拒绝");
                    }
                }).start();
    }

    /**
     * Needs mounted external storage. With permission granted it builds a timestamped file in
     * mTakePhotoDir and gives the camera a provider URI from AndPermission. The plain file path is
     * stored in mCSChatIM, and onActivityResult reads it back under code 272.
     */
    private void sendPhoto() {
        Statistics.onEvent(mContext, "超级客服会话页", "拍摄按钮点击量");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onGranted(permissions -> {
                        String photoName = "youxuan_csphoto_" + System.currentTimeMillis() + ".jpg";
                        File initialFile = new File(mTakePhotoDir, photoName);
                        Uri imageUri = AndPermission.getFileUri(CustomerServiceChatActivity.this, initialFile);
                        Uri fielUri = Uri.fromFile(initialFile);
                        mCSChatIM.setTakePhotoPath(fielUri.getPath());
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent, 272);
                    }).onDenied(permissions -> {
                        if (AndPermission.hasAlwaysDeniedPermission(CustomerServiceChatActivity.this, permissions)) {
                            PermissionHelper.INSTANCE.showPermissionDeniedDialog(CustomerServiceChatActivity.this, permissions);
                        } else {
                            Log.e("###", "相机权限被拒绝");
                        }
                    }).start();

        } else {
            Toast.makeText(mContext, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a local type-100 card with a default level of 5, stores it and records it as the
     * appraisal message. Nothing is sent over the connection here. Recording it makes the 1100
     * handler and the grid cell skip later calls, and the grid is rebuilt so the cell shows its
     * disabled icon.
     */
    void doAppraiseStar() {
        final IMCustomerServiceMsg msg = new IMCustomerServiceMsg();
        CSAppraiseExtension extension = new CSAppraiseExtension();
        extension.startLevel = 5;

        msg.type = 100;
        msg.userId = mUserId;
        msg.senderId = mUserId;
        msg.content = "";
        msg.extension = extension;

        msg.expendField = extension.toJsonString();

        mCSChatAdapter.addData(msg);
        scrollMsgToBottom();

        mCSChatIM.insertInnerStorageMsg(msg);

        mCSChatIM.setAppraiseStarMsg(msg);
        initBottomGridView();
    }

    /**
     * Rebuilds the grid from scratch with a SimpleAdapter, which maps each row's "image" and
     * "text" keys onto the item layout's views.
     */
    private void initBottomGridView() {
        List<Map<String, Object>> data_list = getBottomOtherSendData();
        // 适配器数据中的键
        final String[] from = new String[]{"image", "text"};

        // 与键对应的 Item 布局中的子控件
        final int[] to = new int[]{R.id.image, R.id.text};

        SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list,
                R.layout.layout_cs_bottom_send_grid_item, from, to);
        // 添加并且显示
        mGridViewSendOther.setAdapter(sim_adapter);
    }

    /**
     * Builds one map per label, taking the icon from pics at the same index. The appraisal icon is
     * swapped before the loop, so the first rebuild after an appraisal shows the disabled icon.
     */
    private List<Map<String, Object>> getBottomOtherSendData() {
        List<Map<String, Object>> dataList = new ArrayList<>();

        if (mCSChatIM.getAppraiseStarMsg() != null) {//已经评价满意度
            pics[TYPE_SEND_APPRAISE] = R.drawable.cs_bottom_appraise_unenabled;
        }

        for (int iLoop = 0; iLoop < name.length; iLoop++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", pics[iLoop]);
            map.put("text", name[iLoop]);
            dataList.add(map);
        }

        return dataList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are dropped for every request code, including the camera, so
        // a stored photo path stays until the next grid action clears it.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 272:
                try {
                    final String takePhotoPath = mCSChatIM.getTakePhotoPath();
                    if (!TextUtils.isEmpty(takePhotoPath)) {
                        CSLog.i(TAG, "onActivityResult()...send photo:" + takePhotoPath);
                        File photo = new File(takePhotoPath);
                        // The message is sent only if the capture produced a real file. The path
                        // is cleared only after a send, so a missing file leaves the old path
                        // stored.
                        if (photo.exists() && photo.isFile()) {
                            sendImageMsg(takePhotoPath);
                            mCSChatIM.setTakePhotoPath("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_SELECT_IMAGE:
                try {
                    if (intent != null) {
                        Uri imageUri = intent.getData();
                        if (imageUri != null) {
                            sendImageMsg(imageUri.toString());
                        }
                        LogManager.getInstance().logInfo(TAG, "select img path: " + imageUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 288://选择商品
                try {
                    // A null intent makes this throw inside the try, and the catch block swallows
                    // the exception, so that result is just ignored.
                    final Bundle goodsBundle = intent.getBundleExtra("goodsBundle");
                    if (goodsBundle != null) {
                        final CustomerServiceGoods content = (CustomerServiceGoods) goodsBundle.getSerializable("goods");
                        if (content != null) {
                            CSGoodsExtensionReq req = new CSGoodsExtensionReq();
                            req.goodsID = content.getGoodsID();
                            req.goodsImage = content.getGoodsImage();
                            req.goodsName = content.getGoodsName();
                            req.goodsUrl = content.getGoodsUrl();
                            req.goodsInfo = content.getGoodsInfo();
                            req.goodsPrice = content.getGoodsPrice();

                            // The visible text is always the name line, with a description line
                            // added only when goods info is non-empty. The message goes out over
                            // the connection as type 1730.
                            final String goodsName = TextUtils.isEmpty(req.goodsName) ? "" : req.goodsName;
                            final String goodsInfo = TextUtils.isEmpty(req.goodsInfo) ? "" : req.goodsInfo;

                            final StringBuilder contentSB = new StringBuilder();
                            contentSB.append("商品名：").append(goodsName);
                            if (!TextUtils.isEmpty(goodsInfo)) {
                                contentSB.append("\n").append("描述：").append(goodsInfo);
                            }

                            sendMsg(1730, req, contentSB.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_back:
                Statistics.onEvent(mContext, "超级客服会话页", "返回按钮点击量");
                clickFinishChat();
                break;
            case R.id.btn_send_msg:
                // Checks run in order: sending allowed, non-blank text, rate limit, then the
                // first-sentence rule. Only a send that passes all four updates mPreMsgSendTime
                // and clears the box.
                if (!mCSChatIM.sendAllowd()) {
                    //server busy; pls send message later...
                    mCannotSendMsgDialog.displayMessage("排队中，请稍后发消息...", false);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                mMsgContent = mEditMsgContent.getText().toString();
                final CreateCSConversationRsp.CreateCSConversationBody.FirstSentenceLimitInfo firstSentenceLimitInfo = mCSChatIM.getFirstSentenceLimitInfo();

                final long msgSendTime = System.currentTimeMillis();
                if (TextUtils.isEmpty(mMsgContent.trim())) {
                    Toast.makeText(mContext, "消息内容不能为空!", Toast.LENGTH_SHORT).show();
                } else if ((msgSendTime - mPreMsgSendTime) < (mCSChatIM.getMinMsgInterval() * 1000)) {
                    Toast.makeText(mContext, "您发送消息过快", Toast.LENGTH_SHORT).show();
                } else if (firstSentenceLimitInfo != null
                        && TextUtils.equals(firstSentenceLimitInfo.sw, "1")
                        && (!mCSChatIM.isCanSendMsg())
                        && (!mCSChatIM.getHasSendTextMsg())
                        && mMsgContent.trim().length() < firstSentenceLimitInfo.limit_number
                        && !TextUtils.isEmpty(firstSentenceLimitInfo.tip)) {
                    ToastUtils.showText(firstSentenceLimitInfo.tip);
                } else {
                    mPreMsgSendTime = msgSendTime;
                    // The untrimmed text is what gets sent, because sendTextMsg reads mMsgContent
                    // as read from the box.
                    sendTextMsg();
                    mEditMsgContent.setText(null);
                }
                break;
            case R.id.btn_cs_send_more:
                // A visible grid is hidden. If the keyboard is open, the grid is marked pending
                // and shown by onLayoutChange once the keyboard has gone. Otherwise the grid is
                // shown at once.
                mShowBottomMoreOrSoftInput = SHOW_NOTHING;
                if (mCSBottomLayout.getVisibility() == View.VISIBLE) {
                    mCSBottomLayout.setVisibility(View.GONE);
                } else if (mSoftInputIsOpen) {
                    mShowBottomMoreOrSoftInput = SHOW_BOTTOM_MORE_LAYOUT;
                    hideSoftInput();
                } else {
                    mShowBottomMoreOrSoftInput = SHOW_NOTHING;
                    mCSBottomLayout.setVisibility(View.VISIBLE);
                    scrollMsgToBottom();
                }
                break;
            case R.id.msg_content:
                // Focus is requested and the keyboard opened, and mSoftInputIsOpen is set so the
                // layout listener treats the next shrink as the keyboard.
                mEditMsgContent.requestFocus();
                showSoftInput();
                break;
            case R.id.btn_close_session:
                clickFinishChat();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Records statistics with a button id that depends on whether an agent is assigned, then shows
     * the confirm dialog. The session ends only when the user confirms.
     */
    private void clickFinishChat() { //点击结束会话
        Statistics.onEvent(mContext, "超级客服会话页", "退出会话按钮点击量");

        Map<String, String> eventParam = new HashMap<>();
        eventParam.put("name", "jm_kefu_app");
        eventParam.put("page", "chat_dialog");
        if (mCSChatIM.isCanSendMsg()) {
            eventParam.put("btn", "btn_kf_close_dialog");
        } else {
            eventParam.put("btn", "btn:btn_kf_close_queue");
        }
        AnalyticsTracker.trackSensorsEvent("jmkefu_app_click", eventParam, mContext);

        mSelreLorDialog.show();
    }

    /**
     * Only ever raises the state to 6, never lowers it; every successful send calls this.
     */
    private void setQueuedState() {
        if (JmCSManager.getCSState() < 6) {
            JmCSManager.setCSState(6);
        }
    }

    /**
     * Routes by type: type 200, the type sendImageMsg assigns, goes through the image upload and
     * everything else as JSON. On success the stored and displayed copies are removed and re-added
     * with a new time, which moves the message to the end of the list.
     */
    private void resendMsg(final IMCustomerServiceMsg resendMsg) {
        if (resendMsg.type == 200) {
            mCSChatIM.sendImageMsg(resendMsg, new JmCSChatIM.IMSendMsgCallback() {
                @Override
                public void onSuccess(final IMCustomerServiceMsg csSuccessMsg) {
                    CSLog.i(TAG, "resend img msg success");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCSChatIM.deleteInnerStorageMsg(csSuccessMsg);
                            mCSChatAdapter.deleteData(csSuccessMsg);

                            csSuccessMsg.msgTime = MessageCenter.getMessageTime();
                            mCSChatIM.insertInnerStorageMsg(csSuccessMsg);
                            mCSChatAdapter.addData(csSuccessMsg);

                            scrollMsgToBottom();
                        }
                    });
                    setQueuedState();
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg, IMCustomerServiceMsg csFailedMsg) {
                    CSLog.e(TAG, "resend img msg failed: errorMsg: " + errorMsg + "; errorCode: " + errorCode);
                    // Failed image resends also show the server's error text as a toast; failed
                    // non-image resends only update the item.
                    mCSChatAdapter.sendMsgFailed(csFailedMsg);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            mCSChatIM.sendMsg(resendMsg.toJsonString(), resendMsg, new JmCSChatIM.IMSendMsgCallback() {
                @Override
                public void onSuccess(final IMCustomerServiceMsg csSuccessMsg) {
                    CSLog.i(TAG, "resend msg success");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCSChatIM.deleteInnerStorageMsg(csSuccessMsg);
                            mCSChatAdapter.deleteData(csSuccessMsg);

                            csSuccessMsg.msgTime = MessageCenter.getMessageTime();
                            mCSChatIM.insertInnerStorageMsg(csSuccessMsg);
                            mCSChatAdapter.addData(csSuccessMsg);
                            scrollMsgToBottom();
                        }
                    });

                    setQueuedState();
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg, IMCustomerServiceMsg csFailedMsg) {
                    mCSChatAdapter.sendMsgFailed(csFailedMsg);
                    CSLog.e(TAG, "resend msg failed; errorMsg: " + errorMsg + "; errorCode: " + errorCode);
                }
            });
        }
    }

    /**
     * Displays and stores the text before sending, so it appears even when the send fails; the
     * callbacks only change its state. The has-sent-text flag is set when the send starts, not on
     * success, so the first-sentence hint and rule switch off after any attempt.
     */
    private void sendTextMsg() {
        final IMCustomerServiceMsg csTextMsg = new IMCustomerServiceMsg();
        csTextMsg.type = 0;
        csTextMsg.content = mMsgContent;
        if (mCSChatIM.getCSInfo() != null) {
            csTextMsg.customerServiceAvatarUrl = mCSChatIM.getCSInfo().customerServiceAvatar;
            csTextMsg.customerServiceName = mCSChatIM.getCSInfo().customerServiceName;
            csTextMsg.customerServiceId = mCSChatIM.getCSInfo().customerServiceId;
        } else {
            CSLog.e(TAG, "send text msg: csInfo is null");
        }
        csTextMsg.userId = mUserId;
        csTextMsg.senderId = mUserId;
        CSLog.i(TAG, csTextMsg.toString());

        mCSChatAdapter.addData(csTextMsg);
        scrollMsgToBottom();

        mCSChatIM.insertInnerStorageMsg(csTextMsg);

        mCSChatIM.sendTextMsg(csTextMsg, new JmCSChatIM.IMSendMsgCallback() {
            @Override
            public void onSuccess(IMCustomerServiceMsg csSuccessMsg) {
                CSLog.i(TAG, "send text msg success");

                setQueuedState();
                mCSChatAdapter.sendMsgSuccess(csSuccessMsg);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, IMCustomerServiceMsg csFailedMsg) {
                CSLog.e(TAG, "send text msg failed; errorCode: " + errorCode + "; errorMsg: " + errorMsg);

                mCSChatAdapter.sendMsgFailed(csFailedMsg);
            }
        });

        mCSChatIM.setHasSendTextMsg(true);
        updateEditMsgContent();
    }

    private void sendImageMsg(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            CSLog.e(TAG, "image path is empty");
            return;
        }

        File file;
        // Content URIs are opened read-only and copied into the pictures directory as
        // send_<time>.jpg; from then on the local copy's path is what gets stored and uploaded. A
        // missing descriptor or an open failure returns silently.
        if (imagePath.startsWith("content://")) {
            ParcelFileDescriptor parcelFileDescriptor;
            try {
                parcelFileDescriptor = getContentResolver().openFileDescriptor(Uri.parse(imagePath), "r");
                if (parcelFileDescriptor == null) {
                    return;
                }
            } catch (FileNotFoundException e) {
                return;
            }

            File storageDir = StorageUtils.getPicturesDir(this);
            imagePath = new File(storageDir, "send_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            File destFile = new File(imagePath);
            ImageScanner.copyFile(destFile, parcelFileDescriptor);
            file = new File(imagePath);
        } else {
            file = new File(imagePath);
        }

        // Both branches end in this existence check, which shows a toast when the file is missing.
        if (!file.exists()) {
            CSLog.e(TAG, "image not exists or has deleted");
            Toast.makeText(mContext, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        final IMCustomerServiceMsg csImageMsg = new IMCustomerServiceMsg();
        csImageMsg.type = 200;
        // expendField carries the local path rather than JSON, and resendMsg relies on type 200 to
        // route such messages back through the upload.
        csImageMsg.expendField = imagePath;
        csImageMsg.customerServiceAvatarUrl = mCSChatIM.getCSInfo().customerServiceAvatar;
        csImageMsg.customerServiceName = mCSChatIM.getCSInfo().customerServiceName;
        csImageMsg.customerServiceId = mCSChatIM.getCSInfo().customerServiceId;
        csImageMsg.userId = mUserId;
        csImageMsg.senderId = mUserId;

        mCSChatAdapter.addData(csImageMsg);
        scrollMsgToBottom();

        mCSChatIM.insertInnerStorageMsg(csImageMsg);

        mCSChatIM.sendImageMsg(csImageMsg, new JmCSChatIM.IMSendMsgCallback() {
            @Override
            public void onSuccess(IMCustomerServiceMsg csSuccessMsg) {
                CSLog.i(TAG, "send image msg success");

                setQueuedState();
                mCSChatAdapter.sendMsgSuccess(csSuccessMsg);
            }


            @Override
            public void onFailed(int errorCode, final String errorMsg, IMCustomerServiceMsg csFailedMsg) {
                CSLog.e(TAG, "send image msg failed; errorCode: " + errorCode + "; errorMsg: " + errorMsg);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

                mCSChatAdapter.sendMsgFailed(csFailedMsg);
            }

        });
    }

    /**
     * Both numbers go into the visible text and the extension. The message goes out over the
     * connection as type 1700; a null order does nothing.
     */
    private void sendOrderMsg(CustomServiceOrder orderContent) {
        if (orderContent != null) {
            final String orderNumber = orderContent.getOrderNumber();
            final String packageNumber = orderContent.getPackageNumber();
            final List<String> orderImagesUrl = orderContent.getOrderImages();
            final String descriptionInfo = orderContent.getOrderInfo();

            CSOrderExtensionReq req = new CSOrderExtensionReq();
            req.orderImages = orderImagesUrl;
            req.orderInfo = descriptionInfo;
            req.orderNumber = orderNumber;
            req.packageNumber = packageNumber;

            final String orderContentSend = String.format("交易单号：%s \n订单号：%s", req.orderNumber, req.packageNumber);
            sendMsg(1700, req, orderContentSend);
        }
    }

    /**
     * Coupons and red packets share one extension class and differ only by type, 1720 here and
     * 1710 below. couponDescription holds the composed amount, status and description line.
     */
    private void sendPromoMsg(CustomerServicePromo promo) {
        if (promo != null) {
            final String couponNumber = promo.getCouponNumber();
            final String descriptionInfo = "面值：" + promo.getCouponAmount() + "元，使用状态：" + promo.getCouponStatus() + "，" + promo.getCouponDescription();

            CSRedEnvelopeExtensionReq req = new CSRedEnvelopeExtensionReq();
            req.couponAmount = promo.getCouponAmount();
            req.couponDescription = descriptionInfo;
            req.couponNumber = couponNumber;
            req.couponStatus = promo.getCouponStatus();

            final String promoContentSend = String.format("¥%s现金券:%s;\n券号：%s", req.couponAmount, req.couponStatus, req.couponNumber);
            sendMsg(1720, req, promoContentSend);
        }
    }

    private void sendRedMsg(CustomerServiceRed red) {
        if (red != null) {
            final String couponNumber = red.getCouponNumber();
            final String descriptionInfo = "面值：" + red.getCouponAmount() + "元，使用状态：" + red.getCouponStatus() + "，" + red.getCouponDescription();

            CSRedEnvelopeExtensionReq req = new CSRedEnvelopeExtensionReq();
            req.couponAmount = red.getCouponAmount();
            req.couponDescription = descriptionInfo;
            req.couponNumber = couponNumber;
            req.couponStatus = red.getCouponStatus();

            final String redContentSend = String.format("¥%s红包:%s;\n券号：%s", req.couponAmount, req.couponStatus, req.couponNumber);

            sendMsg(1710, req, redContentSend);
        }
    }

    /**
     * Added with sync false as type 11702, so the product card is only shown and stored, not sent
     * over the connection.
     */
    private void sendProductMsg(CustomerServiceProduct customerServiceProduct) {
        if (customerServiceProduct != null) {
            CSProductExtensionReq req = new CSProductExtensionReq(customerServiceProduct.getGoodsImage(),
                    customerServiceProduct.getGoodsUrl(), customerServiceProduct.getGoodsName(),
                    customerServiceProduct.getGoodsPrice(), customerServiceProduct.getGoodsID(), customerServiceProduct.getGoodsHashID(),
                    customerServiceProduct.getGoodsH5Url());
            sendMsg(11702, req, customerServiceProduct.getGoodsName(), false);
        }
    }

    /**
     * The goods id is null when no product came with the intent, and the question list is shown as
     * a local type-11700 message.
     */
    private void sendQuestionMsg(List<CSAppQuestion.Faq> questionList) {
        String id = customerServiceProduct == null ? null : customerServiceProduct.getGoodsID();
        CSQuestionReq req = new CSQuestionReq(id, questionList);
        sendMsg(11700, req, "", false);
    }

    /**
     * The three-argument form always sends over the connection.
     */
    private void sendMsg(int type, CSBaseExtensionReq req, String content) {
        sendMsgImp(type, req, content, true);
    }

    private void sendMsg(int type, CSBaseExtensionReq req, String content, boolean sync) {
        sendMsgImp(type, req, content, sync);
    }

    /**
     * Builds the message with the extension serialised into expendField, shows it, scrolls and
     * stores it. With sync false it stops there, which is how the question, answer and product
     * cards stay local.
     */
    private void sendMsgImp(int type, CSBaseExtensionReq req, String content, boolean sync) {
        IMCustomerServiceMsg msg = new IMCustomerServiceMsg();
        msg.type = type;
        msg.userId = mUserId;
        msg.senderId = mUserId;
        msg.content = content;
        msg.extension = req;
        msg.expendField = req.toJsonString();

        CSLog.i(TAG, "sendMsg()...type:" + type + " req:" + req.toJsonString());

        mCSChatAdapter.addData(msg);
        scrollMsgToBottom();

        mCSChatIM.insertInnerStorageMsg(msg);

        if (sync) {
            mCSChatIM.sendMsg(msg.toJsonString(), msg, new JmCSChatIM.IMSendMsgCallback() {
                @Override
                public void onSuccess(IMCustomerServiceMsg csSuccessMsg) {
                    CSLog.i(TAG, "sendMsg()...onSuccess");

                    setQueuedState();
                    mCSChatAdapter.sendMsgSuccess(csSuccessMsg);
                }


                @Override
                public void onFailed(int errorCode, String errorMsg, IMCustomerServiceMsg csFailedMsg) {
                    CSLog.e(TAG, "sendMsg()...onFailed; errorCode: " + errorCode + "; errorMsg: " + errorMsg);
                    mCSChatAdapter.sendMsgFailed(csFailedMsg);
                }
            });
        }
    }

    /**
     * getInnerStorageMsg is expected to return a list, not null. A non-empty history scrolls to
     * position msgs.size() and sets COMPLETED. Otherwise the status is EMPTY, and the scroll
     * listener then keeps hiding the keyboard on any scroll change.
     */
    private void loadInnerStorageMsg() {
        mLoadingMsgStatus = LOCAL_MSG_LOADING;
        mCSChatAdapter.setMsgLoadingStatus(true);

        final List<IMCustomerServiceMsg> msgs = mCSChatIM.getInnerStorageMsg();

        if (!msgs.isEmpty()) {
            mCSChatAdapter.addAllData(msgs);
            mLayoutManager.scrollToPositionWithOffset(msgs.size(), 0);

            mLoadingMsgStatus = LOCAL_MSG_LOAD_COMPLETED;
        } else {
            mLoadingMsgStatus = LOCAL_MSG_LOAD_EMPTY;
        }

        mCSChatAdapter.setMsgLoadingStatus(false);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        CSLog.d(TAG, "onResume");
        // An empty dialog id opens a dialog activity saying the session is no longer valid; this
        // check runs on every resume.
        if (TextUtils.isEmpty(mCSChatIM.getDialogId())) {//dialogId 已经无效
            Intent intent = new Intent(mContext, CSDialogActivity.class);
            intent.putExtra("EXTRA_DIALOG_TITLE", mContext.getString(R.string.cs_session_invalid));
            intent.putExtra("EXTRA_CLICK_EVENT", 2);
            intent.putExtra("EXTRA_SHOW_BTN_LEFT", false);
            intent.putExtra("EXTRA_RIGHT_TITLE", mContext.getString(R.string.cs_ok));
            startActivity(intent);
        }

        // Raising the state to 5 here is what makes requestFaq skip on later entries.
        if (JmCSManager.getCSState() < 5) {
            JmCSManager.setCSState(5);
        }

        JmCSManager.getInstance(mContext).dismissFloatView();

        mContext.sendBroadcast(new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.NOTIFICATION_CANCEL"));

        // The order and product sends are posted so they run after the current resume pass, once
        // the list is in place. Each field is nulled after its send, so a later resume does not
        // send it again.
        if (orderInfo != null) {
            mJMCSEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendOrderMsg(orderInfo);
                    orderInfo = null;
                }
            });
        }

        if (customerServiceProduct != null) {
            mJMCSEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendProductMsg(customerServiceProduct);
                    customerServiceProduct = null;
                }
            });
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private CustomServiceOrder orderInfo;
    private CustomerServiceProduct customerServiceProduct;

    /**
     * The appraisal opens only when the caller allows it and no effective evaluation exists. The
     * session is closed and the activity finished either way.
     */
    synchronized void closeSession(boolean canAppraise) {
        if (canAppraise && (!mCSChatIM.isEvaluateEffective())) {
            goAppraiseActivity();
        }

        JmCSManager.getInstance(mContext).closeSession();
        finish();
    }

    synchronized void goAppraiseActivity() {
        // Returns when no agent is assigned or the appraisal has already been launched. In the
        // foreground, the launched flag is set and the screen opens. In the background, two
        // broadcasts go out instead and the flag stays unset, so a later call can still open the
        // screen.
        if (!mCSChatIM.isCanSendMsg() || mCSChatIM.isGoAppraiseActivity()) {//没有分配客服，不弹满意度对话框
            return;
        }

        if (SelreLorApplication.isAppForeground()) {//app在前台
            mCSChatIM.setGoAppraiseActivity(true);
            Intent intent = new Intent(mContext, CustomServiceAppraiseActivity.class);
            startActivity(intent);
        } else {//app在后台
            final Intent goAppraiseIntent = new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.Go_APPRAISE");
            mContext.sendBroadcast(goAppraiseIntent);

            final Intent notificationIntent = new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.PUSH_NOTIFICATION");
            notificationIntent.putExtra("extra_cs_notification_content", "您收到一条客服消息");
            mContext.sendBroadcast(notificationIntent);
        }
    }

    /**
     * Each failure path, whether an error, a failed request, a null response or a non-zero code,
     * goes through retryRequest. Only code 0 counts as success.
     */
    void requestCloseDialog() {
        CustomerServiceApis.requestCloseDialog(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                CSLog.e(TAG, "request close dialog error", error);
                retryRequest();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                CSCloseDialogRsp csCloseDialogRsp = (CSCloseDialogRsp) getRsp(data);
                if (csCloseDialogRsp != null) {
                    CSLog.e(TAG, "requestCloseDialog failed: " + csCloseDialogRsp.msg);
                } else {
                    CSLog.e(TAG, "requestCloseDialog failed; param is null");
                }
                retryRequest();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                CSCloseDialogRsp csCloseDialogRsp = (CSCloseDialogRsp) getRsp(data);
                if (csCloseDialogRsp != null) {
                    if (csCloseDialogRsp.code == 0) {
                        CSLog.i(TAG, "requestCloseDialog success");
                    } else {
                        CSLog.e(TAG, "requestCloseDialog failed: " + csCloseDialogRsp.msg);
                        retryRequest();
                    }
                } else {
                    CSLog.e(TAG, "requestCloseDialog failed; param is null");
                    retryRequest();
                }
            }

            // Uses the activity-wide counter, so the cap is three requests in total for the
            // activity's life, not three per call.
            private synchronized void retryRequest() {
                mRequestCloseDialogNum++;
                if (mRequestCloseDialogNum >= DEFAULT_REQUEST_NUM) {
                    CSLog.e(TAG, "requestCloseDialog failed; bigger than default num: " + DEFAULT_REQUEST_NUM);
                } else {
                    requestCloseDialog();
                }
            }
        });
    }

    /**
     * The flag is cleared before the keyboard is hidden, so layout callbacks that follow already
     * see it closed.
     */
    private void hideSoftInput() {
        mSoftInputIsOpen = false;
        SocialUtils.setSoftInputVisible(mContext, mEditMsgContent, false);
    }

    private void showSoftInput() {
        mSoftInputIsOpen = true;
        showSoftInput(0);
    }

    /**
     * The runnable goes through the event handler even with a zero delay, so focus and the
     * keyboard are set on a later pass of the main loop. The cursor is moved to the end of the
     * existing text.
     */
    private void showSoftInput(long timeDelayed) {
        mJMCSEventHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditMsgContent.setFocusable(true);
                mEditMsgContent.setFocusableInTouchMode(true);
                mEditMsgContent.requestFocus();
                mEditMsgContent.setSelection(mEditMsgContent.getText().length());
                SocialUtils.setSoftInputVisible(mContext, mEditMsgContent, true);
            }
        }, timeDelayed);
    }

    void scrollMsgToBottom() {
        final int itemCount = mCSChatAdapter.getItemCount();
        // Without this check, an empty list would scroll to position -1.
        if (itemCount == 0) {
            return;
        }

        mLayoutManager.scrollToPosition(itemCount - 1);
    }

    /**
     * Only acts when defaultCode is "2". The stored environment, 4 when unset, picks one of two
     * chat URLs: values 0 to 2 give one, anything else the other. defaultCode then becomes "1", so
     * the switch runs once.
     */
    private void changeHost() {
        //切换客服聊天地址
        if (TextUtils.equals(MallConfig.defaultCode, "2")) {
            SharedPrefsManager spManager = SharedPrefsManager.getInstance(AppContextHolder.getApplicationContext());
            int which = spManager.getInt("environment", 4);
            if (which != 0 && which != 1 && which != 2) {
                ServerUrls.CS_CHAT_NORMAL_DEFAULT_URL = "http://chat-im.youxuan.example/";

            } else {
                ServerUrls.CS_CHAT_NORMAL_DEFAULT_URL = "http://chatrd.youxuan.example/";
            }
            MallConfig.defaultCode = "1";
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Back closes the grid first, then the open dialog,
        // and otherwise opens the leave dialog instead of leaving.
        if (mCSBottomLayout.getVisibility() == View.VISIBLE) {
            mCSBottomLayout.setVisibility(View.GONE);
        } else if (mSelreLorDialog != null && mSelreLorDialog.isShowing()) {
            mSelreLorDialog.dismiss();
        } else {
            clickFinishChat();
        }
    }

    @Override
    public void finish() {
        // While the state is below 7, finishing brings back the floating entry and updates the
        // stored appraisal.
        super.finish();
        hideSoftInput();
        if (JmCSManager.getCSState() < 7) {
            JmCSManager.getInstance(mContext).showFloatView(false);

            mCSChatIM.updateAppraiseStar();
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Reports 1 when the screen becomes visible and 0 in onStop.
        CustomerServiceApis.sendIMUpdateState(1);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        CustomerServiceApis.sendIMUpdateState(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registrations in initPages; after this, the handlers get no more events
        // from mCSChatIM.
        EventBus.getDefault().unregister(this);

        CSLog.i(TAG, "onDestroy; unregisterCSEventHandler");
        mCSChatIM.unregisterCSEventHandler(mJMCSMsgHandler);
        mCSChatIM.unregisterCSEventHandler(mJMCSEventHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super calls are wrapped in trace calls without changing lifecycle behaviour.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are recorded for tracing and then handled by the superclass as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
