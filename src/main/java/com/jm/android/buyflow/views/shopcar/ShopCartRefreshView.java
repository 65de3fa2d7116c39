/*
 * Pull-to-refresh container whose refreshable content is a FrameLayout holding a full-size
 * RecyclerView. It restyles the base header with its own labels, bold 12sp text, a 13dp progress
 * bar and a white background. It also overlays an info panel that updateRefreshInfo swaps in for
 * the default header views when the refresh info carries a message. Pull-down is allowed only when
 * the first item is fully visible, and pull-up once the second-to-last item is. Settling scrolls
 * run on this view's own Scroller and are driven from computeScroll.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.uiwidget.refreshlayout.load.HeaderLoadingLayout;

public class ShopCartRefreshView extends PullRefreshBaseView {

    private RecyclerView recyclerView;
    private Scroller scroller;
    private View pulldownBg;
    private View twinkleGirlView;

    private View infoView;
    private TextView titleView;
    private TextView msgView;
    private CompactImageView imgView;


    @Override
    protected ViewGroup createRefreshableView(Context context, AttributeSet attrs) {
        return buildRecyclerContainer(context, attrs);
    }


    public ShopCartRefreshView(Context context) {
        super(context);
        initScroller(context);
    }

    public ShopCartRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    protected void addHeaderLoadingLayout(Context context, View header) {
        super.addHeaderLoadingLayout(context, header);
        // The header passed in must be a HeaderLoadingLayout.
        HeaderLoadingLayout headerLayout = (HeaderLoadingLayout) header;
        headerLayout.setPullLabel(getContext().getString(R.string.bf_pulldown_idle));
        headerLayout.setRefreshingLabel(getContext().getString(R.string.bf_pulldown_refreshing));
        headerLayout.setReleaseLabel(getContext().getString(R.string.bf_pulldown_release));
        pulldownBg = header.findViewById(R.id.pulldown_bg);
        twinkleGirlView = header.findViewById(R.id.twinkle_girl);

        // Shown or hidden later by updateRefreshInfo; its child views are looked up once here and
        // kept in fields.
        infoView = LayoutInflater.from(context).inflate(R.layout.bf_shopcar_pulldown_info, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = ScreenUtils.dpToPx(35f);
        mHeaderLayout.addView(infoView, params);
        titleView = (TextView) infoView.findViewById(R.id.title);
        msgView = (TextView) infoView.findViewById(R.id.msg);
        imgView = (CompactImageView) infoView.findViewById(R.id.img);

        mHeaderLayout.setBackgroundColor(context.getResources().getColor(R.color.selrelor_white));
        TextView pullText = (TextView) header.findViewById(com.selrelor.uiwidget.R.id.pull_text);
        pullText.setTextSize(12f);
        pullText.getPaint().setFakeBoldText(true);

        ProgressBar progressBar = (ProgressBar) header.findViewById(R.id.refresh_progress);
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        progressParams.width = ScreenUtils.dpToPx(13f);
        progressParams.height = progressParams.width;
    }


    /**
     * Relies on addHeaderLoadingLayout having filled the header fields first. A null info or an
     * empty msg restores the pulldown_bg and twinkle_girl views and hides the panel. Otherwise the
     * panel shows the title and msg, with the image loaded from img_url, or a bundled drawable
     * when img_url is empty.
     */
    public void updateRefreshInfo(ShowShopCarData.DataBean.RefreshInfo refreshInfo) {
        if (refreshInfo == null || TextUtils.isEmpty(refreshInfo.msg)) {
            pulldownBg.setVisibility(View.VISIBLE);
            twinkleGirlView.setVisibility(View.VISIBLE);
            infoView.setVisibility(GONE);
        } else {
            pulldownBg.setVisibility(View.GONE);
            twinkleGirlView.setVisibility(GONE);
            infoView.setVisibility(VISIBLE);
            titleView.setText(refreshInfo.title);
            msgView.setText(refreshInfo.msg);
            if (TextUtils.isEmpty(refreshInfo.img_url)) {
                imgView.setImageResource(R.drawable.shopcar_pulldown_promo_bg);
            } else {
                imgView.setImageURI(refreshInfo.img_url);
            }
        }
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }


    protected FrameLayout buildRecyclerContainer(Context context, AttributeSet attrs) {
        FrameLayout layout = new FrameLayout(context, attrs);
        // Kept in a field so that getRecyclerView, setAdapter and the visibility checks all use
        // this instance.
        recyclerView = new RecyclerView(context);
        layout.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return this.isFirstItemVisible();
    }

    private boolean isFirstItemVisible() {
        boolean result = true;
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter, or a layout manager that is not linear, pulling is always allowed.
        if (null != adapter && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            // An empty list reports NO_POSITION here, so pull-down is refused until item 0 is laid
            // out fully visible.
            result = firstVisibleItemPosition == 0;
        }
        return result;
    }

    private boolean isLastItemVisible() {
        boolean result = true;

        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (null != adapter && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The threshold is two below the item count. With 10 items, pull-up is ready once
            // position 8 is completely visible. An empty list gives -2 against NO_POSITION (-1),
            // so it counts as ready.
            int itemCount = layoutManager.getItemCount() - 2;
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            result = itemCount <= lastPosition;
        }
        return result;
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void smoothScrollTo(int yScroll) {
        // Uses a default settling time of 200 ms.
        smoothScrollTo(yScroll, 200L);
    }

    @Override
    protected void smoothScrollTo(int yScroll, long duration) {
        int oldScrollY = getScrollY();
        // Animates from the current scrollY by the difference, so going from -120 to 0 moves by
        // 120; computeScroll applies each step.
        scroller.startScroll(0, oldScrollY, 0, yScroll - oldScrollY, (int) duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and invalidates to request the
        // next frame. Once it finishes, control goes back to the base class.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }
}
