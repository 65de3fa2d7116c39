/*
 * Represents one selectable alarm voice pack: server fields from the list parser, local file paths
 * for its pictures, and a download progress value. Clicks go through onClicked, which either
 * starts GodResourceDownloader or selects the pack and opens a follow-up screen. The downloader
 * reports back through onDownloadStart, updateProgress, onComplete and onFail, and each of these
 * updates loadingProgress before it notifies the single GodInfoListener. The completeTo code is
 * passed from the click through the download to onComplete, where it picks what happens next.
 * AudioInfoLoader holds the stored record, the audio list and the current selection, and these are
 * re-read on each check rather than cached here.
 */
package com.jm.android.selrelor.pojo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.alarm.AlarmItem;
import com.jm.android.selrelor.alarm.AlarmPlayerManager;
import com.jm.android.selrelor.alarm.AlarmSettingsActivity;
import com.jm.android.selrelor.alarm.AlarmSettingsHelper;
import com.jm.android.selrelor.alarm.GodInfoListener;
import com.jm.android.selrelor.alarm.GodWakeYouUpActivity;
import com.jm.android.selrelor.data.AudioInfoLoader;
import com.jm.android.selrelor.share.ShareContent;
import com.jm.android.selrelor.statistics.ShareButtonInfo;
import com.jm.android.selrelor.tools.GodResourceDownloader;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.Logger;

import java.io.File;
import java.util.List;
import java.util.Random;

public class GodInfo extends AlarmItem{
	private static final String TAG = "GodInfo";
	

	/**
	 * getPlayingState returns LOADING while a download is running; otherwise the player manager
	 * decides between pausing and playing.
	 */
	public static final int PLAY_STATE_LOADING = 0;
	public static final int PLAY_STATE_PAUSING = 1;
	public static final int PLAY_STATE_PLAYING = 2;
	
	public static final String GOD_ID = "god_id"; 
	public static final String MYSTERY = "mystery"; 
	
	/**
	 * 服务端返回的字段
	 */
	public String id = "";
	/**
	 * GodListData.parse fills these fields by JSON key, and some keys differ from the field names:
	 * count comes from "boost" and description comes from "rank".
	 */
	public String status = "";
	public String version = "";
	public String count = "";
	public String label = "";
	public String name = "";
	public String description = "";
	public String createTime = "";
	public String modifyTime = "";
	public String photoFilePath = "";
	public String photoImgUrl = "";
	public String resDownloadUrl = "";// 资源包下载链接
	public int photoResId = -1;
	
	/**
	 * These paths are local files that checkResComplete tests with File.exists; update refreshes
	 * them from the stored record before each check.
	 */
	public String lockScreenPicFilePath = "";
	public int lockScreenPicResId = -1;
	
	public String wakeupSuccWindowPicFilePath = "";// 唤醒成功窗口
	public int wakeupSuccWindowPicResId = -1;
	
	public String godHomeBgPicFilePath = "";// 男神主页背景
	public int godHomeBgPicResId = -1;
	
	public String mystery="0";
	
	public String hide = "0";
	
	public int resComplete = -1;
	
	public String rankStageImgUrl = ""; // 排名阶段图
	public int rankPosition = 0;

	/**
	 * Holds 0 when nothing has been downloaded or a download failed, 100 when complete, and a
	 * value in between while downloading; the download callbacks and checkResComplete set it.
	 */
	private int loadingProgress = 0;

	/**
	 * Only one listener is kept, so a later setListener replaces the earlier one; every callback
	 * skips notification while it is null.
	 */
	private GodInfoListener mGodInfoListener = null;
	
	public void setListener(GodInfoListener listener) {
		mGodInfoListener = listener;
	}

	public String getImageUrl() {
		return photoImgUrl;
	}

	public int getDefaultImgResID() {
		return photoResId;
	}
	
	@Override
	public int getPlayingState(Context context) {
		if (isDownloading()) {
			return PLAY_STATE_LOADING;
		}
		return AlarmPlayerManager.getInstance(context).playingStateOf(this);
	}
	
	/**
	 * The bounds are strict, so 0 (not started or failed) and 100 (done) both count as not
	 * downloading.
	 */
	public boolean isDownloading() {
		return loadingProgress > 0 && loadingProgress < 100;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	public int getDownloadProgress() {
		return loadingProgress;
	}
	
	@Override
	public boolean checkResComplete(Context context) {
		// Copies the three picture paths from the record AudioInfoLoader stores for this id; a
		// null record leaves the current paths unchanged.
		update(AudioInfoLoader.loadGodInfo(context, id));
		// The && chain stops at the first missing picture, so checkAudioFiles, and the audio
		// downloads it starts, run only once all three pictures exist.
		boolean retVal = checkLockScreenPic() && checkGodHomePic()
				&& checkWakeUpSuccPic()
				&& checkAudioFiles(context);
		// The check also resets progress, so any in-between value is replaced by 100 or 0.
		if (retVal) {
			loadingProgress = 100;
		} else {
			loadingProgress = 0;
		}
		return retVal;
	}
	
	private boolean checkFileExsit(String filepath) {
		// A null or empty path counts as a missing file.
		if (TextUtils.isEmpty(filepath)) {
			return false;
		}
		File file = new File(filepath);
		return file.exists();
	}
	
	private boolean checkAudioFiles(Context context) {
		// updateAudioList only requests downloads and does not wait for them; the result depends
		// only on the list being non-null and non-empty.
		updateAudioList(context);
		List<AudioInfo> audioList = getAudioList(context);
		if(audioList==null || audioList.isEmpty()) return false;
		return true;
	}
	
	public void updateAudioList(Context context) {
		// Requests a download for each entry whose audioFilePath does not exist on disk; a null or
		// empty list does nothing.
		List<AudioInfo> audioList = getAudioList(context);
		if (audioList == null || audioList.isEmpty()) {
		} else {
			if (audioList != null && !audioList.isEmpty()) {
				for (int j = 0; j < audioList.size(); j++) {
					AudioInfo info = audioList.get(j);
					if (!checkFileExsit(info.audioFilePath)) {
						AudioInfoLoader.downloadAudio(context, info);
					}
				}
			}
		}
	}
	
	private boolean checkWakeUpSuccPic() {
		boolean exist = checkFileExsit(wakeupSuccWindowPicFilePath);
		Logger.getInstance().log(TAG, "checkWakeUpSuccPic," + wakeupSuccWindowPicFilePath + "exist=" + exist);
		return exist;
	}

	private boolean checkGodHomePic() {
		boolean exist = checkFileExsit(godHomeBgPicFilePath);
		Logger.getInstance().log(TAG, "checkGodHomePic," + godHomeBgPicFilePath + "exist=" + exist);
		return exist;
	}

	private boolean checkLockScreenPic() {
		boolean exist = checkFileExsit(lockScreenPicFilePath);
		Logger.getInstance().log(TAG, "checkLockScreenPic," + lockScreenPicFilePath + "exist=" + exist);
		return exist;
	}
	
	private void update(GodInfo info) {
		// Only the three picture paths are copied, and a null record is ignored.
		if (info != null) {
			lockScreenPicFilePath = info.lockScreenPicFilePath;
			godHomeBgPicFilePath = info.godHomeBgPicFilePath;
			wakeupSuccWindowPicFilePath = info.wakeupSuccWindowPicFilePath;
		}
	}
	
	@Override
	public List<AudioInfo> getAudioList(Context context) {
		Logger.getInstance().log(TAG, "getAudioList:\n");
		// The list is reloaded from AudioInfoLoader on every call and may be null; the loop only
		// logs each path.
		List<AudioInfo> audioList = AudioInfoLoader.loadAudioList(context, id);
		if (audioList != null && !audioList.isEmpty()) {
			for (int j = 0; j < audioList.size(); j++) {
				Logger.getInstance().log(TAG, ((AudioInfo) audioList.get(j)).audioFilePath + "\n");
			}
		}
		return audioList;
	}
	
	@Override
	public boolean isSelected(Context context) {
		boolean selected = false;
		// The result is true only when id is non-empty and equals the id of the currently selected
		// god; if nothing is selected, it stays false.
		if (!TextUtils.isEmpty(id) && AudioInfoLoader.getSelectedGod(context) != null) {
			if(id.equals(
					AudioInfoLoader.getSelectedGod(context).id)) {
				selected = id.equals(
						(AudioInfoLoader.getSelectedGod(context).id));
			}
		}
		Logger.getInstance().log(TAG, "id=" + id + ";isSelected=" + selected);
		return selected;
	}
	
	
	public void updateProgress(GodInfo item, int progress) {
		// Progress is stored as given, and the listener receives this instance.
		loadingProgress = progress;
		Logger.getInstance().log(TAG, "updateProgress=" + progress);
		if (mGodInfoListener != null) {
			mGodInfoListener.onProgress(this, progress);
		}
	}

	public void onDownloadStart(GodInfo item) {
		loadingProgress = 0;
		Logger.getInstance().log(TAG, "onComplete");
		if (mGodInfoListener != null) {
			mGodInfoListener.onDownloadStart(this);
		}
	}
	
	public void onComplete(Context context, GodInfo item, int completeTo) {
		// Progress goes to 100 before the listener and the completeTo action run, so isDownloading
		// is already false when they run.
		loadingProgress = 100;
		if (mGodInfoListener != null) {
			mGodInfoListener.onComplete(this);
		}
		// 1 plays a random audio from the list, 2 marks this pack selected, and 3 opens the home
		// page; any other value only notifies.
		switch (completeTo) {
		case 1:
			List<AudioInfo> audioList = item.getAudioList(context);
			Random random = new Random();
			int min = 0;
			int max = audioList.size();
			// nextInt(max) gives 0..size-1; with 3 audios the index is 0, 1 or 2.
			int index = random.nextInt(max - min) + min;
			AlarmPlayerManager.getInstance(context).play(context, this, audioList.get(index));
			break;
		case 2:
			AudioInfoLoader.selectGod(context, this);
			break;
		case 3:
			enterGodHomePage(context);
			break;
		}
		
		Logger.getInstance().log(TAG, "onComplete");
	}

	private void enterGodHomePage(Context context) {
		// Both branches select this pack and fire onSelected before starting a screen: the wake-up
		// page when an alarm is set, and the alarm settings page otherwise.
		boolean alarmSet = AlarmSettingsHelper.isAlarmSet(context.getContentResolver());
		if (alarmSet) {
			AudioInfoLoader.selectGod(context, this);
			onSelected(context);
			Intent intent = new Intent(context, GodWakeYouUpActivity.class);
			// REORDER_TO_FRONT brings an existing instance of the activity forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(GOD_ID, id);
			if(context instanceof Activity){
				// Passes the caller's gp_to_clock flag on, defaulting to false; a non-Activity
				// context has no intent to read, and Android requires NEW_TASK to start an
				// activity from it.
				intent.putExtra("gp_to_clock", ((Activity)context).getIntent().getBooleanExtra("gp_to_clock",false));
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} else {
			AudioInfoLoader.selectGod(context, this);
			onSelected(context);
			Intent intent = new Intent(context, AlarmSettingsActivity.class);
			if(!(context instanceof Activity)){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
	
	public void onFail(GodInfo item) {
		// Resetting to 0 makes isDownloading false, so the next click can start the download
		// again.
		loadingProgress = 0;
		Logger.getInstance().log(TAG, "onFail");
		if (mGodInfoListener != null) {
			mGodInfoListener.onFail(this);
		}
	}
	
	public void onPlayStateChanged(GodInfo item, int playState) {
		Logger.getInstance().log(TAG, "onPlayStateChanged,state=" + playState);
		if (mGodInfoListener != null) {
			// The listener receives the item argument here, not this.
			mGodInfoListener.onPlayStateChanged(item);
		}
	}

	@Override
	public void onSelected(Context context) {
		Logger.getInstance().log(TAG, "onSelected,id=" + id);
		if (mGodInfoListener != null) {
			mGodInfoListener.onSelected(this);
		}
	}

	@Override
	public void onClicked(Context context, int completeTo) {
		// Checks run in order: a running download only shows a toast; incomplete resources start a
		// download that carries completeTo; a complete but unselected pack is selected; a selected
		// pack opens the home page.
		if (isDownloading()) {
			ToastUtil.makeText(context, "下载中，请稍候...", Toast.LENGTH_SHORT).show();
		} else if (!checkResComplete(context)) {
			GodResourceDownloader loader = new GodResourceDownloader(context);
			loader.download(context, this, completeTo);
		} else if (!isSelected(context)) {
			// This path selects without calling onSelected, and only completeTo 3 continues;
			// enterGodHomePage then selects again and fires onSelected.
			AudioInfoLoader.selectGod(context, this);
			if (completeTo == 3) {
				enterGodHomePage(context);
			}
		} else {
			enterGodHomePage(context);
		}
	}

	public ShareContent createShareHolder() {
		ShareContent holder = new ShareContent();
		// name is inserted into the text, and replace collapses the doubled title word that
		// appears when name already ends with it.
		holder.title = ("在星选，" + this.name + "男神叫你起床").replace("男神男神", "男神");
		holder.content = ("发现在星选竟然可以让男神" + this.name + "叫我起床，再也不会迟到了！想想还有点小激动呢！详情点击：http://s.m.shop.example/pages/39").replace("男神男神", "男神");
		holder.url = "http://s.m.shop.example/pages/39";
		holder.wxThumbResId = R.drawable.god_wx_share_thumb;
		holder.shareImageResId = R.drawable.god_share_pic;
		holder.wbThumbResId = R.drawable.god_wb_share_thumb;
		holder.imageUrl = "http://images.shop.example/mobile/clock/god_share_pic.jpg";
		holder.shortDescription = "发现在星选竟然可以让男神叫我起床，再也不会迟到了！";
		ShareButtonInfo shareButtonInfo = new ShareButtonInfo();
		shareButtonInfo.title = "贴心男神";
		shareButtonInfo.targetPage = "闹钟首页";
		holder.shareButtonInfo = shareButtonInfo;
		return holder;
	}

	/**
	 * Unlike createShareHolder, name appears only in shortDescription; the title and content are
	 * fixed.
	 */
	public ShareContent createWakeUpSuccShareHolder() {
		ShareContent holder = new ShareContent();
		holder.title = "听听男神叫起床";
		holder.content = "叫醒我的不是闹钟，而是男神！幸福感UP UP~详情点击:http://s.m.shop.example/pages/39";
		holder.url = "http://s.m.shop.example/pages/39";
		holder.wxThumbResId = R.drawable.god_wx_share_thumb;
		holder.shareImageResId = R.drawable.god_share_pic;
		holder.wbThumbResId = R.drawable.god_wb_share_thumb;
		holder.imageUrl = "http://images.shop.example/mobile/clock/god_share_pic.jpg";
		holder.shortDescription = "叫醒我的不是闹钟，而是男神" + this.name
				+ "！幸福感UP UP~";
		ShareButtonInfo shareButtonInfo = new ShareButtonInfo();
		shareButtonInfo.title = "贴心男神";
		shareButtonInfo.targetPage = "闹钟成就页";
		holder.shareButtonInfo = shareButtonInfo;
		return holder;
	}
}
