/*
 * Shows a header above search results that holds one of three layouts, chosen from a
 * ShopADHandler: a user card, a banner image or a shop row. It reports every height change to a
 * ViewHeightWatcher. setShopData sets the full height for the chosen layout and uses it as the
 * scroll baseline. setScrollHeight then shrinks or regrows the view between 0 and that height.
 * hideBannerView makes scrolling report 0 until showBannerView restores the full height.
 * setBaseWidth should come before setShopData, since the shop name width is derived from it.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.CommonAttentionButton;
import com.selrelor.list.view.baseview.JMCompactView;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.list.view.baseview.JMFrameLayout;
import com.selrelor.list.view.baseview.JMLinerLayout;
import com.selrelor.list.view.baseview.JMRelativeLayout;
import com.selrelor.list.view.baseview.JMTextView;

public class SearchBannerView extends JMRelativeLayout {

    private JMFrameLayout shop_image_container;
    private JMCompactView shop_image;
    private JMLinerLayout shop_mark_container;
    private JMTextView shop_name;
    private JMTextView self_pro;
    private JMTextView authorization;
    private JMTextView shop_tips;
    private JMCompactView banner;
    private LinearLayout llUser;
    private JMCompactView jmcvUser;
    private JMCompactView jmcvAuth;
    private JMTextView jmtvName;
    private JMTextView jmtvTopic;
    private JMTextView jmtvSign;
    private CommonAttentionButton cabAttention;

    /**
     * Full height of the current content; 0 when nothing is shown.
     */
    private int height;

    /**
     * Baseline that scroll offsets are added to. It is reset to height by setShopData and
     * showBannerView.
     */
    private int tempHeight;
    private int baseWidth;
    private boolean hideView = false;

    private ViewHeightWatcher watcher;

    public void setWatcher(ViewHeightWatcher watcher) {
        this.watcher = watcher;
    }

    public SearchBannerView(Context context) {
        this(context, null);
    }

    public SearchBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = View.inflate(context, R.layout.ls_search_banner_view, null);
        addView(rootView);

        shop_image_container = UIUtils.find(rootView, R.id.shop_image_container);
        shop_image = UIUtils.find(rootView, R.id.shop_image);
        shop_mark_container = UIUtils.find(rootView, R.id.shop_mark_container);
        shop_name = UIUtils.find(rootView, R.id.shop_name);
        self_pro = UIUtils.find(rootView, R.id.self_pro);
        authorization = UIUtils.find(rootView, R.id.authorization);
        shop_tips = UIUtils.find(rootView, R.id.shop_tips);
        banner = UIUtils.find(rootView, R.id.banner);
        banner.setPlaceholderId(R.drawable.ls_zhanweitu);
        shop_image.setPlaceholderId(R.drawable.ls_zhanweitu);
        llUser = UIUtils.find(rootView, R.id.ll_user);
        jmcvUser = UIUtils.find(rootView, R.id.jmcv_user);
        jmcvAuth = UIUtils.find(rootView, R.id.jmcv_auth);
        jmtvName = UIUtils.find(rootView, R.id.jmtv_name);
        jmtvTopic = UIUtils.find(rootView, R.id.jmtv_topic);
        jmtvSign = UIUtils.find(rootView, R.id.jmtv_sign);
        cabAttention = UIUtils.find(rootView, R.id.cab_attention);
    }

    /**
     * A width of 0 falls back to the screen width.
     */
    public void setBaseWidth(int width) {
        this.baseWidth = width;
        if (baseWidth == 0) { //避免没有掉
            this.baseWidth = CommonUtils2.getScreenWidth(getContext());
        }
    }

    /**
     * Before the view has layout params, new ones are created with match-parent width.
     */
    public void setCustomHeight(int height) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
        this.height = height;
        if (watcher != null) {
            watcher.height(height);
        }
    }

    /**
     * While hidden, the watcher gets 0 and the view itself is not resized.
     */
    public void setScrollHeight(int height) {
        if (hideView) {
            if (watcher != null) {
                watcher.height(0);
            }
            return;
        }

        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Nothing happens until the view has layout params.
        if (params != null) {
            // Offsets are tripled, added to the baseline and clamped to 0..height. With height and
            // baseline 300, an offset of -40 gives 180, -120 gives 0, and +20 gives 360, clamped
            // to 300.
            height *= 3;
            height = tempHeight + height;
            if (height < 0) {
                height = 0;
            } else if (height >= this.height) {
                height = this.height;
            }
            params.height = height;
            setLayoutParams(params);
            if (watcher != null) {
                watcher.height(height);
            }
        }
    }

    public int getCustomHeight() {
        return height;
    }

    public void hideBannerView() {
        hideView = true;
    }

    /**
     * The layout params are used without a null check, so the view must already have them.
     */
    public void showBannerView() {
        hideView = false;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // The baseline returns to full height so later scroll offsets start from the expanded
        // state.
        tempHeight = height;
        params.height = height;
        setLayoutParams(params);
        if (watcher != null) {
            watcher.height(height);
        }
    }

    /**
     * Turns true after any non-null data, so the user-card browse event fires only if no earlier
     * non-null data was set.
     */
    boolean hasInitialized = false;

    /**
     * The cases are checked in a fixed order (user card, then banner, then shop), so when data
     * matches more than one, the earlier case wins. Null data or no match hides the view with
     * height 0.
     */
    public void setShopData(final ShopADHandler data) {
        if (data == null) {
            height = 0;
            setGone();
        } else {
            if (data.hasUser()) {
                banner.setGone();
                llUser.setVisibility(View.VISIBLE);
                // setCustomHeight runs before setVisible, so the watcher receives the new 84dp
                // height.
                setCustomHeight(UIUtils.dip2px(84.0F));
                setVisible();
                ImageLoader2.getInstance().load(data.avatars_img, jmcvUser);
                ImageLoader2.getInstance().load(data.icon, jmcvAuth);
                jmtvName.setText(data.avatars_name);
                jmtvTopic.setText(data.tips + " " + data.fans);
                if (TextUtils.isEmpty(data.signature)) {
                    jmtvSign.setVisibility(GONE);
                } else {
                    jmtvSign.setVisibility(VISIBLE);
                    jmtvSign.setText(data.signature);
                }
                // 关注状态
                cabAttention.refreshStatus(data.is_follow);
                // On click, the event is reported and the callback gets the user id with the
                // button's current status; refreshAttention lets the caller update the button
                // afterwards.
                cabAttention.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SASearchConstant.reportAttentionClick(getContext());
                        if (callBack != null) {
                            callBack.callBack(data.avatars_id, cabAttention.getAttentionStatus());
                        }
                    }
                });
                llUser.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes to the user's scheme after passing it through
                        // LocalSchemaConstants.requestLoginChecker.
                        Router.create(LocalSchemaConstants.requestLoginChecker(data.scheme)).start(getContext());
                        SASearchConstant.reportUserCardClick(getContext());
                    }
                });
                if (!hasInitialized) {
                    SASearchConstant.reportUserCardBrowse(getContext());
                }
            } else if (data.isBanner()) {
                banner.setVisibility(true);
                llUser.setVisibility(View.GONE);
                setCustomHeight(UIUtils.dip2px(110.0F));
                setVisible();
                banner.setPlaceholderId(R.drawable.ls_zhanweitu);
                ImageLoader2.getInstance().load(data.bannerUrl, banner);
                banner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.create(data.bannerUrl).start(getContext());
                    }
                });
            } else if (data.hasShop()) {
                banner.setGone();
                llUser.setVisibility(View.GONE);
                setCustomHeight(UIUtils.dip2px(85.0F));
                setVisible();
                ImageLoader2.getInstance().load(data.img, shop_image);
                shop_tips.setText(data.tips);
                // The name width is baseWidth minus the space of each visible badge and two fixed
                // widths. At density 3 with only authorization shown and a zero margin: 1080 - 135
                // - 132 - 219 = 594px.
                int width = baseWidth;
                if (data.self_pro) {
                    self_pro.setVisible();
                    width -= UIUtils.getHorizontalMargin(self_pro);
                    width -= UIUtils.dip2px(25.0F);
                } else {
                    self_pro.setGone();
                }
                if (data.authorization) {
                    authorization.setVisible();
                    width -= UIUtils.getHorizontalMargin(authorization);
                    width -= UIUtils.dip2px(45.0F);
                } else {
                    authorization.setGone();
                }
                width -= UIUtils.dip2px(44.0F);
                width -= UIUtils.dip2px(73.0F);
                shop_name.setMaxWidth(width);
                shop_name.setText(data.shop_name);

                // The listener goes on the whole view, so any tap outside child handlers opens
                // data.link.
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.create(data.link).start(getContext());
                    }
                });
            } else {
                height = 0;
                setGone();
            }
            hasInitialized = true;
        }
        // The scroll baseline tracks the height just chosen, which is 0 for null or unmatched
        // data.
        tempHeight = height;
    }

    @Override
    public void setGone() {
        super.setGone();
        height = 0;
        if (watcher != null) {
            watcher.height(0);
        }
    }

    /**
     * Reports the current height, so callers set height before calling it.
     */
    public void setVisible() {
        super.setVisibility(true);
        if (watcher != null) {
            watcher.height(height);
        }
    }

    CallBack callBack ;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void refreshAttention(String status){
        cabAttention.refreshStatus(status);
    }

    public interface CallBack {
        void callBack(String id, String status);
    }
}
