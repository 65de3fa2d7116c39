/*
 * Main screen of the god alarm feature. It shows which god will wake the user and when the next
 * alarm rings, the top three ranked avatars, and links to god selection, alarm settings and
 * sharing. initPages finds the views, wires the clicks and starts background loads for server
 * data, avatars and advertisements. onResume reads the selected god from AddressStore and, when
 * one exists, writes a message built from the next alarm, so it relies on initPages having already
 * found wakeUpText. The gp_to_clock intent extra decides whether leaving goes through
 * HomeActivity, and it is passed on to the screens opened from here.
 */
package com.jm.android.selrelor.alarm;

import unnamed.AddressStore;
import unnamed.GodAlarmInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.share.ShareAgent;
import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.selrelor.tools.AlarmTimeUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.widget.AdsLinearLayout;
import com.jm.android.selrelor.widget.RoundIconImgV;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;

public class GodWakeYouUpActivity extends ClockBaseActivity implements View.OnClickListener {


	private TextView wakeUpText;
	GodAlarmInfo god = null;
	ImageView godIcon;

    private RelativeLayout sortLayout;

    /**
     * Slots 0 to 2 hold the first, second and third place avatars, in the order loadAvatars fills
     * them.
     */
    private RoundIconImgV[] avatars = new RoundIconImgV[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getInstance().log("MWP","GodWakeYouUpActivity onCreate,taskid="+getTaskId());
        SelreLorApplication.appContext=getApplicationContext();
    }

    protected void showGodsInBackground(ArrayList<GodAlarmInfo> gods) {
        if (gods != null && !gods.isEmpty()) {
            // Nothing starts for a null or empty list.
            new Thread(new LoadTopGodsTask(this, gods)).start();
        }
    }

    private void loadGodsFromServer() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }

        new Thread(new LoadBottomAdTask(this)).start();
    }


    public void refreshWakeUpInfo(ShareHolder shareHolder){
        // Either no network or a null holder shows the network error notice; ShareTask starts in
        // every case.
        if(!NetworkUtils.isNetworkAvailable(this)||shareHolder==null){
            NetworkUtils.showNetworkError(this);
        }
        new Thread(new ShareTask(this, shareHolder)).start();
    }

    private AdvertisementsObject getBottomAd(){
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup key comes from getAddressSummary; a null result leaves the text and icon as
        // they were.
        god = AddressStore.findAddressByKey(this, AddressStore.getAddressSummary(this));
        if (god != null) {
            wakeUpText.setText(buildWakeUpMessage(god));
            new Thread(new RefreshSelectedGodTask(this)).start();    //刷新选择男神的信息
        }
    }

    private String buildWakeUpMessage(GodAlarmInfo gd) {
        String wakeUpMessage = "";
        // With no next alarm, the text is only a prompt to set one.
        Alarm alarm = AlarmModel.getNextAlarm(getContentResolver());
        if (alarm == null) {
            wakeUpMessage += "想不想听见我的声音呢？\n快去设置闹钟吧~";
        } else {
            int calendarType = AlarmTimeUtils.getDayOfWeek();
            int day = 0;
            // Maps the weekday to an index with Monday as 0 and Sunday as 6; Monday, and any value
            // not listed, keeps the default 0. The same index is used on the flags from
            // getDayFlags, so those flags must also start at Monday and hold at least seven
            // entries.
            switch (calendarType) {
                case Calendar.TUESDAY:
                    day=1;
                    break;
                case Calendar.WEDNESDAY:
                    day=2;
                    break;
                case Calendar.THURSDAY:
                    day=3;
                    break;
                case Calendar.FRIDAY:
                    day=4;
                    break;
                case Calendar.SATURDAY:
                    day=5;
                    break;
                case Calendar.SUNDAY:
                    day=6;
                    break;
            }
            int[] week = alarm.daysOfWeek.getDayFlags();
            String dayStr = "";
            // Today counts only when its flag is set and the alarm time is strictly later than
            // now. Example: an alarm at 07:30 is not today at 07:30, but it is at 07:29.
            if (week[day] == 1) {
                int alarmHour = alarm.hour;
                int alarmMin = alarm.minutes;
                int nowHour = AlarmTimeUtils.getHour();
                int nowMin = AlarmTimeUtils.getMinute();
                if (alarmHour > nowHour) {
                    dayStr = "今天";
                } else if (alarmHour == nowHour) {
                    if (alarmMin > nowMin) {
                        dayStr = "今天";
                    }
                }
            }
            // Each later label is tried only if no earlier one was set, so the nearest day wins.
            // Example: on Saturday (index 5) with only Monday flagged, index 6 is clear and index
            // 0 is set, which gives the day-after-tomorrow label.
            if (!"今天".equals(dayStr) && week[(day + 1) % 7] == 1) {
                dayStr = "明天";
            }
            if (!"今天".equals(dayStr) && !"明天".equals(dayStr) && week[(day + 2) % 7] == 1) {
                dayStr = "后天";
            }
            if (!"今天".equals(dayStr) && !"明天".equals(dayStr) && !"后天".equals(dayStr)) {
                // Offsets 3 to 7 are checked. If today is the only repeat day and its time
                // has passed, offset 7 wraps back to today and gives seven days later.
                for (int i = 3; i <= 7; i++) {
                    if (week[(day + i) % 7] == 1) {
                        // Example: on Wednesday (index 2) with only Sunday flagged, offset 3
                        // (Saturday) fails and offset 4 matches, giving 4 days later. With no flag
                        // set at all, the label stays empty.
                        dayStr = String.valueOf(i) + "天后";
                        break;
                    }
                }
            }
            // The message is the day label, two spaces, then hour and minute joined by a
            // full-width colon, each passed through formatTimeUnit. A new line follows with the
            // god name and the wake-up phrase.
            wakeUpMessage += dayStr + "  " + AlarmTimeUtils.formatTimeUnit(alarm.hour) + "："
                    + AlarmTimeUtils.formatTimeUnit(alarm.minutes) + "  \n";
            wakeUpMessage += gd.name + " 叫你起床";
        }
        return wakeUpMessage;
    }

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
		int i = v.getId();
		// Each button id leads to one action; other ids do nothing besides the tracing calls.
		if (i == R.id.selecte_god_txt) {
			openGodRanking();
		} else if (i == R.id.selecte_clock_txt) {
			openAlarmList();
		} else if (i == R.id.share_txt) {
            shareGod(this);
		} else if (i == R.id.back_txt) {
            // Without the gp_to_clock extra, HomeActivity is brought forward before this screen
            // finishes; with it, the screen just finishes.
            if(!getIntent().getBooleanExtra("gp_to_clock",false)){
                Intent in = new Intent(GodWakeYouUpActivity.this, HomeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(in);
            }
			finish();
		}
        NBSEventTraceEngine.onClickEventExit();
	}

    // this method is static, any activity is available
    private static void shareGod(Activity activity){
        // Uses the default address from AddressStore, not the god field, and shows a toast when
        // nothing is selected.
        GodAlarmInfo info=AddressStore.getDefaultAddress(activity);
        if(info!=null){
            ShareAgent.openShareWindow(activity,info.buildHomeShare());
        }else{
            ToastUtil.makeText(activity,"当前未选择男神",Toast.LENGTH_SHORT).show();
        }
    }

	private void openAlarmList() {
		EventTracker.onEvent(this,"贴心男神", "闹钟首页-设置点击量");
		Intent in = new Intent(this, AlarmListActivity.class);
		// Passes gp_to_clock on so the next screen's back handling matches this one.
		in.putExtra("gp_to_clock", getIntent().getBooleanExtra("gp_to_clock", false));
		startActivity(in);
	}

	final void openGodRanking() {
		Intent in = new Intent(this, GodRankingActivity.class);
		// An existing instance is moved to the front instead of a new one being started;
		// GodRankingActivity reads gp_to_clock for its own back handling.
		in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		in.putExtra("gp_to_clock", getIntent().getBooleanExtra("gp_to_clock", false));
		startActivity(in);
	}

    AdsLinearLayout adsLayout;

    @Override
    public void initPages() {
        super.initPages();
        sortLayout=(RelativeLayout)findViewById(R.id.god_sort_layout);
        avatars[0] = (RoundIconImgV)findViewById(R.id.god_champion_avatar);
        avatars[1] = (RoundIconImgV)findViewById(R.id.god_secondplace_avatar);
        avatars[2] = (RoundIconImgV)findViewById(R.id.god_thirdplace_avatar);

        sortLayout.setOnClickListener(new SortLayoutClickListener(this));

        wakeUpText = (TextView) findViewById(R.id.wakeup_txt);
        godIcon = (ImageView) findViewById(R.id.god_icon);


        findViewById(R.id.selecte_god_txt).setOnClickListener(this);
        findViewById(R.id.selecte_clock_txt).setOnClickListener(this);
        findViewById(R.id.share_txt).setOnClickListener(this);
        findViewById(R.id.back_txt).setOnClickListener(this);

        adsLayout=(AdsLinearLayout)findViewById(R.id.ads_list_layout);
        View bottomAdView=findViewById(R.id.bottom_ad_layout);
        AdvertisementsObject object=getBottomAd();
        if(object!=null){
            bottomAdView.setVisibility(View.VISIBLE);
        }else{
            bottomAdView.setVisibility(View.GONE);
        }

        // loadAvatars runs on this thread, while the other two loads each start their own thread.
        loadGodsFromServer();
        loadAvatars();
        loadAdvertisements();
    }

    private void loadAdvertisements() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }
        new Thread(new LoadAdvertisementTask(this)).start();
    }

    @Override
    public int setLayoutId() {
        return R.layout.god_wake_you_up_layout;
    }

	final void sendGodListMessage() {
		Message msg = new Message();
    	// what 8 carries the stored list in obj and what 9 means nothing is stored, mirroring 3
    	// and 4 in GodRankingActivity.
    	ArrayList<GodAlarmInfo> gods = AddressStore.getAreas(this);
		if (gods != null && !gods.isEmpty()) {
			msg.what = 8;
			msg.obj = gods;
		} else {
			msg.what = 9;
		}
		
		handler5.sendMessage(msg);
    } 

	/**
	 * Created with the activity on the main thread, so messages sent from worker threads are
	 * handled there.
	 */
	Handler handler5 = new GodWakeUpHandler(this);
	
	/**
	 * Loads at most three avatars. A valid rankImageUrl is used over godImage. Fewer gods
	 * leave the remaining avatars unchanged, and a null list changes none.
	 */
	final void loadAvatars() {
        ArrayList<GodAlarmInfo> gods = AddressStore.queryItems(this, 3);
		if (gods != null) {
			// The array only bounds the loop at three, which together with the list size keeps i
			// within avatars.
			Bitmap[] icon = new Bitmap[3];
            for (int i = 0; i < gods.size() && i < icon.length; i++) {
				String url = gods.get(i).godImage;
				// rankImageUrl replaces godImage only when URLUtil accepts it as a URL; otherwise
				// godImage is used, even if it is empty or null.
				if (URLUtil.isValidUrl(gods.get(i).rankImageUrl)) {
					url = gods.get(i).rankImageUrl;
				}
				loadAvatar(avatars[i], url);
			}
		}
    }

	private void loadAvatar(RoundIconImgV imageView, String imageUrl) {
		imageView.setImageUrl(imageUrl, mImageFactory, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press always finishes the screen and returns false from here; other keys go to
        // the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(!getIntent().getBooleanExtra("gp_to_clock",false)){
                Intent in = new Intent(GodWakeYouUpActivity.this, HomeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(in);
            }
            finish();
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
