/*
 * Shows the stored alarms in a list backed by a cursor from AlarmModel, lets each row switch its
 * alarm on or off, and opens AlarmSettingsActivity to add or edit an alarm. onCreate sets the
 * layout, then initView wires the buttons and shows the currently chosen name, then initData opens
 * the cursor and hands it to AlarmItemAdapter. initView must run first because initData needs
 * mAlarmsListView and the adapter inflates rows with mLayoutInflater. Clicks, toggles and page
 * views are reported through Statistics, and the cursor stays open until onDestroy.
 */
package com.jm.android.selrelor.alarm;

import com.jm.android.selrelor.statistics.EventTracker;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.Calendar;

import unnamed.AddressStore;
import unnamed.GodAlarmInfo;

public class AlarmListActivity extends Activity implements OnItemClickListener {

    final static String PREFERENCES = "selrelor_alarm";

    private ListView mAlarmsListView;
    private TextView mGoBackBtn;
    private TextView currentGodNameTv;

    /**
     * Opened in initData and shared with the adapter; it is closed in onDestroy.
     */
    private Cursor mCursor;

    /**
     * Set in initView and read by AlarmItemAdapter.newView, so it must be assigned before the
     * adapter inflates any row.
     */
    LayoutInflater mLayoutInflater;

    private void initView() {

        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mAlarmsListView = (ListView) findViewById(R.id.alarms_list);

        mGoBackBtn = (TextView) findViewById(R.id.alarm_back_btn);
        mGoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.add_alarm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(AlarmListActivity.this, "贴心男神", "闹钟列表页面-添加闹钟点击量");
                startActivity(new Intent(AlarmListActivity.this, AlarmSettingsActivity.class));
            }
        });

        findViewById(R.id.choose_god_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(AlarmListActivity.this, "贴心男神", "闹钟列表页面-选择男神点击量");
                Intent intent = new Intent(AlarmListActivity.this, GodRankingActivity.class);
                // REORDER_TO_FRONT brings an existing ranking activity forward instead of stacking
                // a new one, and finish then removes this list from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Passes the incoming gp_to_clock flag on unchanged, defaulting to false when it
                // is absent.
                intent.putExtra("gp_to_clock",getIntent().getBooleanExtra("gp_to_clock",false));
                startActivity(intent);
                finish();
            }
        });

        currentGodNameTv = (TextView) findViewById(R.id.current_god_text);
        GodAlarmInfo mGodAlarmInfo = AddressStore.getDefaultAddress(AlarmListActivity.this);
        // A null default entry or an empty name both show the placeholder text.
        if (mGodAlarmInfo != null && !TextUtils.isEmpty(mGodAlarmInfo.name))
            currentGodNameTv.setText(mGodAlarmInfo.name);
        else {
            currentGodNameTv.setText("未选择");
        }
    }

    private void initData() {

        // The adapter reads rows straight from this cursor.
        mCursor = AlarmModel.getAlarmsCursor(getContentResolver());
        // Create a list adapter...
        AlarmItemAdapter adapter = new AlarmItemAdapter(this, this, mCursor);
        // ...and set the adapter on the ListView instance
        mAlarmsListView.setAdapter(adapter);
        mAlarmsListView.setVerticalScrollBarEnabled(true);
        mAlarmsListView.setOnItemClickListener(this);
    }

    class AlarmItemAdapter extends CursorAdapter {

        final AlarmListActivity activity;

        public AlarmItemAdapter(AlarmListActivity activity, Context context, Cursor cursor) {
            super(context, cursor);
            this.activity = activity;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Built from the cursor row the adapter has already moved to, so each bind reads
            // exactly one alarm.
            final Alarm alarm = new Alarm(cursor);

            // Set the click listener for the toggle button.
            final CheckBox onButton = (CheckBox) view.findViewById(R.id.alarm_button);
            // The listener from an earlier bind is detached before setChecked, so restoring this
            // row's state on a recycled view does not count as a toggle.
            onButton.setTag(alarm);
            onButton.setOnCheckedChangeListener(null);
            onButton.setChecked(alarm.enabled);
            onButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the Alarm from the tag, which this bind set just before attaching the
                    // listener, so the toggle always updates the row currently shown in this view.
                    Alarm alarm = (Alarm) buttonView.getTag();
                    // The in-memory flag is updated together with the stored one, so the tagged
                    // object matches what was saved.
                    alarm.enabled = isChecked;
                    AlarmModel.enableAlarm(AlarmListActivity.this, alarm.id, alarm.enabled);

                    Statistics.onEvent(AlarmListActivity.this, "贴心男神", "闹钟列表页-" + (isChecked ? "开启点击量" : "关闭点击量"));
                }
            });

            // Set the info for the views that show strings for the alarm
            final DigitalClock clock = (DigitalClock) view.findViewById(R.id.digitalClock);
            // show the alarm time
            Calendar c = Calendar.getInstance();
            // Only hour and minute are replaced on today's calendar; for an alarm at 7:30 the
            // clock gets today's date at 07:30, and the date part is not used for the alarm
            // itself.
            c.set(Calendar.HOUR_OF_DAY, alarm.hour);
            c.set(Calendar.MINUTE, alarm.minutes);
            clock.setCalendar(c);

            clock.setTypeface(Typeface.DEFAULT);

            final TextView labelView = (TextView) view.findViewById(R.id.label);
            // A null or empty label hides the view with GONE, so the row takes up no space for it.
            if (alarm.label != null && alarm.label.length() != 0) {
                labelView.setText(alarm.label);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // attachToRoot is false because the ListView attaches the row itself.
            View view = activity.mLayoutInflater.inflate(R.layout.alarm_list_item, parent, false);

            final DigitalClock digitalClock = (DigitalClock) view.findViewById(R.id.digitalClock);
            // Ticking is disabled once here, when the row is created; bindView later reuses this
            // view and changes only its calendar, typeface, toggle and label.
            digitalClock.setTickEnabled(false);

            return view;
        }
    }


    /**
     * Swaps the indicator image to match the new state and saves it; the confirmation toast is
     * shown only when the alarm is switched on.
     */
    private void updateIndicatorAndAlarm(boolean enable, ImageView bar, Alarm alarm) {
        bar.setImageResource(enable ? R.drawable.alarm_item_indicator_enabled
                : R.drawable.alarm_item_indicator_disabled);
        AlarmModel.enableAlarm(AlarmListActivity.this, alarm.id, enable);
        if (enable) {
            AlarmSettingsActivity.popAlarmSetToast(AlarmListActivity.this, alarm.hour,
                    alarm.minutes, alarm.daysOfWeek);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.alarm_list_layout);

        initView();

        initData();
        Statistics.onEvent(this, "贴心男神", "闹钟列表页PV");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy, so the adapter no longer reads rows from this cursor.
        mCursor.close();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        Intent intent = new Intent(this, AlarmSettingsActivity.class);

        // The id comes from the cursor's _id column, which CursorAdapter requires, and is narrowed
        // to int for the alarm_id extra.
        intent.putExtra("alarm_id", (int) id);
        startActivity(intent);
    }
}
