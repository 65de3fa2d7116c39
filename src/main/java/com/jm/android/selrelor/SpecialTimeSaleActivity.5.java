package com.jm.android.selrelor;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.fragment.FilterFragment;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.model.CardItem;
import com.jm.android.selrelor.net.ApiClient2;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.settings.AppConfig;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.LinkRouter;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.ItemView;
import com.jm.android.selrelor.widget.Cardlayout;
import com.jm.android.selrelor.widget.MetroImageView;
import com.jm.android.selrelor.widget.MetroLayout;
import com.jm.android.selrelor.widget.MetroUrlImageView;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.PageInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener,
        FilterFragment.FilterListener {

    /**
     * Static, so the value is shared by every instance of this activity and its subclasses.
     */
    protected static long lastResumeTime = 0L;


    protected String currentPage = "";

    protected Context context;

    private List<ItemView> liveListViews;

    protected View rootView;

    protected ArrayList<CardItem> cardItems;

    protected SpecialTimePopItem popItem;

    protected ArrayList<SpecialTimePopItem> popItems2 = new ArrayList<SpecialTimePopItem>();

    protected boolean loading = false;

    protected String extraFlag = "";

    protected boolean appendMode = false;


    protected Cardlayout cardLayout;

    protected int initialPageSize, fullPageSize, morePageSize;

    List<JumpableImage> imageList;

    protected Map<Integer, Integer> headerVisibilityFlags;

    protected PopupWindow sortPopupWindow;

    protected View.OnClickListener clickListener;

    protected String hotIds;
    protected String category;


    /**
     * fromEdit opens the native search with default_word. Otherwise the configured drawer URL
     * decides: routable links go through LinkRouter, other URLs open in ImgURLActivity, and an
     * empty URL falls back to SearchViewActivity.
     */
    final void openSearch(boolean fromEdit) {
        AppConfig config = AppConfig.getInstance(this);
        config.load(this, "search_draw");
        String searchUri = config.getString("web_url", "");
        final String default_word = config.getString("default_word", "");
        if (fromEdit) {
            EventTracker.trackEvent("click_search_bar", "home", System.currentTimeMillis(), "", "");
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("default_word", default_word);
            intent.putExtra("from_page", "from_special_edit");
            // REORDER_TO_FRONT brings an existing SearchActivity forward instead of stacking
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(searchUri)) {
                if (LinkRouter.isSupported(searchUri)) {
                    LinkRouter.LinkTarget target = LinkRouter.parse(searchUri);
                    // parse may return null even for a link that passes isSupported. The user then
                    // gets a toast instead of a navigation.
                    if (target == null) {
                        ToastUtil.makeText(context, "此链接无效或当前版本较低，请访问download.example下载最新版本！", 1).show();
                    } else {
                        new LinkRouter(context).open(target, "");
                    }
                } else {
                    EventTracker.onEvent(context, "搜索分类抽屉", "搜索抽屉打开次数", "搜索抽屉url不为空，使用H5页面");
                    Intent intent = new Intent(SpecialTimeSaleActivity.this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, searchUri);
                    intent.putExtra("from_page", "from_special_drawer");
                    intent.putExtra("eagleFP", eagleEyeCrrentPage);
                    intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
                    intent.putExtra(ImgURLActivity.EXTRA_DEFAULT_WORD, default_word);
                    startActivity(intent);
                }
            } else {
                EventTracker.onEvent(context, "搜索分类抽屉", "搜索抽屉打开次数", "搜索抽屉url为空，则使用原生页面");
                startActivity(new Intent(SpecialTimeSaleActivity.this, SearchViewActivity.class));
            }


        }
    }


    public void loadPullDownBg() {
        PullDownBgHandler mPullDownBgHandler = new PullDownBgHandler(this);
        ApiClient2.requestPullDownBg(context, mPullDownBgHandler, new PullDownCallback(this, this, mPullDownBgHandler), true);
    }

    protected void applySortFilter(String tag, String newId, String extraFlag, boolean loading) {
        this.extraFlag = extraFlag;
        this.loading = loading;
        // When loading is set, all three filter levels are cleared first, so only the level named
        // by tag survives.
        if (this.loading) {
            ChoseTypeAndID.getInstance().firstFilterId = null;
            ChoseTypeAndID.getInstance().secondFilterId = null;
            ChoseTypeAndID.getInstance().thirdFilterId = null;
        }

        // Reset so the reload replaces the list instead of appending to it.
        appendMode = false;
        // Tags "1" to "3" select the filter level, and an id of "0" clears that level. Any other
        // tag changes no filter but still reloads.
        if ("1".equals(tag)) {
            ChoseTypeAndID.getInstance().firstFilterId = "0".equals(newId) ? null : newId;
        } else if ("2".equals(tag)) {
            ChoseTypeAndID.getInstance().secondFilterId = "0".equals(newId) ? null : newId;
        } else if ("3".equals(tag)) {
            ChoseTypeAndID.getInstance().thirdFilterId = "0".equals(newId) ? null : newId;
        }
        loadSellingDeals(null, null, "buyer_number_desc", hotIds, category, false, true);
    }

    protected void createSortPopup() {
        View popcontainer = getLayoutInflater().inflate(R.layout.spt_popularity_popwindow_layout, null);
        // The popup is built once and reused, so clickListener must be assigned before the first
        // call; it is captured at that point.
        if (sortPopupWindow == null) {
            ((TextView) popcontainer.findViewById(R.id.popularity_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.price_lowest_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.price_heighest_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.sales_heighest_layout)).setOnClickListener(clickListener);
            ((TextView) popcontainer.findViewById(R.id.discount_lowest_layout)).setOnClickListener(clickListener);
            // The size is 146 x 240 scaled by scaledDensity, so at 3.0 the popup is 438 x 720 px.
            sortPopupWindow = new PopupWindow(popcontainer, (int) (146.0F * outMetrics.scaledDensity),
                    (int) (240.0F * outMetrics.scaledDensity), false);
            // A background lets the focusable popup be dismissed by touching outside it.
            sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            sortPopupWindow.setFocusable(true);
        }
    }

    protected void prefetchPage(final PageInfo page) {
        AdClosedRecord adClosedRecord = AdClosedRecord.getInstance(this);
        // Prefetch runs only when url, id and version are all present and the id is not in
        // AdClosedRecord. The work runs on its own thread.
        if (!TextUtils.isEmpty(page.url) && !TextUtils.isEmpty(page.id) && !TextUtils.isEmpty(page.version) && !adClosedRecord.contains(page.id)) {
            new PrefetchThread(this, page, adClosedRecord).start();
        }
    }

    protected void bindCardLayout(View top) {
        cardLayout = (Cardlayout) top.findViewById(R.id.card);
        cardLayout.setOnClickListener(this);
    }

    public void updateCardLayout() {
        // The column width is the screen width minus fullPageSize and initialPageSize, split four
        // ways. With 1080 px, fullPageSize 20 and initialPageSize 10 it is 1050 / 4 = 262, and
        // integer division drops the remainder.
        int mColumnWidth = (metrics.widthPixels - fullPageSize - initialPageSize) / 4;
        // This uses the same column limit of 4 as the placement test, so the row count covers only
        // tiles that will actually be placed. A result of 0 hides the whole card.
        int rowSpan = computeRowSpan(imageList, 4);
        int childCcount = cardLayout.getChildCount();
        // The child count is read once before the loop because it shrinks with every removal.
        // Removing index 0 that many times empties the layout.
        for (int i = 0; i < childCcount; i++) {
            cardLayout.removeViewAt(0);
        }
        cardLayout.setBackgroundColor(Color.WHITE);
        cardLayout.setVisibility(View.VISIBLE);

        if (rowSpan > 0) {
            for (int j = 0; j < imageList.size(); j++) {
                MetroImageView image = new MetroImageView(this);
                final JumpableImage jumpableImage = imageList.get(j);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                final String realImageUri = jumpableImage.img;
                image.setOnClickListener(new MetroImageClickListener(this, j));
                if (jumpableImage.metro == null || "".equals(jumpableImage.metro)) {
                    image.setVisibility(View.GONE);
                    continue;
                }

                // metro holds the row, the column, a separator, the width and the height in grid cells
                final int aReallyLongLength = jumpableImage.metro.length();
                if (aReallyLongLength >= 5) {
                    // The row is everything before the last four characters, so it may have
                    // several digits. Column, width and height are one digit each, and the
                    // character between column and width is skipped. For "12x21" this gives row
                    // "1", column "2", width "2", height "1"; for "103x11" it gives row "10",
                    // column "3".
                    final String row0000 = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                    final String col000 = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                    final String w00 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                    final String h0 = jumpableImage.metro.substring(aReallyLongLength - 1);
                    if (!(isNumeric(row0000) && isNumeric(col000) && isNumeric(w00) && isNumeric(h0))) {
                        image.setVisibility(View.GONE);
                        continue;
                    }
                    // Integer.parseInt still throws for a row too long for an int. The catch drops
                    // that one tile instead of aborting the whole layout.
                    try {
                        int row = Integer.parseInt(row0000) - 1;
                        int col = Integer.parseInt(col000) - 1;
                        int w = Integer.parseInt(w00);
                        int h = Integer.parseInt(h0);
                        // Row and column are 1-based, so a parsed 0 becomes -1 and the tile is
                        // rejected. Width and height must be non-zero, and the tile must end at or
                        // before the fourth column. The row has no upper bound. A rejected tile is
                        // never added to cardLayout.
                        if (row != -1 && h != 0 && w != 0 && col != -1 && ((col + w) <= 4)) {
                            // Tiles start fullPageSize from the left and top edges. Each tile is
                            // initialPageSize smaller than its cells, which leaves that gap
                            // between neighbours. With the numbers above, a 2x1 tile in column 2
                            // sits at x = 20 + 262 = 282 and measures 514 x 252 px.
                            int x = fullPageSize + col * mColumnWidth;
                            int y = fullPageSize + row * mColumnWidth;
                            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(w * mColumnWidth - initialPageSize,
                                    h * mColumnWidth - initialPageSize);
                            para.setMargins(x, y, 0, 0);
                            image.setVisibility(View.VISIBLE);
                            image.setLayoutParams(para);

                            image.loadImage(realImageUri);
                            image.setNeedLimitSize(true);

                            cardLayout.addView(image, para);
                        }
                    } catch (Exception e) {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            cardLayout.setVisibility(View.GONE);
        }
        cardLayout.invalidate();
    }


    public void bindCardSection(RelativeLayout parent, Card card,Card card2, List<JumpableImage> images, MetroLayout layout, boolean title,String from) {
        boolean flag = title;
        int colunmCount = 4;
        // When a card is given, its title alone decides whether the title row shows. The title
        // argument applies only when card is null.
        if (card != null) {
            if (TextUtils.isEmpty(card.getTitle())) {
                flag = false;
            } else {
                flag = true;
            }
            String columns = card.getColumns();
            // parseInt throws on null or non-numeric columns before assigning, so colunmCount
            // keeps 4. Values outside 1..8 also fall back to 4.
            try {
                colunmCount = Integer.parseInt(columns);
                if (colunmCount < 1 || colunmCount > 8) {
                    colunmCount = 4;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (parent != null) {
            View title_layout = parent.findViewById(R.id.title_layout);
            if (title_layout != null) {
                title_layout.setVisibility(flag ? View.VISIBLE : View.GONE);
                title_layout.setBackgroundColor(this.getResources().getColor(R.color.transparent));

                View title_bg = title_layout.findViewById(R.id.title_bg);
                if (title_bg != null) {
                    if (TextUtils.isEmpty(card.getBg_color())) {
                        title_bg.setBackgroundColor(this.getResources().getColor(R.color.white));
                    } else {
                        title_bg.setBackgroundColor(Color.parseColor(card.getBg_color()));
                    }
                    title_bg.setVisibility(View.VISIBLE);
                }
            }
        }


        // Same width formula as updateCardLayout, divided by the card's column count instead of 4.
        int mColumnWidth = (metrics.widthPixels - fullPageSize - initialPageSize) / colunmCount;

        int rowSpan = computeRowSpan(images, colunmCount);

        int mHeight = rowSpan * mColumnWidth - initialPageSize;
        int childCcount = layout.getChildCount();
        for (int i = 0; i < childCcount; i++) {
            layout.removeViewAt(0);
        }
        boolean cardflag = false;
        if (card != null) {
            if (TextUtils.isEmpty(card.getCard_bg_color())) {
                if (!TextUtils.isEmpty(card.getCard_bg_img())) {
                    cardflag = true;
                }
            }
        }

        boolean b_title_color = false;
        if (flag && card != null) {
            if (!TextUtils.isEmpty(card.getBg_color())) {
                b_title_color = true;
            }
        }

        if (card == null) {
            layout.setBackgroundColor(Color.WHITE);
        } else {
            if (parent != null) {
                View fenge_line = parent.findViewById(R.id.divide_line);
                View top_line = parent.findViewById(R.id.top_line);
                // banner_height must be all digits. "1" removes the padding and shows the divider
                // only when there is no title. Any other number also hides the divider, the top
                // line and the bottom line of card2's view. Empty or non-digit values get 20 px
                // top padding and are logged.
                if (!TextUtils.isEmpty(card.getBanner_height()) && TextUtils.isDigitsOnly(card.getBanner_height())) {
                    if (Integer.valueOf(card.getBanner_height())==1) {
                        parent.setPadding(0, 0, 0, 0);

                        if (flag) {
                            fenge_line.setVisibility(View.GONE);
                        } else {
                            fenge_line.setVisibility(View.VISIBLE);
                        }
                        top_line.setVisibility(View.GONE);
                    }else{
                        parent.setPadding(0, 0, 0, 0);
                        top_line.setVisibility(View.GONE);
                        fenge_line.setVisibility(View.GONE);
                        if (cardLayout!=null&& card2 !=null) {
                            View cardView = cardLayout.getCardView(card2.getId());
                            if (cardView!=null) {
                                View line = cardView.findViewById(R.id.bottom_line);
                                if (line != null) {
                                    line.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                } else {
                    parent.setPadding(0, 20, 0, 0);
                    Logger.getInstance().log("SpecialTimeSaleActivity", "ad/page接口数据格式异常：banner_height=" + card.getBanner_height());
                }


                MetroUrlImageView iv = (MetroUrlImageView) parent.findViewById(R.id.metro_bg);

                RelativeLayout rl_title = (RelativeLayout) parent.findViewById(R.id.title_layout);
                TextView divide_line = (TextView) parent.findViewById(R.id.divide_line);
                int top = 0;
                // The background image covers the grid plus the padding set on layout further
                // down. With a title that is the title height plus 20 px bottom padding; without
                // one it is 30 px top plus 20 px bottom. For rowSpan 2, column width 262,
                // initialPageSize 10 and no title: 514 + 50 = 564.
                if (flag) {
                    top = mHeight + rl_title.getLayoutParams().height + 20;
                } else {
                    top = mHeight + 30 + 20;
                }

                String image = "";
                image = card.getCard_bg_img();
                String color = card.getCard_bg_color();


                if (parent != null) {
                    // A background image takes precedence over card_bg_color. The title row keeps
                    // its own background only when the title is shown and the card sets bg_color.
                    if (!TextUtils.isEmpty(image)) {
                        iv.setDisplayHeight(top);
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageUrl(image, getImageFactory(), true);
                        if (!b_title_color) {
                            rl_title.setBackgroundResource(0);
                        }
                        divide_line.setBackgroundResource(0);
                        layout.setBackgroundResource(0);
                    } else {
                        if (!TextUtils.isEmpty(color)) {
                            layout.setBackgroundColor(Color.parseColor(color));
                            rl_title.setBackgroundColor(Color.parseColor(color));
                        }
                        iv.setVisibility(View.GONE);
                    }
                }
            }

        }
        // This padding must stay in step with the height computed for the background image above.
        if (!flag) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 30, 0, 20);
        } else {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 0, 0, 20);
        }
        layout.setVisibility(View.VISIBLE);

        if (rowSpan > 0) {
            for (int j = 0; j < images.size(); j++) {

                UrlImageView image = new UrlImageView(this);
                final JumpableImage jumpableImage = images.get(j);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageUrl(jumpableImage.img, getImageFactory(), true);
                image.setOnClickListener(new CardImageClickListener(this, images, j, card, jumpableImage,from));
                // A tile with no metro, or with one shorter than five characters, is never added
                // to the layout.
                if (jumpableImage.metro == null || "".equals(jumpableImage.metro)) {
                    image.setVisibility(View.GONE);
                    continue;
                }

                final int aReallyLongLength = jumpableImage.metro.length();
                if (aReallyLongLength >= 5) {
                    final String row0000 = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                    final String col000 = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                    final String w00 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                    final String h0 = jumpableImage.metro.substring(aReallyLongLength - 1);
                    if (!(isNumeric(row0000) && isNumeric(col000) && isNumeric(w00) && isNumeric(h0))) {
                        image.setVisibility(View.GONE);
                        continue;
                    }
                    try {
                        int row = Integer.parseInt(row0000) - 1;
                        int col = Integer.parseInt(col000) - 1;
                        int w = Integer.parseInt(w00);
                        int h = Integer.parseInt(h0);
                        if (row != -1 && h != 0 && w != 0 && col != -1 && ((col + w) <= colunmCount)) {
                            int x = fullPageSize + col * mColumnWidth;
                            // Unlike updateCardLayout, tiles start at the top edge with no
                            // fullPageSize offset, and morePageSize is kept below each tile as a
                            // bottom margin.
                            int y = 0 + row * mColumnWidth;
                            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                                    w * mColumnWidth - initialPageSize, h * mColumnWidth - initialPageSize);
                            para.setMargins(x, y, 0, morePageSize);
                            image.setVisibility(View.VISIBLE);
                            image.setLayoutParams(para);
                            image.setNeedLimitSize(true);
                            // Only tiles larger than one cell in both directions get the
                            // placeholder drawable. One-row or one-column strips do not.
                            if (w != 1 && h != 1) {
                                image.setImageDrawable(getResources().getDrawable(R.drawable.zhanweitu));
                            }
                            layout.addView(image, para);
                        }
                    } catch (Exception e) {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        if (parent != null) {
            parent.invalidate();
        } else {
            layout.invalidate();
        }

    }

    /**
     * Uses the same tile layout as bindCardSection, but without title, divider or card background
     * handling, and the layout is always white.
     */
    public void bindCardImages(Card card, MetroLayout layout, boolean title,String from) {
        List<JumpableImage> images = card.getImages();
        String columns = card.getColumns();
        int colunmCount = 4;
        try {
            colunmCount = Integer.parseInt(columns);
            if (colunmCount < 1 || colunmCount > 8) {
                colunmCount = 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
            colunmCount = 4;
        }

        int mColumnWidth = (metrics.widthPixels - fullPageSize - initialPageSize) / colunmCount;

        int rowSpan = computeRowSpan(images, colunmCount);

        int childCcount = layout.getChildCount();
        for (int i = 0; i < childCcount; i++) {
            layout.removeViewAt(0);
        }
        layout.setBackgroundColor(Color.WHITE);
        if (!title) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 30, 0, 20);
        } else {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            para.bottomMargin = 0;
            para.topMargin = 0;
            layout.setLayoutParams(para);
            layout.setPadding(0, 0, 0, 20);
        }
        layout.setVisibility(View.VISIBLE);

        if (rowSpan > 0) {
            for (int j = 0; j < images.size(); j++) {

                UrlImageView image = new UrlImageView(this);
                final JumpableImage jumpableImage = images.get(j);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageUrl(jumpableImage.img, getImageFactory(), true);
                image.setOnClickListener(new ImageClickListener(this, images, j, jumpableImage,from));
                if (jumpableImage.metro == null || "".equals(jumpableImage.metro)) {
                    image.setVisibility(View.GONE);
                    continue;
                }

                final int aReallyLongLength = jumpableImage.metro.length();
                if (aReallyLongLength >= 5) {
                    final String row0000 = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                    final String col000 = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                    final String w00 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                    final String h0 = jumpableImage.metro.substring(aReallyLongLength - 1);
                    if (!(isNumeric(row0000) && isNumeric(col000) && isNumeric(w00) && isNumeric(h0))) {
                        image.setVisibility(View.GONE);
                        continue;
                    }
                    try {
                        int row = Integer.parseInt(row0000) - 1;
                        int col = Integer.parseInt(col000) - 1;
                        int w = Integer.parseInt(w00);
                        int h = Integer.parseInt(h0);
                        if (row != -1 && h != 0 && w != 0 && col != -1 && ((col + w) <= colunmCount)) {
                            int x = fullPageSize + col * mColumnWidth;
                            int y = 0 + row * mColumnWidth;
                            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                                    w * mColumnWidth - initialPageSize, h * mColumnWidth - initialPageSize);
                            para.setMargins(x, y, 0, morePageSize);
                            image.setVisibility(View.VISIBLE);
                            image.setLayoutParams(para);
                            image.setNeedLimitSize(true);
                            if (w != 1 && h != 1) {
                                image.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhanweitu));
                            }
                            layout.addView(image, para);
                        }
                    } catch (Exception e) {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        layout.invalidate();
    }

    /**
     * 用于计算图片排版后占用的行数
     */
    protected int computeRowSpan(List<JumpableImage> images, int columnCount) {
        // Counts rows as the largest row + height - 1 over all tiles that pass the same checks
        // used when placing them. Tiles "12x21" and "31x12" give max(1, 4) = 4. Tiles with an
        // empty, short, non-numeric or out-of-range metro are skipped, and an empty list gives 0.
        int rowSpan = 0;
        for (int i = 0; i < images.size(); i++) {
            JumpableImage jumpableImage = new JumpableImage();
            jumpableImage = images.get(i);
            if (TextUtils.isEmpty(jumpableImage.metro))
                continue;
            final int aReallyLongLength = jumpableImage.metro.length();
            if (aReallyLongLength >= 5) {
                final String row0 = jumpableImage.metro.substring(0, aReallyLongLength - 4);
                final String row = row0;
                final String col0 = jumpableImage.metro.substring(aReallyLongLength - 4, aReallyLongLength - 3);
                final String column = col0;
                final String w0 = jumpableImage.metro.substring(aReallyLongLength - 2, aReallyLongLength - 1);
                final String shang00 = w0;
                final String xia0 = jumpableImage.metro.substring(aReallyLongLength - 1);
                final String xia0_ = xia0;
                final String shang0 = shang00;

                if (!(isNumeric(row) && isNumeric(column) && isNumeric(shang0) && isNumeric(xia0_))) {
                    continue;
                }
                try {
                    // Here h is parsed from the row part, w from the column part, shang from the
                    // width part and xia from the height part, at the same positions the placement
                    // loops use.
                    int h = Integer.parseInt(row);
                    int w = Integer.parseInt(column);
                    int shang = Integer.parseInt(shang0);
                    int xia = Integer.parseInt(xia0_);
                    if (w != 0 && xia != 0 && shang != 0 && h != 0) {
                        // This is the same fit test as col + w <= columns in the placement code,
                        // because there the column has already been reduced by one.
                        if (w + shang - 1 <= columnCount) {
                            if (h + xia - 1 > rowSpan)
                                rowSpan = xia + h - 1;
                        }
                    }

                } catch (Exception e) {
                    continue;
                }

            }
        }
        return rowSpan;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String str) {
        // Scans from the last character and returns true once the index drops below 0, so an empty
        // string counts as numeric. A null argument throws. Character.isDigit accepts any Unicode
        // digit, not only 0-9.
        int i = str.length();
        do {
            if (--i < 0)
                return true;
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * requestFocusOn - 让某个控件获取焦点
     */
    protected void requestFocusOn(View view) {
        // requestFocus does nothing on a view that is not focusable, so both flags are set first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    final void initLiveListViews() {
        liveListViews = new ArrayList<ItemView>();
    }

    private void refreshLiveListViews() {
        // liveListViews stays null until initLiveListViews runs, and this check covers calls made
        // before that.
        if (liveListViews != null && liveListViews.size() > 0) {
            for (int i = 0; i < liveListViews.size(); ++i) {
                liveListViews.get(i).refresh();
            }
        }

    }

}
