/*
 * Collapsible search header banner that shows either a promotional image or a shop card, depending
 * on the ShopADHandler passed to bind. bind picks the mode and sets bannerHeight as the full
 * height, then copies it into savedHeight as the baseline for scrolling. adjustHeight turns
 * accumulated scroll offsets into a clamped layout height. lock makes it report zero instead, and
 * unlock restores the full height. Each height change, and every show and hide, is pushed to the
 * HeightListener so the parent can track the header's size. setContainerWidth should run before
 * bind, because the shop-name width budget starts from containerWidth.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.handler.ShopADHandler;
import com.jm.android.selrelor.list.view.baseview.JMCompactView;
import com.jm.android.selrelor.list.view.baseview.JMFrameLayout;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMRelativeLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.tools.DialogUtils;

public class SearchBannerView extends JMRelativeLayout {
    private JMFrameLayout shopImageContainer;
    private JMCompactView shopImage;

    private JMLinerLayout shopMarkContainer;
    private JMTextView shopName;
    private JMTextView shopTips;
    private JMTextView selfProView;
    private JMTextView authorizationView;


    private JMCompactView bannerImage;

    /**
     * Full height for the current mode and the upper clamp in adjustHeight; hide resets it to 0.
     */
    private int bannerHeight;
    private int containerWidth;
    /**
     * While true, adjustHeight ignores offsets and reports a height of 0.
     */
    private boolean collapsed = false;
    private HeightListener listener;
    /**
     * Baseline that scroll offsets are added to; bind sets it from bannerHeight at its end and
     * unlock sets it too, but adjustHeight never changes it.
     */
    private int savedHeight;


    public SearchBannerView(Context context) {
        this(context, null);
    }

    public void setListener(HeightListener listener) {
        this.listener = listener;
    }

    public SearchBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The inflated layout is added as a single child, and every sub-view below is looked up
        // inside it.
        View fullContainer = View.inflate(context, R.layout.search_banner_view, null);
        addView(fullContainer);

        shopImageContainer = (JMFrameLayout) DialogUtils.findView(fullContainer, R.id.shop_image_container);
        shopImage = (JMCompactView) DialogUtils.findView(fullContainer, R.id.shop_image);

        shopMarkContainer = (JMLinerLayout) DialogUtils.findView(fullContainer, R.id.shop_mark_container);
        shopName = (JMTextView) DialogUtils.findView(fullContainer, R.id.shop_name);
        selfProView = (JMTextView) DialogUtils.findView(fullContainer, R.id.self_pro);
        authorizationView = (JMTextView) DialogUtils.findView(fullContainer, R.id.authorization);
        shopTips = (JMTextView) DialogUtils.findView(fullContainer, R.id.shop_tips);
        bannerImage = (JMCompactView) DialogUtils.findView(fullContainer, R.id.banner);

        bannerImage.setPlaceholder(R.drawable.zhanweitu);
        shopImage.setPlaceholder(R.drawable.zhanweitu);
    }

    /**
     * 设置容器的宽度，为 0 时使用屏幕宽度。
     */
    public void setContainerWidth(int viewWidth) {
        this.containerWidth = viewWidth;
        // A width of 0 falls back to the first element of getScreenSize, the screen width.
        if (containerWidth == 0) {
            int[] temp = DialogUtils.getScreenSize(getContext());
            this.containerWidth = temp[0];
        }
    }

    /**
     * 设置可以累计滚动的最大高度
     */
    public void setBannerHeight(int bannerHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Without existing params, new ones are created with MATCH_PARENT width so the height can
        // still be applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        } else {
            layoutParams.height = bannerHeight;
        }

        setLayoutParams(layoutParams);
        this.bannerHeight = bannerHeight;

        if (listener != null) {
            listener.onHeightChanged(this.bannerHeight);
        }
    }

    /**
     * 累计滚动的结果
     */
    public void adjustHeight(int offset) {
        // When locked, the layout is left as it is, but the listener is still told the height is
        // 0.
        if (collapsed) {
            if (listener != null) {
                listener.onHeightChanged(0);
            }
            return;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // With no layout params yet there is nothing to resize, and the listener is not called.
        if (layoutParams == null) {
            return;
        }

        // Offsets are measured from the saved baseline, tripled, then clamped to 0..bannerHeight;
        // e.g. savedHeight 300 with offset -40 gives 180, and offset -120 gives -60, clamped to 0.
        int height = savedHeight + offset * 3;
        if (height < 0) {
            height = 0;
        } else if (height >= bannerHeight) {
            height = bannerHeight;
        }

        layoutParams.height = height;
        setLayoutParams(layoutParams);

        if (listener != null) {
            listener.onHeightChanged(height);
        }
    }

    public void lock() {
        collapsed = true;
    }

    public void unlock() {
        collapsed = false;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Resets both the baseline and the current height to the full bannerHeight, so later
        // offsets count from fully expanded.
        int height = savedHeight = bannerHeight;
        layoutParams.height = height;

        setLayoutParams(layoutParams);

        if (listener != null) {
            listener.onHeightChanged(height);
        }
    }

    /**
     * 设置ViewData
     */
    public void bind(ShopADHandler handler) {
        // 不显示
        if (handler == null) {
            // A null handler collapses the view; hide also zeroes bannerHeight and notifies the
            // listener.
            bannerHeight = 0;
            hide();
        } else {
            if (handler.isBanner()) {
                // 显示为活动
                bannerImage.show();
                // Banner mode uses a fixed 110dp height; setBannerHeight notifies the listener,
                // and show then notifies again with the same value.
                setBannerHeight(DialogUtils.dp2px(110.0F));
                show();

                // Banner 活动展示
                bannerImage.setPlaceholder(R.drawable.zhanweitu);
                ImageLoader2.getInstance().display(handler.bannerUrl, bannerImage);
                bannerImage.setOnClickListener(new TextMeasurer(this, handler));
            } else if (handler.hasShop() ){
                // 显示为店铺
                bannerImage.hide();
                setBannerHeight(DialogUtils.dp2px(85.0F));
                show();

                // 店铺头像展示
                ImageLoader2.getInstance().display(handler.img, shopImage);
                shopTips.setContent(handler.tips);

                // 使用 totalSpace 规划剩余空间
                int totalSpace = containerWidth;

                if (handler.self_pro) {
                    selfProView.show();
                    totalSpace = totalSpace - DialogUtils.measureWidth(selfProView) - DialogUtils.dp2px(25.0F);
                } else {
                    selfProView.hide();
                }

                if (handler.authorization) {
                    authorizationView.show();
                    totalSpace = totalSpace - DialogUtils.measureWidth(authorizationView) - DialogUtils.dp2px(45.0F);
                } else {
                    authorizationView.hide();
                }

                totalSpace = totalSpace - DialogUtils.dp2px(44.0F) - DialogUtils.dp2px(73.0F);

                // 展示店名
                shopName.setMaxWidth(totalSpace);
                shopName.setContent(handler.shop_name);

                // In shop mode the whole banner is the click target, not bannerImage.
                setOnClickListener(new PromoView(this, handler));
            } else {
                // A handler with neither a banner nor a shop is treated like null.
                bannerHeight = 0;
                hide();
            }
        }

        // Runs after every branch, so after a hide the scroll baseline is 0.
        savedHeight = bannerHeight;
    }

    @Override
    public void hide() {
        // Zeroing bannerHeight here means later adjustHeight calls clamp to 0 until a new height
        // is set.
        super.hide();
        bannerHeight = 0;
        if (listener != null) {
            listener.onHeightChanged(0);
        }
    }

    @Override
    public void show() {
        super.show();
        if (listener != null) {
            listener.onHeightChanged(bannerHeight);
        }
    }
}
