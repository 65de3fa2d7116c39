/*
 * Renders one feed post into a list item: the author header and follow button, HTML content with a
 * clickable title label, an image grid or video cover, product cards, and a share, reply and
 * praise bar. onBind fills the per-bind state (screenWidth, isFollowed, isPraised, paramsForSA)
 * before it calls the set* helpers, which read that state, so the order of those calls matters.
 * Most taps go through onClick. Share works without login; other actions first detour through the
 * login route, then go to TieziStatusPresenter or the host's ActionListener. Presenter callbacks
 * update both the views and the bound Tiezi, so changed counts survive a rebind of the same
 * object. A view analytics event is posted one second after attach and cancelled on detach.
 */
package com.selrelor.tiezi.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.views.FeedMultiCardView;
import com.selrelor.storage.views.FeedSingleCardView;
import com.selrelor.tiezi.R;
import com.selrelor.girls.comment.praise.PraiseContent;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.data.TieziImage;
import com.selrelor.tiezi.data.TieziStatus;
import com.selrelor.tiezi.data.TitleLabel;
import com.selrelor.tiezi.data.User;
import com.selrelor.tiezi.fragment.tiezi.RecommendDelPresenter;
import com.selrelor.tiezi.fragment.tiezi.RecommendDelView;
import com.selrelor.tiezi.fragment.tiezi.TieziStatusPresenter;
import com.selrelor.tiezi.fragment.tiezi.TieziStatusView;
import com.selrelor.tiezi.util.CustomLinkMovementMethod;
import com.selrelor.tiezi.util.TieziVideoHelper;
import com.selrelor.ui.widget.EllipsizeTextView;
import com.selrelor.uiwidget.TipsDialogNoTitle;
import com.selrelor.uiwidget.UnableQuickClickTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 帖子 holder
 */

public class TieziHolder extends BaseViewHolder2<Tiezi> implements View.OnClickListener, RecommendDelView {
    /**
     * Host callbacks, set through bindActionListener. It may stay null, and every use checks it
     * first.
     */
    private ActionListener actionListener;
    private TieziStatusPresenter tieziStatusPresenter;
    private RecommendDelPresenter recommendDelPresenter;
    /**
     * Follow state copied from tieziStatus.follow_status on each bind: "0" not followed, "1"
     * followed, "2" mutual. It falls back to "0" when the post has no status, and followSuccess
     * overwrites it with the server's answer.
     */
    private String isFollowed;
    private boolean isPraised;
    /**
     * Index 1 is the praised icon and index 0 the unpraised one. praiseSuccess and setStatus pick
     * between them with the isPraised flag.
     */
    private int[] praiseIcons = new int[]{R.drawable.post_card_praise_off, R.drawable.post_card_praise_on};
    /**
     * Index 1 styles the not-followed button and index 0 the followed or mutual button. This is
     * the reverse order from praiseIcons.
     */
    private int[] followIcons = new int[]{R.drawable.shap_corner_18_stroke_999999, R.drawable.shap_corner_18_stroke_fe4070};
    /**
     * The view whose click was interrupted by the login route. The login result callback replays
     * the click on it, then clears it.
     */
    private View actionView;
    /**
     * Pool of picture views added to fl_slot_pics. It only grows and is reused across binds;
     * setPics hides every entry first, then shows and resizes only the ones the current post
     * needs.
     */
    private List<CompactImageView> imageViews = new ArrayList<>();
    private TipsDialogNoTitle tipsDialog;
    /**
     * One map reused across binds: cleared and refilled in onBind. The item, picture and video
     * click events and the delayed view event all read it, so they always report the post bound at
     * the moment they fire.
     */
    private Map<String, String> paramsForSA;
    private boolean isVideo;
    /**
     * The pending delayed view-event task, kept so onViewDetachedFromWindow can cancel it.
     */
    private Runnable runnableForSA;
    /**
     * Screen width in pixels, re-read on every bind. setPics and setVideo size their views from
     * it.
     */
    private float screenWidth;
    private String pageName;
    /**
     * When this matches the post's title label id, setContent leaves the label link out of the
     * text.
     */
    private String mParentLabelId;
    /**
     * Optional target for the add-to-cart animation. It is bound only when non-null.
     */
    private View mEndView;
    private FeedMultiCardView mMultiProductView;
    private FeedSingleCardView mSingleProductView;

    private RelativeLayout rl_recommend_root;
    private TextView tv_attention_count;
    private ImageView iv_recommend_close;
    private CompactImageView iv_vip_logo;
    private CompactImageView iv_user_face;
    private TextView tv_user_name;
    private TextView tv_user_date;
    private TextView tv_follow;
    private TextView tv_yingyuan;
    private TextView tv_join_count;
    private EllipsizeTextView tv_content;
    private FrameLayout fl_slot_video_out;
    private FrameLayout fl_slot_video;
    private CompactImageView iv_video_cover;
    private ImageView iv_video_play;

    private FrameLayout fl_image = null;
    private FlexboxLayout fl_slot_pics;
    private TextView tvNinePic;

    private View rela_slot_pics;

    private LinearLayout ll_bottom;
    private ImageView iv_share;
    private TextView tv_share;
    private ImageView iv_reply;
    private TextView tv_reply;
    private UnableQuickClickTextView iv_praise;
    private UnableQuickClickTextView tv_praise;
    private View ll_share;
    private View ll_reply;
    private View ll_praise;
    private FrameLayout frame_tv_parent;

    /**
     * Uses the given page name as the material_page value in every analytics event this holder
     * sends.
     */
    public TieziHolder(ViewGroup parent, String materialPage) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.tz_holder_tiezi, parent, false));
        pageName = materialPage;
    }

    public TieziHolder(ViewGroup parent, boolean isNewAttention) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.tz_holder_tiezi, parent, false));
        // For example, true gives "followComplex" and false gives "recommendComplex".
        pageName = isNewAttention ? "followComplex" : "recommendComplex";
    }


    public void setParentLabelId(String parentLabelId) {
        this.mParentLabelId = parentLabelId;
    }

    public TieziHolder(ViewGroup parent) {
        // Defaults to the recommend page name.
        this(parent, false);
    }

    @Override
    protected void initView() {
        // Looks up every child view and hides the optional sections until onBind decides what to
        // show. Then it creates both presenters and wires the click listeners.
        super.initView();
        rl_recommend_root = (RelativeLayout) ViewUtils.findView(itemView, R.id.rl_recommend_root);
        // Hidden by default. onBind shows it only for posts with a non-"0" is_recommend.
        rl_recommend_root.setVisibility(View.GONE);
        tv_attention_count = (TextView) ViewUtils.findView(itemView, R.id.tv_attention_count);
        iv_recommend_close = (ImageView) ViewUtils.findView(itemView, R.id.iv_recommend_close);
        iv_recommend_close.setVisibility(View.GONE);

        iv_vip_logo = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_vip_logo);
        iv_user_face = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_user_face);
        tv_user_name = (TextView) ViewUtils.findView(itemView, R.id.tv_user_name);
        tv_user_date = (TextView) ViewUtils.findView(itemView, R.id.tv_user_date);
        tv_follow = (TextView) ViewUtils.findView(itemView, R.id.tv_follow);
        tv_yingyuan = (TextView) ViewUtils.findView(itemView, R.id.tv_yingyuan);
        tv_content = (EllipsizeTextView) ViewUtils.findView(itemView, R.id.tv_content);
        frame_tv_parent = (FrameLayout) ViewUtils.findView(itemView, R.id.frame_tv_parent);

        fl_slot_pics = (FlexboxLayout) ViewUtils.findView(itemView, R.id.fl_slot_pics);
        rela_slot_pics = ViewUtils.findView(itemView, R.id.rela_slot_pics);
        tvNinePic = (TextView) ViewUtils.findView(itemView, R.id.tv_9pic);


        tv_join_count = (TextView) ViewUtils.findView(itemView, R.id.tv_join_count);
        tv_join_count.setVisibility(View.GONE);
        fl_slot_video_out = (FrameLayout) ViewUtils.findView(itemView, R.id.fl_slot_video_out);
        fl_slot_video = (FrameLayout) ViewUtils.findView(itemView, R.id.fl_slot_video);

        iv_video_cover = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_video_cover);
        iv_video_play = (ImageView) ViewUtils.findView(itemView, R.id.iv_video_play);
        fl_image = (FrameLayout) ViewUtils.findView(itemView, R.id.fl_image);


        mMultiProductView = (FeedMultiCardView) ViewUtils.findView(itemView, R.id.multi_product_view);
        mSingleProductView = (FeedSingleCardView) ViewUtils.findView(itemView, R.id.single_product_view);


        ll_share = ViewUtils.findView(itemView, R.id.ll_share);
        iv_share = (ImageView) ViewUtils.findView(itemView, R.id.iv_share);
        tv_share = (TextView) ViewUtils.findView(itemView, R.id.tv_share);
        ll_reply = ViewUtils.findView(itemView, R.id.ll_reply);
        iv_reply = (ImageView) ViewUtils.findView(itemView, R.id.iv_reply);
        tv_reply = (TextView) ViewUtils.findView(itemView, R.id.tv_reply);
        ll_praise = ViewUtils.findView(itemView, R.id.ll_praise);
        iv_praise = (UnableQuickClickTextView) ViewUtils.findView(itemView, R.id.iv_praise);
        tv_praise = (UnableQuickClickTextView) ViewUtils.findView(itemView, R.id.tv_praise);
        ll_bottom = (LinearLayout) ViewUtils.findView(itemView, R.id.ll_bottom);

        fl_slot_pics.setVisibility(View.GONE);
        fl_slot_video_out.setVisibility(View.GONE);
        // This presenter gets the anonymous view below. That view answers from the holder's live
        // fields, so each call reflects whatever post is bound when the presenter asks.
        tieziStatusPresenter = new TieziStatusPresenter();
        // Delete results come back through delSuccess and delFail, because the holder itself
        // implements RecommendDelView.
        recommendDelPresenter = new RecommendDelPresenter(this);
        tieziStatusPresenter.attachView(new TieziStatusView() {
            public void showToast(String msg) {

            }

            @Override
            public String getShowId() {
                // Returns an empty string rather than null when nothing is bound yet.
                return data != null ? data.showId : "";
            }

            @Override
            public boolean isPraised() {
                return isPraised;
            }

            @Override
            public void praiseSuccess(PraiseContent content, boolean isPraised) {
                // Stores the new state, then writes it into the bound post so a rebind of the same
                // object keeps it. The count moves by +1 or -1 through fixNum. For example,
                // wish_num "12" becomes "13" when praised, and "1" becomes 0 when unpraised, which
                // shows the label "点赞".
                TieziHolder.this.isPraised = isPraised;
                if (data != null) {
                    data.tieziStatus.wish_status = isPraised ? "1" : "0";//1是点赞了,0是未点赞

                    TieziHolder.this.iv_praise.setBackground(isPraised ? ViewUtils.getDrawable2(praiseIcons[1]) : ViewUtils.getDrawable2(praiseIcons[0]));

                    data.tieziStatus.wish_num =
                            fixNum(data.tieziStatus.wish_num, isPraised ? 1 : -1, "点赞");

                    TieziHolder.this.tv_praise.setText(data.tieziStatus.wish_num);
                    TieziHolder.this.tv_praise.setTextColor((isPraised ? AppUtils.parseColor("#fe4070") : AppUtils.parseColor("#999999")));

                }
            }

            @Override
            public void praiseFailed() {

            }

            @Override
            public Context getContext() {
                return TieziHolder.this.getContext();
            }

            @Override
            public String getAuthorId() {
                return (data != null && data.author != null) ? data.author.uid : null;
            }

            @Override
            public boolean isFollowed() {
                // Both "1" and "2" count as followed, so the presenter treats mutual follow the
                // same as a plain follow.
                return TextUtils.equals(isFollowed, "1") || TextUtils.equals(isFollowed, "2");
            }

            @Override
            public void followSuccess(String isFollowed) {
                //关注状态0未关注,1已关注,2已互相关注  文案/背景
                if ("0".equals(isFollowed)) {//未关注
                    // The button state comes from the server's value here, not from a local
                    // toggle.
                    TieziHolder.this.isFollowed = isFollowed;

                    tv_follow.setTextColor((AppUtils.parseColor("#fe4070")));
                    tv_follow.setText("+ 关注");
                    tv_follow.setBackground(ViewUtils.getDrawable2(followIcons[1]));
                    // Stored as "0" here, and the else branch stores "1" for both followed and
                    // mutual. A later rebind therefore shows "已关注" even if this call showed
                    // "互相关注".
                    data.tieziStatus.follow_status = "0";
                } else {//其他2种状态,关注与互相关注
                    TieziHolder.this.isFollowed = isFollowed;

                    tv_follow.setTextColor((AppUtils.parseColor("#aaaaaa")));
                    if ("1".equals(isFollowed)) {
                        tv_follow.setText("已关注");
                    } else if ("2".equals(isFollowed)) {
                        tv_follow.setText("互相关注");
                    }
                    tv_follow.setBackground(ViewUtils.getDrawable2(followIcons[0]));
                    data.tieziStatus.follow_status = "1";
                }

            }

            @Override
            public void followFailed() {

            }

            @Override
            public String getUID() {
                // The current user's id. Elsewhere in the class an empty id is what triggers the
                // login route.
                return AppUtils.getUserId();
            }
        });
        // Listeners are attached once here, not per bind. Each handler reads the data field when
        // it runs, so it acts on the post bound at that moment.
        bindListener();

        // Rounds the video cover with a 2dp radius and crops it to fill. This is set once because
        // the same cover view is reused for every post.
        iv_video_cover.roundedCornerRadius(CommonUtils2.dipToPx(getContext(), 2.0F));
        iv_video_cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * 点击帖子区域item跳转
     */
    private void setItemViewClick() {
        // Posts of type "supper" open their own scheme and send the yingyuan click event. All
        // other posts go to the host with picPosition -1, which marks a whole-item tap; picture
        // taps set an index from 0 to 2 instead.
        if (!TextUtils.isEmpty(data.content_type) && data.content_type.equals("supper")) {
            LogManager.getInstance().logInfo("bro", "点击的是应援帖子 item view");
            Router.create(data.scheme).start(getContext());
            onStatisticsYingyuanClick();

        } else {
            LogManager.getInstance().logInfo("bro", "点击的是普通帖子 item view");
            if (actionListener != null) {
                data.picPosition = -1;
                actionListener.onItem(data);
            }

            AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, getContext());
        }

    }

    /**
     * Sets the target view for the add-to-cart animation used by both product card listeners.
     */
    public void setEndView(View v) {
        mEndView = v;
    }

    private void bindListener() {
        // Most controls share the holder's onClick, which dispatches on the view or its id.
        iv_recommend_close.setOnClickListener(this);
        rl_recommend_root.setOnClickListener(this);

        tv_yingyuan.setOnClickListener(this);
        ll_reply.setOnClickListener(this);
        ll_praise.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tv_follow.setOnClickListener(this);

        // The content frame and the whole item share setItemViewClick. Label links inside the text
        // get their own URLSpan handlers in textHtmlClick.
        frame_tv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemViewClick();
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemViewClick();
            }
        });
        // The author header area also goes through onClick. There it requires login and then opens
        // the author's page.
        ViewUtils.findView(this, R.id.v_user_view).setOnClickListener(this);
        mSingleProductView.bindActionListener(new FeedSingleCardView.ActionListener() {
            @Override
            public void onBindData(StorageData data) {

            }

            @Override
            public void onAddClick(StorageData storageData, ImageView imageView) {
                // Add to cart needs the card's actionIcon scheme. The tapped image starts the fly
                // animation, and the extras carry this post's scheme as the page attribute plus
                // the product scheme.
                if (storageData != null && storageData.actionIcon != null) { //加购
                    AddCartManager addCartManager = AddCartManager.getChecker().check(getContext()).bindStartView(imageView);
                    if (mEndView != null) {
                        addCartManager.bindEndView(mEndView);
                    }
                    Bundle extras = new Bundle();
                    extras.putString(AddCartContent.EVENT_ATTRS, "");
                    extras.putString(AddCartContent.PAGE_ATTRS, data.scheme);
                    extras.putString(AddCartContent.PRODUCT_SCHEME, storageData.scheme);
                    Router.create(storageData.actionIcon.scheme).withExtras(extras).start(getContext());
                }

            }

            @Override
            public void onDirClick(StorageData storageData, ImageView imageView) {
                if (storageData != null && storageData.actionIcon != null) { //立即下单
                    // The single card checks login itself. A logged-out user is sent to the login
                    // page and the order is not resumed afterwards.
                    if (UserUtil.isLogin(getContext())) {
                        AddCartManager addCartManager = AddCartManager.getChecker().check(getContext()).bindStartView(imageView);
                        if (mEndView != null) {
                            addCartManager.bindEndView(mEndView);
                        }

                        Bundle extras = new Bundle();
                        extras.putString("is_directpay", "1");
                        extras.putString("product_scheme", storageData.scheme);
                        Router.create(storageData.actionIcon.scheme).withExtras(extras).start(getContext());
                    } else {
                        // Opens the login page directly. No result callback is registered here.
                        Router.create("jumeimall://page/login").start(getContext());
                    }
                }
            }

            @Override
            public void onItemClick(StorageData storageData) {
                if (storageData != null) {
                    Router.create(storageData.scheme).start(getContext());
                }
            }
        });

        // Same flow as the single card, except that direct order does no login check of its own.
        // It wraps the action scheme with requestLoginChecker and plays no cart animation.
        mMultiProductView.bindActionListener(new FeedMultiCardView.ActionListener() {
            @Override
            public void onBindData(StorageData data) {

            }

            @Override
            public void onAddClick(StorageData storageData, ImageView imageView) {//加购
                if (storageData != null && storageData.actionIcon != null) {
                    AddCartManager addCartManager = AddCartManager.getChecker().check(getContext()).bindStartView(imageView);
                    if (mEndView != null) {
                        addCartManager.bindEndView(mEndView);
                    }

                    Bundle extras = new Bundle();
                    extras.putString(AddCartContent.EVENT_ATTRS, "");
                    extras.putString(AddCartContent.PAGE_ATTRS, data.scheme);
                    extras.putString(AddCartContent.PRODUCT_SCHEME, storageData.scheme);
                    Router.create(storageData.actionIcon.scheme).withExtras(extras).start(getContext());
                }
            }

            @Override
            public void onDirClick(StorageData storageData) {//立即下单
                if (storageData != null && storageData.actionIcon != null) {
                    Bundle extras = new Bundle();
                    extras.putString("is_directpay", "1");
                    extras.putString("product_scheme", storageData.scheme);
                    Router.create(LocalSchemaConstants.requestLoginChecker(storageData.actionIcon.scheme)).withExtras(extras).start(getContext());
                }
            }

            @Override
            public void onItemClick(StorageData storageData) {
                if (storageData != null) {
                    Router.create(storageData.scheme).start(getContext());
                }
            }
        });
    }


    @Override
    protected void onBind(final Tiezi data) {
        // This must run before setPics and setVideo, which compute their sizes from screenWidth.
        screenWidth = CommonUtils2.getScreenWidth(getContext());

        // The recommend header appears when is_recommend is non-empty and not "0". It shows the
        // author's fans_count_desc, or an empty string when there is no author.
        if (!TextUtils.isEmpty(data.is_recommend) && !data.is_recommend.equals("0")) {

            tv_attention_count.setText(data.author != null ? "" + data.author.fans_count_desc : "");
            rl_recommend_root.setVisibility(View.VISIBLE);
        } else {
            rl_recommend_root.setVisibility(View.GONE);

        }
        // The close button shows only for exactly "1".
        if (!TextUtils.isEmpty(data.is_show_delete) && data.is_show_delete.equals("1")) {

            iv_recommend_close.setVisibility(View.VISIBLE);
        } else {
            iv_recommend_close.setVisibility(View.GONE);
        }

        // The map is cleared rather than replaced. Handlers created for an earlier bind that still
        // hold this map therefore see the new post's values.
        if (paramsForSA == null) {
            paramsForSA = new HashMap<>();
        } else {
            paramsForSA.clear();
        }
        paramsForSA.put("material_id", data.showId);
        paramsForSA.put("material_link", data.scheme);
        // Example: is_recommend "1" with label id "7" gives "is_recommend=1|label_id=7". A null
        // is_recommend is concatenated as the text "null".
        String params = "is_recommend=" + data.is_recommend;
        if (data.title_label != null && !TextUtils.isEmpty(data.title_label.id)) {
            params += ("|label_id=" + data.title_label.id);
        }
        paramsForSA.put("params", params);
        paramsForSA.put("material_page", pageName);

        // Video posts report the video cover's scheme as the link instead of the post scheme.
        if (data.isVideo && data.videoCover != null) {//视频
            paramsForSA.put("material_link", data.videoCover.scheme);
        }


        if (data.tieziStatus != null) {
            // This must come before setStatus, which reads isFollowed to style the follow button.
            isFollowed = data.tieziStatus.follow_status;
            isPraised = data.tieziStatus.isPraise();
        } else {
            isFollowed = "0";
            isPraised = false;
        }
        tv_user_date.setText(data.createTime);
        // setVideo runs after setPics because, for video posts, it hides rela_slot_pics and so
        // overrides what setPics showed.
        setContent();
        setUser(data.author);
        setPics(data.images);
        setVideo(data.videoCover);
        setStatus(data.tieziStatus);
        setProductView(data.products);
        setShare(data.shareInfos);

        // For "supper" posts the bottom bar and follow button are hidden, and the yingyuan button
        // and join count are shown.
        if (!TextUtils.isEmpty(data.content_type) && data.content_type.equals("supper")) {
            ll_bottom.setVisibility(View.GONE);
            tv_yingyuan.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.GONE);
            tv_join_count.setVisibility(View.VISIBLE);
            tv_join_count.setText("" + data.join_count);

        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            tv_yingyuan.setVisibility(View.GONE);
            // Hides follow on the user's own post by comparing the stored uid with the author's
            // uid.
            if (data.author != null &&
                    UserUtil.getUid(getContext()).equals(data.author.uid)) {
                tv_follow.setVisibility(View.GONE);
            } else {
                tv_follow.setVisibility(View.VISIBLE);
            }
            tv_join_count.setVisibility(View.GONE);
        }
    }

    /**
     * 主标题 和 标题标签
     */
    private void setContent() {
        // The content is hidden only when both the body and the label name are empty. A label on
        // its own still shows the text view.
        if (TextUtils.isEmpty(data.content) && (data.title_label == null || TextUtils.isEmpty(data.title_label.name))) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            String text = "";
            if (!TextUtils.isEmpty(data.content)) {
                // The body is HTML-escaped so characters such as < in the post show as text. The
                // label markup added below is inserted unescaped so it becomes a link.
                text += TextUtils.htmlEncode(data.content);
            }
            // The label is prepended as a colored link unless it matches the parent label. Each
            // bind that shows the label also sends a view event for it.
            if (!isSameLabel(data.title_label) && data.title_label != null && !TextUtils.isEmpty(data.title_label.name)) {
                String mark = "<a href='%s'><font color='%s'>%s</font></a>";
                // Example: scheme "s", color "#ff0000" and name "N" give <a href='s'><font
                // color='#ff0000'>N</font></a> ahead of the body.
                mark = String.format(mark, data.title_label.scheme, data.title_label.color, data.title_label.name);
                text = mark + text;

                HashMap<String, String> params = new HashMap<>();
                params.put("params", "label_id=" + data.title_label.id);
                params.put("material_link", data.title_label.scheme);
                params.put("material_page", pageName);
                AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
            }
            tv_content.setText(Html.fromHtml(text));
            // This must follow setText: it reads back the spans that Html.fromHtml created and
            // replaces them.
            textHtmlClick();
        }
    }

    /**
     * 给内容中的标签链接设置点击跳转与样式
     */
    private void textHtmlClick() {
        // Without this movement method the spans would draw but taps on them would not reach
        // onClick.
        tv_content.setMovementMethod(CustomLinkMovementMethod.getInstance());
        CharSequence text = tv_content.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // clearSpans drops every copied span, including the font color. Only the link spans
            // are added back, and their color comes from updateDrawState.
            spannableStringBuilder.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                URLSpan urlSpanMy = new URLSpan(urlSpan.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        HashMap<String, String> params = new HashMap<>();
                        if (data.title_label != null) {
                            params.put("params", "label_id=" + data.title_label.id);
                            params.put("material_link", data.title_label.scheme);
                            params.put("material_page", pageName);
                        }
                        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

                        String url = getURL();
                        if (!TextUtils.isEmpty(url)) {
                            // 跳转需加登录判断
                            if (!url.contains("needlogin=")) {
                                if (url.contains("?")) {
                                    url += "&needlogin=1";
                                } else {
                                    url += "?needlogin=1";
                                }
                            }
                            Router.create(url).start(getContext());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Colors the link with the label's color, passing #457AC8 as the fallback.
                        // The underline and shadow are removed so the link looks like plain
                        // colored text.
                        ds.setColor(AppUtils.parseColor(data.title_label.color, "#457AC8"));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // Each new span covers exactly the start and end of the link span it replaces.
                spannableStringBuilder.setSpan(urlSpanMy, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            tv_content.setText(spannableStringBuilder);
        }
    }

    private boolean isSameLabel(TitleLabel titleLabel) {
        // Returns false whenever either the parent id or the label is null, so the label link is
        // then kept.
        return null == mParentLabelId || null == titleLabel ? false : mParentLabelId.equals(titleLabel.id);
    }

    @Override
    protected void onReset() {
        // Hides the share entry when the holder is reset, until the next bind decides again.
        setShare(null);
    }

    @Override
    public void onClick(View v) {
        // A tap on the recommend header only logs. It has no other effect.
        if (v == rl_recommend_root) {

            LogManager.getInstance().logInfo("bro", "点击了根布局");
        }
        // The close dialog opens only for logged-in users. When logged out this check fails and
        // nothing happens for this view in this block.
        if (v == iv_recommend_close && !TextUtils.isEmpty(AppUtils.getUserId())) {
            initDialog();

        }

        // Share is checked first and skips the login check, so logged-out users can share.
        if (v.getId() == R.id.ll_share) {//分享
            if (actionListener != null) {
                actionListener.onShare();
            }

            final ShareInfo info = new ShareInfo();
            info.setShareInfo(data.shareInfos);
            // isVideo was set by setVideo during the last bind.
            info.material_page = isVideo ? "video_post_detail" : "picture_post_detail";
            // The position and tiezi_id are filled only when tieziStatus is present.
            if (data.tieziStatus != null) {
                info.material_position = data.tieziStatus.item_id;
                info.material_params.put("tiezi_id", data.tieziStatus.item_id);
            }


            final Share share = new Share(getContext(), info);
            share.setShareResultListener(new ShareResultListener() {
                @Override
                public void shareComplete() {
                    // Reports 1 on success and 0 on failure to the share's own status tracking.
                    share.onSAStatusData(1);

                    if (data != null) {
                        // On success it reports the share to the server, sends the share event
                        // with the chosen platform, and bumps the local count. For example, "9"
                        // becomes "10", and the placeholder "分享" becomes "1".
                        shareCountBack();
                        onStatisticsShare(share.getPlatForm());
                        if (data.tieziStatus != null) {
                            data.tieziStatus.share_num = fixNum(data.tieziStatus.share_num, 1, "分享");
                            tv_share.setText(data.tieziStatus.share_num);
                        }
                    }


                }

                @Override
                public void shareFail(ShareResultDetail failResult) {
                    share.onSAStatusData(0);
                }
            });
            share.showAtLocation(itemView);

        } else {
            // Every other action needs login. The tapped view is stored, the login page opens, and
            // result code 1001 replays the same click through onClick, which then passes this
            // check.
            if (TextUtils.isEmpty(AppUtils.getUserId())) {
                actionView = v;
                Router.create("jumeimall://page/login").withParcelCallback(new ActivityResultParceler() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode == 1001) {
                            TieziHolder.this.onClick(actionView);
                            actionView = null;
                        }
                    }
                }).start(getContext());
                return;
            }

            if (v.getId() == R.id.ll_praise) {//点赞
                onStatisticsPraise();
                // The presenter decides between praise and unpraise using isPraised from the
                // status view, then reports back through praiseSuccess.
                tieziStatusPresenter.praise();
                if (actionListener != null) {
                    actionListener.onPraise();
                }
            } else if (v.getId() == R.id.ll_reply) {//评论
                onStatisticsComment();
                if (actionListener != null) {
                    actionListener.onComment(data);
                }
            } else if (v == tv_follow) {//关注
                onStatisticsFollow();
                tieziStatusPresenter.follow();
                if (actionListener != null) {
                    actionListener.onFollow();
                }
            } else if (v == tv_yingyuan) {//应援
                onStatisticsYingyuanClick();
                // The yingyuan event is sent on every tap, but navigation happens only for
                // "supper" posts.
                if (!TextUtils.isEmpty(data.content_type) && data.content_type.equals("supper")) {

                    Router.create(data.scheme).start(getContext());
                }

            } else if (v.getId() == R.id.v_user_view) {
                if (data != null && data.author != null) {
                    // The author page is wrapped with requestLoginChecker even though login was
                    // already checked above.
                    Router.create(LocalSchemaConstants.requestLoginChecker(data.author.user_scheme)).start(getContext());
                }
            }
        }

    }

    private void initDialog() {
        // A confirm dialog for closing the recommendation. Confirming asks recommendDelPresenter
        // to delete this showId, and success returns through delSuccess.
        tipsDialog = new TipsDialogNoTitle.Set(itemView.getContext())
                .message("您确定关闭推荐内容吗？")
                .commitText("确定")
                .hideTitle()
                .commitListener(new TipsDialogNoTitle.CommitListener() {
                    @Override
                    public void commit() {
                        tipsDialog.dismiss();
                        recommendDelPresenter.requestDel(true, data.showId);
                    }
                }).cancelText("取消").cancelListener(new TipsDialogNoTitle.CancelListener() {
                    @Override
                    public void cancel() {
                        tipsDialog.dismiss();
                    }
                }).set();
        tipsDialog.show();
    }

    /**
     * 分享功能
     *
     * @param shareInfos
     */
    private void setShare(List<ShareInfo> shareInfos) {
        // The share entry shows only when the post has at least one ShareInfo; null and empty
        // lists both hide it.
        if (shareInfos != null && !shareInfos.isEmpty()) {
            ll_share.setVisibility(View.VISIBLE);
        } else {
            ll_share.setVisibility(View.GONE);
        }
    }

    private void setUser(User user) {
        // A null user changes nothing, so the name and face keep whatever the previous bind set.
        if (user != null) {


            tv_user_name.setText(user.nickname + "");
            ImageLoader2.getInstance().displayImage(user.avatar, iv_user_face);

            // The VIP badge's visibility depends on vip_logo being non-empty.
            if (TextUtils.isEmpty(user.vip_logo)) {
                iv_vip_logo.setVisibility(View.GONE);
            } else {
                iv_vip_logo.setVisibility(View.VISIBLE);

                Glide.with(getContext()).load(user.auther_logo).into((iv_vip_logo));
            }
        }
    }

    private void setStatus(TieziStatus status) {
        // Without status, each counter shows its label and the follow button shows the
        // not-followed style.
        if (status == null) {
            tv_share.setText("分享");
            tv_reply.setText("评论");
            tv_praise.setText("点赞");
            tv_follow.setBackground(ViewUtils.getDrawable2(followIcons[1]));
            tv_follow.setText("+ 关注");
            tv_follow.setTextColor((AppUtils.parseColor("#fe4070")));
        } else {
            // Delta 0 just normalizes the server value. For example, "12" stays "12", "0" becomes
            // the label, and 10000 or more becomes "1w".
            tv_share.setText(fixNum(status.share_num, 0, "分享"));
            tv_reply.setText(fixNum(status.comment_num, 0, "评论"));
            tv_praise.setText(fixNum(status.wish_num, 0, "点赞"));
            isPraised = status.isPraise();
            iv_praise.setBackgroundResource(isPraised ? praiseIcons[1] : praiseIcons[0]);
            tv_praise.setTextColor((isPraised ? AppUtils.parseColor("#fe4070") : AppUtils.parseColor("#666666")));
            // "0" gets the not-followed style; "1" shows "已关注", and any other value shows "互相关注".
            tv_follow.setBackground("0".equals(isFollowed) ? ViewUtils.getDrawable2(followIcons[1]) : ViewUtils.getDrawable2(followIcons[0]));
            tv_follow.setText("0".equals(isFollowed) ? "+ 关注" : "1".equals(isFollowed) ? "已关注" : "互相关注");
            tv_follow.setTextColor(("0".equals(isFollowed) ? AppUtils.parseColor("#fe4070") : AppUtils.parseColor("#999999")));
        }
    }

    private void setPics(List<TieziImage> images) {
        // Hides every pooled view first, so a post with fewer pictures than the last one leaves no
        // stale images.
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.GONE);
        }

        if (images != null && !images.isEmpty()) {
            rela_slot_pics.setVisibility(View.VISIBLE);
            fl_slot_pics.setVisibility(View.VISIBLE);

            // Layouts: one picture at full width, two as halves, three as thirds, and more than
            // three as the first three thirds plus a count label.
            if (images.size() == 1) {
                tvNinePic.setVisibility(View.GONE);
                TieziImage image = images.get(0);
                CompactImageView iv;
                if (imageViews.size() > 0) {
                    iv = imageViews.get(0);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv = new CompactImageView(getContext());
                    iv.roundedCornerRadius(CommonUtils2.dipToPx(getContext(), 2.0F));
                    fl_slot_pics.addView(iv);
                    imageViews.add(iv);
                }
                // Width is the screen minus 24dp, and height is that width divided by
                // getScaleWH(). Example: a 1080px screen at 3x density gives 1080 - 72 = 1008, and
                // a ratio of 1.5 gives a height of 672.
                int size = (int) (screenWidth - CommonUtils2.dipToPx(getContext(), 24.0F));
                int height = (int) (size / image.viewSize.getScaleWH());

                if (image.viewSize.width >= image.viewSize.height) {
                    LogManager.getInstance().logInfo("PostCardHolder--", "单张图,宽 >= 高");
                } else {//高 > 宽
                    LogManager.getInstance().logInfo("PostCardHolder--", "单张图,高 > 宽");
                    // A taller-than-wide picture is clamped to a square and center-cropped, so a
                    // tall picture never exceeds the width.
                    height = size;
                    iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

                }

                ImageLoader2.getInstance().displayImage(image.imageSmall, iv, true);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(size, height);
                iv.setLayoutParams(layoutParams);
                ArrayList<String> bigPaths = new ArrayList<>();
                bigPaths.add(image.imageLarge);
                setPicClick(iv, 0);


            } else if (images.size() == 2) {

                tvNinePic.setVisibility(View.GONE);
                // Each of the two squares is half of the screen width minus 30dp. Example: (1080 -
                // 90) / 2 = 495px. The second picture (i % 3 == 1) gets a 3dp left gap.
                int size = (int) (screenWidth - ScreenUtils.dpToPx(30.0F)) / 2;

                ArrayList<String> bigPaths = new ArrayList<>();
                for (TieziImage image : images) {
                    bigPaths.add(image.imageLarge);
                }
                for (int i = 0; i < images.size(); i++) {
                    String images1 = images.get(i).imageSmall;
                    CompactImageView iv;
                    // Reuses the pooled view at index i when one exists; otherwise creates a
                    // rounded view with a placeholder and adds it to both the layout and the pool.
                    if (i < imageViews.size()) {
                        iv = imageViews.get(i);
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        iv = new CompactImageView(getContext());
                        iv.roundedCornerRadius(CommonUtils2.dipToPx(getContext(), 2.0F));

                        iv.setPlaceholderId(R.drawable.zhanweitu);
                        fl_slot_pics.addView(iv);
                        imageViews.add(iv);
                    }

                    // 居中裁剪 ScaleType.CENTER_CROP

                    iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    ImageLoader2.getInstance().displayImage(images1, iv, true);
                    final int finalI = i;
                    setPicClick(iv, finalI);

                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(size, size);
                    if (i % 3 == 1) {
                        layoutParams.leftMargin = ScreenUtils.dpToPx(3.0F);
                    }
                    iv.setLayoutParams(layoutParams);

                }
            } else if (images.size() == 3) {
                tvNinePic.setVisibility(View.GONE);
                // Thirds of the screen width minus 30dp, for example (1080 - 90) / 3 = 330px. The
                // middle picture gets 3dp on each side.
                int size = (int) (screenWidth - ScreenUtils.dpToPx(30.0F)) / 3;

                ArrayList<String> bigPaths = new ArrayList<>();
                for (TieziImage image : images) {
                    bigPaths.add(image.imageLarge);
                }
                for (int i = 0; i < images.size(); i++) {
                    String images1 = images.get(i).imageSmall;
                    CompactImageView iv;
                    if (i < imageViews.size()) {
                        iv = imageViews.get(i);
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        iv = new CompactImageView(getContext());
                        iv.roundedCornerRadius(CommonUtils2.dipToPx(getContext(), 2.0F));

                        iv.setPlaceholderId(R.drawable.zhanweitu);
                        fl_slot_pics.addView(iv);
                        imageViews.add(iv);
                    }

                    // 居中裁剪 ScaleType.CENTER_CROP

                    iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    ImageLoader2.getInstance().displayImage(images1, iv, true);

                    final int finalI = i;
                    setPicClick(iv, finalI);

                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(size, size);
                    if (i % 3 == 1) {
                        layoutParams.leftMargin = ScreenUtils.dpToPx(3.0F);
                        layoutParams.rightMargin = ScreenUtils.dpToPx(3.0F);

                    }
                    iv.setLayoutParams(layoutParams);
                }
            } else {
                // Reached only for more than three pictures, since empty lists go to the outer
                // else. The label shows the full count, for example "5图", while only three
                // pictures are laid out.
                tvNinePic.setVisibility(View.VISIBLE);
                tvNinePic.setText(images.size() + "图");
                int size = (int) (screenWidth - ScreenUtils.dpToPx(30.0F)) / 3;

                ArrayList<String> bigPaths = new ArrayList<>();
                if (images.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        bigPaths.add(images.get(i).imageLarge);
                    }

                    for (int i = 0; i < 3; i++) {
                        String images1 = images.get(i).imageSmall;
                        CompactImageView iv;
                        if (i < imageViews.size()) {
                            iv = imageViews.get(i);
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv = new CompactImageView(getContext());
                            iv.roundedCornerRadius(CommonUtils2.dipToPx(getContext(), 2.0F));

                            iv.setPlaceholderId(R.drawable.zhanweitu);
                            fl_slot_pics.addView(iv);
                            imageViews.add(iv);
                        }

                        // 居中裁剪 ScaleType.CENTER_CROP

                        iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        ImageLoader2.getInstance().displayImage(images1, iv, true);

                        final int finalI = i;
                        setPicClick(iv, finalI);


                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(size, size);
                        if (i % 3 == 1) {
                            layoutParams.leftMargin = ScreenUtils.dpToPx(3.0F);
                            layoutParams.rightMargin = ScreenUtils.dpToPx(3.0F);

                        }
                        iv.setLayoutParams(layoutParams);
                    }
                }
            }
        } else {
            rela_slot_pics.setVisibility(View.GONE);
            fl_slot_pics.setVisibility(View.GONE);
            tvNinePic.setVisibility(View.GONE);
        }
    }

    /**
     * 图片点击事件
     */

    private void setPicClick(CompactImageView imageView, final int finalI) {
        // An empty content_type sets no listener, so a reused view keeps whatever listener an
        // earlier bind gave it.
        if (TextUtils.isEmpty(data.content_type)) {
            LogManager.getInstance().logInfo("bro", "API data.content_type为空");
        } else if (!data.content_type.equals("supper")) {//普通帖子pic
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {

                        // The picture index lets the host open the post at that picture.
                        data.picPosition = finalI;
                        actionListener.onItem(data);

                    }
                    AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, getContext());
                }
            });
        } else {//应援帖子pic
            LogManager.getInstance().logInfo("bro", "点击的是应援帖子pic");
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "supper" posts open their scheme from any picture, matching
                    // setItemViewClick.
                    Router.create(data.scheme).start(getContext());
                    onStatisticsYingyuanClick();

                }
            });
        }
    }

    private void setVideo(final TieziImage video) {
        // isVideo is cleared on every call, so it is true only while the bound post has a video
        // cover with is_video set.
        isVideo = false;
        if (video != null && video.is_video) {
            rela_slot_pics.setVisibility(View.GONE);
            // Removes any player views added to the container by an earlier playback before the
            // cover is shown again.
            fl_slot_video.removeAllViews();
            iv_video_cover.setVisibility(View.VISIBLE);
            fl_slot_video_out.setVisibility(View.VISIBLE);
            isVideo = true;

            // Width is the screen minus 24dp, and height is width divided by getScaleWH(), capped
            // at the width. Example: 1008px wide with a ratio of 0.5 gives 2016, which is capped
            // to 1008.
            int size = (int) (screenWidth - CommonUtils2.dipToPx(getContext(), 24.0F));
            int height = (int) (size / video.viewSize.getScaleWH());
            if (height > size) {
                height = size;
            }


            ViewGroup.LayoutParams layoutParams = fl_slot_video_out.getLayoutParams();
            layoutParams.height = height;
            fl_slot_video_out.setLayoutParams(layoutParams);

            ImageLoader2.getInstance().displayImage(video.imageLarge, iv_video_cover);

            // The post's showId is copied onto the video object, which is stored as the
            // container's tag alongside the container itself.
            video.showId = data.showId;
            fl_slot_video.setTag(video);
            iv_video_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the cover starts playback through the host. A tap on the container
                    // around it opens the post instead.
                    startPlay(video.videoUrl);
                }
            });

            fl_slot_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, getContext());
                    if (actionListener != null) {

                        actionListener.onItem(data);

                    }

                }
            });
        } else {
            fl_slot_video_out.setVisibility(View.GONE);

        }
    }

    private void startPlay(String plearUrl) {
        // Does nothing without a URL or a host listener. The event hands the host the container to
        // play in and the cover frame.
        if (!TextUtils.isEmpty(plearUrl)
                && actionListener != null) {
            TieziVideoHelper.VideoEvent event = new TieziVideoHelper.VideoEvent();
            event.normalScreenContainer = fl_slot_video;
            event.videoUrl = plearUrl;
            event.isPlay = true;
            event.showId = data.showId;
            event.coverImage = fl_image;
            actionListener.onStart(event);
        }
    }


    private void setProductView(List<StorageData> moduleItemDataList) {
        // No products hides both cards, exactly one uses the single card, and two or more use the
        // multi card. Both cards are tagged with the post id, "post_product_zone", the page name
        // and the label id when present.
        if (moduleItemDataList == null || moduleItemDataList.isEmpty()) {
            mSingleProductView.setVisibility(View.GONE);
            mMultiProductView.setVisibility(View.GONE);
        } else if (moduleItemDataList.size() == 1) {
            mSingleProductView.setVisibility(View.VISIBLE);
            mMultiProductView.setVisibility(View.GONE);
            mSingleProductView.setMaterialID(data.showId);
            mSingleProductView.setMaterialName("post_product_zone");
            mSingleProductView.setMaterialPage(pageName);
            if (data.title_label != null) {
                mSingleProductView.setLabelId(data.title_label.id);
            }
            mSingleProductView.bindData(moduleItemDataList.get(0));
        } else { //多个商品
            mSingleProductView.setVisibility(View.GONE);
            mMultiProductView.setVisibility(View.VISIBLE);

            mMultiProductView.setMaterialID(data.showId);
            mMultiProductView.setMaterialName("post_product_zone");
            mMultiProductView.setMaterialPage(pageName);
            if (data.title_label != null) {
                mMultiProductView.setLabelId(data.title_label.id);
            }
            mMultiProductView.bindData(moduleItemDataList);
        }
    }

    /**
     * 修改数值
     *
     * @param num    原数值
     * @param delta  要改变的量值
     * @param suffix 无法得出数值时使用的默认文案
     * @return
     */
    private String fixNum(String num, int delta, String suffix) {
        // Rules in order: an empty value is handled by the existing comment below. A placeholder
        // label with a positive delta returns the delta. Non-numeric text is returned unchanged.
        // Otherwise the delta is added: 10000 or more gives "1w", above 0 gives the number, and 0
        // or less gives suffix. Example: "9999" plus 1 gives "1w". "1w" plus 1 stays "1w" because
        // it does not parse. "-1" also counts as non-numeric, because -1 is the parse default.
        String _num = num;
        // An empty count becomes the change itself when that is positive, e.g. fixNum("", 1, "点赞")
        // gives "1". Otherwise it falls back to the placeholder label, e.g. fixNum("", 0, "点赞")
        // gives "点赞".
        if (TextUtils.isEmpty(_num)) {
            return delta > 0 ? String.valueOf(delta) : suffix;
        }
        // A label shown in place of zero counts as zero when increasing, so "点赞" with delta 1
        // gives "1".
        if (("赞".equals(_num) || "点赞".equals(_num)) && delta > 0) {
            return "" + delta;
        }
        if (("分享".equals(_num) || "转发".equals(_num)) && delta > 0) {
            return "" + delta;
        }
        if ("评论".equals(_num) && delta > 0) {
            return "" + delta;
        }
        int num_i = StringUtils.toIntOrDefault(_num, -1);
        if (num_i == -1) {
            return _num;
        } else {
            num_i += delta;
            if (num_i >= 10000) {
                return "1w";
            } else if (num_i > 0) {
                return String.valueOf(num_i);
            } else {
                return suffix;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // The view event is sent only if the item stays attached for 1000ms. The task is saved so
        // detach can cancel it, and paramsForSA is read when it runs.
        itemView.postDelayed(runnableForSA = new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, getContext());
            }
        }, 1000);

        // Attach is forwarded only to the product card that is currently visible.
        if (mSingleProductView != null && mSingleProductView.getVisibility() == View.VISIBLE) {
            mSingleProductView.onViewAttachedToWindow();
        }

        if (mMultiProductView != null && mMultiProductView.getVisibility() == View.VISIBLE) {
            mMultiProductView.onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (runnableForSA != null) {
            // Cancels a view event that has not fired yet, so items scrolled past within a second
            // are not counted.
            itemView.removeCallbacks(runnableForSA);
            runnableForSA = null;
        }

        if (mSingleProductView != null && mSingleProductView.getVisibility() == View.VISIBLE) {
            mSingleProductView.onViewDetachedFromWindow();
        }
        if (mMultiProductView != null && mMultiProductView.getVisibility() == View.VISIBLE) {
            mMultiProductView.onViewDetachedFromWindow();
        }
    }

    public TieziHolder bindActionListener(ActionListener actionListener) {
        // Returns this so the listener can be chained onto construction.
        this.actionListener = actionListener;
        return this;
    }

    public void onHidden(boolean hidden) {
        // When shown again, the video area is rebuilt from the bound post, which clears any player
        // views from the container.
        if (!hidden) {
            setVideo(data.videoCover);
        }
    }

    @Override
    public void delSuccess() {
        if (actionListener != null) {

            // Asks the host to remove this item at its current adapter position.
            actionListener.onCloseItem(getAdapterPosition());
        }
    }

    @Override
    public void delFail() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    /**
     * Host callbacks: onItem gets the post with picPosition set for item or picture taps, onStart
     * gets a ready playback event, and onCloseItem gets the adapter position after a successful
     * delete.
     */
    public interface ActionListener {
        void onFollow();

        void onShare();

        void onPraise();

        void onComment(Tiezi tiezi);

        void onItem(Tiezi tiezi);

        void onCloseItem(int position);

        void onStart(TieziVideoHelper.VideoEvent event);
    }

    private void shareCountBack() {
        // Reports one share of this post to the server; nothing reads the response.
        Map<String, String> param = new HashMap<>();
        if (data != null) {
            param.put("show_id", data.showId);
        }

        new NetRequester(ServerUrls.SOCIAL_DEFAULT_URL, "show/api/show/share_count")
                .setParams(param)
                .post();
    }


    // --------------- 神策收集数据

    /**
     * 应援点击统计收集
     */

    private void onStatisticsYingyuanClick() {
        // Sent as a click event with the post id, page and post scheme, and nothing is sent when
        // no post is bound.
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            params.put("material_id", data.showId);
            params.put("material_page", pageName);
            params.put("material_link", data.scheme);
            AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

        }
    }

    /**
     * 分享统计收集
     */

    private void onStatisticsShare(String platform) {
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            // Example: showId "s1", label "7" and channel "c" give
            // "post_id=s1|label_id=7|post_type=picture_post|share_channel=c". post_type is
            // "picture_post" in both branches.
            String strParams = null;
            boolean isHasLabelId = data.title_label != null && !TextUtils.isEmpty(data.title_label.id);
            if (isHasLabelId) {
                strParams = String.format("post_id=%s|label_id=%s|post_type=%s|share_channel=%s", data.showId, data.title_label.id, "picture_post", platform);
            } else {
                strParams = String.format("post_id=%s|post_type=%s|share_channel=%s", data.showId, "picture_post", platform);
            }
            params.put("material_id", data.showId);
            params.put("params", strParams);

        }
        params.put("material_page", pageName);
        params.put("material_name", "share");

        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

    }

    /**
     * 关注统计收集
     */

    private void onStatisticsFollow() {
        Map<String, String> params = new HashMap<>();
        // Example params: "uid=u1|is_recommend=1|label_id=7". With no author the string starts at
        // "|label_id=", and with neither it is empty.
        if (data != null) {
            params.put("material_id", data.showId);
        }
        params.put("material_page", pageName);
        params.put("material_name", "follow");
        if (data != null) {
            StringBuilder paramsString = new StringBuilder();
            if (data.author != null) {
                paramsString.append("uid=").append(data.author.uid);
                paramsString.append("|is_recommend=").append(data.is_recommend);
            }
            if (data.title_label != null && !TextUtils.isEmpty(data.title_label.id)) {
                paramsString.append("|label_id=").append(data.title_label.id);
            }
            params.put("params", paramsString.toString());
        }
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * 点赞统计收集
     */

    private void onStatisticsPraise() {
        // The like event carries the label id only when one is present; the page and the name
        // "like" are always sent.
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            params.put("material_id", data.showId);

            if (data.title_label != null && !TextUtils.isEmpty(data.title_label.id)) {
                params.put("params", "label_id=" + data.title_label.id);
            }
        }
        params.put("material_page", pageName);
        params.put("material_name", "like");
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

    }

    /**
     * 评论统计收集
     */

    private void onStatisticsComment() {
        // Same shape as the like event, named "comment", with the post scheme added as
        // material_link.
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            params.put("material_id", data.showId);

            if (data.title_label != null && !TextUtils.isEmpty(data.title_label.id)) {
                params.put("params", "label_id=" + data.title_label.id);
            }
        }
        params.put("material_page", pageName);
        params.put("material_name", "comment");
        params.put("material_link",data.scheme);

        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

    }
}
