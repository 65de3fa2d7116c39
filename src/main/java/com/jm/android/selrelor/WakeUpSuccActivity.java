/*
 * Shows the page that follows a successful wake-up. It scrolls a wake-up image, spins a light
 * behind it, plays a victory sound and wires up the share, return and prize buttons. Background
 * threads supply the data: ClockCountTask fetches the wake-up counts, which showCountData and
 * showPrizeDialog put on screen, and ClockPictureLoader works from the stored alarm info. Pressing
 * back returns to GodWakeYouUpActivity.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.alarm.GodWakeYouUpActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.SoundTools;

import unnamed.AddressStore;
import unnamed.ClockCountTask;
import unnamed.ClockPictureLoader;
import unnamed.GodAlarmInfo;
import unnamed.ImgUrlOpenListener;
import unnamed.RankingClickListener;
import unnamed.RepeatAnimationListener;
import unnamed.ReturnClickListener;
import unnamed.ShareClickListener;
import com.jm.android.selrelor.pojo.WakeUpCountData;
import unnamed.WakeUpHandler;

 /**
 * 起床成功界面
 * 
 */
public class WakeUpSuccActivity extends Activity {
	private ImageView wakeImage;
	private View normalPanel;
	private View emptyPanel;
	private TextView nameText;
	private TextView descText;
	private TextView dateText;
	private Handler dateTextRefreshHandler = new WakeUpHandler(this);
	
	/**
	 * Static accessor for the private image view, for code that holds an instance of this
	 * activity.
	 */
	public static ImageView getWakeImage(WakeUpSuccActivity activity) {
		return activity.wakeImage;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Statistics.onEvent(this, "贴心男神", "成就页面pv");
		// The no-title feature has to be requested before setContentView, because Android throws
		// once the window's content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wake_up_succ);
		ImageView iv = (ImageView)this.findViewById(R.id.rotate_light);
		wakeImage = (ImageView)this.findViewById(R.id.wake_image);
		//起床图片滚动
		Animation ani = AnimationUtils.loadAnimation(this, R.anim.loop_translate);
		ani.setAnimationListener(new RepeatAnimationListener(this));
		wakeImage.startAnimation(ani);
		// Each of these may start a background thread, so any results arrive after onCreate has
		// returned.
		loadWakeUpInfo();
		fetchWakeUpData();
		LinearInterpolator lin = new LinearInterpolator();    
	    // A 0.5 relative pivot turns the light about its own centre. One turn takes 5000 ms, repeated
	    // without end.
	    RotateAnimation ra = new RotateAnimation(0.0f,360.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(5000);  
		ra.setRepeatCount(Animation.INFINITE);  
		ra.setRepeatCount(Animation.INFINITE);
		ra.setInterpolator(lin); 
		iv.setAnimation(ra);  
		ra.startNow(); 
		
		this.findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
		//点击返回按钮
		this.findViewById(R.id.return_btn).setOnClickListener(new ReturnClickListener(this));
		normalPanel = this.findViewById(R.id.wake_succ_panel);
		emptyPanel = this.findViewById(R.id.wake_no_data_panel);
		nameText = (TextView)this.findViewById(R.id.wake_name);
		descText = (TextView)this.findViewById(R.id.wake_description);
		dateText = (TextView)this.findViewById(R.id.food_text);
		//点击查看奖品
		this.findViewById(R.id.prize).setOnClickListener(new RankingClickListener(this));
		//播放声音
        SoundTools.getInstance(WakeUpSuccActivity.this).play(R.raw.victory);
	}
	
	private void fetchWakeUpData(){
		// When there is no network, netErrorToBack is called before the count request is put on
		// its own thread, which keeps it off the main thread.
		if (!DefaultTools.isAccessNetwork(this)) {
			DefaultTools.netErrorToBack(this);
		}
		(new Thread(new ClockCountTask(this))).start();
	} 
	
	/**
	 * Exactly one panel is visible: true shows the no-data panel and false shows the stats panel.
	 */
	private void setContentVisible(boolean showEmpty){
		if(showEmpty){
			normalPanel.setVisibility(View.GONE);
			emptyPanel.setVisibility(View.VISIBLE);
		}else{
			normalPanel.setVisibility(View.VISIBLE);
			emptyPanel.setVisibility(View.GONE);
		}
	}
	
	private void loadWakeUpInfo(){
		// Reads the alarm info stored under the selected character's id.
		GodAlarmInfo alarmInfo = AddressStore.findAddressByKey(this, AddressStore.getDatabaseName(this));
		// With no alarm character stored there is no picture to load, and the page keeps its image.
		if (alarmInfo != null) {
			(new Thread(new ClockPictureLoader(this, alarmInfo))).start();
		}
	}
	
	public void showCountData(final WakeUpCountData wakeUpCountData){
		// Null data means there are no counts, so only the empty panel appears. Otherwise the
		// stats panel shows the god rank in nameText, the wake-up count in dateText and the fans
		// rank in descText.
		if(wakeUpCountData==null){
			setContentVisible(true);
			return ;
		}
		setContentVisible(false);
		nameText.setText(wakeUpCountData.godRank);
		dateText.setText(wakeUpCountData.godWakeUpNum);
		descText.setText(wakeUpCountData.fansRank);
	}
	
	/**
	 * Static accessor for the private handler, so code holding the activity can send messages to
	 * it.
	 */
	public static Handler getHandler(WakeUpSuccActivity activity) {
		return activity.dateTextRefreshHandler;
	}
	
	public void showPrizeDialog(final WakeUpCountData wakeUpCountData){
		// The dialog appears when the data exist and at least one of prizeText or prizeWebpageUrl
		// is non-empty. For example, empty text with a link still shows it, with a blank message
		// and a view-prize button handled by ImgUrlOpenListener. In every other case the data are
		// only logged.
		if(wakeUpCountData!=null&&(!TextUtils.isEmpty(wakeUpCountData.prizeText)||!TextUtils.isEmpty(wakeUpCountData.prizeWebpageUrl))){
			SelreLorDialog dialog = new SelreLorDialog(this,"小美提示",wakeUpCountData.prizeText, "查看奖品",new ImgUrlOpenListener(this,wakeUpCountData),"",null);
			dialog.show();
		}else{
			SelreLorLogMng.getInstance().i("MWP", "wakeUpCountData="+wakeUpCountData);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean now = false;
		// Back reopens the alarm screen and passes on ring_times, or 0 if it is absent.
		// REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, and
		// then this page finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent clockActivity = new Intent(this,GodWakeYouUpActivity.class);
			clockActivity.putExtra("ring_times", getIntent().getIntExtra("ring_times", 0));
			clockActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(clockActivity);
			this.finish();
		}else {
			now = super.onKeyDown(keyCode, event);
		}
		return now;
	}
	
	@Override
	protected void onDestroy() {
		// Clears what AddressStore holds for this context before the base class tears the activity
		// down.
		AddressStore.clearAddresses(this);
		super.onDestroy();
	}
}
