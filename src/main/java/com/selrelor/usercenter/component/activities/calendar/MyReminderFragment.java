/*
 * Shows the user's saved reminders for deals and activities as a list grouped under timeline
 * headers, and lets each row add or remove a calendar event. Data arrives through the view methods
 * showReminderList or setPendingList; the adapter groups items by their timeline string, and each
 * bound row draws a header status, the item body and a button whose label follows showButtonType.
 * Rows waiting to start run a one-second CountDownTimer kept in a list the fragment owns, so every
 * timer can be cancelled before a full rebind or when the view is destroyed. Calendar changes go
 * through a routed page launched for a result, after which onActivityResult adjusts the item's
 * wish count locally and redraws.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.jm.android.log.JmLog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.scan.CustomBackgroundSpan;
import com.selrelor.usercenter.component.pojo.CalendarReminderItem;
import com.selrelor.usercenter.component.widget.DividerItemDecoration;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.tools.Spanny;
import com.selrelor.usercenter.lib.tools.ViewTool;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的提醒
 */

public class MyReminderFragment extends UserCenterBaseFragment<MyReminderPresenter> implements MyReminderView {
    /**
     * Header states computed per timeline group in onBindViewHolder; NOT_STARTED is the default
     * when neither of the other two conditions holds.
     */
    public static final int TIMELINE_NOT_STARTED = 1;
    public static final int TIMELINE_IN_PROCESS = 2;
    public static final int TIMELINE_ALL_END = 3;

    private ReminderItemAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * List handed in before the views exist; initPages shows it once the RecyclerView and adapter
     * are built, and a null or empty list there shows the empty view.
     */
    private List<CalendarReminderItem> mPendingList;
    /**
     * Running row timers, shared by every holder and the fragment. Holders add and remove their
     * own timer, and clearTimers cancels them all before any full notifyDataSetChanged and in
     * onDestroyView, so no timer outlives the rows it updates.
     */
    private List<CountDownTimer> mCountDownTimers = new ArrayList<>();

    /**
     * Builds the fragment with an empty argument bundle; nothing is read from it in this class.
     */
    public static MyReminderFragment newInstance() {
        Bundle bundle = new Bundle();
        MyReminderFragment fragment = new MyReminderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MyReminderPresenter createPresenter() {
        return new MyReminderPresenter();
    }

    @Override
    protected void initPages() {
        mRecyclerView = (RecyclerView) findView(R.id.uc_calendar_reminder_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getUserCenterActivity()));
        mAdapter = new ReminderItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getUserCenterActivity(), 1, R.drawable.uc_recyclerview_vertical_divider));
        // Applies any list stored by setPendingList before the view was ready.
        showReminderList(mPendingList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_calendar_reminder;
    }

    /**
     * Needs initPages to have run, since it uses mRecyclerView and mAdapter. The list is kept as
     * given, not copied, so later changes to it are seen on the next notify.
     */
    @Override
    public void showReminderList(List<CalendarReminderItem> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            showEmptyView(EmptyViewType.NO_DATA, null);
            // INVISIBLE rather than GONE keeps the list's layout space while the empty view is
            // shown.
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            dismissEmptyView();
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setDataList(dataList);
        }
    }

    @Override
    public void setPendingList(List<CalendarReminderItem> dataList) {
        mPendingList = dataList;
    }

    @Override
    public void notifyLocalListChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops every row timer so none keeps ticking against views that are gone.
        clearTimers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 926 is the request code used when addToCalendar launches the add-event page and 927 the
        // one delFromCalendar uses for the remove page.
        if (requestCode == 926
                || requestCode == 927) {
            // Closes the progress dialog opened in the permission-granted callback, whatever the
            // result.
            dismissProgressDialog();
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // The result intent must carry the same "itemId" that was put in the request bundle.
            // Example: an item with wishNumber "5" becomes "6" after an add (926) and "4" after a
            // remove (927).
            if (data != null) {
                String itemId = data.getStringExtra("itemId");
                CalendarReminderItem item = mAdapter.findItemByTypeId(itemId);
                if (item != null) {
                    int originWishNumber = parseWishNumber(item);
                    int newWishNumber;
                    if (requestCode == 926) {
                        newWishNumber = originWishNumber + 1;
                    } else {
                        newWishNumber = originWishNumber - 1;
                    }
                    assignNewWishNumber(item, newWishNumber);
                }
            }

            // Timers are cancelled first because the full rebind below makes every holder create a
            // fresh timer; skipping this would leave the old ones ticking.
            clearTimers();
            // RecyclerView rejects adapter notifications while it is computing layout, so the
            // redraw is skipped in that case.
            if (!mRecyclerView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the wish count from the detail that matches the item type; any type other than
     * "activity" is treated as a deal. A non-numeric or null string makes Integer.parseInt throw
     * NumberFormatException, which is caught, so the result is 0, e.g. "abc" gives 0 and an add
     * then stores "1".
     */
    private int parseWishNumber(CalendarReminderItem data) {
        int originWishNumber = 0;
        try {
            if (data.type.equals("activity")) {
                originWishNumber = Integer.parseInt(data.activityDetail.wishNumber);
            } else {
                originWishNumber = Integer.parseInt(data.dealDetail.wishNumber);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
        return originWishNumber;
    }

    /**
     * Writes the count back as a string into the same detail parseWishNumber read from, so the
     * display methods show the new value on rebind.
     */
    private void assignNewWishNumber(CalendarReminderItem data, int wishNumber) {
        if (data.type.equals("activity")) {
            data.activityDetail.wishNumber = String.valueOf(wishNumber);
        } else {
            data.dealDetail.wishNumber = String.valueOf(wishNumber);
        }
    }

    /**
     * Cancels each stored timer, then empties the list so holders start from a clean set.
     */
    private void clearTimers() {
        for (CountDownTimer timer : mCountDownTimers) {
            timer.cancel();
        }

        mCountDownTimers.clear();
    }

    /**
     * Marker for int parameters and locals holding one of the TIMELINE_ constants; it declares no
     * members and is kept only in source, so it checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    private @interface TimeLineStatus {

    }

    /**
     * Holds the list and two lookups derived from it: which positions open a new timeline header,
     * and every item grouped by timeline string.
     */
    private class ReminderItemAdapter extends RecyclerView.Adapter<ReminderItemHolder> {
        private List<CalendarReminderItem> mDataList = Collections.emptyList();
        private SparseBooleanArray mNewTimeLinePositionMap = new SparseBooleanArray();
        private Map<String, List<CalendarReminderItem>> mTimeLineGroup = new HashMap<>();

        /**
         * Each item is checked against the timelines seen so far. Only the first occurrence of a
         * timeline opens a header, even when items with that timeline are not next to each other:
         * timelines [A, A, B, A] give flags true, false, true, false, and group A holds three
         * items.
         */
        public void setDataList(List<CalendarReminderItem> dataList) {
            mDataList = dataList;
            mNewTimeLinePositionMap.clear();
            mTimeLineGroup.clear();

            Set<String> timeLineIndexSet = new HashSet<>();
            for (int position = 0; position < mDataList.size(); position++) {
                CalendarReminderItem item = mDataList.get(position);
                if (timeLineIndexSet.contains(item.timeline)) {
                    mNewTimeLinePositionMap.put(position, false);
                    mTimeLineGroup.get(item.timeline).add(item);
                } else {
                    mNewTimeLinePositionMap.put(position, true);
                    timeLineIndexSet.add(item.timeline);
                    List<CalendarReminderItem> tmpList = new ArrayList<>();
                    tmpList.add(item);
                    mTimeLineGroup.put(item.timeline, tmpList);
                }
            }

            // Both lookups are rebuilt before this so bindings read consistent data.
            notifyDataSetChanged();
        }

        /**
         * Position 0 always opens a header, and position == size, one past the last row, also
         * returns true; displayData asks about position + 1 so the last row hides its short
         * divider. Other positions read the flag from setDataList.
         */
        private boolean isNewTimeLinePosition(int position) {
            if (position == 0 || position == mDataList.size()) {
                return true;
            } else {
                return mNewTimeLinePositionMap.get(position);
            }
        }

        /**
         * Linear search by item id; returns null when no item matches, which onActivityResult
         * treats as nothing to update.
         */
        private CalendarReminderItem findItemByTypeId(String id) {
            for (CalendarReminderItem item : mDataList) {
                if (item.id.equals(id)) {
                    return item;
                }
            }

            return null;
        }

        @Override
        public ReminderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_item_calendar_reminder, parent, false);
            return new ReminderItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ReminderItemHolder holder, int position) {
            CalendarReminderItem item = mDataList.get(position);
            boolean isNewTimeLine = isNewTimeLinePosition(position);
            int timeLineStatus = TIMELINE_NOT_STARTED;
            if (isNewTimeLine) {
                List<CalendarReminderItem> timelineList = mTimeLineGroup.get(item.timeline);
                if (timelineList != null && !timelineList.isEmpty()) {
                    int onSaleCount = 0;
                    int endCount = 0;
                    int notStartCount = 0;
                    // Each item counts once at most: "on_sale" as on sale, "sale_out" or
                    // "out_of_duration" as ended, and any other type as not started only while
                    // server time is before its startTime, which is in seconds, hence the * 1000L.
                    // Other items count in no bucket, which the log below reports.
                    for (CalendarReminderItem tmp : timelineList) {
                        if ("on_sale".equals(tmp.showButtonType)) {
                            onSaleCount++;
                        } else if ("sale_out".equals(tmp.showButtonType)
                                || "out_of_duration".equals(tmp.showButtonType)) {
                            endCount++;
                        } else {
                            long cu = SelreLorSignFactory.getServerTime(getUserCenterActivity());
                            if (cu < tmp.startTime * 1000L) {
                                notStartCount++;
                            }
                        }
                    }

                    JmLog.debug("notStarted=%d, onSale=%d, end=%d, total=%d", notStartCount, onSaleCount, endCount, timelineList.size());
                    if ((notStartCount + onSaleCount + endCount) != timelineList.size()) {
                        JmLog.verbose("There maybe some compute error since count sum is no right!");
                    }

                    // All ended gives ALL_END; otherwise any on-sale item gives IN_PROCESS;
                    // otherwise NOT_STARTED stays. Example: one on_sale and two future show_alarm
                    // items give onSale=1, notStarted=2, so IN_PROCESS.
                    if (endCount == timelineList.size()) {
                        timeLineStatus = TIMELINE_ALL_END;
                    } else if (onSaleCount != 0) {
                        timeLineStatus = TIMELINE_IN_PROCESS;
                    }
                }
            }

            holder.displayData(position, item, isNewTimeLine, timeLineStatus);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Binds one reminder row. Its mTimer is the countdown for a "show_alarm" row, also listed in
     * mCountDownTimers so the fragment can cancel it.
     */
    private class ReminderItemHolder extends RecyclerView.ViewHolder {
        private ViewGroup vgTimeline;
        private ImageView imgTimeLineAlarm;
        private TextView tvTimeLine;
        private TextView tvTimeLineStatus;

        private CompactImageView imageView;
        private TextView tvTitle;
        private TextView tvPromoDesc;
        private TextView tvSelrelorPrice;
        private TextView tvOriginPrice;
        private ProgressBar prgSalePercent;
        private TextView tvSalePercent;
        private TextView tvWishNumber;
        private TextView button;
        private View dividerShort;

        private CountDownTimer mTimer;

        public ReminderItemHolder(View itemView) {
            super(itemView);
            vgTimeline = ViewTool.getView(itemView, R.id.uc_item_reminder_ll_timeline);
            imgTimeLineAlarm = ViewTool.getView(itemView, R.id.uc_item_reminder_img_timeline_alarm);
            tvTimeLine = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_timeline);
            tvTimeLineStatus = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_timeline_status);

            imageView = ViewTool.getView(itemView, R.id.uc_item_reminder_img);
            tvTitle = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_title);
            tvPromoDesc = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_promotion);
            tvSelrelorPrice = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_selrelor_price);
            tvOriginPrice = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_origin_price);
            prgSalePercent = ViewTool.getView(itemView, R.id.uc_item_reminder_prg_sale_percent);
            tvSalePercent = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_sale_percent);
            tvWishNumber = ViewTool.getView(itemView, R.id.uc_item_reminder_tv_wish_number);
            button = ViewTool.getView(itemView, R.id.uc_item_reminder_textview);
            dividerShort = ViewTool.getView(itemView, R.id.uc_item_reminder_divider_short);
        }

        /**
         * Holders are recycled, so any timer from an earlier binding is cancelled and unlisted
         * first; otherwise it would keep rewriting this row with another item's countdown.
         */
        public void displayData(int position, CalendarReminderItem data, boolean isNewTimeline,
                                @TimeLineStatus int timeLineStatus) {
            if (mTimer != null) {
                mTimer.cancel();
                mCountDownTimers.remove(mTimer);
            }

            // The header only shows for the first row of a timeline that has a non-empty timeline
            // label; NOT_STARTED and IN_PROCESS differ only in status text, while ALL_END turns
            // icon and text gray.
            if (isNewTimeline && !TextUtils.isEmpty(data.timeline)) {
                vgTimeline.setVisibility(View.VISIBLE);
                int grayColor = ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_gray_9);
                int redColor = ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red);
                switch (timeLineStatus) {
                    case TIMELINE_NOT_STARTED:
                        imgTimeLineAlarm.setImageResource(R.drawable.ic_alarm);
                        tvTimeLine.setTextColor(redColor);
                        tvTimeLine.setText(data.timeline);
                        tvTimeLineStatus.setTextColor(redColor);
                        tvTimeLineStatus.setText(R.string.uc_calendar_reminder_timeline_status_not_started);
                        break;
                    case TIMELINE_IN_PROCESS:
                        imgTimeLineAlarm.setImageResource(R.drawable.ic_alarm);
                        tvTimeLine.setTextColor(redColor);
                        tvTimeLine.setText(data.timeline);
                        tvTimeLineStatus.setTextColor(redColor);
                        tvTimeLineStatus.setText(R.string.uc_calendar_reminder_timeline_status_in_process);
                        break;
                    case TIMELINE_ALL_END:
                        imgTimeLineAlarm.setImageResource(R.drawable.ic_alarm_gray);
                        tvTimeLine.setTextColor(grayColor);
                        tvTimeLine.setText(data.timeline);
                        tvTimeLineStatus.setTextColor(grayColor);
                        tvTimeLineStatus.setText(R.string.uc_calendar_reminder_timeline_status_all_end);
                        break;
                }
            } else {
                vgTimeline.setVisibility(View.GONE);
            }

            // The short divider is hidden under the last row of a timeline group, including the
            // last row in the list.
            if (MyReminderFragment.this.mAdapter.isNewTimeLinePosition(position + 1)) {
                dividerShort.setVisibility(View.INVISIBLE);
            } else {
                dividerShort.setVisibility(View.VISIBLE);
            }

            // Unknown types and missing details leave the body views as the last binding set them.
            switch (data.type) {
                case "deal":
                    if (data.dealDetail != null) {
                        displayDeal(data.showButtonType, data.dealDetail);
                    }
                    break;
                case "activity":
                    if (data.activityDetail != null) {
                        displayActivity(data.showButtonType, data.activityDetail);
                    }
                    break;
                default:
                    JmLog.info("Unsupported data type %s!", data.type);
                    break;
            }

            // Whole-row tap opens the deal item link or, for any other type, the activity link,
            // doing nothing when the link is empty. The same listener is reused by the "on_sale"
            // button.
            View.OnClickListener viewDetailListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String itemLink;
                    if (data.type.equals("deal")) {
                        itemLink = data.dealDetail != null ? data.dealDetail.itemLink : null;
                    } else {
                        itemLink = data.activityDetail != null ? data.activityDetail.activityLink : null;
                    }

                    if (!TextUtils.isEmpty(itemLink)) {
                        Router.create(itemLink).start(getUserCenterActivity());
                    }
                }
            };
            itemView.setOnClickListener(viewDetailListener);
            // Passes the holder's button view; refreshTimingButton writes to the same view through
            // the field.
            handleButtonTvLogic(data, viewDetailListener, button);
        }

        private void handleButtonTvLogic(final CalendarReminderItem data,
                                         View.OnClickListener viewDetailListener,
                                         TextView textView) {
            // An empty button type hides the button and skips the switch, so no timer starts for
            // the row.
            if (TextUtils.isEmpty(data.showButtonType)) {
                JmLog.info("Empty reminder button type!");
                textView.setVisibility(View.GONE);
                return;
            } else {
                textView.setVisibility(View.VISIBLE);
            }

            switch (data.showButtonType) {
                case "on_sale":
                    textView.setText(R.string.uc_calendar_reminder_type_on_sale);
                    updateTextViewStyle(textView, true);
                    textView.setOnClickListener(viewDetailListener);
                    break;
                case "sale_out":
                    textView.setText(R.string.uc_calendar_reminder_type_sale_out);
                    updateTextViewStyle(textView, false);
                    // Ended states clear the listener so a recycled button does not keep a handler
                    // set by an earlier binding.
                    textView.setOnClickListener(null);
                    break;
                case "out_of_duration":
                    textView.setText(R.string.uc_calendar_reminder_type_out_of_duration);
                    updateTextViewStyle(textView, false);
                    textView.setOnClickListener(null);
                    break;
                case "show_alarm":
                    // The button is drawn at once, then redrawn every second. Integer.MAX_VALUE
                    // milliseconds is about 24.8 days, so onFinish is not reached in normal use.
                    refreshTimingButton(data);
                    mTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            refreshTimingButton(data);
                        }

                        @Override
                        public void onFinish() {
                            JmLog.warn("阁下，已经天荒地老啦，不陪你玩了");
                        }
                    };
                    mTimer.start();
                    // Listed so clearTimers can cancel it on a full rebind or view destruction.
                    mCountDownTimers.add(mTimer);
                    break;
                default:
                    JmLog.verbose("Unsupported button type %s", data.showButtonType);
                    textView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Picks the button state from milliseconds left until start: 180000 ms (3 minutes) or more
         * offers add or cancel reminder by local calendar state, 60000 ms or more shows "begin
         * soon", and less shows seconds left. Example: start 1000 s and server time 955000 ms
         * leave 45000 ms, showing 45.
         */
        private void refreshTimingButton(final CalendarReminderItem item) {
            long startTime = item.startTime;
            long startTimeMillis = startTime * 1000;
            long currentTimeMillis = SelreLorSignFactory.getServerTime(getUserCenterActivity());
            long intervalMillis = startTimeMillis - currentTimeMillis;
            if (intervalMillis >= 180 * 1000) {
                // The presenter answers whether the item id is already in the local calendar,
                // deciding between add and cancel.
                if (!getPresenter().isInLocalCalendar(item.id)) {
                    button.setText(R.string.uc_calendar_act_list_btn_add_reminder);
                    button.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_red);
                    button.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addToCalendar(item);
                        }
                    });
                } else {
                    button.setText(R.string.uc_calendar_act_list_btn_cancel_reminder);
                    button.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_gray);
                    button.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_gray_9));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delFromCalendar(item);
                        }
                    });
                }
            } else if (intervalMillis >= 60 * 1000) {
                button.setText(R.string.uc_calendar_act_list_btn_begin_soon);
                button.setBackgroundResource(R.drawable.uc_button_no_padding_red);
                button.setTextColor(Color.WHITE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMessage(R.string.uc_calendar_act_list_tip_coming_soon);
                    }
                });
            } else if (intervalMillis > 0) {
                // Integer division truncates, so 45999 ms shows 45 seconds.
                button.setText(getString(R.string.uc_calendar_act_list_btn_count, intervalMillis / 1000));
                button.setBackgroundResource(R.drawable.uc_button_no_padding_red);
                button.setTextColor(Color.WHITE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMessage(R.string.uc_calendar_act_list_tip_coming_soon);
                    }
                });
            } else {
                // Once start is reached the item is switched to "on_sale" in place, every timer is
                // cancelled and all rows rebind, so this row shows the on-sale button and its
                // timeline header recounts.
                item.showButtonType = "on_sale";
                clearTimers();
                if (!mRecyclerView.isComputingLayout()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * true gives the red wireframe style, false the gray one.
         */
        private void updateTextViewStyle(TextView tv, boolean redOrGray) {
            if (redOrGray) {
                tv.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_red);
                tv.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red));
            } else {
                tv.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_gray);
                tv.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_gray_9));
            }
        }

        /**
         * Prefixes the title with a type label drawn with a red background span, a 3 dp value
         * converted to pixels, white text at 80% size, then a space; the original title follows in
         * bold only when not empty.
         */
        private CharSequence buildTitleForItem(final String type, String originalTitle) {
            final boolean isActivity = type.equals("activity");
            String displayTypeText = isActivity ? getString(R.string.uc_calendar_item_title_span_label_activity) :
                    getString(R.string.uc_calendar_item_title_span_label_deal);
            Spanny spanny = new Spanny();
            spanny.append(displayTypeText,
                    new CustomBackgroundSpan(
                            ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red),
                            ViewTool.dipToPixels(3)),
                    new ForegroundColorSpan(Color.WHITE),
                    new RelativeSizeSpan(0.8f));
            spanny.append(" ");
            if (!TextUtils.isEmpty(originalTitle)) {
                spanny.append(originalTitle, new StyleSpan(Typeface.BOLD));
            }

            return spanny;
        }

        /**
         * Activities show title, promotion word, image and wish count; every price and
         * sale-progress view is hidden since activities carry no price.
         */
        private void displayActivity(String showButtonType, CalendarReminderItem.ActivityDetailBean data) {
            ViewTool.showTextOrClear(tvTitle, buildTitleForItem("activity", data.activityTitle));
            ViewTool.showTextOrClear(tvPromoDesc, data.activityPromotionWord);
            // The wish count is hidden while on sale, or when empty, not digits only, or zero;
            // e.g. "0" hides it and "12" shows it.
            if ("on_sale".equals(showButtonType) || TextUtils.isEmpty(data.wishNumber)
                    || !TextUtils.isDigitsOnly(data.wishNumber)) {
                tvWishNumber.setVisibility(View.INVISIBLE);
            } else {
                int wN = Integer.parseInt(data.wishNumber);
                if (wN <= 0) {
                    tvWishNumber.setVisibility(View.INVISIBLE);
                } else {
                    tvWishNumber.setVisibility(View.VISIBLE);
                    tvWishNumber.setText(getString(R.string.uc_calendar_reminder_wish_number, data.wishNumber));
                }
            }

            ImageLoader2.getInstance().displayImage(itemView.getContext(), data.activityImage, imageView);
            tvSelrelorPrice.setVisibility(View.INVISIBLE);
            tvOriginPrice.setVisibility(View.INVISIBLE);
            tvSalePercent.setVisibility(View.INVISIBLE);
            prgSalePercent.setVisibility(View.INVISIBLE);
        }

        /**
         * Deals show title, image, price and, while on sale, sale progress; the promotion line is
         * cleared because deals do not fill it.
         */
        private void displayDeal(String showButtonType, CalendarReminderItem.DealDetailBean data) {
            ViewTool.showTextOrClear(tvTitle, buildTitleForItem("deal", data.title));
            ImageLoader2.getInstance().displayImage(itemView.getContext(), data.image, imageView);
            tvSelrelorPrice.setVisibility(View.VISIBLE);
            tvPromoDesc.setText("");

            // Prices show only when ValueUtils.isValidCode accepts displayPrice; otherwise a
            // price-unknown text replaces them and the original price is hidden.
            if (ValueUtils.isValidCode(data.displayPrice)) {
                if (!TextUtils.isEmpty(data.selrelorPrice)) {
                    String priceUnit = itemView.getContext().getString(R.string.uc_calendar_reminder_price_currency);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(priceUnit);
                    if (!TextUtils.isEmpty(data.selrelorPrice)) {
                        spannableStringBuilder.append(data.selrelorPrice);
                    }
                    // Only the currency prefix shrinks to 0.666 of the text size; the number after
                    // it stays full size.
                    spannableStringBuilder.setSpan(new RelativeSizeSpan(0.666f), 0, priceUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSelrelorPrice.setText(spannableStringBuilder);
                } else {
                    tvSelrelorPrice.setText("");
                }

                // "-1" is treated like a missing original price and hides the view. The
                // strike-through flag is added to the paint's existing flags.
                if (!TextUtils.isEmpty(data.originalPrice) && !data.originalPrice.equals("-1")) {
                    if (tvOriginPrice.getPaint() != null) {
                        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    tvOriginPrice.setText(getContext().getString(R.string.uc_calendar_reminder_original_price, data.originalPrice));
                    tvOriginPrice.setVisibility(View.VISIBLE);
                } else {
                    tvOriginPrice.setVisibility(View.GONE);
                }
            } else {
                tvSelrelorPrice.setText(R.string.uc_calendar_reminder_price_unknown);
                tvOriginPrice.setVisibility(View.INVISIBLE);
            }

            tvSalePercent.setVisibility(View.INVISIBLE);
            prgSalePercent.setVisibility(View.GONE);
            // The progress bar and percent only show while on sale and for a digits-only value
            // from 1 to 100; e.g. "0" or "150" keep both hidden.
            if ("on_sale".equals(showButtonType) && !TextUtils.isEmpty(data.salePercent)
                    && TextUtils.isDigitsOnly(data.salePercent)) {
                int salePercent = Integer.parseInt(data.salePercent);
                if (salePercent > 0 && salePercent <= 100) {
                    tvSalePercent.setText(getString(R.string.uc_calendar_reminder_sale_percent, String.valueOf(salePercent)));
                    tvSalePercent.setVisibility(View.VISIBLE);
                    prgSalePercent.setProgress(salePercent);
                    prgSalePercent.setVisibility(View.VISIBLE);
                }
            }

            // Same wish count rules as displayActivity.
            if ("on_sale".equals(showButtonType)
                    || TextUtils.isEmpty(data.wishNumber) || !TextUtils.isDigitsOnly(data.wishNumber)) {
                tvWishNumber.setVisibility(View.INVISIBLE);
            } else {
                int wN = Integer.parseInt(data.wishNumber);
                if (wN <= 0) {
                    tvWishNumber.setVisibility(View.INVISIBLE);
                } else {
                    tvWishNumber.setVisibility(View.VISIBLE);
                    tvWishNumber.setText(getString(R.string.uc_calendar_reminder_wish_number, data.wishNumber));
                }
            }
        }

        /**
         * Builds the add-event request from the detail matching the type; a null type, unknown
         * type or missing detail stops here. Times are stored in seconds and sent in milliseconds,
         * and the result returns to onActivityResult with request code 926.
         */
        private void addToCalendar(final CalendarReminderItem data) {
            if (data == null || data.type == null) {
                return;
            }

            String eventTitle;
            String itemLink;
            switch (data.type) {
                case "deal":
                    if (data.dealDetail != null) {
                        eventTitle = data.dealDetail.title;
                        itemLink = data.dealDetail.localItemLink;
                    } else {
                        return;
                    }

                    break;
                case "activity":
                    if (data.activityDetail != null) {
                        eventTitle = data.activityDetail.activityTitle;
                        itemLink = data.activityDetail.localActivityLink;
                    } else {
                        return;
                    }

                    break;
                default:
                    return;
            }

            final Bundle bundle = new Bundle();
            bundle.putString("title", eventTitle);
            bundle.putString("itemId", data.id);
            bundle.putLong("startTime", data.startTime * 1000L);
            bundle.putLong("endTime", data.calendarEndTime * 1000L);
            bundle.putString("itemLink", itemLink);
            bundle.putInt("scenario", 1000);

            // Calendar permission is requested first; the progress dialog opens only once it is
            // granted, and onActivityResult closes it.
            AndPermission.with(getContext())
                    .runtime()
                    .permission(Permission.Group.CALENDAR)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            showProgressDialog();
                            Router.create("jumeimall://page/calendar_add_event")
                                    .withRequestCode(926)
                                    .withExtras(bundle)
                                    .start(itemView.getContext());
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // A permanently denied permission shows a dialog through
                            // PermissionHelper; a one-off denial is only logged.
                            if (AndPermission.hasAlwaysDeniedPermission(MyReminderFragment.this.getContext(), data)) {
                                PermissionHelper.INSTANCE.showPermissionDeniedDialog(MyReminderFragment.this.getContext(), data);
                            } else {
                                Log.e("###", "日历权限被禁止访问");
                            }
                        }
                    })
                    .start();
        }

        /**
         * The remove request needs just the item id; the result returns to onActivityResult with
         * request code 927, which lowers the wish count.
         */
        private void delFromCalendar(final CalendarReminderItem data) {
            if (data == null || data.type == null) {
                return;
            }

            final Bundle bundle = new Bundle();
            bundle.putString("itemId", data.id);
            bundle.putInt("scenario", 1000);

            AndPermission.with(getContext())
                    .runtime()
                    .permission(Permission.Group.CALENDAR)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            showProgressDialog();
                            Router.create("jumeimall://page/calendar_remove_event")
                                    .withRequestCode(927)
                                    .withExtras(bundle)
                                    .start(itemView.getContext());
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Unlike addToCalendar, a permanently denied permission here goes
                            // straight to PermissionHelper.requestSettings instead of showing a
                            // dialog.
                            if (AndPermission.hasAlwaysDeniedPermission(MyReminderFragment.this.getContext(), data)) {
                                PermissionHelper.INSTANCE.requestSettings(MyReminderFragment.this.getContext());
                            } else {
                                Log.e("###", "日历权限被禁止访问");
                            }
                        }
                    })
                    .start();
        }

    }
}
