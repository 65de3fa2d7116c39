/*
 * Shows scan-history days as a horizontal strip of day cells with a fold-out seven-column month
 * grid, both built from the same two months: the month before today's and today's month.
 * setScanRecordUpdateTimes parses timestamps given in seconds and keeps one Date per day within
 * those two months. refreshCalendar turns the day lists into CaldroidItem objects flagged with
 * hasRecord and passes them to both adapters. mCurrentShowYear and mCurrentShowMonth drive the
 * grid header and decide which of the previous and next arrows is active. Clicks on days with a
 * record go to the listener set from outside and select that day in the strip; clicks on other
 * days only show a toast.
 */
package com.selrelor.usercenter.component.widget.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.selrelor.usercenter.component.R;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 扫码记录中的日历视图
 */
public class CalendarViewForScanHistory extends LinearLayout {

    private static final String TAG = "CalendarView";
    /**
     * 中文的月份描述
     */
    private static final String[] MONTH_DESC = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    /**
     * 月份视图
     */
    private RecyclerView mDetailRecyclerView;
    /**
     * 当前显示的年月
     */
    private TextView mCurrentYearAndMonth;
    /**
     * 跳转到前一个月的按钮
     */
    private ImageView mToPreMonthImageView;
    /**
     * 跳转到下一个月的按钮
     */
    private ImageView mToNextMonthImageView;
    /**
     * 月份视图的网格布局
     */
    private GridLayoutManager mDetailGridLayoutManager;
    /**
     * 月份视图的adapter
     */
    private CaldroidDetailAdapter mDetailAdapter;
    /**
     * 周视图
     */
    private RecyclerView mShortRecyclerView;
    /**
     * 周视图的adapter
     */
    private CaldroidShortAdapter mShortAdapter;
    /**
     * 点击展开和收起的容器布局
     */
    private ViewGroup mShowDetailContainer;
    /**
     * 展开和收起区域中显示月份的文字
     */
    private TextView mShowDetailTextView;
    /**
     * 展开和收起的图标
     */
    private ImageView mShowDetailImageView;
    /**
     * 更新的日期列表
     */
    private List<Date> mScanRecordUpdateTimes = new ArrayList<>();
    /**
     * 月份视图的容器
     */
    private View mDetailContainer;
    /**
     * 展开收缩的回调
     */
    private HandleDetailListener mHandleDetailListener;
    /**
     * 遮罩层
     */
    private View mMaskLayer;
    /**
     * 当前显示的月份
     */
    private int mCurrentShowMonth;
    /**
     * 当前显示的年份
     */
    private int mCurrentShowYear;

    /**
     * This is the horizontal layout manager of the day strip, kept so the scroll helpers and the
     * scroll listener can ask it for the first visible item positions.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * 跳转到前一个月的点击事件
     */
    private OnClickListener mToPreMonthListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // January steps back to December of the year before: month 1 of year Y becomes month
            // 12 of year Y-1.
            if (mCurrentShowMonth == 1) {
                mCurrentShowMonth = 12;
                mCurrentShowYear--;
            } else {
                mCurrentShowMonth--;
            }
            // The detail adapter gets the flag before handlePreAndNext redraws the header and
            // swaps which arrow is active.
            mDetailAdapter.setShowPreMonth(true);
            handlePreAndNext();
        }
    };

    /**
     * 跳转到下一月份的点击事件
     */
    private OnClickListener mToNextMonthListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // December rolls over to January of the next year, the mirror of the previous-month
            // case.
            if (mCurrentShowMonth == 12) {
                mCurrentShowMonth = 1;
                mCurrentShowYear++;
            } else {
                mCurrentShowMonth++;
            }
            mDetailAdapter.setShowPreMonth(false);
            handlePreAndNext();
        }
    };
    /**
     * 卡片点击事件
     */
    private CaldroidItemOnItemClickListener mCaldroidItemOnItemClickListener;

    /**
     * 设置展开或者收缩的回调
     */
    public void setHandleDetailListener(HandleDetailListener handleDetailListener) {
        mHandleDetailListener = handleDetailListener;
    }

    /**
     * 设置卡片点击事件
     */
    public void setOnItemClickListener(CaldroidItemOnItemClickListener listener) {
        mCaldroidItemOnItemClickListener = listener;
    }

    /**
     * 设置有扫码记录的时间集合
     *
     * @param updateTimes           时间集合（秒）
     * @param needScrollToToday     是否要滚动到当天
     */
    public void setScanRecordUpdateTimes(List<String> updateTimes, boolean needScrollToToday) {
        // updateTimes must not be null because the loop reads it directly. Null or empty elements
        // are skipped, and non-numeric ones are logged and dropped, so one bad value does not
        // abort the rest.
        List<Date> tempList = new ArrayList<>();
        for (String time : updateTimes) {
            try {
                if (!TextUtils.isEmpty(time)) {
                    long timeLong = Long.valueOf(time);
                    // The values are seconds since the epoch, scaled here to the milliseconds that
                    // Date expects.
                    Date d = new Date(timeLong * 1000L);
                    Calendar calendar = Calendar.getInstance();
                    // Both sides count months as year * 12 + zero-based month, and Date.getYear
                    // counts from 1900, hence the +1900. The difference is then a plain month
                    // distance across year ends. With today in January of year Y (Y*12+0), a
                    // record from December of Y-1 ((Y-1)*12+11) gives 1 and is kept. A November
                    // record gives 2 and a future month gives a negative number, and both are
                    // dropped.
                    long currentMonth = calendar.get(Calendar.MONTH) + calendar.get(Calendar.YEAR) * 12;
                    long recordMonth = d.getMonth() + (d.getYear() + 1900) * 12;
                    //只记录当前月的或者前一个月的
                    if (currentMonth - recordMonth <= 1 && currentMonth - recordMonth >= 0) {
                        addWithoutDuplicate(tempList, d);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The new list is fully built before the field's list is cleared and refilled in place, so
        // the field keeps the same list object. A popup calendar built by showDetailPopupWindow is
        // given this same object.
        mScanRecordUpdateTimes.clear();
        mScanRecordUpdateTimes.addAll(tempList);
        // This resets the shown month and its label to today before the refresh. Otherwise the
        // last shown month is kept.
        if (needScrollToToday){
            resetShowDetailTextView();
        }
        refreshCalendar(needScrollToToday);
    }

    /**
     * 添加到list中，将重复的去掉
     */
    private void addWithoutDuplicate(List<Date> list, Date date) {
        // A linear scan compares year, month and day of month. The first Date seen for a day is
        // kept and later ones on that day are ignored, so the list holds at most one entry per
        // calendar day.
        for (Date d : list) {
            if (d.getYear() == date.getYear() && d.getMonth() == date.getMonth() && d.getDate() == date.getDate()) {
                return;
            }
        }
        list.add(date);
    }

    /**
     * 将DateTime的List转换成CaldroidItem的List
     */
    private List<CaldroidItem> convert(List<DateTime> dateTimes, int currentMonth) {
        List<CaldroidItem> caldroidItems = new ArrayList<>();
        // A day is marked hasRecord when any stored Date falls on it according to
        // CalendarHelper.isTheSameDay. The inner scan runs once for every day.
        for (DateTime time : dateTimes) {
            boolean hasRecord = false;
            for (Date d : mScanRecordUpdateTimes) {
                if (CalendarHelper.isTheSameDay(d, time)) {
                    hasRecord = true;
                    break;
                }
            }
            // Only the month number is compared, so any day whose month differs from currentMonth,
            // such as a padding day of a neighbouring month, comes out false.
            boolean isCurrentMonth = currentMonth == time.getMonth();
            CaldroidItem item = new CaldroidItem(time, false, isCurrentMonth, hasRecord);
            caldroidItems.add(item);
        }
        return caldroidItems;
    }

    /**
     * 重置文字
     */
    private void resetShowDetailTextView() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 gives the 1..12 range used by the shown-month
        // fields, and MONTH_DESC is indexed with month - 1.
        mCurrentShowMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrentShowYear = calendar.get(Calendar.YEAR);
        mShowDetailTextView.setText(MONTH_DESC[mCurrentShowMonth - 1]);
    }

    /**
     * 刷新日历视图
     */
    private void refreshCalendar(boolean needScrollToToday) {
        // Both adapters receive the previous month and the current month. January's previous month
        // is December of the prior year.
        Calendar today = Calendar.getInstance();
        int todayMonth = today.get(Calendar.MONTH) + 1;
        int todayYear = today.get(Calendar.YEAR);
        // Month numbers here run 1..12, both as passed to CalendarHelper.getFullWeeks and as
        // compared with DateTime.getMonth in convert.
        List<DateTime> nowMonth = CalendarHelper.getFullWeeks(todayMonth, todayYear, 1, false);
        List<CaldroidItem> nowMonthItems = convert(nowMonth, todayMonth);
        List<CaldroidItem> preMonthItems;
        if (todayMonth == 1) {
            List<DateTime> preMonth = CalendarHelper.getFullWeeks(12, todayYear - 1, 1, false);
            preMonthItems = convert(preMonth, 12);
        } else {
            List<DateTime> preMonth = CalendarHelper.getFullWeeks(todayMonth - 1, todayYear, 1, false);
            preMonthItems = convert(preMonth, todayMonth - 1);
        }
        mShortAdapter.setData(preMonthItems, nowMonthItems);
        mShortAdapter.notifyDataSetChanged();
        // The data must be set before getTodayPos is read. The scroll is posted so that it runs
        // later on the UI thread, after this refresh.
        if (needScrollToToday) {
            scrollShortRecyclerView(mShortAdapter.getTodayPos(), true);
        }
        mDetailAdapter.setData(preMonthItems, nowMonthItems);
        mDetailAdapter.notifyDataSetChanged();
        mCurrentYearAndMonth.setText(String.format("%d  年  %d  月", mCurrentShowYear, mCurrentShowMonth));
        // Recomputes which arrow is active from the shown month, which a refresh with
        // needScrollToToday has already reset to today.
        handlePreAndNext();
    }

    private int getCurrentWidthOffset() {
        // Estimates how far the strip has scrolled in pixels, assuming every item is as wide as
        // the first visible one. For example, first visible position 3, width 180 and left -40
        // give 3*180 + 40 = 580. Returns 0 when no child view exists yet, such as before the first
        // layout.
        int position = mLinearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = mLinearLayoutManager.findViewByPosition(position);
        int offset = 0;
        if (firstVisibleChildView != null) {
            int itemWidth = firstVisibleChildView.getWidth();
            offset = position * itemWidth - firstVisibleChildView.getLeft();
        }
        return offset;
    }

    /**
     * 滚动到指定位置
     */
    private void scrollShortRecyclerView(final int pos, boolean needPost) {
        // The target offset puts item pos two slots from the left edge, at 63 dp per item. Pos 10
        // gives (10-2)*63 = 504 dp before conversion to pixels, while pos 0 or 1 gives a negative
        // target.
        final int neededWidthOffset = DisplayUtils.dp2px(getContext(), (pos - 2) * 63);
        // The current offset is read now, even when the scroll itself is posted, and only the
        // difference between the two offsets is scrolled.
        final int currentWidthOffset = getCurrentWidthOffset();
        // Posting defers the scroll to a later pass of the UI thread, which refreshCalendar uses
        // right after a data change. handleDetailSelect scrolls at once.
        if (needPost){
            post(new Runnable() {
                @Override
                public void run() {
                    mShortRecyclerView.scrollBy(neededWidthOffset - currentWidthOffset, 0);
                }
            });
        } else {
            mShortRecyclerView.scrollBy(neededWidthOffset - currentWidthOffset, 0);
        }
    }

    /**
     * 处理向前和向后的按钮状态等
     */
    private void handlePreAndNext() {
        mCurrentYearAndMonth.setText(String.format("%d  年  %d  月", mCurrentShowYear, mCurrentShowMonth));
        boolean enablePre = false, enableNext = false;
        Calendar calendar = Calendar.getInstance();
        final int nowMonth = calendar.get(Calendar.MONTH) + 1;
        final int nowYear = calendar.get(Calendar.YEAR);
        //当显示的月份早于当前月
        if (mCurrentShowYear * 12 + mCurrentShowMonth < nowYear * 12 + nowMonth) {
            enableNext = true;
        } else {
            enablePre = true;
        }
        if (enablePre) {
            mToPreMonthImageView.setImageResource(R.drawable.uc_scan_history_calendar_pre_month_enable);
            mToPreMonthImageView.setOnClickListener(mToPreMonthListener);
        } else {
            mToPreMonthImageView.setImageResource(R.drawable.uc_scan_history_calendar_pre_month_disable);
            // A disabled arrow gets a null listener along with the disabled image, so taps on it
            // do nothing.
            mToPreMonthImageView.setOnClickListener(null);
        }
        if (enableNext) {
            mToNextMonthImageView.setImageResource(R.drawable.uc_scan_history_calendar_next_month_enable);
            mToNextMonthImageView.setOnClickListener(mToNextMonthListener);
        } else {
            mToNextMonthImageView.setImageResource(R.drawable.uc_scan_history_calendar_next_month_disable);
            mToNextMonthImageView.setOnClickListener(null);
        }
    }

    /**
     * 展开
     */
    private void unfold() {
        // Opening always starts from today's month, whatever month was last shown before folding.
        mCurrentShowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mCurrentShowYear = Calendar.getInstance().get(Calendar.YEAR);
        handlePreAndNext();
        mDetailAdapter.setShowPreMonth(false);
        mDetailContainer.setVisibility(VISIBLE);
        mMaskLayer.setVisibility(VISIBLE);
        mShowDetailImageView.setImageResource(R.drawable.uc_scan_history_calendar_fold_icon);
        // The callback is optional, and nothing is notified when it is unset.
        if (mHandleDetailListener != null) {
            mHandleDetailListener.onShow();
        }
    }

    /**
     * 折叠
     */
    private void fold() {
        // Hides the grid and the mask together and swaps back to the unfold icon. The last shown
        // month stays until the next unfold resets it.
        mDetailContainer.setVisibility(GONE);
        mMaskLayer.setVisibility(GONE);
        mShowDetailImageView.setImageResource(R.drawable.uc_scan_history_calendar_unfold_icon);
        if (mHandleDetailListener != null) {
            mHandleDetailListener.onDismiss();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.uc_view_calendar_for_scan_history, this, true);
        mDetailRecyclerView = (RecyclerView) findViewById(R.id.detail_calendar_recycler_view);
        mCurrentYearAndMonth = (TextView) findViewById(R.id.current_year_and_month);
        mToPreMonthImageView = (ImageView) findViewById(R.id.to_pre_month);
        mToNextMonthImageView = (ImageView) findViewById(R.id.to_next_month);
        mDetailContainer = findViewById(R.id.calendar_detail_container);
        // The month grid starts folded; the toggle area and the mask open and close it.
        mDetailContainer.setVisibility(GONE);

        // Seven columns, one per weekday, so each row of the grid is one week.
        mDetailGridLayoutManager = new GridLayoutManager(getContext(), 7);
        mDetailRecyclerView.setLayoutManager(mDetailGridLayoutManager);
        mDetailAdapter = new CaldroidDetailAdapter();
        mDetailRecyclerView.setAdapter(mDetailAdapter);
        mShortRecyclerView = (RecyclerView) findViewById(R.id.short_calendar_recycler_view);
        mShortAdapter = new CaldroidShortAdapter();
        mShowDetailContainer = (ViewGroup) findViewById(R.id.show_detail_container);
        mShowDetailTextView = (TextView) findViewById(R.id.show_detail_text_view);
        mShowDetailImageView = (ImageView) findViewById(R.id.show_detail_image_view);
        mMaskLayer = findViewById(R.id.mask_layer);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mShortRecyclerView.setLayoutManager(mLinearLayoutManager);
        mShortRecyclerView.setAdapter(mShortAdapter);
        // This call reads mShowDetailTextView, so it must stay after that lookup. It also seeds
        // the shown year and month before any refresh.
        resetShowDetailTextView();

        // Tapping the mask around the open grid folds it.
        mMaskLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fold();
            }
        });

        mShowDetailContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailContainer.getVisibility() != VISIBLE) {
                    unfold();
                } else {
                    fold();
                }
            }
        });

        mShortRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After each scroll state change, the month label follows the first fully visible
                // day. DateTime months are 1-based, hence the - 1 index.
                int pos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                CaldroidItem item = mShortAdapter.getItemByPos(pos);
                mShowDetailTextView.setText(MONTH_DESC[item.dateTime.getMonth() - 1]);
            }
        });

        mShortAdapter.setOnItemClickListener(new CaldroidItemOnItemClickListener() {
            @Override
            public void onItemClicked(CaldroidItem item, int position) {
                // Only days with a record react. The outer listener is told first, then the
                // selection moves to this item alone, both adapters redraw, and an open grid is
                // folded. Other days only show a short toast.
                if (item.hasRecord) {
                    if (mCaldroidItemOnItemClickListener != null) {
                        mCaldroidItemOnItemClickListener.onItemClicked(item, position);
                    }
                    mShortAdapter.setAllUnSelected();
                    item.isSelected = true;
                    mShortAdapter.notifyDataSetChanged();
                    mDetailAdapter.notifyDataSetChanged();
                    if (mDetailContainer.getVisibility() == VISIBLE) {
                        fold();
                    }
                } else {
                    Toast.makeText(getContext(), "当天没有浏览记录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mDetailAdapter.setOnItemClickListener(new CaldroidItemOnItemClickListener() {
            @Override
            public void onItemClicked(CaldroidItem item, int position) {
                if (item.hasRecord) {
                    if (mCaldroidItemOnItemClickListener != null) {
                        mCaldroidItemOnItemClickListener.onItemClicked(item, position);
                    }
                    // handleDetailSelect finds the same day in the strip, scrolls to it and
                    // selects it before the grid folds.
                    handleDetailSelect(item);
                    fold();
                } else {
                    Toast.makeText(getContext(), "当天没有浏览记录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 使自身可点击，拦截落到此视图上的点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 从日历弹出的PopupWindow
     */
    private void showDetailPopupWindow() {
        // Builds a second calendar for the popup, opens its grid at once, gives it this view's
        // record list object, and then refreshes it to today.
        final CalendarViewForScanHistory calendarView = new CalendarViewForScanHistory(getContext());
        calendarView.mDetailContainer.setVisibility(VISIBLE);
        calendarView.mShowDetailImageView.setImageResource(R.drawable.uc_scan_history_calendar_fold_icon);
        calendarView.mScanRecordUpdateTimes = mScanRecordUpdateTimes;
        calendarView.refreshCalendar(true);
        // The last argument makes the popup focusable, so it takes touches and key events while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarView.mShowDetailContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.uc_scan_history_calendar_anim);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        // The context must be an Activity, or the cast fails. The window is dimmed to half opacity
        // here and restored in the dismiss listener below.
        final Window window = ((Activity) getContext()).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        // The negative y offset of this view's height moves the popup up, so its top lines up with
        // this view's top instead of its bottom.
        popupWindow.showAsDropDown(this, 0, -getHeight());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });

        // One listener serves both of the popup's adapters. For a day with a record it notifies
        // the outer listener, dismisses the popup, and makes this view's strip scroll to and
        // select the same day.
        CaldroidItemOnItemClickListener listener = new CaldroidItemOnItemClickListener() {
            @Override
            public void onItemClicked(CaldroidItem item, int position) {
                if (item.hasRecord) {
                    if (mCaldroidItemOnItemClickListener != null) {
                        mCaldroidItemOnItemClickListener.onItemClicked(item, position);
                    }
                    popupWindow.dismiss();
                    handleDetailSelect(item);
                } else {
                    Toast.makeText(getContext(), "当天没有浏览记录", Toast.LENGTH_SHORT).show();
                }
            }
        };
        calendarView.mShortAdapter.setOnItemClickListener(listener);
        calendarView.mDetailAdapter.setOnItemClickListener(listener);
    }

    private void handleDetailSelect(CaldroidItem item) {
        // A negative position means the item is not in the strip, and then nothing changes.
        int pos = mShortAdapter.getPosByItem(item);
        if (pos >= 0) {
            scrollShortRecyclerView(pos, false);
            mShowDetailTextView.setText(MONTH_DESC[item.dateTime.getMonth() - 1]);
            // Clears any earlier selection so only this day is marked, then redraws both adapters.
            mShortAdapter.setAllUnSelected();
            mShortAdapter.getItemByPos(pos).isSelected = true;
            mShortAdapter.notifyDataSetChanged();
            mDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every constructor calls init, so all view fields are set before any public setter runs.
     */
    public CalendarViewForScanHistory(Context context) {
        super(context);
        init();
    }

    public CalendarViewForScanHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarViewForScanHistory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * unfold calls onShow and fold calls onDismiss, whether the grid is opened by the toggle or
     * closed by the mask, the toggle or a day click.
     */
    public interface HandleDetailListener {
        void onShow();

        void onDismiss();
    }
}
