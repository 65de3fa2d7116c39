/*
 * Binds one recycled row that shows either a lottery from the index list
 * (LotteryIndexListRsp.RowlistBean) or one of the user's own records
 * (LotteryRecordListRsp.RowlistBean). onSetValues first hides every optional control, then picks
 * the update method by the row's runtime type. Index rows get a single action button, while
 * own-record rows get either two bottom buttons or one records link, depending on how many bottom
 * entries they carry. Each click skips fast repeats, opens the entry's jump_url with Router and
 * notifies the OnLocalRefresh listener fetched in onSetListeners. Attaching the row schedules a
 * view analytics event two seconds later, and detaching cancels it.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment;

import android.graphics.Color;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.uiwidget.easyadapter.BaseEasyRecyclerAdapter;
import com.selrelor.uiwidget.easyadapter.IVisibleHolder;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.LotteryIndexListRsp;
import com.selrelor.usercenter.component.pojo.LotteryRecordListRsp;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

@LayoutId(layout = "uc_item_lottery_index")
public class LotteryIndexItemViewHolder extends ItemViewHolder<BaseRsp> implements IVisibleHolder {

    @BindView(R2.id.textTopLeft)
    TextView textTopLeft;
    @BindView(R2.id.textTopRight)
    TextView textTopRight;
    @BindView(R2.id.textContent)
    TextView textContent;
    @BindView(R2.id.imgShare)
    ImageView imgShare;
    @BindView(R2.id.textShareNum)
    TextView textShareNum;
    @BindView(R2.id.imgMsg)
    ImageView imgMsg;
    @BindView(R2.id.textMsgNum)
    TextView textMsgNum;
    @BindView(R2.id.imgHeart)
    ImageView imgHeart;
    @BindView(R2.id.textHeartNum)
    TextView textHeartNum;
    @BindView(R2.id.textRecords)
    TextView textRecords;
    @BindView(R2.id.imgNext)
    ImageView imgNext;
    @BindView(R2.id.groupRecords)
    Group groupRecords;
    @BindView(R2.id.textBottomLeft)
    TextView textBottomLeft;
    @BindView(R2.id.lineVertical)
    View lineVertical;
    @BindView(R2.id.textBottomRight)
    TextView textBottomRight;
    @BindView(R2.id.groupBtns)
    Group groupBtns;
    @BindView(R2.id.textBtn)
    TextView textBtn;
    /**
     * Pending view-event task: created on each attach, then removed and cleared on detach, so a
     * row that leaves within two seconds sends no view event.
     */
    private Runnable eventRunnable;

    /**
     * tid of the row last bound; click handlers and both analytics events read this field when
     * they run rather than capturing a copy.
     */
    private String id;
    /**
     * May be null when the adapter supplies no OnLocalRefresh, which is why every click handler
     * checks it first.
     */
    private OnLocalRefresh listener;

    public LotteryIndexItemViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView, so all of them are set before any bind call.
        ButterKnife.bind(this, itemView);
        int uc_item_lottery_index = R.layout.uc_item_lottery_index;
    }

    @Override
    public void onSetValues(BaseRsp data, PositionInfo positionInfo) {
        // Holders are recycled, so controls shown for a previous row are hidden first; only
        // updateIndexData turns textBtn back on, and only updateMineData shows a group. For data
        // of any other type, all three stay hidden and the text views keep the old row's content.
        groupBtns.setVisibility(View.GONE);
        groupRecords.setVisibility(View.GONE);
        textBtn.setVisibility(View.GONE);
        if (data instanceof LotteryIndexListRsp.RowlistBean) {
            updateIndexData((LotteryIndexListRsp.RowlistBean) data, positionInfo);
        } else if (data instanceof LotteryRecordListRsp.RowlistBean) {
            updateMineData((LotteryRecordListRsp.RowlistBean) data, positionInfo);
        }


    }

    @Override
    public void onSetListeners() {
        super.onSetListeners();
        listener = getListener(OnLocalRefresh.class);
    }


    private void updateIndexData(final LotteryIndexListRsp.RowlistBean data, final PositionInfo positionInfo) {
        this.id = data.getTid();
        textBtn.setVisibility(View.VISIBLE);
        // A header side is drawn only when both the header and that side exist; otherwise setText
        // clears the view. The side's color must be a string Color.parseColor accepts, such as
        // "#FF5000", or binding throws.
        if (data.getHeader() != null && data.getHeader().getLeft() != null) {
            setText(textTopLeft, data.getHeader().getLeft().getTxt(), Color.parseColor(data.getHeader().getLeft().getColor()));
        } else {
            setText(textTopLeft, null, 0);
        }

        if (data.getHeader() != null && data.getHeader().getRight() != null) {
            setText(textTopRight, data.getHeader().getRight().getTxt(), Color.parseColor(data.getHeader().getRight().getColor()));
        } else {
            setText(textTopRight, null, 0);
        }
        textContent.setText(data.getContent());
        // The panel list is read by fixed position (0 for shares, 1 for messages, 2 for hearts),
        // so it needs at least three entries or get throws IndexOutOfBoundsException.
        textShareNum.setText(data.getPanel().get(0).getNum());
        textMsgNum.setText(data.getPanel().get(1).getNum());
        textHeartNum.setText(data.getPanel().get(2).getNum());


        textBtn.setText(data.getButton().getTxt());
        // A disabled button still shows its text but performs no click, so the listener below only
        // runs when click_able is true.
        textBtn.setEnabled(data.getButton().isClick_able());


        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A click that comes too soon after the last one returns early, still calling both
                // exit hooks so each enter hook stays paired with an exit.
                if (DoubleClickChecker.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Navigation happens before the listener and analytics calls; this is the only
                // button whose click also sends the click_material event.
                Router.create(data.getButton().getJump_url()).start(view.getContext());
                if (null != listener) {
                    listener.onItemClick(id, positionInfo, data);
                }
                clickEvent();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void updateMineData(final LotteryRecordListRsp.RowlistBean data, final PositionInfo positionInfo) {
        this.id = data.getTid();
        if (data.getHeader() != null && data.getHeader().getLeft() != null) {
            setText(textTopLeft, data.getHeader().getLeft().getTxt(), Color.parseColor(data.getHeader().getLeft().getColor()));
        } else {
            setText(textTopLeft, null, 0);
        }

        if (data.getHeader() != null && data.getHeader().getRight() != null) {
            setText(textTopRight, data.getHeader().getRight().getTxt(), Color.parseColor(data.getHeader().getRight().getColor()));
        } else {
            setText(textTopRight, null, 0);
        }

        textContent.setText(data.getContent());
        textShareNum.setText(data.getPanel().get(0).getNum());
        textMsgNum.setText(data.getPanel().get(1).getNum());
        textHeartNum.setText(data.getPanel().get(2).getNum());
        // With more than one bottom entry, the two-button group shows entries 0 and 1, and any
        // later entries are not shown. For example, size 2 gives two buttons and size 1 shows the
        // records link from entry 0. An empty list makes get(0) throw, so bottom must hold at
        // least one entry.
        boolean isBtn = data.getBottom().size() > 1;
        groupBtns.setVisibility(isBtn ? View.VISIBLE : View.GONE);
        groupRecords.setVisibility(!isBtn ? View.VISIBLE : View.GONE);

        if (isBtn) {
            textBottomLeft.setText(data.getBottom().get(0).getTxt());
            textBottomLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (DoubleClickChecker.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Unlike the index button, these record buttons notify the listener but send
                    // no click analytics event.
                    Router.create(data.getBottom().get(0).getJump_url()).start(view.getContext());
                    if (null != listener) {
                        listener.onItemClick(id, positionInfo, data);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            textBottomRight.setText(data.getBottom().get(1).getTxt());
            textBottomRight.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (DoubleClickChecker.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    Router.create(data.getBottom().get(1).getJump_url()).start(view.getContext());
                    if (null != listener) {
                        listener.onItemClick(id, positionInfo, data);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            textRecords.setText(data.getBottom().get(0).getTxt());

            textRecords.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (DoubleClickChecker.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    Router.create(data.getBottom().get(0).getJump_url()).start(view.getContext());

                    if (null != listener) {
                        listener.onItemClick(id, positionInfo, data);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }


    private void setText(TextView view, CharSequence text, int color) {
        // Empty or null text clears the view and leaves its color alone, so the 0 passed for a
        // missing header side is never applied.
        if (TextUtils.isEmpty(text)) {
            view.setText(null);
        } else {
            view.setText(text);
            view.setTextColor(color);
        }

    }


    /**
     * 点击当前item的事件
     */
    private void clickEvent() {
        // Both analytics events send the same two properties, the bound row's tid and the fixed
        // page name fansLottery, and differ only in event name.
        HashMap<String, String> map = new HashMap<>();
        map.put("material_id", id);
        map.put("material_page", "fansLottery");
        AnalyticsTracker.trackSensorsEvent("click_material", map, getContext());
    }

    /**
     * 浏览当前item事件
     */
    private void viewEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("material_id", id);
        map.put("material_page", "fansLottery");
        AnalyticsTracker.trackSensorsEvent("view_material", map, getContext());
    }

    @Override
    public void onAttachedToWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
        // A new task is made on each attach; viewEvent reads id when it runs, 2000 ms after the
        // row appears.
        eventRunnable = new Runnable() {
            @Override
            public void run() {
                viewEvent();
            }
        };
        holder.itemView.postDelayed(eventRunnable, 2000L);
    }

    @Override
    public void onDetachedFromWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
        if (null != eventRunnable) {
            // Removing the callback keeps a row that scrolls away before two seconds from being
            // counted as viewed; clearing the field makes a second detach do nothing.
            holder.itemView.removeCallbacks(eventRunnable);
            eventRunnable = null;
        }
    }
}
