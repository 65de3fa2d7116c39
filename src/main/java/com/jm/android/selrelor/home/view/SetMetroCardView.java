/*
 * Renders a home-feed card as a grid of image tiles placed by per-image row and column
 * coordinates. It can also show a title bar, a background, a two-tab group header and a limit-buy
 * countdown overlay. bindCard is the entry point: it records the screen width and page flag, then
 * lays out a single card through setMetroItem, or shows the group header and lays out the selected
 * child through setMetroItemForGroup. computeMetroRows parses each image's coordinates and caches
 * them for the layout loops that follow. Tile clicks go through onMaterialClicked,
 * scheduleViewStats reports exposure a second later, and the attach and detach callbacks stop and
 * restart the countdown.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.home.bean.CardWrapper2;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.HomeItemData;
import com.jm.android.selrelor.home.bean.MetroCard;
import com.jm.android.selrelor.home.bean.MetroCoord;
import com.jm.android.selrelor.home.stats.StatisticLinks;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.widget.MetroLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class SetMetroCardView extends RelativeLayout {

    //metro
    @BindView(R.id.metro)
    MetroLayout metro;
    @BindView(R.id.metro_bg)
    CompactImageView metroBgView;
    /**
     * A ViewStub can be inflated only once, so updateTitleLayout inflates it on first need, keeps
     * the result in titleStubView and afterwards only toggles its visibility.
     */
    @BindView(R.id.metro_title_layout)
    ViewStub titleLayoutViewStub;
    /**
     * Inflated once by bindCard for group cards; the inflated view is kept in groupTitleView and
     * hidden or shown on later binds.
     */
    @BindView(R.id.metro_group_title_layout)
    ViewStub groupTitleLayoutViewStub;
    @BindView(R.id.divider_top_ll)
    View mDividerTopLayout;
    @BindView(R.id.divide_line)
    TextView dividerTv;
    protected int titleSpacing = 12;
    protected int contentSpacing = 20;
    /**
     * Refreshed on every bindCard. Tile size, right-edge widening, centering padding and countdown
     * scaling all derive from it, so before the first bind it is 0 and every tile gets zero size.
     */
    private int screenWidth;
    private RelativeLayout rootView = null;
    /**
     * Id of the last bound card, sent as cardId in the click_metro event.
     */
    private String cardId = "";
    /**
     * Looked up once when the title stub is inflated. setMetroItem adds its fixed layout height to
     * the background height, and bindBackground paints it.
     */
    private View titleLayout;
    private View titleStubView = null;
    private View groupTitleView = null;
    //限购倒计时
    @BindView(R.id.ll_limit_time)
    LinearLayout ll_limit_time;
    @BindView(R.id.tv_start_time_desc)
    TextView tv_start_time_desc;
    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown;
    /**
     * At most one live timer: setupLimitBuy cancels the previous one before creating another, and
     * onDetachedFromWindow cancels it.
     */
    private CountDownTimer countDownTimer;
    // Set when a detach stops the countdown, so that only the next attach starts it again.
    private boolean limitBuyStopped;
    /**
     * Tab labels of the group header, looked up in bindCard; switchGroupTab returns early while
     * either is still null.
     */
    TextView
            groupMetroOne, groupMetroTwo;
    /**
     * Also supplies eagleEyeCrrentPage, which is stamped onto clicked images and sent with click
     * events.
     */
    SelreLorBaseActivity activity;
    private String pageFlag;
    /**
     * Last bound CardWrapper2. setupLimitBuy, the view-stats runnable and the reattach path read
     * it, and single-card tile clicks read it at click time rather than at layout time.
     */
    private CardWrapper2 metroCardBean;
    /**
     * Only the runnable from the latest scheduleViewStats call is kept, so cancelViewStats can
     * remove just that one.
     */
    private Runnable viewStatsRunnable;
    private StatisticsListener statisticsListener;

    public SetMetroCardView(Context context) {
        this(context, null);
    }

    public SetMetroCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetMetroCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a SelreLorBaseActivity, or this cast throws ClassCastException. The
        // activity is later used for image loading, routing and statistics.
        activity = (SelreLorBaseActivity) context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, which is why the
        // RelativeLayout cast holds; ButterKnife then binds the @BindView fields against it.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_card_set_metro_layout, this, true);
        ButterKnife.bind(this, rootView);
    }


    /**
     * Hides the whole view unless homeCard is a CardWrapper2. For a card with a non-null Card it
     * starts the countdown and clears old tiles, then takes the single-card or group branch and
     * finally reports the card as viewed. currentValue becomes the pageFlag that is sent with
     * every statistics event.
     */
    public void bindCard(HomeCard homeCard, String currentValue) {
        screenWidth = CommonUtils2.getScreenWidth(this.activity);
        pageFlag = currentValue;
        // This runs before the type check, so homeCard and its card must be non-null even when the
        // view ends up hidden.
        cardId = homeCard.getCard().getId();
        if (!(homeCard instanceof CardWrapper2)) {
            rootView.setVisibility(View.GONE);
        } else {
            CardWrapper2 metroCardBean = (CardWrapper2) homeCard;
            rootView.setVisibility(View.VISIBLE);
            // The field must be set before setupLimitBuy, which reads the card through it rather
            // than through the local variable.
            this.metroCardBean = metroCardBean;
            boolean isGroup = metroCardBean.isGroup();
            Card card = metroCardBean.getCard();
            if (card != null) {
                setupLimitBuy();
                metro.removeAllViews();
                // Only the exact string "1" shows the top divider; null or any other value hides
                // it.
                boolean isShow = "1".equals(card.getBanner_height());
                mDividerTopLayout.setVisibility(isShow ? VISIBLE : GONE);
                if (!isGroup) {
                    List<JumpableImage> images = card.getImages();
                    boolean hasTitleLayout = false;
                    if (images != null && images.size() > 0) {
                        // The title layout counts only when images is non-empty, the card has both
                        // a title flag and a metro flag, and the title text is non-empty. With no
                        // images, updateTitleLayout is not called and hasTitleLayout stays false.
                        if (updateTitleLayout(card) && !TextUtils.isEmpty(card.getTitle())) {
                            hasTitleLayout = true;
                        } else {
                            hasTitleLayout = false;
                        }
                        setMetroItem(metroCardBean, images, hasTitleLayout, card.name);
                        rootView.invalidate();
                    }
                    if (hasTitleLayout) {
                        bindTitle(card);
                        bindIcon(card);
                        bindMoreButton(card);
                        bindBackground(card);
                    }
                    // Hides a group header inflated by an earlier group bind of this view.
                    if (groupTitleView != null) {
                        groupTitleView.setVisibility(GONE);
                    }
                } else { //组套
                    if (groupTitleView == null) {
                        groupTitleView = groupTitleLayoutViewStub.inflate();
                    } else {
                        groupTitleView.setVisibility(View.VISIBLE);
                    }
                    if (titleStubView != null) {
                        titleStubView.setVisibility(GONE);
                    }
                    // A card whose isGroup is true must be a MetroCard, or this cast throws
                    // ClassCastException.
                    final MetroCard metroGroupCardBean = (MetroCard) homeCard;
                    final List<CardWrapper2> itemBeans = metroGroupCardBean.getChildren();
                    int currentIndex = metroGroupCardBean.getIndex();
                    // The header has exactly two tabs, so any other child count hides the card.
                    // The early return also skips onCardViewed.
                    if (itemBeans == null || itemBeans.size() != 2) { //组套数据不对时直接隐藏
                        rootView.setVisibility(View.GONE);
                        return;
                    }
                    final CardWrapper2 firstCardBean = itemBeans.get(0);
                    final CardWrapper2 secondCardBean = itemBeans.get(1);
                    if (firstCardBean == null || firstCardBean.getCard() == null || secondCardBean == null || secondCardBean.getCard() == null) { //组套数据不对时直接隐藏
                        rootView.setVisibility(View.GONE);
                        return;
                    }
                    int colorRed = getResources().getColor(R.color.jumeired);
                    int colorBlack = getResources().getColor(R.color.jumeiblack);
                    // The header background comes from the second child's bg_color. A string that
                    // Color.parseColor rejects is caught and printed, which leaves the previous
                    // background in place.
                    String titleColor = secondCardBean.getCard().getBg_color();
                    if (titleColor != null && !titleColor.equals("")) {
                        try {
                            int parseColor = Color.parseColor(titleColor);
                            final View groupTitleLayout = findViewById(R.id.group_title_layout);
                            groupTitleLayout.setBackgroundColor(parseColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    groupMetroOne = (TextView) findViewById(R.id.group_metro_1);
                    groupMetroTwo = (TextView) findViewById(R.id.group_metro_2);
                    final RelativeLayout mGroupMetroOne_layout = (RelativeLayout) findViewById(R.id.group_metro_one_layout);
                    final RelativeLayout mGroupMetroTwo_layout = (RelativeLayout) findViewById(R.id.group_metro_two_layout);
                    bindTitleText(firstCardBean.getCard(), groupMetroOne);
                    bindTitleText(secondCardBean.getCard(), groupMetroTwo);
                    // Stored index 0 selects the first child, and any other value selects the
                    // second. The selected tab is drawn in red and the other in black.
                    CardWrapper2 cardBean = currentIndex == 0 ? firstCardBean : secondCardBean;
                    groupMetroOne.setTextColor(currentIndex == 0 ? colorRed : colorBlack);
                    groupMetroTwo.setTextColor(currentIndex == 0 ? colorBlack : colorRed);
                    List<JumpableImage> cardJumps = cardBean.getCard().getImages();
                    if (cardJumps != null) {
                        // Flags the images so onMaterialClicked records the group click event
                        // instead of the single-card one.
                        for (JumpableImage jump : cardJumps) {
                            jump.isGroupMetro = true;
                        }
                    }
                    setMetroItemForGroup(cardBean, true, cardBean.getCard().name);
                    // setIndex stores the chosen tab on the bean, so a later bindCard with the
                    // same bean reopens that tab.
                    mGroupMetroOne_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // The enter and exit calls bracket the handler for the click
                            // instrumentation, and trackViewOnClick reports the click afterwards.
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            metroGroupCardBean.setIndex(0);
                            switchGroupTab(colorBlack, colorRed, 0, firstCardBean);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    mGroupMetroTwo_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            metroGroupCardBean.setIndex(1);
                            switchGroupTab(colorBlack, colorRed, 1, secondCardBean);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                // Reached only when the card is non-null and, for groups, both the child-count and
                // child-card checks have passed.
                if (statisticsListener != null) {
                    statisticsListener.onCardViewed(card.getId());
                }
            }
        }
    }

    /**
     * Recolors the two tabs and rebuilds the grid from the chosen child's images, then counts the
     * tab switch. It relies on bindCard having looked up the tab TextViews first.
     */
    private void switchGroupTab(int colorBlack, int colorRed, int index, CardWrapper2 metroCardBean) {
        if (groupMetroOne == null || groupMetroTwo == null) {
            return;
        }
        groupMetroOne.setTextColor(index == 0 ? colorRed : colorBlack);
        groupMetroTwo.setTextColor(index == 0 ? colorBlack : colorRed);
        if (metroCardBean != null && metroCardBean.getCard() != null) {
            final List<JumpableImage> jumps = metroCardBean.getCard().getImages();
            JumpableImage mJump;
            // Unlike the loop in bindCard, this loop does not check for null, so the chosen
            // child's image list must be non-null.
            for (int i = 0; i < jumps.size(); i++) {
                mJump = jumps.get(i);
                mJump.isGroupMetro = true;
            }
            setMetroItemForGroup(metroCardBean, true, metroCardBean.getCard().name);
        }
        Statistics.onCountEvent(activity, "组套metro素材 tab切换次数");
        rootView.invalidate();
    }


    /**
     * 更新标题布局
     */
    private boolean updateTitleLayout(Card card) {
        // Returns true and shows the title stub, inflating it on first use, only when the card has
        // both a title and a metro flag. Otherwise it hides any stub that was already inflated.
        boolean hasTitleLayout;
        if (!card.isHasTitle() || !card.isHasMetro()) {
            if (titleStubView != null) {
                titleStubView.setVisibility(GONE);
            }
            hasTitleLayout = false;
        } else {
            if (titleStubView == null) {
                titleStubView = titleLayoutViewStub.inflate();
                titleLayout = findViewById(R.id.title_layout);
            } else {
                if (titleStubView.getVisibility() != VISIBLE) {
                    titleStubView.setVisibility(VISIBLE);
                }
            }
            hasTitleLayout = true;
        }
        return hasTitleLayout;
    }

    /**
     * Builds an IMG_URL-type JumpableImage carrying the card's more URL and hands it to
     * CardTitleView.MoreClickListener together with the card id. The "more" text and right arrow
     * show or hide together.
     */
    protected void bindMoreButton(final Card card) {
        ImageView iconRightImg = (ImageView) findViewById(R.id.icon_right);
        TextView moreTxt = (TextView) findViewById(R.id.more);
        if (card.isHasMore()) {
            final String moreUrl = card.getMore();
            JumpableImage jump = new JumpableImage();
            jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            jump.url = moreUrl;
            moreTxt.setOnClickListener(new CardTitleView.MoreClickListener(activity, jump, card.getId()));
            moreTxt.setVisibility(VISIBLE);
            iconRightImg.setVisibility(VISIBLE);
        } else {
            moreTxt.setVisibility(GONE);
            iconRightImg.setVisibility(GONE);
        }
    }

    /**
     * Loads the icon URL into the left icon when the card has an icon. Otherwise it hides the
     * icon; the loading branch does not set visibility itself.
     */
    protected void bindIcon(Card card) {
        CompactImageView iconLeftImg = (CompactImageView) findViewById(R.id.icon_left);
        if (card.isHasIcon()) {
            String imgUrl = card.getIcon();
            ImageLoader2.getInstance().displayImage(imgUrl, iconLeftImg);
        } else {
            iconLeftImg.setVisibility(GONE);
        }
    }

    /**
     * Sets the title text and, when title_color parses, its color. A color that fails to parse is
     * caught and printed, leaving the previous color.
     */
    protected void bindTitle(Card card) {
        TextView titleTxt = (TextView) findViewById(R.id.title);
        bindTitleText(card, titleTxt);
        String titleColor = card.getTitle_color();
        if (titleColor != null && !titleColor.equals("")) {
            try {
                int parseColor = Color.parseColor(titleColor);
                titleTxt.setTextColor(parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so a title-less card keeps the label's layout space and the
     * surrounding layout keeps its positions.
     */
    private void bindTitleText(Card card, TextView titleTxt) {
        if (card.isHasTitle()) {
            String titleStr = card.getTitle();
            titleTxt.setText(titleStr);
            titleTxt.setVisibility(VISIBLE);
        } else {
            titleTxt.setVisibility(INVISIBLE);
        }
    }


    /**
     * Paints the title bar only after updateTitleLayout has found it; an empty or unparseable
     * bg_color leaves it unchanged.
     */
    protected void bindBackground(Card card) {
        String titleColor = card.getBg_color();
        if (titleLayout != null && titleColor != null && !titleColor.equals("")) {
            try {
                int parseColor = Color.parseColor(titleColor);
                titleLayout.setBackgroundColor(parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Sizes the background image, places every image with valid coordinates as an absolutely
     * positioned tile in the metro grid, and wires each image tile's click to onMaterialClicked.
     * The cell size is screenWidth / columns. For example, 1080 px and 4 columns gives 270 px
     * cells, so a coordinate of column 1, row 2, width 2, height 1 becomes a 540x270 tile at
     * margins (270, 540).
     */
    public void setMetroItem(CardWrapper2 metroCardBean, final List<JumpableImage> jumps, boolean hasTitlelayout, String cardName) {
        Card card = metroCardBean.getCard();
        if(card == null){
            return ;
        }
        int maxColumns = getMaxColumns(card);
        int squareOfWidth = getSquareWidth(maxColumns);
        int rows = computeMetroRows(jumps, maxColumns);
        // Example: 2 rows of 270 px cells plus a 120 px title layout give a 660 px background,
        // enough to cover the grid and the title.
        int bgMaxHeight = rows * squareOfWidth;
        if (hasTitlelayout && titleLayout != null) {
            bgMaxHeight += titleLayout.getLayoutParams().height;
        }
        String bgImgUrl = card.getCard_bg_img();
        String bgColor = card.getCard_bg_color();

        // A background image takes precedence over a background color. The color is painted on the
        // metro grid, not on the background view.
        if (!TextUtils.isEmpty(bgImgUrl)) {
            metroBgView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, bgMaxHeight);
            metroBgView.setLayoutParams(params);
            ImageLoader2.getInstance().displayImage(activity, bgImgUrl, metroBgView);
        } else {
            if (!TextUtils.isEmpty(bgColor)) {
                try {
                    metro.setBackgroundColor(Color.parseColor(bgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // isShown is true only when this view and all its ancestors are visible, so the
            // background view is hidden only in that case.
            if (metroBgView.isShown()) {
                metroBgView.setVisibility(GONE);
            }
        }

        // rows is 0 when no image has coordinates that fit the column count, and the grid is then
        // hidden.
        if (rows > 0) {
            int jumpSize = jumps.size();
            for (int i = 0; i < jumpSize; i++) {
                final int position = i;
                final JumpableImage temp = jumps.get(i);
                // The factory can return a view other than CompactImageView, such as the
                // MetroCountdown handled in applyMetroPlaceholder. Only image views get an image
                // load and a click listener.
                final View view = new JumpableImageViewFactory(activity, temp)
                        .createView();
                if (view instanceof CompactImageView) {
                    CompactImageView imageView = (CompactImageView) view;
                    imageView.setScaleTypeFitXY();
                    String imgUrl = temp.img;
                    ImageLoader2.getInstance().displayImage(imgUrl, imageView, true);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            onMaterialClicked(jumps, position, temp, cardName, SetMetroCardView.this.metroCardBean);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                // metroCoord was cached by computeMetroRows just above. Images without it, or
                // whose coordinates do not fit, are never added to the grid.
                if (temp.metroCoord != null) {
                    try {
                        if (temp.metroCoord.fits(maxColumns)) {
                            int left = temp.metroCoord.column * squareOfWidth;
                            int top = temp.metroCoord.row * squareOfWidth;
                            int widthPix = temp.metroCoord.width * squareOfWidth;
                            // Only a lone tile touching the right edge absorbs the width lost to
                            // integer division. For example, 1080 px over 7 columns gives 154 px
                            // cells, so a 7-wide tile is 1078 + 2 = 1080 px.
                            if (temp.metroCoord.column + temp.metroCoord.width == maxColumns) {
                                if (jumpSize == 1) {
                                    widthPix = widthPix + (screenWidth - squareOfWidth * maxColumns);
                                }
                            }
                            int heightPix = temp.metroCoord.height * squareOfWidth;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPix, heightPix);
                            params.setMargins(left, top, 0, 0);

                            view.setLayoutParams(params);
                            applyMetroPlaceholder(view, temp);
                            metro.addView(view);
                            view.setVisibility(VISIBLE);
                        }
                    } catch (Exception e) {
                        view.setVisibility(GONE);
                    }
                } else {
                    view.setVisibility(GONE);
                }
            }
            //为适应较大屏幕，居中metro控件
            if (jumpSize > 1) {
                int paddingLeft = getRemainderWidth(maxColumns) / 2;
                metro.setPadding(paddingLeft, metro.getPaddingTop(), metro.getPaddingRight(), metro.getPaddingBottom());
            }
            metro.setVisibility(VISIBLE);
        } else {
            metro.setVisibility(GONE);
        }

        if (rootView != null) {
            rootView.invalidate();
        } else {
            metro.invalidate();
        }
    }

    /**
     * Image tiles get the placeholder only when neither dimension is 1 cell: a 2x2 tile gets it, a
     * 2x1 tile does not. Countdown tiles are styled from the image and started here.
     */
    private void applyMetroPlaceholder(View view, JumpableImage image) {
        if (view instanceof CompactImageView) {
            CompactImageView imageView = (CompactImageView) view;
            if (image.metroCoord.width != 1 && image.metroCoord.height != 1) {
                imageView.setPlaceholderId(R.drawable.zhanweitu);
            }
        } else if (view instanceof MetroCountdown) {
            MetroCountdown countdownView = (MetroCountdown) view;
            countdownView.setStyle(image);
            countdownView.startCountdown();
        }
    }

    /**
     * Stamps page and type fields onto the clicked image, routes to its url, and then sends the
     * eagle-eye, click_material, click-link and count events before notifying the listener.
     */
    private void onMaterialClicked(List<JumpableImage> jumps, int position, JumpableImage temp, String cardName, CardWrapper2 metroCardBean) {
        JumpableImage image = jumps.get(position);
        image.crrent_page = activity.eagleEyeCrrentPage;
        image.eageleFPA = "pageflag=" + pageFlag;
        image.crrent_type = "material";
        Router.create(image.url).start(activity);
        // position is 0-based in the loop, so it is reported 1-based here.
        Statistics.sendEagleEyeEvent("click_metro", activity.eagleEyeCrrentPage, System.currentTimeMillis(), "materialId=" + image.materialId + "&cardId=" + cardId + "&position=" + (position + 1), "pageflag=" + pageFlag);
        Map<String, String> params = HomeStatisticsParams.buildImageMaterialParams(image, metroCardBean, pageFlag);
        Statistics.trackEvent("click_material", params, activity);
        // The click-link URL is sent only when StatisticLinks returns a non-empty one.
        String mzUrl = StatisticLinks.getClickLink(image);
        if (!TextUtils.isEmpty(mzUrl)) {
            Statistics.trackUrl2(mzUrl);
        }
        // Group tiles always report the card name. Single-card tiles add the card description only
        // when the card name is non-empty.
        if (temp.isGroupMetro) { //组套
            Statistics.onEvent(activity, "组套metro素材的点击量", "卡片描述", cardName);
        } else { //非组套
            if (!temp.isGroupMetro && !TextUtils.isEmpty(cardName)) {
                Statistics.onEvent(activity, "今日团购", "metro卡片内素材总点击次数", "卡片描述", cardName);
            } else {
                Statistics.onEvent(activity, "今日团购", "metro卡片内素材总点击次数");
            }
        }
        if(statisticsListener != null){
            statisticsListener.onMaterialClicked(image.materialId, image.url);
        }
    }

    /**
     * Parses the card's column count and falls back to 4 when the value is non-numeric, null or
     * below 1. For example, "0" gives 4 and "6" gives 6.
     */
    private int getMaxColumns(Card card) {
        int column = 4;
        if (card != null) {
            String columnsStr = card.getColumns();
            try {
                column = Integer.parseInt(columnsStr);
                if (column < 1) {
                    column = 4;
                }
            } catch (Exception e) {
            }
        }
        return column;
    }

    /**
     * 初始化组套样式的了metro控件，无背景图片，无空白边
     */
    public void setMetroItemForGroup(CardWrapper2 metroCardBean, boolean hasTitlelayout, String cardName) {
        // Unlike setMetroItem, this clears the grid itself, hides the background image and always
        // shows the grid before laying out tiles.
        Card card = metroCardBean.getCard();
        metroBgView.setVisibility(GONE);
        final List<JumpableImage> jumps = card.getImages();
        int maxColumns = getMaxColumns(card);
        int squareOfWidth = getSquareWidth(maxColumns);
        int rows = computeMetroRows(jumps, maxColumns);
        // Removing index 0 childCount times empties the grid, because each removal shifts the
        // remaining children down.
        int childCount = metro.getChildCount();
        for (int i = 0; i < childCount; i++) {
            metro.removeViewAt(0);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) metro.getLayoutParams();
        // The negative bottom margin pulls the following content up by 20 px, and the top padding
        // is 0 under a title and 30 px without one.
        layoutParams.bottomMargin = -20;
        layoutParams.topMargin = 0;
        metro.setLayoutParams(layoutParams);
        metro.setPadding(0, hasTitlelayout ? 0 : 30, 0, 20);
        metro.setVisibility(View.VISIBLE);
        if (rows > 0) {
            for (int i = 0; i < jumps.size(); i++) {
                final int position = i;
                final JumpableImage temp = jumps.get(i);
                final View view = new JumpableImageViewFactory(activity, temp).createView();
                if (view instanceof CompactImageView) {
                    CompactImageView imageView = (CompactImageView) view;
                    imageView.setScaleTypeFitXY();
                    String imgUrl = temp.img;
                    ImageLoader2.getInstance().displayImage(imgUrl, imageView, true);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            onMaterialClicked(jumps, position, temp, cardName, metroCardBean);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }

                if (temp.metroCoord != null) {
                    try {
                        if (temp.metroCoord.fits(maxColumns)) {
                            int left = temp.metroCoord.column * squareOfWidth;
                            int top = temp.metroCoord.row * squareOfWidth;
                            int widthPix = Math.round(temp.metroCoord.width * squareOfWidth);
                            // Here every tile ending at the right edge is widened by the
                            // remainder, whatever the number of tiles, and no centering padding is
                            // applied.
                            if (temp.metroCoord.column + temp.metroCoord.width == maxColumns) {
                                widthPix = widthPix + (screenWidth - squareOfWidth * maxColumns);
                            }
                            int heightPix = temp.metroCoord.height * squareOfWidth;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPix, heightPix);
                            params.setMargins(left, top, 0, 0);

                            view.setVisibility(View.VISIBLE);
                            view.setLayoutParams(params);
                            applyMetroPlaceholder(view, temp);
                            metro.addView(view);
                        }
                    } catch (Exception e) {
                        view.setVisibility(GONE);
                    }
                } else {
                    view.setVisibility(GONE);
                }
            }
        } else {
            metro.setVisibility(View.GONE);
        }
        metro.invalidate();
    }

    /**
     * Integer division, so up to maxColumns - 1 pixels are left over; getRemainderWidth returns
     * exactly that leftover.
     */
    private int getSquareWidth(int maxColumns) {
        return screenWidth / maxColumns;
    }

    private int getRemainderWidth(int maxColumns) {
        return screenWidth % maxColumns;
    }

    /**
     * Parses each image's metro string into a MetroCoord and caches it on the image only when it
     * fits the column count. It returns the largest row + height, so tiles at rows 0 and 1 with
     * heights 2 and 1 give 2 rows. A null list or no fitting image gives 0.
     */
    protected int computeMetroRows(List<JumpableImage> metroList, int maxColumns) {
        int max = 0;
        for (int i = 0; metroList != null && i < metroList.size(); i++) {
            JumpableImage temp = metroList.get(i);
            if (!TextUtils.isEmpty(temp.metro)) {
                MetroCoord metroCoord = new MetroCoord();
                metroCoord.parse(temp.metro);
                if (metroCoord.fits(maxColumns)) {
                    if ((metroCoord.row + metroCoord.height) > max)
                        max = metroCoord.row + metroCoord.height;
                    temp.metroCoord = metroCoord;
                }
            }
        }
        return max;
    }


    private void setupLimitBuy() {
        // Clearing the flag here means a later reattach restarts the timer only if a detach
        // stopped it after this setup.
        limitBuyStopped = false;
        HomeItemData homeLimitBuy = metroCardBean.getCard().homeLimitBuy;
        // The overlay shows only when status and count are both positive, which also keeps the
        // division below from dividing by zero.
        if (homeLimitBuy == null || homeLimitBuy.status <= 0 || homeLimitBuy.count <= 0) {
            ll_limit_time.setVisibility(View.GONE);
            return;
        }
        ll_limit_time.setVisibility(View.VISIBLE);
        // status / count times the screen width gives cardHeight, and h_scale compares status in
        // pixels with that height. For example, status 100, count 375, 1080 px and density 3 give
        // cardHeight 288 and h_scale 300 / 288 ≈ 1.04, so a 20 dp price margin becomes about 57
        // px.
        float wh_scale = (float) homeLimitBuy.status / (float) homeLimitBuy.count * 1.0f;
        float cardHeight = wh_scale * screenWidth;//卡片的实际宽高
        float h_scale = (ScreenUtils.dpToPx(homeLimitBuy.status)) / cardHeight;
        // Keeps the divisions below from dividing by zero.
        if (h_scale == 0f)//防止h_scale为零
            h_scale = 1;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_limit_time.getLayoutParams();
        layoutParams.topMargin = (int) (ScreenUtils.dpToPx(homeLimitBuy.price) / h_scale);//限购倒计时的位置
        layoutParams.rightMargin = (int) (ScreenUtils.dpToPx(homeLimitBuy.originalPrice) / h_scale);

        ll_limit_time.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams tc_layoutParams = (LinearLayout.LayoutParams) tv_time_countdown.getLayoutParams();
        tc_layoutParams.leftMargin = (int) (ScreenUtils.dpToPx(homeLimitBuy.rating) / h_scale);
        int textSize = (int) (ScreenUtils.dpToPx(homeLimitBuy.score) / h_scale);

        tv_start_time_desc.setText(homeLimitBuy.title);
        // Color.parseColor is not wrapped in a try here, so imageUrl and jumpUrl must hold strings
        // that it accepts.
        tv_start_time_desc.setTextColor(Color.parseColor(homeLimitBuy.imageUrl));
        tv_start_time_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_time_countdown.setTextColor(Color.parseColor(homeLimitBuy.jumpUrl));
        tv_time_countdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The remaining seconds are type minus the seconds elapsed since createTime, measured on
        // the device clock in epoch seconds.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int diffTime = currentTime - homeLimitBuy.createTime;
        int remainingTime = homeLimitBuy.type - diffTime;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Shows the starting value at once, before the first timer tick.
        updateCountdown(remainingTime);

        //初始化倒计时
        countDownTimer = new CountDownTimer(remainingTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                updateCountdown(time);
            }

            @Override
            public void onFinish() {
                tv_time_countdown.setText("00:00:00");
            }
        };

        countDownTimer.start();

    }

    /**
     * Formats seconds as hh:mm:ss; for example, 3725 gives 01:02:05.
     */
    private void updateCountdown(int time) {
        final int hour = time / 3600;
        final int min = time % 3600 / 60;
        final int second = time % 3600 % 60;
        String str = String.format("%02d:%02d:%02d", hour, min, second);
        tv_time_countdown.setText(str);
    }

    /**
     * Reports exposure 1 s after the call, using whatever card is bound when the runnable runs.
     * For a group card, both children are reported when exactly two exist.
     */
    public void scheduleViewStats() {
        viewStatsRunnable = new Runnable() {
            @Override
            public void run() {
                if (metroCardBean != null) {
                    boolean isGroup = metroCardBean.isGroup();
                    if (isGroup) {
                        MetroCard metroGroupCardBean = (MetroCard) metroCardBean;
                        List<CardWrapper2> items = metroGroupCardBean.getChildren();
                        if (items != null && items.size() == 2) {
                            CardWrapper2 leftHomeCard = items.get(0);
                            reportViewStats(leftHomeCard);
                            CardWrapper2 rightHomeCard = items.get(1);
                            reportViewStats(rightHomeCard);
                        }
                    } else {
                        reportViewStats(metroCardBean);
                    }
                }
            }
        };
        postDelayed(viewStatsRunnable, 1000);
    }

    /**
     * Sends a view_material event for each image of the card, plus an exposure URL when
     * StatisticLinks returns a non-empty one.
     */
    private void reportViewStats(CardWrapper2 metroCardBean) {
        if(metroCardBean != null){
            Card card = metroCardBean.getCard();
            if(card != null){
                List<JumpableImage> images = card.getImages();
                if(images != null){
                    for(int i = 0; i < images.size(); i++){
                        JumpableImage image = images.get(i);
                        Map<String, String> params = HomeStatisticsParams.buildImageMaterialParams(image, metroCardBean, pageFlag);
                        Statistics.trackEvent("view_material", params, activity);
                        String url = StatisticLinks.getExposureLink(image);
                        if(!TextUtils.isEmpty(url)){
                            Statistics.trackUrl(url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only the runnable from the latest scheduleViewStats call; it does nothing if
     * scheduleViewStats was never called.
     */
    public void cancelViewStats(){
        if(viewStatsRunnable != null){
            removeCallbacks(viewStatsRunnable);
        }
    }

    /**
     * Rebuilds the countdown from the bound card after a detach stopped it, so the remaining time
     * is recomputed from the current clock.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (limitBuyStopped && metroCardBean != null && metroCardBean.getCard() != null) {
            setupLimitBuy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is set only when a timer existed, so a card without the overlay is not set up
        // again on reattach.
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            limitBuyStopped = true;
        }
    }

    /**
     * The listener receives onCardViewed from bindCard and onMaterialClicked from tile clicks;
     * without one, both calls are skipped.
     */
    public void setStatisticsListener(StatisticsListener statisticsListener){
        this.statisticsListener = statisticsListener;
    }

    /**
     * Callbacks the view makes: one for a tile click, with its material id and url, and one for a
     * successful card bind, with the card id.
     */
    public interface StatisticsListener{
        void onMaterialClicked(String materialId, String url);
        void onCardViewed(String cardId);
    }
}
