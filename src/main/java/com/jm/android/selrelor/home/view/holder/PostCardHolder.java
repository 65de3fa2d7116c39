/*
 * Binds one home-feed post card into a recycled list item and turns taps on it into routes,
 * presenter calls and analytics events. The card has an author header, HTML content with an
 * optional title-label link, up to three thumbnails, an optional video cover, attached products
 * and share, comment and like counts. bindCard stores the adapter position and hands the card to
 * setHomeCard2, which calls the bind methods in a fixed order; bindVideo must run after
 * bindPostInfo because both set the content click listener and the later one wins. Like and follow
 * taps go to a PostCardPresenter built with this holder as its view, and setRefreshEnabled and
 * setLoadMoreEnabled redraw the like and follow state and write it back into the card's stats.
 * onBind schedules a delayed exposure event that onRecycle cancels, and video playback is
 * requested by posting an event on the default EventBus rather than being started here.
 */
package com.jm.android.selrelor.home.view.holder;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.detail.qstanswer.util.RequestParamUtils;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.InteractionStats;
import com.jm.android.selrelor.home.bean.PostCard;
import com.jm.android.selrelor.home.device.VideoPlayHelper2;
import com.jm.android.selrelor.home.event.TieZiVideoPlayEvent;
import com.jm.android.selrelor.home.host.HomeLoadView;
import com.jm.android.selrelor.home.presenter.PostCardPresenter;
import com.jm.android.selrelor.home.view.HomeMultiProductView;
import com.jm.android.selrelor.home.view.HomeSingleProductView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.girls.comment.data.CommentImage;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * List view holder for post cards; it is its own click listener for the action bar, the follow
 * button, the author area and the whole item, and its own HomeLoadView for the presenter it
 * creates.
 */
@NBSInstrumented
@SuppressWarnings("Duplicates")
public class PostCardHolder extends AbstractCardHolder implements View.OnClickListener, HomeLoadView {

    /**
     * Layout resource whose view ids onInit looks up, so that layout must contain every id used
     * there.
     */
    public static int getLayoutId() {
        return R.layout.holder_post_card;
    }
    private final String logTag = "PostCardHolder";
    private CompactImageView userFace;
    private CompactImageView vipLogo;
    private TextView userName;
    private TextView userDate;
    private TextView followText;
    private TextView picCountText;
    private TextView contentText;
    private FlexboxLayout picsContainer;
    private RelativeLayout picsLayout;
    private FrameLayout videoOutFrame,videoFrame, coverFrame;
    private CompactImageView videoCover;
    private HomeMultiProductView multiProductView;
    private HomeSingleProductView singleProductView;
    private View shareLayout;
    private ImageView shareIcon;
    private TextView shareText;
    private View replyLayout;
    private ImageView replyIcon;
    private TextView replyText;
    private View praiseLayout;
    private UnableQuickClickTextView praiseIcon;
    private UnableQuickClickTextView praiseText;
    /**
     * True when the last bindVideo call saw a video image with is_video set; the content click and
     * openDetail read it at tap time, not bind time.
     */
    public boolean isVideo;
    private String cardId;
    private String userId;
    private String itemId;
    private String subType;
    private String detailScheme;
    /**
     * Card from the last setHomeCard2 call that was a PostCard; it is not cleared when a non-post
     * card is bound, so the click handlers keep routing with it.
     */
    private PostCard card;
    /**
     * Mirrors the wish (like) state: index 1 of praiseIcons when true; onClick reads it to choose
     * between like and cancelLike.
     */
    private boolean praised;
    /**
     * Mirrors the follow state set by setLoadMoreEnabled; onClick reads it to choose between
     * follow and unfollow.
     */
    private boolean followed;
    /**
     * Adapter position stored by bindCard; used as material_order in analytics and passed to the
     * product views, so calling setHomeCard2 directly keeps the previous value.
     */
    private int position;
    /**
     * Time of the last tap on the like icon or text, ignored or not, used for the one-second tap
     * filter in onClick.
     */
    private long lastPraiseTime;

    /**
     * Index 0 is the unliked icon and index 1 the liked one, picked with the praised flag.
     */
    private int[] praiseIcons = {R.drawable.post_card_praise_off, R.drawable.post_card_praise_on};
    /**
     * Backgrounds for the follow button: index 1 when followed, index 0 when not, despite the
     * field name.
     */
    private int[] praiseBackgrounds = {R.drawable.bg_corner_ff_fe, R.drawable.bg_corner_fe};
    /**
     * Screen width in pixels, refreshed on every setHomeCard2 call; the image and video sizes are
     * derived from it.
     */
    private float contentWidth;
    /**
     * Pool of thumbnail views added to picsContainer; bindImages reuses them by index and only
     * creates new ones when the pool is shorter than what it needs, so the pool never shrinks.
     */
    private List<CompactImageView> picViews = new ArrayList<>();

    /**
     * Created with this holder as its view, so its results come back through the HomeLoadView
     * methods below.
     */
    private PostCardPresenter presenter;

    /**
     * The context argument is not used; the holder's context comes from itemView.
     */
    public PostCardHolder(View itemView, SelreLorBaseActivity context) {
        super(itemView.getContext(), itemView);
        presenter = new PostCardPresenter(this);
    }

    /**
     * Looks up every child view once; all bind and click methods dereference these fields, so this
     * must have run before any card is bound.
     */
    @Override
    public void onInit() {

        vipLogo = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_vip_logo);
        userFace = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_user_face);
        userName = (TextView) ViewUtils.findView(itemView, R.id.tv_user_name);
        userDate = (TextView) ViewUtils.findView(itemView, R.id.tv_user_date);
        followText = (TextView) ViewUtils.findView(itemView, R.id.tv_follow);

        contentText = (TextView) ViewUtils.findView(itemView, R.id.tv_content);
        picsContainer = (FlexboxLayout) ViewUtils.findView(itemView, R.id.fl_slot_pics);
        picsLayout = (RelativeLayout) ViewUtils.findView(itemView, R.id.rela_slot_pics);
        picCountText = (TextView) ViewUtils.findView(itemView, R.id.tv_9pic);
        videoOutFrame = (FrameLayout) ViewUtils.findView(itemView, R.id.fl_slot_video_out);
        videoFrame = (FrameLayout) ViewUtils.findView(itemView, R.id.fl_slot_video);
        coverFrame = (FrameLayout) ViewUtils.findView(itemView, R.id.fl_cover_image);
        videoCover = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_video_cover);
        multiProductView = (HomeMultiProductView) ViewUtils.findView(itemView, R.id.multi_product_view);
        singleProductView = (HomeSingleProductView) ViewUtils.findView(itemView, R.id.single_product_view);
        shareLayout = ViewUtils.findView(itemView, R.id.ll_share);
        shareIcon = (ImageView) ViewUtils.findView(itemView, R.id.iv_share);
        shareText = (TextView) ViewUtils.findView(itemView, R.id.tv_share);
        replyLayout = ViewUtils.findView(itemView, R.id.ll_reply);
        replyIcon = (ImageView) ViewUtils.findView(itemView, R.id.iv_reply);
        replyText = (TextView) ViewUtils.findView(itemView, R.id.tv_reply);
        praiseLayout = ViewUtils.findView(itemView, R.id.ll_praise);
        praiseIcon = (UnableQuickClickTextView) ViewUtils.findView(itemView, R.id.iv_praise);
        praiseText = (UnableQuickClickTextView) ViewUtils.findView(itemView, R.id.tv_praise);

        // Video and picture areas start hidden; bindImages and bindVideo show them only when the
        // card has content for them.
        videoOutFrame.setVisibility(View.GONE);
        picsLayout.setVisibility(View.GONE);
        bindClicks();

    }

    /**
     * All share, praise and reply parts, the follow button and the item itself share this holder
     * as listener, and onClick branches on the clicked view's id or on itemView.
     */
    private void bindClicks() {
        shareLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        shareText.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        praiseIcon.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        replyIcon.setOnClickListener(this);
        replyText.setOnClickListener(this);
        followText.setOnClickListener(this);
        itemView.setOnClickListener(this);
        // The author area is looked up here rather than in onInit because no field keeps it.
        ViewUtils.findView(this, R.id.v_user_view).setOnClickListener(this);
        // Only the direct-buy action of the single-product view reports anything; the add-to-cart
        // callback is empty.
        singleProductView.setActionListener(new HomeSingleProductView.ActionListener() {
            @Override
            public void onAddCartClicked(ModuleItemData mData, ImageView mTransImg) {
            }

            @Override
            public void onDirectBuyClicked(ModuleItemData mData, ImageView mTransImg) {
                // Reports a click_material event for the product; both the product data and a
                // bound card are needed because the map reads fields of each.
                if (mData!=null&&card!=null){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("material_id",cardId);
                    map.put("material_sub_type","tiezi");
                    // Produces params like position=add_submit|itemid=<item id>.
                    map.put("params", String.format("%s=%s|%s=%s", "position", "add_submit", "itemid", mData.info.itemId));
                    map.put("card_type",card.getType().getTypeText());
                    map.put("material_position",card.getCard().getId());
                    map.put("material_name","tiezi_product");
                    map.put("material_page","home_main");
                    map.put("material_order",String.valueOf(getAdapterPosition()));
                    map.put("material_link",mData.scheme);
                    Statistics.trackSensorsEvent("click_material", map, getContext());
                }
            }
        });
    }

    /**
     * Entry point for binding: caches the ids used by click and analytics code, then fills each
     * section from the card.
     */
    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        // Read before the bind calls below because bindImages and bindVideo size their views from
        // it.
        contentWidth = CommonUtils2.getScreenWidth(getContext());
        // Only PostCard carries the fields this holder shows; any other HomeCard only gets its
        // share button hidden and all other views keep what they showed before.
        if (card instanceof PostCard) {
            this.card = (PostCard) card;
            cardId = this.card.showId;
            userId = this.card.userId;
            itemId = this.card.item_id;
            subType = this.card.type;
            bindPostInfo(this.card);
            bindImages(this.card.images);
            bindVideo(this.card.videoImage, this.card.detailScheme);
            bindDynamic(this.card.stats);
            bindProducts(this.card.productItems);
            updateShareVisibility(this.card.shareInfos);
            setDividerVisible(this.card.showDivider);
        } else {
            bindEmptyDynamic();
        }
    }

    /**
     * Stores the adapter position before binding so that bindProducts and the analytics maps see
     * the new value.
     */
    public void bindCard(HomeCard card, int position) {
        this.position = position;
        setHomeCard2(card);
    }

    /**
     * The share button is shown only when there is at least one ShareInfo, since share() builds
     * its sheet from that list; null and empty both hide it.
     */
    private void updateShareVisibility(List<ShareInfo> shareInfos) {
        if (shareInfos!=null&&!shareInfos.isEmpty()){
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the author header and content; the content click listener set here is replaced later
     * by bindVideo when both run from setHomeCard2.
     */
    private void bindPostInfo(PostCard homePostCard) {

        userName.setText(homePostCard.userName);
        userDate.setText(homePostCard.createTime);
        ImageLoader2.getInstance().load(homePostCard.avatarUrl, userFace);
        // The auth badge is hidden when there is no logo URL; otherwise Glide loads it into the
        // same view.
        if (TextUtils.isEmpty(homePostCard.authLogoUrl)) {
            vipLogo.setVisibility(View.GONE);
        } else {
            vipLogo.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(homePostCard.authLogoUrl).into(vipLogo);
        }


        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openDetail();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The content view is hidden when the post body is empty, even if bindContent put a title
        // label into it.
        bindContent(homePostCard);
        contentText.setVisibility(TextUtils.isEmpty(homePostCard.content) ? View.GONE : View.VISIBLE);

    }

    /**
     * Builds the content as HTML: when the card has a named title label, an anchor around a
     * colored label name is prepended to the body, and the label's exposure is reported as a
     * view_material event.
     */
    private void bindContent(final PostCard data) {
        String text = data.content;
        // The check reads the held card while the formatting reads the argument; setHomeCard2
        // passes the held card, so both are the same object there.
        if (card.titleLabel != null && !TextUtils.isEmpty(card.titleLabel.name)) {
            // Fills to <a href='scheme'><font color='color'>name</font></a>, so Html.fromHtml
            // later yields a URLSpan covering the label name.
            String mark = "<a href='%s'><font color='%s'>%s</font></a>";
            mark = String.format(mark, data.titleLabel.scheme, data.titleLabel.color, data.titleLabel.name);
            text = mark + data.content;
            HashMap<String,String> map = new HashMap<>();
            map.put("params","label_id="+data.titleLabel.id);
            map.put("material_link",data.titleLabel.scheme);
            map.put("material_page","home_main");
            Statistics.trackSensorsEvent("view_material", map, getContext());
        }
        // The post body is also parsed as HTML, so any anchors in it become URLSpans that
        // applyLinkSpans rewrites as well.
        contentText.setText(Html.fromHtml(text));
        applyLinkSpans(data);
    }

    /**
     * Replaces every URLSpan produced by Html.fromHtml with a subclass that reports a
     * click_material event and routes through the login checker instead of opening the URL
     * directly.
     */
    private void applyLinkSpans(final PostCard data) {
        // LinkMovementMethod is what makes clickable spans in a TextView receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = contentText.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text with all its spans, and clearSpans then drops them all,
            // including the font color spans from the HTML; the link color therefore comes only
            // from updateDrawState below.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                // Each replacement keeps the original URL, so getURL in onClick returns the label
                // or content link.
                URLSpan span = new URLSpan(urlSpan.getURL()) {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(final View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        HashMap<String,String> map = new HashMap<>();
                        if(data.titleLabel!=null){
                            map.put("params","label_id="+data.titleLabel.id);
                            map.put("material_link",data.titleLabel.scheme);
                            map.put("material_page","home_main");
                        }
                        Statistics.trackSensorsEvent("click_material", map, getContext());
                        // The URL is wrapped by LocalSchemaConstants.requestLoginChecker before
                        // routing, so the route goes through that checker.
                        Router.create(LocalSchemaConstants.requestLoginChecker(this.getURL())).start(getContext());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Uses the title label color when a label exists, with #457AC8 as the
                        // default passed to parseColor; links without a label get #457AC8.
                        ds.setColor(AppUtils.parseColor(data.titleLabel != null ? data.titleLabel.color : "#457AC8", "#457AC8"));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The new span covers the same range as the one it replaces, read from the
                // original Spannable since the builder's spans were cleared.
                spannableStringBuilder.setSpan(span, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
            // Setting the rebuilt text replaces the parsed HTML text set by bindContent.
            contentText.setText(spannableStringBuilder);
        }
    }

    /**
     * Writes the share, comment and like counts and the like state; with no stats all three show
     * their plain labels and the like is drawn off.
     */
    private void bindDynamic(InteractionStats postDynamicData) {
        // In this case setLoadMoreEnabled is not called, so the follow button keeps its previous
        // look.
        if (postDynamicData == null) {
            shareText.setText("分享");
            replyText.setText("评论");
            praiseText.setText("点赞");
            praised = false;
            praiseIcon.setBackgroundResource(praiseIcons[0]);
            praiseText.setTextColor(ViewUtils.getColor2(R.color.cor_666666));
        } else {
            // formatCount turns a numeric count into display text, for example 12345 into 1w; see
            // formatCount for the cases.
            shareText.setText(formatCount(postDynamicData.shareNum, 0, "分享"));
            replyText.setText(formatCount(postDynamicData.commentNum, 0, "评论"));
            praiseText.setText(formatCount(postDynamicData.wishNum, 0, "点赞"));
            praised = postDynamicData.isWished();
            // The follow state goes through the same method the presenter uses, which also hides
            // the button on the user's own posts.
            setLoadMoreEnabled(postDynamicData.isFlowing());
            praiseIcon.setBackgroundResource(praised ? praiseIcons[1] : praiseIcons[0]);
            praiseText.setTextColor(!praised?ViewUtils.getColor2(R.color.cor_666666):ViewUtils.getColor2(R.color.cor_fe4070));
        }
    }

    /**
     * Used for non-post cards; passing null hides the share button.
     */
    private void bindEmptyDynamic() {
        updateShareVisibility( (List<ShareInfo>) null);
    }

    /**
     * Lays out thumbnails in picsContainer: one image at full content width, two or three as equal
     * squares, and more than three as the first three squares plus an image-count badge.
     */
    public void bindImages(final List<CommentImage> images) {
        // The loop index is shared by the hide loop and the per-layout loops below.
        int i;
        // 默认全都隐藏
        for (i = 0; i < picViews.size(); i++) {
            picViews.get(i).setVisibility(View.GONE);
        }
        // Null and empty image lists hide both the picture block and the count badge.
        if (images == null || images.isEmpty()) {
            picsLayout.setVisibility(View.GONE);
            picCountText.setVisibility(View.GONE);
        } else {
            picsLayout.setVisibility(View.VISIBLE);
            // Single image: its size follows the image's own proportions instead of a fixed
            // square.
            if (images.size() == 1) {
                picCountText.setVisibility(View.GONE);
                final CommentImage commentImage = images.get(0);
                // Feeds the pixel width and height into the image so that getScaleWH below returns
                // a value derived from them.
                commentImage.setScaleWH(commentImage.width, commentImage.height);
                CompactImageView compactImageView;
                // Reuses the first pooled view when there is one; a newly created view here gets
                // rounded corners but no placeholder, unlike the multi-image branches.
                if (picViews.size() > 0) {
                    compactImageView = picViews.get(0);
                    compactImageView.setVisibility(View.VISIBLE);
                } else {
                    compactImageView = new CompactImageView(getContext());
                    compactImageView.roundedCornerRadius(ViewUtils.dpToPx(2.0F));
                    picsContainer.addView(compactImageView);
                    picViews.add(compactImageView);
                }
                // Width is the screen width minus 24dp; at a density where 24dp is 72px on a
                // 1080px screen this gives 1008.
                int newWidth = (int) (contentWidth - ViewUtils.dpToPx(24.0F));
                // Height is the width divided by getScaleWH and truncated to int.
                int newHeight = (int) (newWidth / commentImage.getScaleWH());
                // Images at least as wide as tall keep the derived height; taller images are drawn
                // as a newWidth square with center crop.
                if(commentImage.width>=commentImage.height){
                    LogManager.getInstance().logInfo("PostCardHolder--","单张图,宽 >= 高");
                }else{
                    LogManager.getInstance().logInfo("PostCardHolder--","单张图,高 > 宽");
                    newHeight = newWidth;
                    compactImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }
                ImageLoader2.getInstance().load(commentImage.imageSmall, compactImageView,true);
                // Fixed pixel layout params replace any size a reused view had from an earlier
                // bind.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(newWidth, newHeight);
                compactImageView.setLayoutParams(layoutParams);
                final ArrayList<String> bigPaths = new ArrayList<>();
                bigPaths.add(commentImage.imageLarge);
                // Tapping opens the post detail with the picture's pixel size as extras, then
                // reports a content click.
                compactImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (card!=null) {
                            Bundle bundle = new Bundle();
                            bundle.putFloat("picWidth",commentImage.width);
                            bundle.putFloat("picHeight",commentImage.height);
                            Router.create(card.detailScheme).withExtras(bundle).start(getContext());
                        }
                        trackContentClick();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (images.size() == 2) {
                picCountText.setVisibility(View.GONE);
                // The int cast applies before the division: with a 1080px width and 30dp as 90px,
                // (1080 - 90) / 2 = 495px per side.
                int wh = (int) (contentWidth - ScreenUtils.dpToPx(30.0F)) / 2;
                ArrayList<String> bigPaths = new ArrayList<>();
                for (CommentImage commentImage : images) bigPaths.add(commentImage.imageLarge);
                for (i = 0; i < images.size(); i++) {
                    final CommentImage commentImage = images.get(i);
                    String imagePath = commentImage.imageSmall;
                    CompactImageView compactImageView;
                    // Reuses pooled views by index and only creates the missing ones, so a holder
                    // that once showed three images keeps three pooled views.
                    if (i < picViews.size()) {
                        compactImageView = picViews.get(i);
                        compactImageView.setVisibility(View.VISIBLE);
                    } else {
                        compactImageView = new CompactImageView(getContext());
                        compactImageView.roundedCornerRadius(ViewUtils.dpToPx(2.0F));
                        // New multi-image thumbnails show a placeholder drawable while loading.
                        compactImageView.setPlaceholderId(R.drawable.zhanweitu);
                        picsContainer.addView(compactImageView);
                        picViews.add(compactImageView);
                    }
                    compactImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    ImageLoader2.getInstance().load(imagePath, compactImageView,true);
                    // Copied into a final local so each click listener passes its own image index
                    // as picPosition.
                    final int position = i;
                    compactImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (card!=null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("picPosition",position);
                                bundle.putFloat("picWidth",commentImage.width);
                                bundle.putFloat("picHeight",commentImage.height);
                                Router.create(card.detailScheme).withExtras(bundle).start(getContext());
                            }
                            trackContentClick();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(wh, wh);
                    // With two images only index 1 matches, giving the second image a 3dp left
                    // gap.
                    if (i % 3 == 1) layoutParams.leftMargin = ScreenUtils.dpToPx(3.0F);
                    compactImageView.setLayoutParams(layoutParams);
                }
            } else if (images.size() == 3) {
                picCountText.setVisibility(View.GONE);
                // Three equal squares: with 990px after the 30dp inset each is 330px, and the
                // middle one (index 1) gets 3dp on both sides.
                int wh = (int) (contentWidth - ScreenUtils.dpToPx(30.0F)) / 3;
                ArrayList<String> bigPaths = new ArrayList<>();
                for (CommentImage commentImage : images) bigPaths.add(commentImage.imageLarge);
                for (i = 0; i < images.size(); i++) {
                    final CommentImage commentImage = images.get(i);
                    String imagePath = commentImage.imageSmall;
                    CompactImageView compactImageView;
                    if (i < picViews.size()) {
                        compactImageView = picViews.get(i);
                        compactImageView.setVisibility(View.VISIBLE);
                    } else {
                        compactImageView = new CompactImageView(getContext());
                        compactImageView.roundedCornerRadius(ViewUtils.dpToPx(2.0F));
                        compactImageView.setPlaceholderId(R.drawable.zhanweitu);
                        picsContainer.addView(compactImageView);
                        picViews.add(compactImageView);
                    }
                    compactImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    ImageLoader2.getInstance().load(imagePath, compactImageView,true);
                    final int position = i;
                    compactImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (card!=null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("picPosition",position);
                                bundle.putFloat("picWidth",commentImage.width);
                                bundle.putFloat("picHeight",commentImage.height);
                                Router.create(card.detailScheme).withExtras(bundle).start(getContext());
                            }
                            trackContentClick();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(wh, wh);
                    if (i % 3 == 1) {
                        layoutParams.leftMargin = ScreenUtils.dpToPx(3.0F);
                        layoutParams.rightMargin = ScreenUtils.dpToPx(3.0F);
                    }
                    compactImageView.setLayoutParams(layoutParams);
                }
            } else {
                // This branch is only reached with four or more images; the badge shows the total
                // count followed by a fixed suffix while only the first three are drawn.
                picCountText.setVisibility(View.VISIBLE);
                picCountText.setText(images.size() + "图");
                // Uses the same three-column square size as the three-image case.
                int wh = (int) (contentWidth - ScreenUtils.dpToPx(30.0F)) / 3;
                final ArrayList<String> bigPaths = new ArrayList<>();
                if (images.size() > 3) {
                    for (i = 0; i < 3; i++) {
                        bigPaths.add(images.get(i).imageLarge);
                    }
                    for (i = 0; i < 3; i++) {
                        final CommentImage commentImage = images.get(i);
                        String imagePath = commentImage.imageSmall;
                        CompactImageView compactImageView;
                        if (i < picViews.size()) {
                            compactImageView = picViews.get(i);
                            compactImageView.setVisibility(View.VISIBLE);
                        } else {
                            compactImageView = new CompactImageView(getContext());
                            compactImageView.roundedCornerRadius(ViewUtils.dpToPx(2.0F));
                            compactImageView.setPlaceholderId(R.drawable.zhanweitu);
                            picsContainer.addView(compactImageView);
                            picViews.add(compactImageView);
                        }
                        compactImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        ImageLoader2.getInstance().load(imagePath, compactImageView,true);
                        final int position = i;
                        compactImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                trackContentClick();
                                if (card!=null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("picPosition",position);
                                    bundle.putFloat("picWidth",commentImage.width);
                                    bundle.putFloat("picHeight",commentImage.height);
                                    Router.create(card.detailScheme).withExtras(bundle).start(getContext());
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(wh, wh);
                        if (i % 3 == 1) {
                            layoutParams.leftMargin = ScreenUtils.dpToPx(3.0F);
                            layoutParams.rightMargin = ScreenUtils.dpToPx(3.0F);
                        }
                        compactImageView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Shows the video cover when the card's video image has is_video set, sizes the frame, and may
     * restart playback if this card was the one playing; otherwise hides the video block.
     */
    public void bindVideo(final CommentImage video, final String detail_scheme) {
        // Replaces the content listener set by bindPostInfo: video posts route to the video
        // image's scheme, others to the detail scheme, decided by isVideo at tap time.
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                trackContentClick();
                Router.create(isVideo?video.scheme:detail_scheme).start(getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Kept in a field because openDetail and the video frame click read it later.
        this.detailScheme = detail_scheme;
        if (video != null && video.is_video) {
            LogManager.getInstance().logInfo("PostCardHolder", "setVideo -- " + video.videoUrl);
            isVideo = true;
            // Drops any player views left in the frame by a previous card bound to this recycled
            // holder.
            videoFrame.removeAllViews();
            videoCover.setVisibility(View.VISIBLE);
            videoOutFrame.setVisibility(View.VISIBLE);
            int newWidth = (int) (contentWidth - ViewUtils.dpToPx(24.0F));
            // Height follows the video's proportions via getScaleWH and is then capped at the
            // width, so the frame is never taller than a square.
            int newHeight = (int) (newWidth / video.getScaleWH());
            newHeight = newHeight>newWidth?newWidth:newHeight;

            // Only the height is changed; the frame's existing width setting is kept.
            ViewGroup.LayoutParams layoutParams = videoOutFrame.getLayoutParams();
            layoutParams.height = newHeight;
            videoOutFrame.setLayoutParams(layoutParams);

            ImageLoader2.getInstance().load(video.imageLarge, videoCover);
            videoCover.roundedCornerRadius(ViewUtils.dpToPx(2.0F));
            videoCover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // The video image, cover frame and card id travel with the frame as view tags.
            videoFrame.setTag(video);
            videoFrame.setTag(R.id.tag_1, coverFrame);
            videoFrame.setTag(R.id.tag_2, cardId);
            // When the shared player reports this card id as its title and is playing, the holder
            // was rebound while its video ran, so playback is paused and requested again for this
            // frame.
            if (TextUtils.equals(VideoPlayHelper2.getInstance(getContext()).getTitle(), cardId)
                    && VideoPlayHelper2.getInstance(getContext()).isPlaying()) {
                LogManager.getInstance().logInfo("PostCardHolder", "--- 重新播放");
                VideoPlayHelper2.getInstance(getContext()).onPause();
                playVideo(video.videoUrl);
            }
            // Tapping the cover starts playback, while tapping the video frame opens the detail
            // page.
            videoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    playVideo(video.videoUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            videoFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    trackContentClick();
                    Router.create(detailScheme).start(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Non-video cards clear isVideo so openDetail and the content click use the card's
            // detail scheme.
            isVideo = false;
            videoOutFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the storage permission group and, once granted, posts a TieZiVideoPlayEvent
     * carrying the frame, cover, URL, adapter position and card id; whatever subscribes to that
     * event does the playing.
     */
    private void playVideo(final String videoUrl) {
        // An empty or null URL does nothing, with no permission prompt and no event.
        if (!TextUtils.isEmpty(videoUrl)) {
            LogManager.getInstance().logInfo("PostCardHolder--", itemId + "--startPlay--" + videoUrl);
            // The Action from the permission library reports the granted permissions, which are
            // forwarded to the helper method below.
            PermissionUtils.requestPermissions(getContext(), com.yanzhenjie.permission.runtime.Permission.Group.STORAGE, new Action() {
                @Override
                public void onAction(Object data) {
                    onPermissionsGranted((List<String>) data);
                }

                public void onPermissionsGranted(List<String> permissions) {
                    TieZiVideoPlayEvent videoPlayEvent = new TieZiVideoPlayEvent();
                    videoPlayEvent.playerContainer = videoFrame;
                    videoPlayEvent.playUrl = videoUrl;
                    videoPlayEvent.isPlaying = true;
                    videoPlayEvent.playerView = coverFrame;
                    videoPlayEvent.playingPosition = PostCardHolder.this.getAdapterPosition();
                    videoPlayEvent.videoId = PostCardHolder.this.cardId;
                    // The default EventBus instance is used, so the subscriber must register with
                    // that same instance.
                    EventBus.getDefault().post(videoPlayEvent);
                }
            });
        }
    }

    /**
     * Redraws the follow button from the given flag and writes the state back into
     * card.stats.flowStatus as "1" or "0", so a later bind of the same card shows the same state.
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Does nothing without a bound card and stats, so the button keeps its previous look in
        // that case.
        if(card!=null && card.stats!=null) {
            String localUserId = RequestParamUtils.getUserId(getContext());
            // Authors never see a follow button on their own posts; the user id comes from
            // RequestParamUtils and a null id counts as another user.
            if(localUserId!=null && localUserId.equals(card.userId)){//is self
                followText.setVisibility(View.GONE);
            }else{
                followText.setVisibility(View.VISIBLE);
                if (enabled) {
                    followed = true;
                    followText.setTextColor(ViewUtils.getColor2(R.color.aaaaaa));
                    followText.setText("已关注");
                    followText.setBackground(ViewUtils.getDrawable2(praiseBackgrounds[1]));
                    card.stats.flowStatus = "1";
                } else {
                    followed = false;
                    followText.setTextColor(ViewUtils.getColor2(R.color.cor_fe4070));
                    followText.setText("+ 关注");
                    followText.setBackground(ViewUtils.getDrawable2(praiseBackgrounds[0]));
                    card.stats.flowStatus = "0";
                }
            }
        }

    }

    /**
     * The loading, completion and toast callbacks of HomeLoadView are empty in this holder.
     */
    @Override
    public void showLoadingState() {

    }

    @Override
    public void hideLoadingState() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void toastMessage(String message) {

    }

    /**
     * Redraws the like state from the given flag, writes wishStatus back into card.stats, and
     * moves the shown like count by one.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.praised = enabled;
        praiseIcon.setBackgroundResource(enabled ? praiseIcons[1] : praiseIcons[0]);
        praiseText.setTextColor(enabled?ViewUtils.getColor2(R.color.cor_fe4070):ViewUtils.getColor2(R.color.cor_999999));
        // Dereferences card and its stats without a check, so a card with stats must be bound
        // before this runs.
        card.stats.wishStatus = enabled ? "1" : "0";
        int num = enabled?1:-1;
        // Counts from the visible text: "12" liked becomes "13"; the plain label liked becomes
        // "1"; "1" unliked becomes 0 and falls back to the label.
        String praiseTextNum = formatCount(String.valueOf(praiseText.getText()), num, "点赞");
        card.stats.wishNum = praiseTextNum;
        praiseText.setText(praiseTextNum);
    }

    /**
     * One listener for the action bar, follow button, author area and item; share works for
     * anyone, every other action needs a signed-in user.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the share icon and share text ids are matched here; share itself checks for a card
        // and an Activity context.
        if (id == R.id.tv_share || id == R.id.iv_share) {
            share();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Without a user id from QUtils the tap opens the login page instead of the requested
        // action.
        if (TextUtils.isEmpty(QUtils.getUserId())) {
            Router.create("jumeimall://page/login").start(getContext());
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Opens the author's page from the card's user scheme.
        if (id == R.id.v_user_view) {
            if (card != null) {
                Router.create(card.userScheme).start(getContext());
            }
        }
        else if (id == R.id.tv_praise || id == R.id.iv_praise) {
            // Taps within one second of the previous tap are ignored, and the time is stored even
            // for ignored taps: taps at 0, 800 and 1700 ms fire only the first, because 1700 - 800
            // is 900.
            long currentTime = System.currentTimeMillis();
            long timeD = currentTime - lastPraiseTime;
            // ignore repeated taps within one second
            if (timeD > 1 * 1000) {
                if (praised) {
                    presenter.cancelLike(cardId);
                } else {
                    presenter.like(cardId);
                }
                trackAction("star");
            }
            // Updated outside the check so that continuous fast tapping keeps being filtered.
            lastPraiseTime = currentTime;
        }
        else if (id == R.id.iv_reply || id == R.id.tv_reply) {
            if (card != null) {
                Router.create(card.detailCommentScheme).start(getContext());
            }
            trackAction("comment");
        }
        else if (id == R.id.tv_follow){
            // The presenter gets the card author's id; the button is redrawn only when
            // setLoadMoreEnabled runs.
            if (followed) {
                presenter.unfollow(userId);
            } else {
                presenter.follow(userId);
            }
            if(card!=null) {
                Map<String, String> maps = new HashMap<>();
                maps.put("uid",card.userId);
                maps.put("material_id",card.showId);
                Statistics.trackSensorsEvent("dealist_follow",maps, getContext());
            }
        }
        else if (v == itemView) {
            openDetail();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reports a content click, then routes to the stored detail scheme for video posts or to the
     * card's own detail scheme otherwise; setHomeCard2 fills both from the same card field.
     */
    private void openDetail() {
        trackContentClick();
        if (isVideo) {
            Router.create(detailScheme).start(getContext());
        } else {
            if (card != null) {
                Router.create(card.detailScheme).start(getContext());
            }
        }
    }

    /**
     * Posts the card's show id to the share_count endpoint; without a card the request is still
     * sent with empty params, and the reply is not read here.
     */
    private void requestShareCount() {
        Map<String, String> param = new HashMap<>();
        if (card != null) {
            param.put("show_id", card.showId);
        }
        new NetRequester(ServerUrls.socialDefaultUrl, "show/api/show/share_count").setParams(param).post();
    }

    /**
     * Stops any playing video, reports the share tap, and shows the share sheet over the item; it
     * needs a bound card and a context that is an Activity.
     */
    private void share() {
        VideoPlayHelper2.getInstance(getContext()).onStop();
        trackAction("share");
        if (card != null && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            final ViewGroup mContainer = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            Share share = new Share(getContext(), card.shareInfos);
            // On success the share count goes up by one through formatCount, the server is told,
            // and the new text is shown.
            share.setShareResultListener(new ShareResultListener() {
                @Override
                public void shareComplete() {
                    if(card!=null && card.stats!=null) {
                        // The label default means that with an empty count the first share reads
                        // "1", for example.
                        card.stats.shareNum = formatCount(card.stats.shareNum, 1, "分享");
                        requestShareCount();
                        shareText.setText(card.stats.shareNum);
                    }
                }

                @Override
                public void shareFail(ShareResultDetail failDetail) {

                }
            });
            // When the sheet closes, video posts resume playback if the shared player is not
            // already playing.
            share.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (card.videoImage!=null&&card.videoImage.is_video && !VideoPlayHelper2.getInstance(getContext()).isPlaying()){
                        playVideo(card.videoImage.videoUrl);
                    }
                }
            });
            // The sheet is anchored on itemView.
            share.showAtLocation(itemView);
        }
    }

    /**
     * Exactly one product uses the single-product view and more than one use the multi-product
     * view; null or empty hides both.
     */
    public void bindProducts(List<ModuleItemData> moduleItemDataList) {
        if (moduleItemDataList!=null && !moduleItemDataList.isEmpty()) {
            if (moduleItemDataList.size()==1) {
                singleProductView.setVisibility(View.VISIBLE);
                multiProductView.setVisibility(View.GONE);
                // Both views get the same analytics context: adapter position, page flag
                // home_main, card type text, card id and the post's type; a missing card type is
                // passed as an empty string.
                singleProductView
                        .setCurrentValue(currentValue)
                        .setAdapterPosition(position)
                        .setPageFlag("home_main")
                        .setCardType(card.getType()==null?"":card.getType().getTypeText())
                        .setCard(card.getCard())
                        .setMaterialId(cardId)
                        .setMaterialSubType(subType)
                        .setProduct(moduleItemDataList.get(0));
            } else {
                singleProductView.setVisibility(View.GONE);
                multiProductView.setVisibility(View.VISIBLE);
                multiProductView
                        .setCurrentValue(currentValue)
                        .setAdapterPosition(position)
                        .setPageFlag("home_main")
                        .setCard(card.getCard())
                        .setCardName(card.getType()==null?"":card.getType().getTypeText())
                        .setShowId(cardId)
                        .setType(subType)
                        .setProducts(moduleItemDataList);
            }
        } else {
            singleProductView.setVisibility(View.GONE);
            multiProductView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a click_material event for the post content with the card's type, position and
     * detail link.
     */
    private void trackContentClick() {
        HashMap<String, String> map = new HashMap<>();
        if(card.getType()!=null) {
            map.put("card_type", card.getType().getTypeText());
        }
        if(card.getCard()!=null) {
            map.put("material_position", card.getCard().getId());
        }
        // Uses the position stored by bindCard, not the live adapter position.
        map.put("material_order", String.valueOf(position));
        map.put("material_page","home_main");
        map.put("material_link",card.detailScheme);
        map.put("material_name","tiezi");
        map.put("material_sub_type","tiezi");
        map.put("material_id",cardId);
        if (card!=null) {
            map.put("params", String.format("%s=%s", "position", "content"));
        }
        Statistics.trackSensorsEvent("click_material", map, itemView.getContext());
    }

    /**
     * Runs when the item is attached: logs, reports product exposure for the visible product view,
     * and schedules the post's own exposure event one second later.
     */
    @Override
    public void onBind() {
        super.onBind();
        String hint = "onViewAttachedToWindow:";
        if(card!=null)
            hint+=card.userName+"  内容:"+card.createTime;
        LogManager.getInstance().logInfo("PostCardHolder#SSL",hint);
        // Exposure is only reported for whichever product view bindProducts made visible.
        if (singleProductView.getVisibility() == View.VISIBLE) {
            singleProductView.trackViewExposure();
        }
        if (multiProductView.getVisibility() == View.VISIBLE) {
            multiProductView.logAttachedToWindow();
        }
        // The runnable reads cardId, subType and card when it runs, so it reports whatever card is
        // bound at that moment and skips the event when the id or type is empty.
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                //判断数据有效性
                if(TextUtils.isEmpty(cardId)||TextUtils.isEmpty(subType)) return;

                // A view_material event with the adapter position, card id, sub type and, when a
                // card is held, its position, type and detail link.
                HashMap<String, String> params = new HashMap<>();
                //曝光事件发送
                params.put("material_order",""+position);
                params.put("material_page","home_main");
                params.put("material_id",cardId);
                params.put("material_sub_type",subType);
                params.put("material_name","tiezi");
                if (card!=null) {
                    params.put("material_position",card.getCard()==null?"":card.getCard().getId());
                    params.put("card_type",card.getType()==null?"":card.getType().getTypeText());
                    params.put("material_link",card.detailScheme);
                    // The params value carries the post content text.
                    params.put("params",String.format("%s=%s", "position", card.content));
                }
                Statistics.trackSensorsEvent("view_material", params, itemView.getContext());
            }
        };
        // Posted on the content view with a one-second delay; the runnable is kept in the
        // inherited pendingRunnable field so onRecycle can cancel it.
        contentText.postDelayed(pendingRunnable,1000);
    }

    /**
     * Runs when the item is detached: removes the pending exposure runnable so an item detached
     * within one second reports no exposure, and ends the product views' exposure tracking.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        String hint = "onViewDetachedFromWindow:";
        if(card!=null)
            hint+=card.userName+"  内容:"+card.createTime;
        LogManager.getInstance().logInfo("PostCardHolder#SSL",hint);
        if (pendingRunnable!=null) {
            contentText.removeCallbacks(pendingRunnable);
        }
        // Both product views are told to stop regardless of which one is visible.
        singleProductView.cancelViewExposure();
        multiProductView.logDetachedFromWindow();
    }

    /**
     * These lifecycle hooks only log the item id.
     */
    public void onResume() {
        LogManager.getInstance().logInfo("PostCardHolder--",itemId+"--onResume");
    }

    public void onPause() {
        LogManager.getInstance().logInfo("PostCardHolder--",itemId+"--onPause");
    }

    public void onDestroy() {
        LogManager.getInstance().logInfo("PostCardHolder--",itemId+"--onDestroy");
    }

    /**
     * Reports a click_material event for an action-bar tap; the parameter names the action, such
     * as star, comment or share, and shadows the adapter position field, which is read through
     * this.
     */
    private void trackAction(String position) {
        if(card!=null){
            Map<String, String> map = new HashMap<>();
            if(card.getType()!=null) {
                map.put("card_type", card.getType().getTypeText());
            }
            map.put("material_id",card.showId);
            // this.position is the adapter position, not the action name.
            map.put("material_order",""+this.position);
            map.put("material_position", card.getCard() == null ? "" : card.getCard().getId());
            map.put("material_page", "home_main");
            map.put("material_link", card.detailScheme);
            // The material name becomes tiezi_ followed by the action, for example tiezi_star.
            map.put("material_name", "tiezi_" + position);
            map.put("material_sub_type", "tiezi");
            map.put("params",String.format("%s=%s", "position", position));
            Statistics.trackSensorsEvent("click_material", map, getContext());
        }
    }

    /**
     * Turns a stored count or label plus a delta into display text; empty input with zero delta
     * returns defValue.
     */
    private String formatCount(String target, int count, String defValue) {
        String result = defValue;
        // Proceeds when there is text or a nonzero delta; with empty text and delta 1 the parse
        // yields -1, so the empty text itself is returned.
        if (!TextUtils.isEmpty(target) || count != 0) {
            // When the text is still a plain label (like, share, forward or comment) and the delta
            // is positive, the result is the delta itself, for example "1".
            if (("赞".equals(target) || "点赞".equals(target)) && count > 0) {
                result = "" + count;
            } else if (("分享".equals(target) || "转发".equals(target)) && count > 0) {
                result = "" + count;
            } else if ("评论".equals(target) && count > 0) {
                result = "" + count;
            } else {
                // Text that StringUtils.toIntOrDefault cannot turn into a number yields -1 and is
                // returned unchanged.
                int tempNum = StringUtils.toIntOrDefault(target, -1);
                if (tempNum == -1) result = target;
                else {
                    tempNum += count;
                    // Totals of 10000 or more are shown in units of ten thousand with integer
                    // division, so 12345 becomes "1w"; totals of zero or below leave the result at
                    // defValue.
                    if (tempNum >= 10000) result = (tempNum / 10000) + "w";
                    else if (tempNum > 0) result = "" + tempNum;
                }
            }
        }
        return result;
    }
}
