/*
 * Shows one label's page: a header with its picture, name, description, counts, follow button and
 * contributors, above one list holding an optional special section, a hot section and a newest
 * section. initPages checks the intent, then starts the detail request and the hot and newest list
 * requests; the detail response may add the special request. The label and list callbacks post
 * codes to mThreadHandler, which sets the matching loaded flag and calls setBlogListData once the
 * flags it checks are set. setTabShow keeps two tab strips matching, while the scroll listener
 * drives tab highlighting, title bar colour and paging of the newest list.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.component.shortvideo.util.ShortVideoUtils;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.BlurTransformation;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.adapter.LabelByBlogAdapter;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.OwnerSpecialBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialLabelDetailRsp;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ShareDialogManager;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class SocialLabelActivity extends SelreLorBaseActivity {


    /**
     * Message codes posted to mThreadHandler by the request callbacks. Each request has a success,
     * a failed and an error code. handleMessage switches over all of these and the LOAD_ codes
     * below in one switch, so every value must stay distinct from the rest.
     */
    private static final int SUCCESS_SHOW_SPECIAL_LABEL_LIST = 21;
    private static final int ERROR_SHOW_SPECIAL_LABEL_LIST = 23;
    private static final int FAILED_SHOW_SPECIAL_LABEL_LIST = 22;

    private static final int SUCCESS_SHOW_HOT_LABEL_LIST = 4;
    private static final int FAILED_SHOW_HOT_LABEL_LIST = 5;
    private static final int ERROR_SHOW_HOT_LABEL_LIST = 6;

    private static final int SUCCESS_SHOW_NEW_LABEL_LIST = 1;
    private static final int FAILED_SHOW_NEW_LABEL_LIST = 2;
    private static final int ERROR_SHOW_NEW_LABEL_LIST = 3;

    private static final int SUCCESS_SHOW_LABEL_DETAIL = 7;
    private static final int FAILED_SHOW_LABEL_DETAIL = 8;
    private static final int ERROR_SHOW_LABEL_DETAIL = 9;

    /**
     * Codes for following a post's author. addFollow and cancelFollow post FAILED_ADDFOLLOW on
     * failure, and handleMessage answers these codes only by closing the progress dialog.
     */
    public static final int SUCCESS_ADDFOLLOW = 24;
    public static final int FAILED_ADDFOLLOW = 25;
    public static final int ERROR_ADDFOLLOW = 26;
    public static final int SUCCESS_DELFOLLOW = 27;

    /**
     * Intent extra key. It carries the SocialLabel into this screen and passes label data on to
     * the contributor list, label detail, publish and special label screens.
     */
    public static final String KEY_LABEL_INFO = "label";

    public NBSTraceUnit _nbs_trace;

    /**
     * Tab and list type identifiers, also passed as the type argument of loadLabelList. VALUE_HOT
     * ("1") is also the value of is_attention that means the label is followed, and several checks
     * compare against it for that reason.
     */
    private final String VALUE_HOT = "1";
    private final String VALUE_NEW = "0";
    private final String VALUE_SPECIAL = "2";

    private final String SELECT_COLOR = "";
    private final String NORMAL_COLOR = "";
    final int mWhiteColor = Color.parseColor("");
    /**
     * Message codes for praise and attention results. handleMessage ignores the praise codes, and
     * only the attention codes change label state.
     */
    private final int LOAD_PRAISE_SUCCESS = 10;
    private final int LOAD_PRAISE_FAIL = 11;
    private final int LOAD_PRAISEDEL_SUCCESS = 12;
    private final int LOAD_PRAISEDEL_FAIL = 13;
    private final int LOAD_ATTENTION_SUCCESS = 14;
    private final int LOAD_ATTENTION_FAIL = 15;
    private final int LOAD_ATTENTIONDEL_SUCCESS = 16;
    private final int LOAD_ATTENTIONDEL_FAIL = 17;

    /**
     * Request codes for startActivityForResult. onActivityResult branches on them to take back a
     * post's praise and comment counts, or the label's follow state.
     */
    private final int REQUEST_CODE_BLOG = 1001;
    private final int REQUEST_CODE_LABEL_DETAIL = 1002;

    /**
     * Recomputed on every scroll event. It is false while a tab-triggered scroll (mIsScroll) is
     * still more than six rows from the section it aims at, and true otherwise.
     */
    public boolean mIsLoad = true;

    /**
     * Parser for the label detail response. getLabelDetailInfo creates a new one on each call.
     * setLabelDetailData, setContributeData and the share click read its getData().
     */
    private FastJsonCommonHandler<SocialLabelDetailRsp> mLabelDetailHandler;
    View mHeaderView;
    View mReferView;
    ListView mLabelByBlogsListView;
    LabelByBlogAdapter mLabelAdapter;
    private View mLoadMoreFootView, mNoMoreFootView;
    private LinearLayout mLinearEmpty;

    private TextView mTvNoMessage, mTvLabelFocusNum, mTvLabelBlogNum, mTvLabelPraiseNum;
    TextView mTvContent, mTvShare;
    ImageView mTvBack, mIvEmptyAction;
    RelativeLayout mTitileBar;
    private TextView mTvLabelName, mTvLabelDescribe, mTvLabelFocus, mTvContributeCount;
    private ImageView mIvLabelHead, mIvBackground;
    PullDownView mPullDownView;   //内容
    private ImageButton mIbPublish;
    private LayoutInflater mLayoutInflater;
    /**
     * Always has a non-empty id once initData has returned true. mLabelInfo stays null until the
     * detail response has been applied, so code that reads it is guarded by mIsBaseInfoLoaded or a
     * null check.
     */
    SocialLabel mBasicLabel;   //label基本信息
    SocialLabelDetailRsp.LabelInfoEntity mLabelInfo; //label详细信息

    /**
     * Every two-element array below holds the tab strip inside the list header at index 0 and the
     * pinned strip from the activity layout at index 1. setTabShow writes both indices so the two
     * strips always match.
     */
    LinearLayout[] mLinearTab = new LinearLayout[2];
    private RelativeLayout[] mLabelTabsSpecial = new RelativeLayout[2];
    private RelativeLayout[] mLabelTabsLeft = new RelativeLayout[2];
    private RelativeLayout[] mLabelTabsRight = new RelativeLayout[2];
    private TextView[] mTvTabSpecial = new TextView[2];
    private TextView[] mTvTabEssences = new TextView[2];
    private TextView[] mTvTabAlls = new TextView[2];
    private View[] mLineSpecial = new View[2];
    private View[] mLineEssences = new View[2];
    private View[] mLineAlls = new View[2];
    private FrameLayout mFrameLabelDescribe;
    private LinearLayout mContributeLayoutView,mLinearContribute,mLinearContributeCount,mLinearContributeNum;
    LinearLayout mLinearHeader;

    /**
     * Readiness flags for the four responses. Pull-to-refresh clears all four. Each one is set
     * when its response arrives, whether it failed or not. mIsSpecialDataLoaded is also set
     * directly when the label has no special posts, because no special request is sent then.
     */
    boolean mIsBaseInfoLoaded = false, mIsHotDataLoaded = false, mIsNewDataLoaded = false, mIsSpecialDataLoaded = false;
    /**
     * The latest parsed responses. Each response replaces its holder. mLabelNewHandler.max is the
     * cursor passed to getNewListData for the next newest page.
     */
    SocialLabelListRsp mLabelHotHandler = new SocialLabelListRsp();
    SocialLabelListRsp mLabelNewHandler = new SocialLabelListRsp();
    OwnerSpecialBlogListRsp mLabelSpecialHandler = new OwnerSpecialBlogListRsp();

    /**
     * Rows shown by the adapter, in this order: special title and special rows (optional), hot
     * title, hot rows, newest title, newest rows. Later newest pages are appended at the end.
     */
    private ArrayList<SocialLabelListRsp.RowShowItem> mDatas = new ArrayList<>();
    /**
     * mIsDownRefresh is true on first load and after a pull. It makes switchTab refetch and
     * setBlogListData rebuild the adapter. mIsLoadMore marks a newest-page fetch. mIsLoading
     * blocks overlapping list requests and refreshes until setBlogListData or a failure clears it.
     */
    boolean mIsDownRefresh = true;
    boolean mIsLoadMore = false;
    boolean mIsLoading = false;
    boolean mIsAttentionLoading = false;
    /**
     * Page sizes for the hot and newest requests. mNewLabelBlogSize is also the paging test: only
     * a newest page of exactly this size triggers another fetch and keeps the load-more footer.
     */
    private int mHotLabelBlogSize = 50;
    int mNewLabelBlogSize = 20;
    /**
     * mCurrentType is the highlighted tab, updated by taps and by scroll position. mClickType is
     * the tab last tapped, and it decides where onScrollStateChanged keeps scrolling.
     */
    String mCurrentType = VALUE_HOT;
    /**
     * Row index and slot of the post opened from the list. onActivityResult uses them to find the
     * item to update.
     */
    int mCurrentIndex = -1, mCurrentPosition = -1;
    /**
     * Cleared on the first window focus. Until then onScroll skips tab highlighting and title bar
     * styling.
     */
    boolean mIsOnCreate = true;
    boolean mIsShowSpecial = false;
    int mCurrentNewLoadSize = 0;
    /**
     * Example: a measured header of 850px with 50dp = 150px gives (850 - 150) / 4 = 175px of fade
     * distance.
     */
    int mScrollHeight = 0;   //title变色区域高度
    int mTopHeight = 0;   //距顶部位置
    /**
     * Height of the pinned strip. It is added to every scroll offset so the target row lands below
     * the strip instead of under it.
     */
    int mXidingHeight = 0;  //头部嵌套位置
    /**
     * Set by a tab tap (not by the first automatic switch). While true, each idle state re-issues
     * the scroll toward the tapped section, and it is cleared once that section is reached.
     */
    boolean mIsScroll = false;
    String mClickType = VALUE_HOT;

    /**
     * Handles clicks for the views registered with this activity in setListener. Ids without a
     * case, such as the title bar and the empty-state image, fall to default and do nothing.
     */
    @Override
    protected void onClickListener(int viewID) {
        Intent intent;
        switch (viewID) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.iv_label_head_image: //头像大图
                if (mLabelInfo != null){
                    Bundle extras = new Bundle();
                    extras.putString("img_path", mLabelInfo.pic);
                    extras.putBoolean("is_url", true);
                    Router.create("jumeimall://page/social_img_look_big_activity").withExtras(extras).start(this);
                }
                break;
            case R.id.tv_label_focus:  //添加关注
                // mIsAttentionLoading blocks a second follow request until updateAttention or a
                // LOAD_ATTENTION*_FAIL message clears it. mIsBaseInfoLoaded guarantees mLabelInfo
                // is set. An is_attention of "1" means the label is already followed, so the tap
                // unfollows.
                if (!mIsAttentionLoading && mIsBaseInfoLoaded) {
                    mIsAttentionLoading = true;
                    if (VALUE_HOT.equalsIgnoreCase(mLabelInfo.is_attention)) {
                        requestAttentionDelLabel();
                    } else {
                        requestAttentionLabel();
                    }
                }
                break;
            case R.id.tv_title_bar_edit:  //分享
                // The share text falls back to the label name when the description is empty.
                // getLabelHeadUrl may borrow a post picture when the label has none.
                if (mLabelDetailHandler != null && mLabelDetailHandler.getData() != null && mLabelInfo != null && mIsBaseInfoLoaded) {
                    String picUrl = getLabelHeadUrl();
                    String shareContent;
                    if (TextUtils.isEmpty(mLabelInfo.description))
                        shareContent = mLabelInfo.name;
                    else
                        shareContent = mLabelInfo.description;
                    LiveShareInfo.ShareChannels shareChannels = SocialUtils.buildShareInfo(false, false, mLabelInfo.name, shareContent, picUrl, mLabelDetailHandler.getData().share_url);
                    ShareDialogManager simpleShare = new ShareDialogManager(this, shareChannels, 1);
                    simpleShare.handleResult("c_page_label_detail");
                    simpleShare.setPostId(mLabelInfo.id);
                    simpleShare.attach(this);
                    Statistics.onEvent2(this, "cm_click_share_label");
                }
                break;
            case R.id.linear_contribute_count://点击右箭头跳转到更多贡献者列表
                // Opens the full contributor list for this label once the detail has loaded.
                if(mBasicLabel!=null&&mIsBaseInfoLoaded){
                    Intent intent1 = new Intent(this, SocialContributeListActivity.class);
                    intent1.putExtra(KEY_LABEL_INFO, mBasicLabel);
                    startActivity(intent1); 
                }
                break;
            case R.id.tv_label_name:
            case R.id.tv_label_describe://跳转到label详情
                // Opens the label detail. Its result (REQUEST_CODE_LABEL_DETAIL) brings back the
                // follow state and follower count.
                if (mIsBaseInfoLoaded) {
                    intent = new Intent(this, SocialLabelDetailActivity.class);
                    intent.putExtra(KEY_LABEL_INFO, mLabelInfo);
                    startActivityForResult(intent, REQUEST_CODE_LABEL_DETAIL);
                }
                break;
            case R.id.btn_owner_publish: {//发布labe+贴子
                Statistics.onEvent2(mContext, "cm_click_post_label");
                Intent intent1 = new Intent(this, PublishBlogActivity.class);
                // Copies the loaded name into mBasicLabel. The label is attached only when the
                // detail has loaded and black_list is not "1"; otherwise the publish screen opens
                // with no preset label.
                if (mLabelInfo != null && !TextUtils.isEmpty(mLabelInfo.name))
                    mBasicLabel.name = mLabelInfo.name;
                if (mLabelInfo != null && !"1".equalsIgnoreCase(mLabelInfo.black_list))
                    intent1.putExtra(KEY_LABEL_INFO, mBasicLabel);
                intent1.putExtra("key_page_name", "c_page_label_detail");
                startActivity(intent1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * initView must run first, because initData writes into the title and the list view. When
     * initData fails, an alert is already showing and nothing else runs. Because mIsDownRefresh
     * starts true, switchTab("", VALUE_HOT) fetches the hot and newest lists instead of scrolling.
     */
    @Override
    public void initPages() {
        initView();
        if (initData()) {
            Statistics.onEvent2(this,"cm_page_label");
            doStatistics();
            setListener();
            getLabelDetailInfo();  //基本数据
            switchTab("", VALUE_HOT);  //优质贴子和全部贴子
            showProgressDialog("");
        }
    }

    /**
     * 统计
     */
    private void doStatistics(){
        // Reports the page entry only when the opener supplied key_from_where, tagging it with the
        // label id and the main_type/sub_type extras.
        if(getIntent() != null && getIntent().hasExtra("key_from_where")){
            Statistics.trackPageEnter("c_page_label_detail", getIntent().getStringExtra("key_from_where"), "",
                    "", System.currentTimeMillis(), "label_id=" + mBasicLabel.id, "main_type=" + getIntent().getStringExtra("main_type") + "&sub_type=" + getIntent().getStringExtra("sub_type"));
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_label_activity;
    }

    /**
     * Only the first focus gain matters: it enables the tab and title logic in onScroll. Later
     * focus changes leave the flag false.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mIsOnCreate)
                mIsOnCreate = false;
        }
    }

    /**
     * The header is inflated without a parent and added as list header, so list position 0 is the
     * header and data rows start at position 1. The backdrop is sized to the screen width and a
     * third of its height: for a 1080x1920 screen, 1080x640.
     */
    private void initView() {
        mTitileBar = (RelativeLayout) findViewById(R.id.rl_transparent_title_bar);
        mTvBack = (ImageView) findViewById(R.id.tv_title_bar_back);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mTvShare = (TextView) findViewById(R.id.tv_title_bar_edit);
        mPullDownView = (PullDownView) findViewById(R.id.inc_owner_feeds);
        mPullDownView.init();
        mLayoutInflater = LayoutInflater.from(this);
        mHeaderView = mLayoutInflater.inflate(R.layout.social_label_detail_header, null);
        mLinearHeader = (LinearLayout) mHeaderView.findViewById(R.id.linear_label_header_scroll);
        mIvLabelHead = (ImageView) mHeaderView.findViewById(R.id.iv_label_head_image);
        mIvBackground = (ImageView) mHeaderView.findViewById(R.id.iv_blur_bg_image);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mIvBackground.getLayoutParams().width = dm.widthPixels;
        mIvBackground.getLayoutParams().height = dm.heightPixels / 3;
        mTvLabelName = (TextView) mHeaderView.findViewById(R.id.tv_label_name);
        mFrameLabelDescribe = (FrameLayout) mHeaderView.findViewById(R.id.fl_label_sig);
        mTvLabelDescribe = (TextView) mHeaderView.findViewById(R.id.tv_label_describe);
        mTvLabelFocus = (TextView) mHeaderView.findViewById(R.id.tv_label_focus);
        mReferView = findViewById(R.id.refer_view);
        mTvLabelPraiseNum = (TextView) mHeaderView.findViewById(R.id.tv_label_like_count);
        mTvLabelBlogNum = (TextView) mHeaderView.findViewById(R.id.tv_label_blog_count);
        mTvLabelFocusNum = (TextView) mHeaderView.findViewById(R.id.tv_label_focus_count);
        mLinearContribute = (LinearLayout) mHeaderView.findViewById(R.id.linear_label_contribute_layout);
        mLinearContributeCount = (LinearLayout) mHeaderView.findViewById(R.id.linear_contribute_count);
        mLinearContributeNum = (LinearLayout) mHeaderView.findViewById(R.id.linear_label_contribute_count);
        mContributeLayoutView = (LinearLayout) mHeaderView.findViewById(R.id.linear_label_contribute);
        mTvContributeCount = (TextView)mHeaderView.findViewById(R.id.tv_label_contribute_count);

        mLinearTab[0] = (LinearLayout) mHeaderView.findViewById(R.id.linear_label_header_tag);
        mLabelTabsSpecial[0] = (RelativeLayout) mLinearTab[0].findViewById(R.id.linear_label_tab_special);
        mLabelTabsLeft[0] = (RelativeLayout) mLinearTab[0].findViewById(R.id.linear_label_tab_left);
        mLabelTabsRight[0] = (RelativeLayout) mLinearTab[0].findViewById(R.id.linear_label_tab_right);
        mTvTabSpecial[0] = (TextView) mLinearTab[0].findViewById(R.id.tv_label_tag_special);
        mTvTabEssences[0] = (TextView) mLinearTab[0].findViewById(R.id.tv_label_tag_essence);
        mTvTabAlls[0] = (TextView) mLinearTab[0].findViewById(R.id.tv_label_tag_all);
        mLineSpecial[0] = mLinearTab[0].findViewById(R.id.line_label_tab_special);
        mLineEssences[0] = mLinearTab[0].findViewById(R.id.line_label_tab_essence);
        mLineAlls[0] = mLinearTab[0].findViewById(R.id.line_label_tab_all);

        mLinearTab[1] = (LinearLayout) findViewById(R.id.linear_label_scroll_tag);
        mLabelTabsSpecial[1] = (RelativeLayout) mLinearTab[1].findViewById(R.id.linear_label_tab_special);
        mLabelTabsLeft[1] = (RelativeLayout) mLinearTab[1].findViewById(R.id.linear_label_tab_left);
        mLabelTabsRight[1] = (RelativeLayout) mLinearTab[1].findViewById(R.id.linear_label_tab_right);
        mTvTabSpecial[1] = (TextView) mLinearTab[1].findViewById(R.id.tv_label_tag_special);
        mTvTabEssences[1] = (TextView) mLinearTab[1].findViewById(R.id.tv_label_tag_essence);
        mTvTabAlls[1] = (TextView) mLinearTab[1].findViewById(R.id.tv_label_tag_all);
        mLineSpecial[1] = mLinearTab[1].findViewById(R.id.line_label_tab_special);
        mLineEssences[1] = mLinearTab[1].findViewById(R.id.line_label_tab_essence);
        mLineAlls[1] = mLinearTab[1].findViewById(R.id.line_label_tab_all);

        mLabelByBlogsListView = mPullDownView.getListView();
        mLabelByBlogsListView.setSmoothScrollbarEnabled(true);
        mLabelByBlogsListView.addHeaderView(mHeaderView);
        mLoadMoreFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_item, null, false);
        mNoMoreFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_view, null, false);
        mTvNoMessage = (TextView) mNoMoreFootView.findViewById(R.id.tv_tip);
        mLinearEmpty = (LinearLayout) mHeaderView.findViewById(R.id.linear_label_empty);
        mIvEmptyAction = (ImageView) mHeaderView.findViewById(R.id.iv_label_empty_action);
        mIbPublish = (ImageButton) findViewById(R.id.btn_owner_publish);
    }

    /**
     * A "labelid" string extra takes precedence over the serialized label and replaces it with a
     * bare label that has only an id. No intent, or a label without an id, shows an alert and
     * returns false. An empty adapter is set so the list has one before any data arrives.
     */
    private boolean initData() {
        if (getIntent() == null) {
            alertDialog("这个标签不存在呢！", true);
            return false;
        }
        String labelid = getIntent().getStringExtra("labelid");
        mBasicLabel = (SocialLabel) getIntent().getSerializableExtra(KEY_LABEL_INFO);
        if (!TextUtils.isEmpty(labelid)) {
            mBasicLabel = new SocialLabel();
            mBasicLabel.id = labelid;
        }
        if (mBasicLabel == null || TextUtils.isEmpty(mBasicLabel.id)) {
            alertDialog("这个标签不存在呢！", true);
            return false;
        }
        mTvContent.setText(mBasicLabel.name);
        mLabelByBlogsListView.setVerticalScrollBarEnabled(false);
        mTvShare.setVisibility(View.VISIBLE);
        mTopHeight = DisplayUtils.getStatusBarHeight(this);
        mTvShare.setBackgroundResource(R.drawable.social_white_share);
        mLabelByBlogsListView.setDividerHeight(0);
        mLabelByBlogsListView.setDivider(null);
        LabelByBlogAdapter adapter = new LabelByBlogAdapter(new ArrayList<SocialLabelListRsp.RowShowItem>(), this);
        adapter.setSourceName("c_page_label_detail");
        mLabelByBlogsListView.setAdapter(adapter);
        return true;
    }

    /**
     * Both layout listeners run on every layout pass, so mXidingHeight and mScrollHeight follow
     * size changes. The header one skips passes where the header measures zero, which keeps
     * mScrollHeight from becoming negative.
     */
    private void setListener() {
        mTvBack.setOnClickListener(this);
        mIvLabelHead.setOnClickListener(this);
        mTvLabelFocus.setOnClickListener(this);
        mIvEmptyAction.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvLabelDescribe.setOnClickListener(this);
        mTvLabelName.setOnClickListener(this);
        mIbPublish.setOnClickListener(this);
        mTitileBar.setOnClickListener(this);

        mLinearTab[1].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mXidingHeight = mLinearTab[1].getMeasuredHeight();
            }
        });
        mLinearHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mLinearHeader.getMeasuredHeight()!=0){
                    mScrollHeight = (mLinearHeader.getMeasuredHeight() - DensityUtils.dpToPx(50.0F)) / 4;
                }
            }
        });

        // A pull resets all four readiness flags so the handler waits for every response again.
        // With mIsDownRefresh set, switchTab refetches and setBlogListData rebuilds the adapter. A
        // pull that arrives while a list request is in flight starts nothing.
        mPullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils2.isNetworkAvailable(SocialLabelActivity.this)) {
                    if (!mIsLoading) {
                        mIsLoadMore = false;
                        mIsDownRefresh = true;
                        mIsBaseInfoLoaded = false;
                        mIsHotDataLoaded = false;
                        mIsNewDataLoaded = false;
                        mIsSpecialDataLoaded = false;
                        getLabelDetailInfo();  //基本数据
                        switchTab("", VALUE_HOT);  //优质贴子和全部贴子
                    }
                } else {
                    NetworkUtils2.showNoNetworkTip(SocialLabelActivity.this);
                    mPullDownView.notifyRefreshComplete();
                }
            }
        });
        // At idle this continues a tab-triggered scroll that came to rest before its target.
        // Example with 3 special posts and 10 hot rows: label count 4 and blog count 15, so the
        // list rows are 0 header, 1 special title, 2-4 special, 5 hot title, 6-15 hot, 16 newest
        // title. The hot target is getLabelCount()+1 = 5 and the newest target is getBlogCount()+1
        // = 16.
        mLabelByBlogsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (mLabelAdapter != null) {
                        Picasso.with(SocialLabelActivity.this).pauseTag(mLabelAdapter.getLock());
                    }
                    if (mIsShowSpecial) {  //有专栏贴子
                        //滑动分类选中
                        if (mClickType.equals(VALUE_SPECIAL) && mIsScroll) {
                            // Position 2 is the first special post. The 78dp plus strip offset
                            // leaves room above it for its section title.
                            if (mLabelByBlogsListView.getFirstVisiblePosition() > 2) {
                                mLabelByBlogsListView.smoothScrollToPositionFromTop(2, DensityUtils.dpToPx(78.0F) + mXidingHeight);
                            } else {
                                mIsScroll = false;
                            }
                        }
                        if (mClickType.equals(VALUE_NEW) && mIsScroll) {
                            if (mLabelAdapter != null && mLabelByBlogsListView.getFirstVisiblePosition() < mLabelAdapter.getBlogCount()) {
                                mLabelByBlogsListView.smoothScrollToPositionFromTop(mLabelAdapter.getBlogCount() + 1, DensityUtils.dpToPx(48.0F) + mXidingHeight);
                            } else {
                                mIsScroll = false;
                            }
                        }
                        if (mClickType.equals(VALUE_HOT) && mIsScroll) {
                            if (mLabelAdapter != null && mLabelByBlogsListView.getFirstVisiblePosition() < mLabelAdapter.getLabelCount()) {
                                mLabelByBlogsListView.smoothScrollToPositionFromTop(mLabelAdapter.getLabelCount() + 1, DensityUtils.dpToPx(48.0F) + mXidingHeight);
                            } else {
                                mIsScroll = false;
                            }
                        }
                    } else {   //无专栏贴子
                        if (mClickType.equals(VALUE_NEW) && mIsScroll) {
                            if (mLabelAdapter != null && mLabelByBlogsListView.getFirstVisiblePosition() < mLabelAdapter.getBlogCount()) {
                                mLabelByBlogsListView.smoothScrollToPositionFromTop(mLabelAdapter.getBlogCount() + 1, DensityUtils.dpToPx(48.0F) + mXidingHeight);
                            } else {
                                mIsScroll = false;
                            }
                        }
                        if (mClickType.equals(VALUE_HOT) && mIsScroll) {
                            // Without a special section, position 2 is the first hot post, right
                            // under the hot title at position 1.
                            if (mLabelByBlogsListView.getFirstVisiblePosition() > 2) {
                                mLabelByBlogsListView.smoothScrollToPositionFromTop(2, DensityUtils.dpToPx(78.0F) + mXidingHeight);
                            } else {
                                mIsScroll = false;
                            }
                        }
                    }
                } else {
                    if (mLabelAdapter != null) {
                        Picasso.with(SocialLabelActivity.this).resumeTag(mLabelAdapter.getLock());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mIsLoad turns false when the first visible row is more than six rows from the
                // tapped section's start. The absolute difference covers scrolling toward the
                // section from either side.
                if (mIsShowSpecial) {  //有精贴
                    switch (mClickType){
                        case VALUE_SPECIAL:
                            if (mIsScroll && firstVisibleItem > 6) {
                                mIsLoad = false;
                            } else {
                                mIsLoad = true;
                            }
                            break;
                        case VALUE_NEW:
                            if(mLabelAdapter != null){
                                if (mIsScroll && Math.abs(firstVisibleItem - mLabelAdapter.getBlogCount()) > 6) {
                                    mIsLoad = false;
                                } else {
                                    mIsLoad = true;
                                }
                            }else{
                                return;
                            }
                            break;
                        case VALUE_HOT:
                            if(mLabelAdapter != null){
                                if (mIsScroll && Math.abs(firstVisibleItem - mLabelAdapter.getLabelCount()) > 6) {
                                    mIsLoad = false;
                                } else {
                                    mIsLoad = true;
                                }
                            }else{
                                return;
                            }
                            break;
                    }
                } else {   //无精贴
                    if (mClickType.equals(VALUE_NEW)) {
                        if(mLabelAdapter != null){
                            if (mIsScroll && Math.abs(firstVisibleItem - mLabelAdapter.getBlogCount()) > 6) {
                                mIsLoad = false;
                            } else {
                                mIsLoad = true;
                            }
                        }else{
                            return;
                        }
                    } else if (mClickType.equals(VALUE_HOT)) {
                        if (mIsScroll && firstVisibleItem > 6) {
                            mIsLoad = false;
                        } else {
                            mIsLoad = true;
                        }
                    }
                }
                // Paging: when the last row is visible and the last newest page was full, the next
                // page is fetched. Example with page size 20: a page of 20 fetches more from
                // mLabelNewHandler.max, while a page of 13 stops paging and the footer shows the
                // end message.
                if(firstVisibleItem+visibleItemCount == totalItemCount && totalItemCount > 0){
                    if(mCurrentNewLoadSize == mNewLabelBlogSize){
                        if(!mIsLoading) {
                            mIsLoadMore = true;
                            getNewListData(mLabelNewHandler.max);
                        }
                    }
                }
                // The highlight follows the first visible position. With label count 4 and blog
                // count 15: positions 0-3 highlight special, 4-14 highlight hot, and 15 onward
                // highlight newest. Without special rows, anything below the blog count highlights
                // hot. Each branch calls setTabShow only on a change.
                if (!mIsOnCreate) {
                    if (mLabelAdapter != null){
                        if(mIsShowSpecial) {
                            if(mLabelByBlogsListView.getFirstVisiblePosition() < mLabelAdapter.getLabelCount()){
                                if (!mCurrentType.equals(VALUE_SPECIAL)) {
                                    mCurrentType = VALUE_SPECIAL;
                                    setTabShow(Color.parseColor(SELECT_COLOR), View.VISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE);
                                }
                            }else if(mLabelByBlogsListView.getFirstVisiblePosition() < mLabelAdapter.getBlogCount()){
                                if (!mCurrentType.equals(VALUE_HOT)) {
                                    mCurrentType = VALUE_HOT;
                                    setTabShow(Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(SELECT_COLOR), View.VISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE);
                                }
                            }else{
                                if (!mCurrentType.equals(VALUE_NEW)) {
                                    mCurrentType = VALUE_NEW;
                                    setTabShow(Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(SELECT_COLOR), View.VISIBLE);
                                }
                            }
                        }else{
                            if(mLabelByBlogsListView.getFirstVisiblePosition() < mLabelAdapter.getBlogCount()){
                                if (!mCurrentType.equals(VALUE_HOT)) {
                                    mCurrentType = VALUE_HOT;
                                    setTabShow(Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(SELECT_COLOR), View.VISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE);
                                }
                            }else{
                                if (!mCurrentType.equals(VALUE_NEW)) {
                                    mCurrentType = VALUE_NEW;
                                    setTabShow(Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(SELECT_COLOR), View.VISIBLE);
                                }
                            }
                        }
                    }

                    // Once the header has scrolled away, the title bar is solid with dark icons
                    // and the pinned strip is shown.
                    if(!mHeaderView.isShown()){
                        mTitileBar.setBackgroundColor(mWhiteColor);
                        mTvContent.setTextColor(getResources().getColor(R.color.jumeiblack));
                        mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                        mTvShare.setBackgroundResource(R.drawable.social_black_share);
                        mLinearTab[1].setVisibility(View.VISIBLE);
                    }else {
                        int[] tabLocation = new int[2];
                        mLinearTab[0].getLocationOnScreen(tabLocation);
                        int[] refer = new int[2];
                        mReferView.getLocationOnScreen(refer);
                        int[] headerLocation = new int[2];
                        mHeaderView.getLocationOnScreen(headerLocation);
                        int scrollLength;
                        boolean isXiding = false;
                        // The header's distance from the status bar bottom sets the fade. Example
                        // with mScrollHeight 175: a distance of 70 gives alpha 70/175*255 = 102
                        // and keeps white icons (140 < 175). A distance of 100 gives alpha 145 and
                        // dark icons. At 175 or more the bar is solid and isXiding is true.
                        scrollLength = Math.abs(headerLocation[1] - mTopHeight);
                        if (headerLocation[1] > 0){//整个HeaderView在屏幕内
                            mTitileBar.setBackgroundColor(Color.TRANSPARENT);
                            mTvContent.setTextColor(mWhiteColor);
                            mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_white_icon);
                            mTvShare.setBackgroundResource(R.drawable.social_white_share);
                        } else if (scrollLength < mScrollHeight) {
                            mTitileBar.setBackgroundColor(Color.parseColor(""));
                            mTitileBar.getBackground().setAlpha((int) ((scrollLength * 1.0f / mScrollHeight) * 255));
                            if (scrollLength * 2 < mScrollHeight) {
                                mTvContent.setTextColor(mWhiteColor);
                                mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_white_icon);
                                mTvShare.setBackgroundResource(R.drawable.social_white_share);
                            } else {
                                mTvContent.setTextColor(getResources().getColor(R.color.jumeiblack));
                                mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                                mTvShare.setBackgroundResource(R.drawable.social_black_share);
                            }
                        } else {    //title完全可见
                            mTitileBar.setBackgroundColor(mWhiteColor);
                            mTvContent.setTextColor(getResources().getColor(R.color.jumeiblack));
                            mTvBack.setBackgroundResource(R.drawable.jm_new_title_back_icon);
                            mTvShare.setBackgroundResource(R.drawable.social_black_share);
                            isXiding = true;
                        }
                        // Evaluated as (header strip below the reference view, on screen and not
                        // at 0) OR the bar not yet solid. Either case hides the pinned strip, so
                        // both strips never show at once while the header strip is still visible.
                        if (tabLocation[1] > refer[1] && tabLocation[1] != 0 && mLinearTab[0].isShown() || !isXiding) {
                            mLinearTab[1].setVisibility(View.INVISIBLE);
                        } else {
                            mLinearTab[1].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Click "1" marks the header strip and "2" the pinned strip. setListViewScroll uses "1" to
        // jump straight to the top for the first tab.
        mLabelTabsSpecial[0].setOnClickListener(new MyChangeClickListener(VALUE_SPECIAL, "1"));
        mLabelTabsSpecial[1].setOnClickListener(new MyChangeClickListener(VALUE_SPECIAL, "2"));
        mLabelTabsLeft[0].setOnClickListener(new MyChangeClickListener(VALUE_HOT, "1"));
        mLabelTabsLeft[1].setOnClickListener(new MyChangeClickListener(VALUE_HOT, "2"));
        mLabelTabsRight[0].setOnClickListener(new MyChangeClickListener(VALUE_NEW, "1"));
        mLabelTabsRight[1].setOnClickListener(new MyChangeClickListener(VALUE_NEW, "2"));

        mLinearContributeCount.setOnClickListener(this);
    }

    /**
     * Clearing mIsBaseInfoLoaded makes the list handlers wait for this response. A success whose
     * body parses to null posts no message. Other successes make handleMessage call
     * setLabelDetailData on the handler's looper.
     */
    void getLabelDetailInfo() {
        mIsBaseInfoLoaded = false;
        mLabelDetailHandler = new FastJsonCommonHandler<>(SocialLabelDetailRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(FAILED_SHOW_LABEL_DETAIL);
            }

            @Override
            public void onSuccess(RequestResult data) {
                SocialLabelDetailRsp mActionResponse = getRsp(data);
                if (mActionResponse != null) {
                    mThreadHandler.sendEmptyMessage(SUCCESS_SHOW_LABEL_DETAIL);
                }
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(ERROR_SHOW_LABEL_DETAIL);
            }
        };
        SocialShowApi.loadLabel(mBasicLabel.id, mLabelDetailHandler, listener);
    }

    /**
     * Asks for 5 special posts with an empty cursor. A success leaves mIsLoading set, and
     * setBlogListData clears it once the list is built. Failures clear it at once.
     */
    private void getSpecialListData(){  //获取精贴
        mLabelSpecialHandler = new OwnerSpecialBlogListRsp();
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(FAILED_SHOW_SPECIAL_LABEL_LIST);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(RequestResult data) {
                mLabelSpecialHandler = getRsp(data);
                if (mLabelSpecialHandler != null) {
                    mThreadHandler.sendEmptyMessage(SUCCESS_SHOW_SPECIAL_LABEL_LIST);
                }
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(ERROR_SHOW_SPECIAL_LABEL_LIST);
                mIsLoading = false;
            }
        };
        mIsLoading = true;
        SocialShowApi.loadLabelList(mBasicLabel.id, "", 5, VALUE_SPECIAL, new FastJsonCommonHandler(mLabelSpecialHandler.getClass()), listener);
    }

    /**
     * One request for up to mHotLabelBlogSize (50) hot rows with an empty cursor. A null parse is
     * replaced by an empty response, so a success always posts and setBlogListData can read
     * rowShowItems.
     */
    private void getHotListData(){  //获取热门贴子
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(FAILED_SHOW_HOT_LABEL_LIST);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(RequestResult data) {
                mLabelHotHandler = getRsp(data);
                if (mLabelHotHandler == null) {
                    mLabelHotHandler = new SocialLabelListRsp();
                }
                mThreadHandler.sendEmptyMessage(SUCCESS_SHOW_HOT_LABEL_LIST);
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(ERROR_SHOW_HOT_LABEL_LIST);
                mIsLoading = false;
            }
        };
        mIsLoading = true;
        SocialShowApi.loadLabelList(mBasicLabel.id, "", mHotLabelBlogSize, VALUE_HOT, new FastJsonCommonHandler(SocialLabelListRsp.class), listener);
    }

    /**
     * max is null for the first page (from switchTab) and mLabelNewHandler.max for later pages.
     * The paging result arrives as SUCCESS_SHOW_NEW_LABEL_LIST and is appended in setBlogListData.
     */
    void getNewListData(String max){  //获取最新贴子
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(FAILED_SHOW_NEW_LABEL_LIST);
                mIsLoading = false;
            }

            @Override
            public void onSuccess(RequestResult data) {
                mLabelNewHandler = getRsp(data);
                if (mLabelNewHandler == null) {
                    mLabelNewHandler = new SocialLabelListRsp();
                }
                mThreadHandler.sendEmptyMessage(SUCCESS_SHOW_NEW_LABEL_LIST);
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(ERROR_SHOW_NEW_LABEL_LIST);
                mIsLoading = false;
            }
        };
        mIsLoading = true;
        SocialShowApi.loadLabelList(mBasicLabel.id, max, mNewLabelBlogSize, VALUE_NEW, new FastJsonCommonHandler(SocialLabelListRsp.class), listener);
    }

    /**
     * Does nothing during paging. A missing label_info or id shows an alert. A non-empty
     * counsel_count other than "0" turns on the special section, requests it and preselects its
     * tab. Otherwise no special message will come, so this method builds the list itself when hot
     * and newest are done. In that case mIsBaseInfoLoaded is still false inside setBlogListData,
     * which is why the refresh end is checked again at the bottom.
     */
    void setLabelDetailData() {  //顶部基本个人信息
        if (!mIsLoadMore && mLabelDetailHandler != null && mLabelDetailHandler.getData() != null) {
            mLabelInfo = mLabelDetailHandler.getData().label_info;
            if (mLabelInfo == null) {
                alertDialog("没有你想要的东西呢！", true);
                return;
            }
            if (TextUtils.isEmpty(mLabelInfo.id)) {
                alertDialog("没有你想要的东西呢！", true);
                return;
            }
            mBasicLabel.name = mLabelInfo.name;

            if (!TextUtils.isEmpty(mLabelInfo.counsel_count) && !mLabelInfo.counsel_count.equalsIgnoreCase("0")) {
                mIsShowSpecial = true;
                getSpecialListData();
                for (int i = 0; i < 2; i++) {
                    mLabelTabsSpecial[i].setVisibility(View.VISIBLE);
                }
                mCurrentType = VALUE_SPECIAL;
                setTabShow(Color.parseColor(SELECT_COLOR), View.VISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE);
            }else{
                mIsShowSpecial = false;
                mIsSpecialDataLoaded = true;
                for (int i = 0; i < 2; i++) {
                    mLabelTabsSpecial[i].setVisibility(View.GONE);
                }
                if(mIsHotDataLoaded  && mIsNewDataLoaded){
                    cancelProgressDialog();
                    setBlogListData();
                }
            }

            // The configured prefix goes before the name, defaulting to "#". A label named
            // "coffee" shows as "#coffee" in both the header and the title bar.
            String prefix = SocialEntryManager.getInstance().getCommonConfig().document.label_prefix;

            String name =new StringBuilder().append(TextUtils.isEmpty(prefix) ? "#" : prefix).append(mLabelInfo.name).toString();
            mTvLabelName.setText(name);
            mTvContent.setText(name);
            String picUrl = mLabelInfo.pic;
            if (!TextUtils.isEmpty(picUrl)) {
                Picasso.with(getApplicationContext())
                        .load(picUrl)
                        .config(SocialConstants.bitmapConfig)
                        .into(mIvLabelHead);
                Picasso.with(getApplicationContext())
                        .load(picUrl)
                        .config(SocialConstants.bitmapConfig)
                        .transform(new BlurTransformation(mContext, Color.parseColor("")))
                        .resize(SocialConstants.maxImageSize, SocialConstants.maxImageSize)
                        .into(mIvBackground);
            }
            if (mLabelInfo == null || TextUtils.isEmpty(mLabelInfo.description))
                mTvLabelDescribe.setText("还没添加描述");
            else {
                mTvLabelDescribe.setText(mLabelInfo.description);
            }
            if(mLabelInfo != null) {
                updateAttention(VALUE_HOT.equalsIgnoreCase(mLabelInfo.is_attention));
                mTvLabelPraiseNum.setText(mLabelInfo.praise_count);
                mTvLabelBlogNum.setText(mLabelInfo.use_count);
                mTvLabelFocusNum.setText(mLabelInfo.attention_count);
            }

            //贡献榜
            setContributeData();

            mIsBaseInfoLoaded = true;
            if (mIsDownRefresh && mIsNewDataLoaded && mIsHotDataLoaded) {
                mIsDownRefresh = false;
                mPullDownView.notifyRefreshComplete();
            }
        }
    }

    /**
     * Returns the label picture, or "" when none is found. With no picture it takes the first
     * show_type 2 item that has a picture, either the post's majorPicUrl or the special blog's
     * major_pic. It stores that URL back into mLabelInfo.pic, so later calls and the check in
     * setBlogListData reuse it. mLabelInfo must be non-null.
     */
    private String getLabelHeadUrl(){
        String picUrl = "";
        if (TextUtils.isEmpty(mLabelInfo.pic)) {
            ArrayList<SocialLabelListRsp.RowShowItem> datas = mDatas;
            if (datas != null) {
                SocialLabelListRsp.RowShowItem rowItem;
                for (int i = 0; i < datas.size(); i++) {
                    rowItem = datas.get(i);
                    SocialLabelListRsp.ShowItem item;
                    for (int j = 0; j < rowItem.rowItems.size(); j++) {
                        item = rowItem.rowItems.get(j);
                        if (item.show_type == 2) {
                            if(item.mSpecialBlog == null) {
                                if (!TextUtils.isEmpty(item.majorPicUrl)) {
                                    mLabelInfo.pic = item.majorPicUrl;
                                    picUrl = mLabelInfo.pic;
                                    return picUrl;
                                }
                            }else{
                                if (!TextUtils.isEmpty(item.mSpecialBlog.major_pic)) {
                                    mLabelInfo.pic = item.mSpecialBlog.major_pic;
                                    picUrl = mLabelInfo.pic;
                                    return picUrl;
                                }
                            }
                        }
                    }
                }
            }
        }else{
            picUrl = mLabelInfo.pic;
        }
        return  picUrl;
    }

    /**
     * Draws up to six contributor avatars, each opening that user's page. An unparsable user_count
     * leaves showCount at -1, which still counts as having contributors, while exactly 0 hides the
     * section. Example: user_count "12" with 8 users shows "12" and 6 avatars. The width check
     * stops early only when the container has a measured width above zero.
     */
    private void setContributeData(){
        List<SocialLabelDetailRsp.UsersEntity> constributes = mLabelDetailHandler.getData().users;
        int showCount = -1;
        try {
            showCount = Integer.parseInt(mLabelDetailHandler.getData().user_count);
        }catch(Exception e){
            e.printStackTrace();
        }
        int count = 0;
        if(constributes!=null && constributes.size()>0 && showCount != 0){
            count = constributes.size();
        }
        mContributeLayoutView.removeAllViews();
        if(showCount != 0){   //有人贡献
            mLinearContribute.setVisibility(View.VISIBLE);
            mTvContributeCount.setText(mLabelDetailHandler.getData().user_count);
            mTvContributeCount.setVisibility(View.VISIBLE);
            int maxWidth = mContributeLayoutView.getMeasuredWidth();
            int sumWidth = 0;
            if(count > 6)
                count = 6;
            for (int i = 0; i < count; i++) {
                View layout = mLayoutInflater.inflate(R.layout.social_label_contribute_item, null);
                ImageView headImageView = (ImageView) layout.findViewById(R.id.iv_contribute_image);
                ImageView vImageView = (ImageView) layout.findViewById(R.id.iv_contribute_v);
                final int unitWidth = layout.getMeasuredWidth();
                if(maxWidth > 0 && sumWidth + unitWidth > maxWidth){
                    break;
                }
                sumWidth += unitWidth;
                final SocialLabelDetailRsp.UsersEntity constribute = constributes.get(i);
                if(!TextUtils.isEmpty(constribute.avatar)){
                    Picasso.with(this)
                            .load(constribute.avatar)
                            .config(SocialConstants.bitmapConfig)
                            .transform(new CircleTransform())
                            .into(headImageView);
                }
                if(!TextUtils.isEmpty(constribute.vip_logo)) {
                    Picasso.with(this)
                            .load(constribute.vip_logo)
                            .config(SocialConstants.bitmapConfig)
                            .into(vImageView);

                    vImageView.setVisibility(View.VISIBLE);
                }else{
                    vImageView.setVisibility(View.GONE);
                }
                mContributeLayoutView.addView(layout);

                headImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent owner = new Intent(SocialLabelActivity.this, OwnerActivity.class);
                        owner.putExtra("uid", constribute.uid);
                        owner.putExtra("key_from_where", "c_page_label_detail");
                        startActivity(owner);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


        }else{     //无人贡献
            mLinearContribute.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds rows and adapter on first load or refresh. Otherwise it appends a newest page
     * (paging) or re-sends the current rows. Special rows are added only when the special response
     * has shows; if not, special mode and tabs are switched off. specialIndex is shows plus title,
     * which becomes the label count. The blog count adds the hot rows plus their title.
     */
    void setBlogListData() {  //贴子列表
        if (mLabelAdapter == null || mIsDownRefresh) {
            mDatas = new ArrayList<>();
            SocialLabelListRsp.RowShowItem rowShowItem;
            int specialIndex = -1;
            if(mLabelSpecialHandler.shows != null && mLabelSpecialHandler.shows.size()!=0){
                SocialLabelListRsp.ShowItem specialTitle = new SocialLabelListRsp.ShowItem((byte) 1);
                specialTitle.title = "";
                // The special title shows a count only for 0 to 5. Outside that range it shows
                // none, and a "more" listener is installed further down instead.
                if(mLabelInfo.counselCount >= 0 && mLabelInfo.counselCount <= 5){
                    specialTitle.blog_num = mLabelInfo.counselCount+"";
                }else{
                    specialTitle.blog_num = "";
                }

                rowShowItem = new SocialLabelListRsp.RowShowItem();
                rowShowItem.rowItems.add(specialTitle);
                mDatas.add(rowShowItem);
                for (int i=0;i<mLabelSpecialHandler.shows.size();i++){
                    SocialLabelListRsp.ShowItem specialItem = new SocialLabelListRsp.ShowItem();
                    specialItem.mSpecialBlog = mLabelSpecialHandler.shows.get(i);
                    rowShowItem = new SocialLabelListRsp.RowShowItem(2);
                    rowShowItem.rowItems.add(specialItem);
                    mDatas.add(rowShowItem);
                }
                specialIndex = mLabelSpecialHandler.shows.size() + 1;
            }else{
                mIsShowSpecial = false;
                for (int i = 0; i < 2; i++) {
                    mLabelTabsSpecial[i].setVisibility(View.GONE);
                }
            }
            SocialLabelListRsp.ShowItem firstTitle = new SocialLabelListRsp.ShowItem((byte) 1);
            firstTitle.title = "";
            firstTitle.blog_num = mLabelInfo.hot_count+"";

            rowShowItem = new SocialLabelListRsp.RowShowItem();

            rowShowItem.rowItems.add(firstTitle);
            mDatas.add(rowShowItem);
            if (mLabelHotHandler.rowShowItems.size() > 0) {
                mDatas.addAll(mLabelHotHandler.rowShowItems);
            }

            SocialLabelListRsp.ShowItem SecondTitle = new SocialLabelListRsp.ShowItem((byte) 1);
            SecondTitle.title = "";
            SecondTitle.blog_num = mLabelInfo.total_count+"";

            rowShowItem = new SocialLabelListRsp.RowShowItem();

            rowShowItem.rowItems.add(SecondTitle);
            mDatas.add(rowShowItem);
            if (mLabelNewHandler.rowShowItems.size() > 0) {
                mDatas.addAll(mLabelNewHandler.rowShowItems);
            }

            if (TextUtils.isEmpty(mLabelInfo.pic)){
                String picUrl = getLabelHeadUrl();
                if (!TextUtils.isEmpty(picUrl)) {
                    Picasso.with(getApplicationContext())
                            .load(picUrl)
                            .config(SocialConstants.bitmapConfig)
                            .into(mIvLabelHead);
                    Picasso.with(getApplicationContext())
                            .load(picUrl)
                            .config(SocialConstants.bitmapConfig)
                            .transform(new BlurTransformation(mContext))
                            .resize(SocialConstants.maxImageSize, SocialConstants.maxImageSize)
                            .into(mIvBackground);
                }
            }
            mLabelAdapter = new LabelByBlogAdapter(mDatas, this);
            mLabelAdapter.setSourceName("c_page_label_detail");
            // Example: 3 special posts and 10 hot rows give label count 4 and blog count 10 + 1 +
            // 4 = 15. Without special posts, 10 hot rows give blog count 11. The scroll code adds
            // 1 to these for the list header.
            if(specialIndex > 0){
                mLabelAdapter.setLabelCount(specialIndex);
                mLabelAdapter.setBlogCount(mLabelHotHandler.rowShowItems.size() + 1 + specialIndex);
            }else{
                mLabelAdapter.setBlogCount(mLabelHotHandler.rowShowItems.size() + 1);
            }
            mLabelAdapter.setPraiseListener(new LabelByBlogAdapter.PraiseListener() {
                @Override
                public void praise(int rowIndex, int position,ImageView view,TextView tvNum) {
                    requestOwnPriase(rowIndex, position, view, tvNum);
                }

                @Override
                public void praiseDel(int rowIndex, int position,ImageView view,TextView tvNum) {
                    requestOwnPriaseDel(rowIndex, position,view,tvNum);
                }
            });
            mLabelAdapter.setAttentionListener(new LabelByBlogAdapter.AttentionListener() {
                @Override
                public void onAddAttention(int position,TextView mTvAttn) {
                    addFollow(position,mTvAttn);
                }

                @Override
                public void onDelAttention(int position,TextView mTvAttn) {
                    cancelFollow(position,mTvAttn);
                }
            });
            if(mLabelInfo != null && (mLabelInfo.counselCount < 0 || mLabelInfo.counselCount > 5)) {
                mLabelAdapter.setMoreClickListener(new LabelByBlogAdapter.MoreClickListener() {
                    @Override
                    public void onMoreClick() {
                        Intent intentSpecialLabels = new Intent(SocialLabelActivity.this, SocialSpecialLabelsActivity.class);
                        intentSpecialLabels.putExtra(KEY_LABEL_INFO, mBasicLabel);
                        startActivity(intentSpecialLabels);
                    }
                });
            }
            // Type 1 opens the post, and type 2 also passes is_comment "0". Any other type does
            // nothing. The row and slot are saved so onActivityResult can update that item.
            final LabelByBlogAdapter finalAdapter = mLabelAdapter;
            mLabelAdapter.setBlogClickListener(new LabelByBlogAdapter.BlogClickListener() {
                @Override
                public void onBlogClick(int type, int rowIndex, int position) {
                    if (finalAdapter != null) {
                        SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(rowIndex);
                        if (rowShowItem != null) {
                            ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
                            if (rowItems != null) {
                                SocialLabelListRsp.ShowItem showItem = rowItems.get(position);
                                if (showItem != null) {
                                    mCurrentIndex = rowIndex;
                                    mCurrentPosition = position;
                                    Intent intent = new Intent(SocialLabelActivity.this, SocialDetailActivity.class);
                                    intent.putExtra("show_id", showItem.id);
                                    intent.putExtra("key_from_where", "c_page_label_detail");
                                    switch (type) {
                                        case 1:
                                            startActivityForResult(intent, REQUEST_CODE_BLOG);
                                            break;
                                        case 2:
                                            intent.putExtra("is_comment", "0");
                                            startActivityForResult(intent, REQUEST_CODE_BLOG);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
            mLabelByBlogsListView.setAdapter(mLabelAdapter);
        } else {  //上拉加载更多
            if (mIsLoadMore) {
                mDatas.addAll(mLabelNewHandler.rowShowItems);
                mLabelAdapter.updateData(mDatas);
            } else {  //tabClick刷新
                mLabelAdapter.updateData(mDatas);
            }
        }
        // Runs on every path: records the newest page size for paging, refreshes the footer, and
        // clears the loading flags. The pull-to-refresh spinner stops only when all parts are in.
        mCurrentNewLoadSize = mLabelNewHandler.size();
        setFooterView();
        mIsLoadMore = false;
        mIsLoading = false;
        if (mIsDownRefresh && mIsBaseInfoLoaded && mIsHotDataLoaded && mIsNewDataLoaded) {
            mIsDownRefresh = false;
            mPullDownView.notifyRefreshComplete();
        }
    }

    /**
     * Both footers are removed before one is added, so repeated calls leave at most one footer.
     * The end message appears only with more than two rows, because two rows are just the hot and
     * newest titles with nothing under them.
     */
    private void setFooterView(){
        if(mCurrentNewLoadSize < mNewLabelBlogSize){
            String text = "已到当前页面最底部，看看其它页面吧~";
            mLabelByBlogsListView.removeFooterView(mLoadMoreFootView);
            mLabelByBlogsListView.removeFooterView(mNoMoreFootView);
            if((mLabelAdapter != null || mDatas.size() > 2) && (mLabelAdapter == null || mLabelAdapter.getCount() > 2)){
                mTvNoMessage.setText(text);
                mLabelByBlogsListView.addFooterView(mNoMoreFootView);
            }
        }else{
            mLabelByBlogsListView.removeFooterView(mNoMoreFootView);
            mLabelByBlogsListView.removeFooterView(mLoadMoreFootView);
            mLabelByBlogsListView.addFooterView(mLoadMoreFootView);
        }
    }

    /**
     * The id comes from the special blog when the row holds one, and otherwise from the item. A
     * success with a parsed body calls updatePrase with state 1 and the returned copper reward.
     * The posted LOAD_PRAISE_SUCCESS is ignored by the handler.
     */
    void requestOwnPriase(final int rowIndex, final int position,final ImageView view,final TextView tvNum) {  //点赞
        SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(rowIndex);
        if (rowShowItem != null) {
            ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
            if (rowItems != null) {
                SocialLabelListRsp.ShowItem showItem = rowItems.get(position);
                String id;
                if(showItem.mSpecialBlog == null){
                    id = showItem.id;
                }else{
                    id = showItem.mSpecialBlog.id;
                }
                RspRequestListener listener = new RspRequestListener() {
                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        mThreadHandler.sendEmptyMessage(LOAD_PRAISE_FAIL);
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        SocialPraiseHandler jsonEntityBase = getRsp(data);
                        if (jsonEntityBase != null) {
                            Message msg = new Message();
                            msg.what = LOAD_PRAISE_SUCCESS;
                            mThreadHandler.sendMessage(msg);
                            updatePrase(rowIndex, position, jsonEntityBase.copper, 1, view,tvNum);
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        mThreadHandler.sendEmptyMessage(LOAD_PRAISE_FAIL);
                    }
                };
                SocialRequests2.praiseShow(id, new FastJsonCommonHandler(SocialPraiseHandler.class), listener);
            }
        }
    }

    /**
     * Same id choice as requestOwnPriase. A success runs updatePrase with state 0 and no copper on
     * the UI thread, whatever the response body holds.
     */
    void requestOwnPriaseDel(final int rowIndex, final int position,final ImageView view,final TextView tvNum) {  //取消点赞
        SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(rowIndex);
        if (rowShowItem != null) {
            ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
            if (rowItems != null) {
                SocialLabelListRsp.ShowItem showItem = rowItems.get(position);
                String id;
                if (showItem.mSpecialBlog == null) {
                    id = showItem.id;
                } else {
                    id = showItem.mSpecialBlog.id;
                }
                RspRequestListener listener = new RspRequestListener() {
                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        mThreadHandler.sendEmptyMessage(LOAD_PRAISEDEL_FAIL);
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        Message msg = new Message();
                        msg.what = LOAD_PRAISEDEL_SUCCESS;
                        mThreadHandler.sendMessage(msg);
                        SocialLabelActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updatePrase(rowIndex, position, 0, 0,view,tvNum);
                            }
                        });
                    }

                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        mThreadHandler.sendEmptyMessage(LOAD_PRAISEDEL_FAIL);
                    }
                };
                SocialRequests2.cancelShowPraise(id, FollowResponse.class, listener);
            }
        }
    }

    /**
     * The text view's tag must equal row index and position concatenated (row 12, slot 0 gives
     * "120"). The model and the label total change regardless, but the view is redrawn only if it
     * still shows that item. Counts that fail to parse stay -1 and are left unchanged. Liking
     * increments, and unliking decrements but never below 0. A zero count is shown as empty text.
     */
    void updatePrase(final int rowIndex, int position, int copper, int state, ImageView imageView,TextView textView) {   //刷新点赞
        if (textView == null || textView.getTag() == null)
            return;
        String tag = (String) textView.getTag();
        SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(rowIndex);
        if (rowShowItem != null) {
            ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
            if (rowItems != null) {
                SocialLabelListRsp.ShowItem showItem = rowItems.get(position);
                int praiseCount = -1;
                try {
                    praiseCount = Integer.parseInt(mLabelInfo.praise_count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int itemPriase = -1;
                if(showItem.mSpecialBlog == null){
                    showItem.is_praise = state;
                    showItem.praising = false;
                    try {
                        itemPriase = Integer.parseInt(showItem.praise_count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    showItem.mSpecialBlog.is_praise = ""+state;
                    try {
                        itemPriase = Integer.parseInt(showItem.mSpecialBlog.praise_count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if(state==1){
                    if (praiseCount >= 0)
                        praiseCount++;
                    if (itemPriase >= 0)
                        itemPriase++;
                    // A positive copper reward shows a toast using the configured copper wording.
                    if (copper > 0) {
                        PraiseToast.showPraiseToast(SocialLabelActivity.this, SocialEntryManager.getInstance().getCommonConfig().document.copper, copper + "");
                    }
                }else{
                    if (praiseCount >= 1)
                        praiseCount--;
                    if (itemPriase >= 1)
                        itemPriase--;
                }

                if (itemPriase >= 0) {
                    if(showItem.mSpecialBlog == null){
                        showItem.praise_count = itemPriase + "";
                    }else{
                        showItem.mSpecialBlog.praise_count = itemPriase + "";
                    }
                }
                if (praiseCount >= 0) {
                    mLabelInfo.praise_count = praiseCount + "";
                    mTvLabelPraiseNum.setText(mLabelInfo.praise_count);
                }
                if (tag.equals(rowIndex + "" + position) && imageView != null) {
                    if (showItem.mSpecialBlog == null) {
                        if(showItem.praise_count.equals("0")){
                            textView.setText("");
                        }else{
                            textView.setText(showItem.praise_count);
                        }
                        if (state == 1) {
                            imageView.setImageResource(R.drawable.social_list_liked_icon_new);
                            textView.setTextColor(getResources().getColor(R.color.social_red2));
                        } else {
                            imageView.setImageResource(R.drawable.social_list_like_icon_new);
                            textView.setTextColor(getResources().getColor(R.color.jumeihui3));
                        }
                    } else {
                        if(showItem.mSpecialBlog.praise_count.equals("0")){
                            textView.setText("");
                        }else{
                            textView.setText(showItem.mSpecialBlog.praise_count);
                        }
                        if (state == 1){
                            imageView.setImageResource(R.drawable.social_list_liked_icon_new);
                            textView.setTextColor(getResources().getColor(R.color.social_red2));
                        } else {
                            imageView.setImageResource(R.drawable.social_list_like_icon_new);
                            textView.setTextColor(getResources().getColor(R.color.jumeihui3));
                        }
                    }
                }
            }
        }
    }

    /**
     * The response body needs no parsing beyond the default. A success posts
     * LOAD_ATTENTION_SUCCESS, where the handler marks the label followed and raises the count.
     * mLabelInfo must be loaded, as the click guard ensures.
     */
    private void requestAttentionLabel() {   //添加关注
        BaseJsonData jsonEntityBase = new BaseJsonData() {
            @Override
            public void parse(JSONObject object) {
                super.parse(object);
            }
        };
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(LOAD_ATTENTION_FAIL);
            }

            @Override
            public void onSuccess(RequestResult data) {
                Message msg = new Message();
                msg.what = LOAD_ATTENTION_SUCCESS;
                mThreadHandler.sendMessage(msg);
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(LOAD_ATTENTION_FAIL);
            }
        };
        SocialRequests2.followLabel(mLabelInfo.id, jsonEntityBase, listener);
        Statistics.onEvent2(this, "cm_click_follow_label_detail");
    }

    /**
     * A success posts LOAD_ATTENTIONDEL_SUCCESS, where the handler marks the label unfollowed and
     * lowers the count. The click guard ensures mLabelInfo is loaded.
     */
    private void requestAttentionDelLabel() {  //取消关注
        BaseJsonData jsonEntityBase = new BaseJsonData() {
            @Override
            public void parse(JSONObject object) {
                super.parse(object);
            }
        };
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(LOAD_ATTENTIONDEL_FAIL);
            }

            @Override
            public void onSuccess(RequestResult data) {
                Message msg = new Message();
                msg.what = LOAD_ATTENTIONDEL_SUCCESS;
                mThreadHandler.sendMessage(msg);
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(LOAD_ATTENTIONDEL_FAIL);
            }
        };
        SocialRequests2.unfollowLabel(mLabelInfo.id, jsonEntityBase, listener);
        Statistics.onEvent2(this, "cm_click_unfollow_label_detail");
    }

    /**
     * The state is shown only by the background drawable, since the text is blanked either way. It
     * also clears mIsAttentionLoading, which releases the guard in the follow click.
     */
    void updateAttention(boolean attention) {
        if (attention) {
            mTvLabelFocus.setText("");
            mTvLabelFocus.setBackgroundResource(R.drawable.label_attention_yes);
        } else {
            mTvLabelFocus.setText("");
            mTvLabelFocus.setBackgroundResource(R.drawable.label_attention_no);
        }
        mTvLabelFocusNum.setText(ShortVideoUtils.formatCount(mLabelInfo.attention_count + "", 0));
        mIsAttentionLoading = false;
    }

    /**
     * 关注用户
     */
    public void addFollow(final int position, final TextView textView) {
        SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(position);
        if (rowShowItem == null)
            return;
        ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
        if (rowItems == null) {
            return;
        }
        SocialLabelListRsp.ShowItem showItem = rowItems.get(0);
        if(showItem == null)
            return;
        String uid = showItem.mSpecialBlog.user_info.uid;
        if (TextUtils.isEmpty(uid))
            return;

        FriendshipManager.getInstance(this).followUser(uid, "", showItem.mSpecialBlog.user_info, new FriendshipManager.ResultCallback<FollowResponse>() {
            @Override
            public void onFailed(Object var) {
                mThreadHandler.sendEmptyMessage(FAILED_ADDFOLLOW);
            }

            @Override
            public void onSuccess(FollowResponse res) {
                updateBlogAttention(position, res.is_attention, textView);
            }
        });
    }

    /**
     * 取消关注
     */
    public void cancelFollow(final int position,final TextView textView) {
        // Mirror of addFollow. A success applies "0" through updateBlogAttention, and a failure
        // posts FAILED_ADDFOLLOW like addFollow does.
        SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(position);
        if (rowShowItem == null)
            return;
        ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
        if (rowItems == null) {
            return;
        }
        SocialLabelListRsp.ShowItem showItem = rowItems.get(0);
        if(showItem == null)
            return;
        String uid = showItem.mSpecialBlog.user_info.uid;
        FriendshipManager.getInstance(this).unfollowUser(uid, "", showItem.mSpecialBlog.user_info, new FriendshipManager.ResultCallback<Void>() {
            @Override
            public void onFailed(Object var) {
                mThreadHandler.sendEmptyMessage(FAILED_ADDFOLLOW);
            }

            @Override
            public void onSuccess(Void res) {
                updateBlogAttention(position, "0", textView);
            }
        });
    }

    /**
     * The button's tag is its row position as an Integer. If the view now shows another row, both
     * the model and the button are left unchanged. Otherwise the row's special blog records the
     * new state and the AttentionButton redraws it.
     */
    public void updateBlogAttention(int position,String state,TextView textView) {
        int tag = (int) textView.getTag();
        if(position != tag){
            return;
        }
        SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(position);
        if (rowShowItem == null)
            return;
        ArrayList<SocialLabelListRsp.ShowItem> rowItems = rowShowItem.rowItems;
        if (rowItems == null || rowItems.isEmpty()) {
            return;
        }
        SocialLabelListRsp.ShowItem showItem = rowShowItem.rowItems.get(0);
        if (showItem != null) {
            showItem.mSpecialBlog.is_attention = state;
            ((AttentionButton)textView).applyStatus(state);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned "tiezi_id" must match the saved item. Any count that fails to parse aborts
        // the whole update. Negative returned counts keep the old values. The label total moves by
        // the item's change: a total of 100 with the item going from 5 to 6 becomes 101.
        if (requestCode == REQUEST_CODE_BLOG) {
            if (data != null && mLabelAdapter != null) {
                SocialLabelListRsp.RowShowItem rowShowItem = (SocialLabelListRsp.RowShowItem) mLabelAdapter.getItem(mCurrentIndex);
                if (rowShowItem != null && rowShowItem.rowItems != null) {
                    SocialLabelListRsp.ShowItem item = rowShowItem.rowItems.get(mCurrentPosition);
                    if (item != null) {
                        String id = data.getStringExtra("tiezi_id");
                        if (id.equals(item.id)) {
                            boolean is_priase = data.getBooleanExtra("is_praise", false);
                            item.is_praise = is_priase ? 1 : 0;
                            int commentCount = 0, priaseCount = -1, priaseCount1 = 0;
                            try {
                                commentCount = Integer.parseInt(data.getStringExtra("comment_count"));
                                priaseCount = Integer.parseInt(data.getStringExtra("praise_count"));
                                priaseCount1 = Integer.parseInt(item.praise_count);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            item.praise_count = priaseCount >= 0 ? priaseCount + "" : item.praise_count;
                            item.comment_count = commentCount >= 0 ? commentCount + "" : item.comment_count;
                            try {
                                int count = Integer.parseInt(mLabelInfo.praise_count);
                                count += Integer.parseInt(item.praise_count) - priaseCount1;
                                mLabelInfo.praise_count = count + "";
                                mTvLabelPraiseNum.setText(ShortVideoUtils.formatCount(mLabelInfo.praise_count + "", 0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mLabelAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }else if(requestCode == REQUEST_CODE_LABEL_DETAIL){
            // The detail screen returns its follow state and count, and these overwrite mLabelInfo
            // before the button is redrawn.
            if(data != null){
                mLabelInfo.is_attention = data.getStringExtra("is_attention");
                mLabelInfo.attention_count = data.getStringExtra("attention_count");
                updateAttention(VALUE_HOT.equalsIgnoreCase(mLabelInfo.is_attention));
            }
        }
    }

    /**
     * Returns early when the tab is already current and no refresh is pending. An empty type means
     * the first automatic switch: it selects hot without setting mIsScroll, so no auto-scroll
     * follows. An adapter with exactly two rows holds only the titles, so the highlight is left
     * alone. The newest tab's highlight is left to the scroll listener.
     */
    void switchTab(String mType,String mClick){
        if (mCurrentType.equals(mType) && !mIsDownRefresh)
            return;
        boolean isFirstSwitch = false;
        if(mType.equals("")){
            mType = VALUE_HOT;
            isFirstSwitch = true;
        }
        mLinearEmpty.setVisibility(View.GONE);
        if(mLabelAdapter==null || mLabelAdapter.getCount() != 2){
            if(mType.equals(VALUE_SPECIAL)){
                mClickType = VALUE_SPECIAL;
                if(!isFirstSwitch) {
                    mIsScroll = true;
                }
                mCurrentType = VALUE_SPECIAL;
                setTabShow(Color.parseColor(SELECT_COLOR), View.VISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE);
            }else if(mType.equals(VALUE_HOT)){
                mClickType = VALUE_HOT;
                if(!isFirstSwitch) {
                    mIsScroll = true;
                }
                mCurrentType = VALUE_HOT;
                setTabShow(Color.parseColor(NORMAL_COLOR), View.INVISIBLE, Color.parseColor(SELECT_COLOR), View.VISIBLE, Color.parseColor(NORMAL_COLOR), View.INVISIBLE);
            }else if(mType.equals(VALUE_NEW)){
                mClickType = VALUE_NEW;
                if(!isFirstSwitch) {
                    mIsScroll = true;
                }
                mCurrentType = VALUE_NEW;
            }
        }
        // Without an adapter, or on a refresh, the two lists are fetched and scrolling waits for
        // the rebuild. Otherwise the list scrolls to the chosen section.
        if(mLabelAdapter==null || mIsDownRefresh) {
            getHotListData();
            getNewListData(null);
        }else{
            setListViewScroll(mClick);
        }
    }

    /**
     * Scrolls so the section for mCurrentType sits under the pinned strip. With special rows and
     * an empty hot section (label count 4, blog count 5 = 4 + 1), the newest target gets 48 + 60dp
     * of offset instead of 48dp. Without special rows and no hot rows (blog count 1), hot targets
     * position 1, the hot title, because position 2 would be the newest title.
     */
    private void setListViewScroll(String click){

        if(mIsShowSpecial) {
            switch (mCurrentType) {
                case VALUE_SPECIAL:
                    if (click.equals("1")) {
                        mLabelByBlogsListView.setSelection(0);
                    } else {
                        if(mLabelAdapter != null && mLabelAdapter.getBlogCount() == 1){
                            mLabelByBlogsListView.smoothScrollToPositionFromTop(1, DensityUtils.dpToPx(48.0F) +mXidingHeight);
                        }else{
                            mLabelByBlogsListView.smoothScrollToPositionFromTop(2, DensityUtils.dpToPx(78.0F) +mXidingHeight);
                        }
                    }
                    break;
                case VALUE_HOT:
                    mLabelByBlogsListView.smoothScrollToPositionFromTop(mLabelAdapter.getLabelCount() + 1, DensityUtils.dpToPx(48.0F) + mXidingHeight);
                    break;
                case VALUE_NEW:
                    float normalHeight = 48;
                    int height = DensityUtils.dpToPx(mLabelAdapter.getBlogCount() == mLabelAdapter.getLabelCount() + 1 ? normalHeight + 60 : normalHeight);
                    mLabelByBlogsListView.smoothScrollToPositionFromTop(mLabelAdapter.getBlogCount() + 1, height + mXidingHeight);
                    break;
            }
        }else{
            if(mCurrentType.equals(VALUE_HOT)){
                if(click.equals("1")){
                    mLabelByBlogsListView.setSelection(0);
                }else {
                    if(mLabelAdapter != null && mLabelAdapter.getBlogCount() == 1){
                        mLabelByBlogsListView.smoothScrollToPositionFromTop(1, DensityUtils.dpToPx(48.0F) +mXidingHeight);
                    }else{
                        mLabelByBlogsListView.smoothScrollToPositionFromTop(2, DensityUtils.dpToPx(78.0F) +mXidingHeight);
                    }
                }
            }else if(mCurrentType.equals(VALUE_NEW)){
                mLabelByBlogsListView.smoothScrollToPositionFromTop(mLabelAdapter.getBlogCount() + 1, DensityUtils.dpToPx(48.0F) + mXidingHeight);
            }
        }
    }

    /**
     * The three color/visibility pairs are for the special, hot and newest tabs in that order.
     * Each pair is applied to both strips so the header and pinned strips always match.
     */
    void setTabShow(int color1,int visible1,int color2,int visible2,int color3,int visible3){
        for(int i=0;i<2;i++){
            mTvTabSpecial[i].setTextColor(color1);
        }
        for(int i=0;i<2;i++){
            mLineSpecial[i].setVisibility(visible1);
        }
        for(int i=0;i<2;i++){
            mTvTabEssences[i].setTextColor(color2);
        }
        for(int i=0;i<2;i++){
            mLineEssences[i].setVisibility(visible2);
        }
        for(int i=0;i<2;i++){
            mTvTabAlls[i].setTextColor(color3);
        }
        for(int i=0;i<2;i++){
            mLineAlls[i].setVisibility(visible3);
        }
    }

    /**
     * Collects request results on the handler's looper. Each list result sets its flag and builds
     * the list once the other flags it checks are set. The newest-list cases check only the
     * special and base flags, so a newest page fetched by paging is appended as soon as it
     * arrives. A failed detail shows an alert.
     */
    LeakSafeHandler mThreadHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_DELFOLLOW:
                case SUCCESS_ADDFOLLOW:
                case ERROR_ADDFOLLOW:
                case FAILED_ADDFOLLOW:
                    cancelProgressDialog();
                    break;
                case ERROR_SHOW_LABEL_DETAIL:
                case FAILED_SHOW_LABEL_DETAIL:
                    cancelProgressDialog();
                    alertDialog("没有你想要的东西呢！", true);
                    break;
                case SUCCESS_SHOW_LABEL_DETAIL:
                    setLabelDetailData();
                    break;
                case ERROR_SHOW_HOT_LABEL_LIST:
                case FAILED_SHOW_HOT_LABEL_LIST:
                    mIsHotDataLoaded = true;
                    if (mIsSpecialDataLoaded && mIsNewDataLoaded && mIsBaseInfoLoaded) {
                        cancelProgressDialog();
                        setBlogListData();
                    }
                    break;
                case SUCCESS_SHOW_HOT_LABEL_LIST:
                    mIsHotDataLoaded = true;
                    if (mIsSpecialDataLoaded && mIsNewDataLoaded && mIsBaseInfoLoaded) {
                        cancelProgressDialog();
                        setBlogListData();
                    }
                    break;
                case ERROR_SHOW_NEW_LABEL_LIST:
                case FAILED_SHOW_NEW_LABEL_LIST:
                    mIsNewDataLoaded = true;
                    if (mIsSpecialDataLoaded && mIsBaseInfoLoaded) {
                        cancelProgressDialog();
                        setBlogListData();
                    }
                    break;
                case SUCCESS_SHOW_NEW_LABEL_LIST:
                    mIsNewDataLoaded = true;
                    if (mIsSpecialDataLoaded && mIsBaseInfoLoaded) {
                        cancelProgressDialog();
                        setBlogListData();
                    }
                    break;
                case LOAD_PRAISE_FAIL:
                case LOAD_PRAISE_SUCCESS:
                    break;
                case LOAD_PRAISEDEL_SUCCESS:
                case LOAD_PRAISEDEL_FAIL:
                    break;
                case LOAD_ATTENTIONDEL_SUCCESS:
                    // Unfollow lowers the count only when it parses and is above 0. The formatted
                    // result replaces attention_count, and a parse failure leaves the count as it
                    // was.
                    mLabelInfo.is_attention = "0";
                    try {
                        int count = Integer.parseInt(mLabelInfo.attention_count);
                        if (count > 0) {
                            count--;
                            mLabelInfo.attention_count = ShortVideoUtils.formatCount(count + "", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateAttention(false);
                    break;
                case LOAD_ATTENTION_SUCCESS:
                    // Follow stores "1", the followed value that the click handler checks, then
                    // raises and formats the count.
                    mLabelInfo.is_attention = VALUE_HOT;
                    try {
                        int count = Integer.parseInt(mLabelInfo.attention_count);
                        count++;
                        mLabelInfo.attention_count = ShortVideoUtils.formatCount(count + "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateAttention(true);
                    break;
                case LOAD_ATTENTION_FAIL:
                case LOAD_ATTENTIONDEL_FAIL:
                    mIsAttentionLoading = false;
                    break;
                case ERROR_SHOW_SPECIAL_LABEL_LIST:
                case FAILED_SHOW_SPECIAL_LABEL_LIST:
                    mIsSpecialDataLoaded = true;
                    if (mIsHotDataLoaded && mIsNewDataLoaded && mIsBaseInfoLoaded) {
                        cancelProgressDialog();
                        setBlogListData();
                    }
                    break;
                case SUCCESS_SHOW_SPECIAL_LABEL_LIST:
                    mIsSpecialDataLoaded = true;
                    if (mIsHotDataLoaded && mIsNewDataLoaded && mIsBaseInfoLoaded) {
                        cancelProgressDialog();
                        setBlogListData();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onResume() {
        // Lifecycle hooks wrap each super call with performance-monitoring callbacks. onResume and
        // onPause also report the page to the analytics agent.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Tab tap handler shared by both strips. Taps are ignored until the hot and newest lists have
     * both loaded, because switchTab reads the adapter's section counts.
     */
    @NBSInstrumented
    private class MyChangeClickListener implements View.OnClickListener{
        private String mType,mClick;
        MyChangeClickListener(String type,String click){
            mType = type;
            mClick = click;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mIsHotDataLoaded && mIsNewDataLoaded) {
                switchTab(mType,mClick);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
