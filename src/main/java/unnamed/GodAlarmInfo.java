/*
 * Represents one downloadable alarm voice pack: the server fields parsed for it, local paths to
 * its three pictures, and a download progress that drives its list item. A tap goes to onClicked,
 * which does one of three things: warns that a download is running, starts GodAlarmDownloadManager
 * when files are missing, or makes this pack current in AddressStore and opens an alarm screen.
 * The download and playback callbacks update downloadProgress and forward each event to the single
 * OnGodInfoListener, if one is set. AddressStore is the shared store read for picture paths, audio
 * entries and the currently chosen pack.
 */
package unnamed;

import com.jm.android.selrelor.pojo.AudioInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.alarm.AbstractGodInfo;
import com.jm.android.selrelor.alarm.AlarmModel;
import com.jm.android.selrelor.alarm.AlarmSettingsActivity;
import com.jm.android.selrelor.alarm.AudioPlayListener;
import com.jm.android.selrelor.alarm.GodWakeYouUpActivity;
import com.jm.android.selrelor.alarm.MediaPlayerManager;
import com.jm.android.selrelor.alarm.OnGodInfoListener;
import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.tools.GodAlarmDownloadManager;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

import java.io.File;
import java.util.List;
import java.util.Random;

public class GodAlarmInfo extends AbstractGodInfo implements ListItem,AudioPlayListener{
	
	/**
	 * 男神id
	 */
	public String godId = "";
	
	public String godImage = "";
	

	/**
	 * 状态
	 */
	public String status = "";
	
	/**
	 * 版本号 
	 */
	public String version = "";
	
	public String boost = "";
	
	public String label = "";
	
	//男神名字
	public String name = "";
	
	public String url = "";
	
	/**
	 * sequence, level, state, order and rankCount default to -1, and no method in this class reads
	 * them.
	 */
	public int sequence = -1;
	
	public String rank = "";
	
	public int level = -1;
	
	public String remark = "";
	
	public String extra = "";
	
	/**
	 * These three paths are overwritten by checkResComplete from the copy stored in AddressStore
	 * before each file is tested for existence.
	 */
	public String lockScreenPicPath = "";
	public String wakeUpSuccPicPath = "";
	public String homePicPath = "";
	
	public int state = -1;
	public String pictureUrl = "";
	public int order = -1;
	public String thumbnailUrl = "0";
	public String followCount = "0";
	public int rankCount = -1;
	public String rankImageUrl = "";
	
	public String godCount = "";
	public String godDescription = "";
	public String hide = "";
	public String mystery = "";
	public String godImgFilePath = "";
	public int godImgResId = 0;
	public int lockScreenImgResId = 0;
	public int wakeupSuccWindowImgResId = 0;
	public int godHomeImgResId = 0;
	public String godCreateTime = "";
	public String godModifyTime = "";
	public int resIsComplete = 0;
	
	/**
	 * GodInfoListResponse fills this from the "position" JSON field. A missing or unparsable value
	 * leaves it at 0.
	 */
	public int position = 0;
	/**
	 * Download percentage. It is 0 when idle, starting or failed, and 100 once complete. Values
	 * strictly between 0 and 100 make isDownloading true.
	 */
	private int downloadProgress = 0;
	
	/**
	 * Only one listener is held: setListener replaces any earlier one, and every callback skips
	 * notification while it is null.
	 */
	private OnGodInfoListener listener = null;
	
	public GodAlarmInfo(){
	}
	
	/**
	 * A null source changes nothing, so when AddressStore has no stored pack the current paths are
	 * kept and checked as they are.
	 */
	private void copyPicPaths(GodAlarmInfo other){
		if (other != null){
			this.lockScreenPicPath = other.lockScreenPicPath;
			this.homePicPath = other.homePicPath;
			this.wakeUpSuccPicPath = other.wakeUpSuccPicPath;
		}
	}
	
	/**
	 * A null or empty path returns false without building a File, so an unset picture counts as
	 * missing.
	 */
	private boolean isFileExists(String path){
		boolean result = false;
		if (!TextUtils.isEmpty(path)){
			result = new File(path).exists();
		}
		return result;
	}
	
	/**
	 * downloadMissingAudio runs first, so entries it removes for missing files are gone before the
	 * list is fetched again and tested for being non-empty.
	 */
	private boolean checkAudioReady(Context context){
		downloadMissingAudio(context);
		List list = getAudioList(context);
		return list != null && !list.isEmpty();
	}
	/**
	 * Both branches make this pack current and notify the listener. If AlarmModel reports an
	 * existing alarm, the wake-up screen opens; otherwise the alarm settings screen opens.
	 */
	private void launchWakeUp(Context context){
		boolean isHaveAlarm = AlarmModel.isHaveAlarm(context.getContentResolver());
		if(isHaveAlarm){
			//将this更新为当前地址
			AddressStore.updateAddress(context, this);
			this.onSelected(context);
			Intent intent = new Intent(context,GodWakeYouUpActivity.class);
			// REORDER_TO_FRONT brings an already running GodWakeYouUpActivity forward instead of
			// starting a second instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("god_id", this.godId);
			if(context instanceof Activity){
				Activity act = (Activity)context;
				// Copies the caller's gp_to_clock flag, which defaults to false. A context that is
				// not an Activity has no intent to read, so the extra is left off.
				boolean onboarding = act.getIntent().getBooleanExtra("gp_to_clock", false);
				intent.putExtra("gp_to_clock", onboarding);
			}
			context.startActivity(intent);
		}else{
			//将this更新为当前地址
			AddressStore.updateAddress(context, this);
			this.onSelected(context);
			Intent intent = new Intent(context,AlarmSettingsActivity.class);
			context.startActivity(intent);
		}
	}
	
	private boolean checkWakeUpPic(){
		boolean result = isFileExists(wakeUpSuccPicPath);
		SelreLorLogMng.getInstance().i("GodInfo", "checkWakeUpSuccPic,"+wakeUpSuccPicPath+"exist="+result);
		return result;
	}
	private boolean checkHomePic(){
		boolean result = isFileExists(homePicPath);
		SelreLorLogMng.getInstance().i("GodInfo", "checkGodHomePic,"+homePicPath+"exist="+result);
		return result;
	}
	private boolean checkLockScreenPic(){
		boolean result = isFileExists(lockScreenPicPath);
		SelreLorLogMng.getInstance().i("GodInfo", "checkLockScreenPic,"+lockScreenPicPath+"exist="+result);
		return result;
	}
	public String getGodImage() {
		return godImage;
	}
	/**
	 * Fetches nothing. For each stored audio entry whose file is absent, it calls
	 * AddressStore.deleteArea. A null or empty list returns at once.
	 */
	public void downloadMissingAudio(Context context){
		List<AudioInfo> list = getAudioList(context);
		if(null==list||list.isEmpty()){
			return;
		}
		if(list!=null&&!list.isEmpty())
			for(int i=0;i<list.size();i++){
				AudioInfo info = list.get(i);
				boolean result = isFileExists(info.audioFilePath);
				if(!result){
					AddressStore.deleteArea(context, info);
				}
			}
	}
	public void setListener(OnGodInfoListener listener) {
		this.listener = listener;
	}
	
	/**
	 * True only for progress 1 to 99, so both the idle value 0 and the finished value 100 count as
	 * not downloading.
	 */
	public boolean isDownloading(){
		boolean result = downloadProgress>0&&downloadProgress<100;
		return result;
	}
	
	public int getProgress(){
		return downloadProgress;
	}
	/**
	 * Copies the picture paths from the stored pack keyed by godId, then tests the lock-screen,
	 * home and wake-up pictures and then the audio. Because && stops at the first false, audio
	 * pruning runs only when all three pictures exist. As a side effect, progress becomes 100 on
	 * success and 0 otherwise.
	 */
	@Override
	public boolean checkResComplete(Context context) {
		GodAlarmInfo info = AddressStore.findAddressByKey(context, godId);
		copyPicPaths(info);
		
		boolean result = checkLockScreenPic() && checkHomePic() && checkWakeUpPic() && checkAudioReady(context);
		if(result){
			downloadProgress = 100;
		}else{
			downloadProgress = 0;
		}
		return result;
	}
	/**
	 * Builds the share content for the alarm home page. The replace collapses a doubled title
	 * word, so a name that already ends with 男神 does not show that word twice.
	 */
	public ShareHolder buildHomeShare(){
		ShareHolder holder = new ShareHolder();
		holder.title = ("在优品，"+this.name+"男神叫你起床").replace("男神男神", "男神");
		holder.description = ("发现在优品竟然可以让男神"+this.name+"叫我起床，再也不会迟到了！想想还有点小激动呢！详情点击：http://s.shop.example/pages/39").replace("男神男神", "男神");
		holder.webpageUrl = "http://s.shop.example/pages/39";
		
		holder.mThumbResId = R.drawable.god_alarm_share_icon;
		holder.imgResID = R.drawable.god_alarm_share_icon_hd;
		holder.WBThumbImgResID = R.drawable.god_alarm_share_icon_bg;
		holder.imgUrl = "http://images.shop.example/mobile/clock/god_share_pic.jpg";
		holder.wxTimelineTitle = "发现在优品竟然可以让男神叫我起床，再也不会迟到了！";
		
		// The event id matches buildAlarmShare; only the label differs, marking the home page as
		// the source.
		DefaultEvent event = new DefaultEvent();
		event.event_id = "贴心男神";
		event.event_label = "闹钟首页";
		
		holder.shareEvent = event;
		return holder;
	}
	
	/**
	 * Uses the same images, link and event id as buildHomeShare. Here the name appears only in the
	 * timeline title, and the event label marks the achievement page.
	 */
	public ShareHolder buildAlarmShare(){
		ShareHolder holder = new ShareHolder();
		holder.title ="听听男神叫起床";
		holder.description ="叫醒我的不是闹钟，而是男神！幸福感UP UP~详情点击:http://s.shop.example/pages/39";
		holder.webpageUrl = "http://s.shop.example/pages/39";
		
		holder.mThumbResId = R.drawable.god_alarm_share_icon;
		holder.imgResID = R.drawable.god_alarm_share_icon_hd;
		holder.WBThumbImgResID = R.drawable.god_alarm_share_icon_bg;
		holder.imgUrl = "http://images.shop.example/mobile/clock/god_share_pic.jpg";
		holder.wxTimelineTitle = "叫醒我的不是闹钟，而是男神"+this.name+"！幸福感UP UP~";
		
		DefaultEvent event = new DefaultEvent();
		event.event_id = "贴心男神";
		event.event_label = "闹钟成就页";
		
		holder.shareEvent = event;
		return holder;
	}

	/**
	 * Reads the audio entries stored under godId and logs each path. The list is returned as is,
	 * which may be null or empty.
	 */
	@Override
	public List getAudioList(Context context) {
		SelreLorLogMng.getInstance().i("GodInfo", "getAudioList:\n");
		List<AudioInfo> list = AddressStore.getAddressesByKey(context, godId);
		if(list!=null&&!list.isEmpty()){
			for(int i=0;i<list.size();i++){
				AudioInfo ai = list.get(i);
				SelreLorLogMng.getInstance().i("GodInfo",ai.audioFilePath+"\n");
			}
		}
		return list;
	}

	@Override
	public String getId() {
		return godId;
	}
	
	@Override
	public String getLabel() {
		return label;
	}

	
	/**
	 * Returns 0 while a download runs, without asking MediaPlayerManager; otherwise the manager
	 * decides from this pack.
	 */
	@Override
	public int getPlayingState(Context context) {
		int result;
		if(isDownloading()){
			result = 0;
		}else{
			result = MediaPlayerManager.getInstance(context).getGodAudioPlayingState(this);
		}
		return result;
	}

	/**
	 * True only when godId is non-empty and equals the godId of AddressStore's default pack. A
	 * missing default yields false.
	 */
	@Override
	public boolean isSelected(Context context) {
		boolean result = false;
		if (!TextUtils.isEmpty(godId) && (AddressStore.getDefaultAddress(context) != null) && godId.equals(AddressStore.getDefaultAddress(context).godId)){
			if(godId.equals(AddressStore.getDefaultAddress(context).godId)){
				result = true;
			}
		}
		SelreLorLogMng.getInstance().i("GodInfo", "id="+godId+";isSelected="+result);
		return result;
	}

	/**
	 * The cases are tested in order, so a running download always wins. Next, missing resources
	 * trigger a download. After that, an unselected pack becomes current, and an already selected
	 * pack opens its screen whatever the code.
	 */
	@Override
	public void onClicked(Context context,int code) {
		if(isDownloading()){
			ToastTools.makeText(context, "下载中，请稍候...", Toast.LENGTH_SHORT).show();
			
		}else if(!checkResComplete(context)){
			// Reached only after checkResComplete failed, which has just set downloadProgress to
			// 0. The code is passed to the download manager along with this pack.
			GodAlarmDownloadManager manager = new GodAlarmDownloadManager(context);
			manager.downloadGodAlarmRes(context, this, code);
		}else if(!this.isSelected(context)){
			//将this更新为当前地址
			AddressStore.updateAddress(context, this);
			// Code 3 is the same value onComplete treats as "use". Any other code only switches
			// the current pack without opening a screen.
			if(code==3){
				launchWakeUp(context);
			}
		}else{
			launchWakeUp(context);
		}
	}

	/**
	 * Sets progress to 100 and notifies the listener before acting on the code. Code 1 plays a
	 * random stored clip, 2 makes this pack current, and 3 opens the wake-up or settings screen.
	 * Any other code only logs.
	 */
	@Override
	public void onComplete(Context context,GodAlarmInfo info, int code) {
		downloadProgress = 100;
		if(listener!=null){
			listener.onDonwloadComplete(this);
		}
		switch(code){
		case 1://试听
			List<AudioInfo> list = info.getAudioList(context);
			Random r = new Random();
			// nextInt(n) returns 0 to n-1, so with three stored clips the index is 0, 1 or 2.
			int temp = r.nextInt(list.size());
			MediaPlayerManager.getInstance(context).play(context,this,list.get(temp));
			break;
		case 2://添加
			//将this更新为当前地址
			AddressStore.updateAddress(context, this);
			break;
		case 3://使用
			launchWakeUp(context);
			break;
		}
		SelreLorLogMng.getInstance().i("GodInfo", "onComplete");
	}

	/**
	 * Resets progress to 0, which isDownloading reads as idle until the first updateProgress call
	 * with a value above 0.
	 */
	@Override
	public void onDownloadStart(GodAlarmInfo info) {
		downloadProgress = 0;
		SelreLorLogMng.getInstance().i("GodInfo", "onComplete");
		if(listener!=null){
			listener.onDonwloadStart(this);
		}
		
	}
	/**
	 * Resetting progress to 0 means a later tap is not stopped by the "downloading" toast and
	 * reaches the resource check again.
	 */
	@Override
	public void onFail(GodAlarmInfo info) {
		downloadProgress = 0;
		SelreLorLogMng.getInstance().i("GodInfo", "onFail");
		if(this.listener!=null){
			this.listener.onDonwloadFail(this);
		}
		
	}
	/**
	 * Forwards the info argument, not this object, to the listener.
	 */
	@Override
	public void onPlayStateChanged(GodAlarmInfo info,int state) {
		SelreLorLogMng.getInstance().i("GodInfo", "onPlayStateChanged,state="+state);
		if(listener!=null){
			listener.onPlayStateChanged(info);
		}
	}
	
	@Override
	public void onSelected(Context context) {
		SelreLorLogMng.getInstance().i("GodInfo", "onSelected,id="+godId);
		if(listener!=null){
			listener.onGodSelectedChanged(this);
		}
	}
	
	/**
	 * Stores the raw progress without clamping. Values from 1 to 99 make isDownloading true.
	 */
	@Override
	public void updateProgress(GodAlarmInfo info,int progress) {
		downloadProgress = progress;
		SelreLorLogMng.getInstance().i("GodInfo", "updateProgress="+progress);
		if(listener!=null){
			listener.onDownloadProgressChanged(this,progress);
		}
	}

	

	
}
