/*
 * Shows the current time in 24-hour form as four image digits, two for the hour and two for the
 * minute, each set as the background of a TextView from an inflated layout. The constructor
 * inflates and adds that layout, so the digit views exist before any update. While attached to a
 * window, time ticks, clock and time-zone changes and system settings changes call updateDigits.
 * updateDigits splits hour and minute into decimal digits and maps each digit to a drawable.
 */
package com.jm.android.selrelor.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.Calendar;
import java.util.Date;

public class EnhanceDigitalClock extends LinearLayout {
   /**
    * Reset again in onFinishInflate; updateDigits overwrites its time with now whenever
    * tickEnabled is true.
    */
   Calendar mCalendar = Calendar.getInstance();
    private final static String m24 = "kk:mm";
    private FormatChangeObserver mFormatChangeObserver;
    private String mFormat;
    private TextView hour0View, hour1View, minute0View, minute1View;

    public EnhanceDigitalClock(Context context,AttributeSet attrs) {
    	super(context,attrs);
    	// Inflated with a null root, so the layout's root layout attributes are not applied and
    	// addView uses default layout parameters.
    	addView(createLayout(context));
    }
  
    public EnhanceDigitalClock(Context context) {
    	this(context,null);    
    }
    
    private View createLayout(Context context) {
    	LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout clockView = (LinearLayout) vi.inflate(R.layout.alarm_enhance_digitalclock_layout, null);
    	hour0View = (TextView) clockView.findViewById(R.id.hour_0);
    	hour1View = (TextView) clockView.findViewById(R.id.hour_1);
    	minute0View = (TextView) clockView.findViewById(R.id.minute_0);
    	minute1View = (TextView) clockView.findViewById(R.id.minute_1);
    	return clockView;
    }

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	mCalendar = Calendar.getInstance();
    	updateFormat();
    }

    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
            updateDigits();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens once per attach, and the receiver is registered only if tickEnabled
        // is true at that moment; detach mirrors both checks.
        if (!mAttachedToWindow) {
            mAttachedToWindow = true;

            /* monitor time ticks, time changed, timezone */
            if (tickEnabled) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                getContext().registerReceiver(mTimeTickReceiver, filter);
            }

            /* monitor 12/24-hour display preference */
            mFormatChangeObserver = new FormatChangeObserver();
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);

            // First draw happens right away rather than at the next minute tick.
            updateDigits();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttachedToWindow) {
            mAttachedToWindow = false;

            if (tickEnabled) {
                getContext().unregisterReceiver(mTimeTickReceiver);
            }
            getContext().getContentResolver().unregisterContentObserver(
                    mFormatChangeObserver);
        }
    }

    private boolean mAttachedToWindow;
    boolean tickEnabled = true;
    
    final Handler mHandler1 = new Handler();
    private final BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
    	public void onReceive(Context context, Intent intent) {
    		/* monitor time ticks, time changed, timezone */
    		if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) ||
    				Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) ||
    				Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
    			// The posted runnable leaves the time refresh to updateDigits, which resets the
    			// calendar itself when tickEnabled is true.
    			mHandler1.post(new Runnable() {
    				public void run() {
    					updateDigits();
    				}
    			});
    		}
    	}
    };


    /**
     * Index 0 holds the zero image and index 1 is never read. updateDigits adds one to every
     * nonzero digit, so a digit d from 1 to 9 lands on index d+1, whose image matches d. Example:
     * 9 becomes index 10, the nine image.
     */
    private int[] digitDrawables = {
			R.drawable.alarm_0,
			R.drawable.alarm_1,
			R.drawable.alarm_1,
			R.drawable.alarm_2,
			R.drawable.alarm_3,
			R.drawable.alarm_4,
			R.drawable.alarm_5,
			R.drawable.alarm_6,
			R.drawable.alarm_7,
			R.drawable.alarm_8,
			R.drawable.alarm_9
        };
    
    final void updateDigits() {
    	if (tickEnabled) {
            mCalendar.setTimeInMillis(System.currentTimeMillis());
        }
    	// Hours come out of Date in the default time zone as 0 to 23, and minutes as 0 to 59.
    	Date d = mCalendar.getTime();
    	String hour = String.valueOf(d.getHours());
    	int dhour0 = 0;
    	int dhour1 = 0;
    	
    	// A one-character hour leaves the tens digit at zero. Example: 7 gives tens 0 and units 7;
    	// 14 gives 1 and 4.
    	if (hour.length() == 2) {
    		dhour0 = Integer.parseInt(hour.substring(0, 1));
    		dhour1 = Integer.parseInt(hour.substring(1, 2));
    	} else {
    		dhour1 = Integer.parseInt(hour);
    	}
    	
    	String minute = String.valueOf(d.getMinutes());
    	int dminute0 = 0, dminute1 = 0;
    	
    	// Minutes below ten get a zero tens digit, so 5 is shown as 05; the minute tens view is
    	// never hidden.
    	if (minute.length() == 2) {
    		dminute0 = Integer.parseInt(minute.substring(0, 1));
    		dminute1 = Integer.parseInt(minute.substring(1, 2));
    	} else {
    		dminute1 = Integer.parseInt(minute);
    	}
    	
    	// The leading hour digit is hidden only for hours 1 to 9. Hour 0 gives tens 0 and units 0,
    	// so both zeros show as 00, and hours 10 to 23 show both digits.
    	if (dhour0 == 0 && dhour1 != 0) {
    			hour0View.setVisibility(View.GONE);
    	} else {
    			hour0View.setVisibility(View.VISIBLE);
    	}

    	// Shifts nonzero digits up by one so they skip index 1 of digitDrawables.
    	dhour0 = dhour0 == 0 ? dhour0 : ( dhour0+1);
    	dhour1 = dhour1 == 0 ? dhour1 : ( dhour1+1);
    	dminute0 = dminute0 == 0 ? dminute0 : ( dminute0+1);
    	dminute1 = dminute1 == 0 ? dminute1 : ( dminute1+1);

    	hour0View.setBackgroundResource(digitDrawables[dhour0]);
   		hour1View.setBackgroundResource(digitDrawables[dhour1]);
		minute0View.setBackgroundResource(digitDrawables[dminute0]);
		minute1View.setBackgroundResource(digitDrawables[dminute1]);
    }

    private void updateFormat() {
        mFormat =  m24 ;
    }
}
