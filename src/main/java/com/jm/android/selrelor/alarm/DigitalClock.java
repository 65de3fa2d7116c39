/*
 * Renders the current time as hours and minutes in a child TextView, plus an optional AM/PM label,
 * and picks a 12- or 24-hour pattern from the system setting. onFinishInflate must run first,
 * because it finds the child views and builds the calendar that every later update uses. While
 * attached to a window, the view redraws on time ticks, clock or time-zone changes and any system
 * settings change. With tickEnabled false the calendar is not reset to now, so a calendar passed
 * to setCalendar is shown as given.
 */
package com.jm.android.selrelor.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DigitalClock extends LinearLayout {
   /**
    * Calendar being rendered; each update resets it to the current time while tickEnabled is true.
    */
   Calendar mCalendar;
    private final static String m12 = "h:mm";
    private final static String m24 = "kk:mm";
    private FormatChangeObserver mFormatChangeObserver;
    private String mFormat;
    private TextView mTimeDisplay;
    private AmPmHolder mAmPmHolder;

    public DigitalClock(Context context,AttributeSet attrs) {
    	super(context,attrs);
    }
  
    public DigitalClock(Context context) {
    	this(context,null);    
    }

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	// Both lookups need the children of the inflated layout, so this work cannot move into the
    	// constructors.
    	mTimeDisplay = (TextView)findViewById(R.id.timeDisplay);
    	mAmPmHolder = new AmPmHolder(this);
    	mCalendar = Calendar.getInstance();
    	updateFormat();
    }

    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            // The Handler binds to the looper of the thread that builds the observer, so onChange
            // runs there.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
            updateTime();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the receiver and observer from being registered twice if attach is reported again
        // without a detach in between.
        if (!mAttachedToWindow) {
            mAttachedToWindow = true;

            /* monitor time ticks, time changed, timezone */
            if (tickEnabled) {
                // The receiver is registered only when tickEnabled is true at attach time, and
                // detach checks the same flag before unregistering.
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                getContext().registerReceiver(mTimeTickReceiver, filter);
            }

            /* monitor 12/24-hour display preference */
            mFormatChangeObserver = new FormatChangeObserver();
            // With notifyForDescendants true on the whole system settings URI, any system setting
            // change re-reads the format and redraws, not only the 12/24-hour one.
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);

            // Draws once right away so the view does not wait up to a minute for the first tick.
            updateTime();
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
    			// The redraw is posted to mHandler1, which was created with the view, so it runs
    			// on that thread's looper.
    			mHandler1.post(new Runnable() {
    				public void run() {
    					if (tickEnabled) {
    						mCalendar.setTimeInMillis(System.currentTimeMillis());
    					}
    					updateTime();
    				}
    			});
    		}
    	}
    };
    /**
     * Replaces the calendar and redraws; with tickEnabled true, the redraw overwrites its time
     * with now.
     */
    void setCalendar(Calendar calendar) {
        mCalendar = calendar;
        updateTime();
    }

    private void updateFormat() {
        // mFormat is always one of the two constants, which is what makes the reference comparison
        // below work. Example: at 13:05, h:mm gives 1:05 while kk:mm gives 13:05.
        mFormat = DateFormat.is24HourFormat(getContext()) ? m24 : m12;
        mAmPmHolder.setAmPmVisible(mFormat == m12);
    }
    
    final void updateTime() {
    	if (tickEnabled) {
            mCalendar.setTimeInMillis(System.currentTimeMillis());
        }
    	CharSequence newTime = DateFormat.format(mFormat, mCalendar);
    	mTimeDisplay.setText(newTime);
    	// Calendar.AM_PM picks the label; at 13:05 the PM string is shown.
    	mAmPmHolder.setAmPmText(mCalendar.get(Calendar.AM_PM) == Calendar.AM);
    }

    void setTickEnabled(boolean cEnable) {
    	tickEnabled = cEnable;
    }

    void setTypeface(Typeface tf) {
    	mTimeDisplay.setTypeface(tf);
    }

    static class AmPmHolder {
    	
    	private TextView mAmPmTextView;
    	private String mAmString;
    	private String mPmString;

    	AmPmHolder(View v) {
    		
    		// May be null when the layout has no am_pm view; both setters then do nothing.
    		mAmPmTextView = (TextView) v.findViewById(R.id.am_pm);
    		
    		// The strings come from the default locale, with AM at index 0 and PM at index 1.
    		String[] ampm = new DateFormatSymbols().getAmPmStrings();
    		mAmString = ampm[0];
    		mPmString = ampm[1];
    	}

    	void setAmPmVisible(boolean cVisible) {
    		if (mAmPmTextView != null) {
    			mAmPmTextView.setVisibility(cVisible ? View.VISIBLE : View.GONE);
    		}
    	}

    	void setAmPmText(boolean isAm) {
    		if (mAmPmTextView != null) {
				mAmPmTextView.setText(isAm ? mAmString : mPmString);
    		}
    	}
    }
    
}
