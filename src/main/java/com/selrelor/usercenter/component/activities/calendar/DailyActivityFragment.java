/*
 * Shows one day's calendar activities as a list, read from a date-keyed cache that
 * updateSaleActivities fills and dispatchDateRefresh reads. Each row shows a title, promotion
 * word, image, time and a button chosen by showButtonType. Rows with any other button type run a
 * one-second CountDownTimer that re-checks the button against server time until the start passes,
 * then switch the item to on_sale and rebind. Reminder buttons ask for calendar permission and
 * route to add or remove screens with request codes 926 and 927. onActivityResult hides the
 * progress dialog, sends a wish request after a successful add, and rebinds. Every timer lives in
 * mCountDownTimers, and clearTimers cancels them on new data, on view destruction and on a result.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.jm.android.log.JmLog;
import com.selrelor.protocol.pipe.ListPip;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DailyActivityFragment extends UserCenterBaseFragment<DailyActivityPresenter> implements DailyActivityView, ICalendarDailyQuery {
    /**
     * Keys come from SaleCalendarPresenter.convertDateToKey. This code only adds or replaces
     * entries through putAll and never removes them.
     */
    private Map<String, List<CalendarReminderItem>> mDailyActListMap = new HashMap<>();
    /**
     * Formats epoch milliseconds in the device time zone for the start or end time line of a row.
     */
    private SimpleDateFormat mTimeFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
    private RecyclerView mRecyclerView;
    private DailyActListAdapter mAdapter;
    /**
     * The activity whose add-to-calendar flow is in progress. It is set just before routing with
     * request code 926 and is consumed and nulled in onActivityResult.
     */
    private CalendarReminderItem.ActivityDetailBean mPendingWishActivity;
    /**
     * Becomes true only at the end of initPages. dispatchDateRefresh ignores calls made before
     * that, because mRecyclerView and mAdapter are still null.
     */
    private boolean mViewCreated;

    /**
     * Holds every timer a holder starts, so clearTimers can cancel all of them at once. Holders
     * remove their own entry when they cancel it on rebind.
     */
    private List<CountDownTimer> mCountDownTimers = new ArrayList<>();

    public static DailyActivityFragment newInstance() {
        Bundle args = new Bundle();
        DailyActivityFragment fragment = new DailyActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DailyActivityPresenter createPresenter() {
        return new DailyActivityPresenter();
    }

    @Override
    protected void initPages() {
        mRecyclerView = (RecyclerView) findView(R.id.uc_calendar_act_list_recycler);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getUserCenterActivity()));
        mAdapter = new DailyActListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getUserCenterActivity(), 1, R.drawable.uc_recyclerview_vertical_divider));
        // The flag is raised only after the adapter is attached, and then today's date is
        // dispatched. If the cache has nothing for today yet, the empty view shows.
        mViewCreated = true;

        //首次加载当天的活动
        dispatchDateRefresh(Calendar.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_calendar_daily_act;
    }

    @Override
    public void onDestroyView() {
        // Cancels row timers so they stop ticking once the views are gone.
        super.onDestroyView();
        clearTimers();
    }

    @Override
    public void dispatchDateRefresh(Calendar date) {
        if (mViewCreated) {//防止fragment滑动出现过早导致mRecyclerView null
            // A missing key and an empty list both show the NO_DATA empty view and hide the list.
            // Otherwise the cached list itself, not a copy, goes to the adapter.
            String dateKey = SaleCalendarPresenter.convertDateToKey(date);
            List<CalendarReminderItem> dailyActList = mDailyActListMap.get(dateKey);
            if (dailyActList == null || dailyActList.isEmpty()) {
                showEmptyView(EmptyViewType.NO_DATA, null);
                mRecyclerView.setVisibility(View.INVISIBLE);
                return;
            }
            dismissEmptyView();
            mAdapter.setDataList(dailyActList);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新活动列表缓存
     *
     * @param actMap map<时间KEY，时间下的活动列表>
     */
    public void updateSaleActivities(Map<String, List<CalendarReminderItem>> actMap) {
        // Existing keys are overwritten. Nothing is redrawn here, so the visible list changes only
        // on the next dispatchDateRefresh.
        mDailyActListMap.putAll(actMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 926 is the add-event screen and 927 the remove-event screen. The progress dialog shown
        // before routing is dismissed whatever the result code.
        if (requestCode == 926 ||
                requestCode == 927) {
            dismissProgressDialog();
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The wish request is sent only after a successful add with a pending activity, with
            // action_type "add" and the activity's id and type.
            if (requestCode == 926 && mPendingWishActivity != null) {
                Map<String, String> params = new HashMap<>();
                params.put("activity_id", mPendingWishActivity.activityId);
                params.put("type", mPendingWishActivity.activityType);
                params.put("action_type", "add");

                // Success and error both ask the host to reload when it implements
                // SaleCalendarView, so the list is refreshed either way.
                PipeManager.get(ListPip.class).wishActivity(params, new PipeCallback() {
                    @Override
                    protected void onResponse(Object o) {
                        if (getUserCenterActivity() instanceof SaleCalendarView) {
                            ((SaleCalendarView) getUserCenterActivity()).forceReloadData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getUserCenterActivity() instanceof SaleCalendarView) {
                            ((SaleCalendarView) getUserCenterActivity()).forceReloadData();
                        }
                    }
                });
                // Cleared right after sending, without waiting for the callback, so a later result
                // cannot send the same wish again.
                mPendingWishActivity = null;
            }
            // Timers are cancelled before every row rebinds, because isInLocalCalendar may now
            // answer differently. Rows that still need a timing button start fresh timers when
            // they bind.
            clearTimers();
            try {
                // A failed refresh is only logged.
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                JmLog.logThrowable(e);
            }
        }
    }

    /**
     * Cancels and forgets every registered timer. A holder's mTimer field still points to its
     * cancelled timer, and the next rebind cancels it again and removes nothing.
     */
    private void clearTimers() {
        for (CountDownTimer timer : mCountDownTimers) {
            timer.cancel();
        }
        mCountDownTimers.clear();
    }


    private class DailyActListAdapter extends RecyclerView.Adapter<DailyActItemHolder> {
        private List<CalendarReminderItem> mDataList = new ArrayList<>();

        /**
         * Keeps the caller's list reference. All timers are cancelled first, since every visible
         * row rebinds and rows with timing buttons register new ones.
         */
        public void setDataList(List<CalendarReminderItem> newList) {
            mDataList = newList;
            clearTimers();//清除
            notifyDataSetChanged();
        }

        @Override
        public DailyActItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_item_calendar_daily_act, parent, false);
            return new DailyActItemHolder(view);
        }

        @Override
        public void onBindViewHolder(final DailyActItemHolder holder, int position) {
            holder.displayData(mDataList.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * mTimer is this row's own ticking timer. Each bind cancels it and unregisters it first, so a
     * recycled row never runs two timers.
     */
    private class DailyActItemHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvPromo;
        private TextView tvTime;
        private CompactImageView imageView;
        private TextView textView;
        private CountDownTimer mTimer;

        public DailyActItemHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) ViewTool.getView(itemView, R.id.uc_item_act_list_tv_title);
            tvPromo = (TextView) ViewTool.getView(itemView, R.id.uc_item_act_list_tv_promotion);
            tvTime = (TextView) ViewTool.getView(itemView, R.id.uc_item_act_list_tv_time);
            imageView = (CompactImageView) ViewTool.getView(itemView, R.id.uc_item_act_list_img);
            textView = (TextView) ViewTool.getView(itemView, R.id.uc_item_act_list_textview);

        }

        /**
         * The reused row's previous timer is stopped before anything else, whatever the new item
         * is.
         */
        public void displayData(final CalendarReminderItem item) {
            if (mTimer != null) {
                mTimer.cancel();
                mCountDownTimers.remove(mTimer);
            }

            final CalendarReminderItem.ActivityDetailBean activity = item.activityDetail;
            // Items whose type is not "activity", or that have no detail, are logged and skipped.
            // The row then keeps whatever the previous bind showed.
            if (!item.type.equals("activity") || activity == null) {
                JmLog.info("This is a totally wrong item.");
                return;
            }
            //标题
            ViewTool.showTextOrClear(tvTitle, buildTitleForItem("activity", activity.activityTitle));
            //显示促销词
            ViewTool.showTextOrClear(tvPromo, activity.activityPromotionWord);
            //图片加载
            ImageLoader2.getInstance().displayImage(itemView.getContext(), activity.activityImage, imageView);

            //时间
            final long startTimeMillis = item.startTime * 1000L;
            // Times arrive in seconds and are scaled to milliseconds; for example, 1500 becomes
            // 1,500,000.
            final long endTimeMillis = item.endTime * 1000L;
            // Used only as the end time passed to the add-to-calendar screen.
            long calendarEndTime = item.calendarEndTime * 1000L;
            long curTime = System.currentTimeMillis();
            // Uses the device clock, unlike refreshTimingButton, which uses server time. Before
            // the start the row shows the start time; at or after it, the end time.
            if (curTime < startTimeMillis) {
                //未开始
                tvTime.setText(getString(R.string.uc_calendar_act_list_start_time, mTimeFormatter.format(startTimeMillis)));
            } else {
                //进行中
                tvTime.setText(getString(R.string.uc_calendar_act_list_end_time, mTimeFormatter.format(endTimeMillis)));
            }
            //条目跳转
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.create(activity.activityLink).start(getUserCenterActivity());
                }
            });
            //按钮展示
            switch (item.showButtonType) {
                // The button opens the same link as the row itself.
                case "on_sale":
                    textView.setText(R.string.uc_calendar_act_list_btn_in_duration);
                    textView.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_red);
                    textView.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.create(activity.activityLink).start(getUserCenterActivity());
                        }
                    });
                    break;
                // Only the button is disabled, so tapping the row still opens the link.
                case "out_of_duration":
                    textView.setText(R.string.uc_calendar_reminder_type_out_of_duration);
                    textView.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_gray);
                    textView.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_gray_9));
                    textView.setOnClickListener(null);
                    break;
                case "sale_out":
                    textView.setText(R.string.uc_calendar_reminder_type_sale_out);
                    textView.setOnClickListener(null);
                    itemView.setOnClickListener(null);//售罄，整个禁止点击
                    textView.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_gray);
                    textView.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_gray_9));
                    break;
                // Any other button type is a timing button. It is drawn at once, then redrawn on
                // every one-second tick.
                default:
                    // Drawn now so the row does not wait a second for its first tick.
                    refreshTimingButton(startTimeMillis, activity, calendarEndTime, item);
                    //默认，则是时间按钮
                    mTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            refreshTimingButton(startTimeMillis, activity, calendarEndTime, item);
                        }

                        @Override
                        public void onFinish() {
                            JmLog.warn("阁下，已经天荒地老啦，不陪你玩了");
                        }
                    };
                    mTimer.start();
                    // Registered so that clearTimers can cancel it along with the timers of other
                    // rows.
                    mCountDownTimers.add(mTimer);
                    break;
            }
        }

        /**
         * Builds the prefix label with a red background span, white text at 0.8× size and 3 dip
         * passed to CustomBackgroundSpan, then a space, then the title in bold if it is not empty.
         * This file always passes "activity".
         */
        private CharSequence buildTitleForItem(String type, String title) {
            String prefix;
            if (type.equals("activity")) {
                prefix = getString(R.string.uc_calendar_item_title_span_label_activity);
            } else {
                prefix = getString(R.string.uc_calendar_item_title_span_label_deal);
            }
            Spanny spanny = new Spanny();
            spanny.append(prefix, new CustomBackgroundSpan(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red), ViewTool.dipToPixels(3)), new ForegroundColorSpan(Color.WHITE), new RelativeSizeSpan(0.8f));
            spanny.append(" ");
            if (!TextUtils.isEmpty(title)) {
                spanny.append(title, new StyleSpan(Typeface.BOLD));
            }

            return spanny;
        }

        /**
         * Compares the start with server time from SelreLorSignFactory. With 200,000 ms left the
         * reminder state shows, with 90,000 "begin soon", with 45,500 a count of 45, and at 0 or
         * less the item goes on sale.
         */
        private void refreshTimingButton(long startTimeMillis, final CalendarReminderItem.ActivityDetailBean activity, long calendarEndTime, final CalendarReminderItem item) {
            final long currentTime = SelreLorSignFactory.getServerTime(getUserCenterActivity());
            final long subValue = startTimeMillis - currentTime;
            if (subValue >= 3 * 60 * 1000) {//距离开卖时间3分钟及以上，开启提醒或取消提醒(可点击）
                // Asked again on every tick, so the button flips between add and cancel once the
                // local calendar cache changes.
                if (!getPresenter().isInLocalCalendar(item.id)) {
                    textView.setText(R.string.uc_calendar_act_list_btn_add_reminder);
                    textView.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_red);
                    textView.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red));
                    // Sends the item id, title, local link, start time and calendar end time in
                    // milliseconds, plus scenario 1000, to the add-event screen.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("itemId", item.id);
                            bundle.putString("title", activity.activityTitle);
                            bundle.putString("itemLink", activity.localActivityLink);
                            bundle.putLong("startTime", startTimeMillis);
                            bundle.putLong("endTime", calendarEndTime);
                            bundle.putInt("scenario", 1000);
                            AndPermission.with(getContext()).runtime().permission(Permission.Group.CALENDAR).onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    //跳转到本地日历
                                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("activity_calendar_activity_submit", null,getUserCenterActivity());
                                    // Recorded before routing, because the wish request is sent
                                    // only when onActivityResult sees 926 with RESULT_OK.
                                    mPendingWishActivity = activity;//设wish标记为待回调pending，在onActivityResult时调用。
                                    showProgressDialog();
                                    Router.create("jumeimall://page/calendar_add_event").withRequestCode(926).withExtras(bundle).start(itemView.getContext());
                                }
                            }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                                    if (AndPermission.hasAlwaysDeniedPermission(getContext(), data)) {
                                        // When the permission is permanently denied, a dialog
                                        // points to the settings; a denial without that is only
                                        // logged.
                                        PermissionHelper.INSTANCE.showPermissionDeniedDialog(DailyActivityFragment.this.getContext(), data);
                                    } else {
                                        Log.e("###", "日历权限被禁止访问");
                                    }
                                }
                            }).start();
                        }
                    });
                } else {
                    textView.setText(R.string.uc_calendar_act_list_btn_cancel_reminder);
                    textView.setBackgroundResource(R.drawable.uc_button_wireframe_no_padding_gray);
                    textView.setTextColor(ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_gray_9));
                    // No pending wish is set here, so the 927 result only hides the dialog and
                    // rebinds the rows.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("itemId", item.id);
                            bundle.putInt("scenario", 1000);
                            AndPermission.with(getContext()).runtime().permission(Permission.Group.CALENDAR).onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    showProgressDialog();
                                    Router.create("jumeimall://page/calendar_remove_event").withRequestCode(927).withExtras(bundle).start(getUserCenterActivity());
                                }
                            }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                                    if (AndPermission.hasAlwaysDeniedPermission(getContext(), data)) {
                                        // Here the permanently denied case goes straight to the
                                        // settings request, with no explanatory dialog.
                                        PermissionHelper.INSTANCE.requestSettings(DailyActivityFragment.this.getContext());
                                    } else {
                                        Log.e("###", "日历权限被禁止访问");
                                    }
                                }
                            }).start();
                        }
                    });
                }
            } else if (subValue >= 1 * 60 * 1000) {//距离开卖时间3分钟到1分钟，即将开卖(点击仅提示）
                // From 3 minutes down to 1 minute before the start, tapping only shows a tip.
                textView.setText(R.string.uc_calendar_act_list_btn_begin_soon);
                textView.setBackgroundResource(R.drawable.uc_button_no_padding_red);
                textView.setTextColor(Color.WHITE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessage(R.string.uc_calendar_act_list_tip_coming_soon);
                    }
                });
            } else if (subValue > 0) {//开卖前1分钟内，具体倒数时间(点击仅提示）
                // Integer division truncates the count: 59,999 ms shows 59 and 500 ms shows 0.
                textView.setText(getString(R.string.uc_calendar_act_list_btn_count, subValue / 1000));
                textView.setBackgroundResource(R.drawable.uc_button_no_padding_red);
                textView.setTextColor(Color.WHITE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessage(R.string.uc_calendar_act_list_tip_coming_soon);
                    }
                });
            } else {//开卖，自动刷新按钮---走当前开抢逻辑
                // Changing the item sends the next bind through the on_sale case. clearTimers also
                // stops the timer that is calling this method from onTick.
                item.showButtonType = "on_sale";
                clearTimers();
                // RecyclerView rejects change notifications during a layout pass, so the refresh
                // is skipped then. The item is already marked on_sale and its timers are stopped,
                // so it redraws on the next notify.
                if (!mRecyclerView.isComputingLayout()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
