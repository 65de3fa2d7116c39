/*
 * Builds the floating connect window (an AvConnectLayout) in one of five modes: request, response,
 * self, other and exit. Each create method inflates a new layout, applies the size and margins
 * that setZoomMode computed, wires the listeners and records isSelfMode. connectLayout holds the
 * newest window. setTitle, setMuted, setZoomMode and MemberInfoCallback2 act on it only while it
 * is non-null, and closeUi clears it. The response, other and exit modes fetch anchor info by
 * member id through refreshData, and the reply fills the window later.
 */
package com.jm.android.jmav.bottombar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jmav.api.AvApi;
import com.jm.android.jmav.core.render.VideoViewGroup;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.util.DisplayUtil;
import com.jm.android.jmav.util.Logger;
import com.jm.android.jmav.views.AvConnectLayout;
import com.jm.android.selrelor.R;

public class VideoConnectUiCreator {

	/**
	 * Set once in the constructor as the screen height minus the status bar. Every window margin
	 * is measured from it.
	 */
	private int usableHeight;
	private Context context;
	private int screenWidth;

	public VideoConnectUiCreator(Context context) {
		this.context = context;
		screenWidth = DisplayUtil.getScreenWidth(context);
		usableHeight = DisplayUtil.getScreenHeight(context)
				- DisplayUtil.getStatusBarHeight(context);
	}

	private VideoViewGroup.ZoomMode zoomMode = VideoViewGroup.ZoomMode.ZOOM_IN; // 默认处于小窗口模式
	private RelativeLayout.LayoutParams layoutParams;

	public void setZoomMode(VideoViewGroup.ZoomMode zoomMode) {
		// The create methods pass the current mode back in, so for them this returns here once the
		// parameters exist.
		if (zoomMode == this.zoomMode && layoutParams != null) {
			return; // same
		}
		this.zoomMode = zoomMode;

		int width = context.getResources().getDimensionPixelSize(
				R.dimen.connect_window_width);
		int height = context.getResources().getDimensionPixelSize(
				R.dimen.connect_window_height);
		int marginRight = context.getResources().getDimensionPixelSize(
				R.dimen.connect_window_marginRight);
		int marginBottom = context.getResources().getDimensionPixelSize(
				R.dimen.connect_window_marginBottom);

		// The small window sits at the bottom right. With screenWidth 1080, width 300 and
		// marginRight 20, the left margin is 1080-20-300 = 760. The top margin is usableHeight
		// minus height minus marginBottom.
		if (zoomMode == VideoViewGroup.ZoomMode.ZOOM_IN) {

			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					width, height);
			p.setMargins(screenWidth - marginRight - width, usableHeight
					- height - marginBottom, marginRight, marginBottom);
			layoutParams = p;

		} else {
			// 全屏
			int screenPartWidth = screenWidth / 3;
			int screenPartHeight = usableHeight / 3;
			int m = (screenWidth - screenPartWidth * 2) / 3;
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					screenPartWidth, screenPartHeight);
			p.setMargins(screenPartWidth + m * 2, 0, m, usableHeight - height);
			layoutParams = p;
		}
		// A window already on screen is resized in place.
		if (connectLayout != null) {
			connectLayout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Package-private so MemberInfoCallback2 can push anchor info into the newest window. Each
	 * create call replaces it.
	 */
	AvConnectLayout connectLayout;

	/**
	 * Only resets this object's state and does not detach the view, so later replies and setters
	 * no longer reach it.
	 */
	public void closeUi() {
		isSelfMode = false;
		connectLayout = null;
		Logger.debug("javcore.JavVideoConnectUICreator", "closeVCUi");
	}

	public View createRequestUi(MemberInfo memberInfo,
			final View.OnClickListener cancelBtnListener) {
		// On first use this computes layoutParams for the current mode. After that, the same-mode
		// check returns at once.
		setZoomMode(zoomMode);
		// Inflated with no parent, so the layout params must be set explicitly on the next lines.
		connectLayout = (AvConnectLayout) LayoutInflater.from(context).inflate(
				R.layout.av_host_connect_layout, null);
		connectLayout.bindViews();
		connectLayout.setLayoutParams(layoutParams);
		// Request mode shows the member it is given directly and makes no server fetch.
		connectLayout.showType1(memberInfo.getAvatar(),
				memberInfo.getVip_logo(), memberInfo.getTop(),
				memberInfo.getNickName());
		// The same listener handles both cancel and quit.
		connectLayout.setOnCancelClickListener(cancelBtnListener);
		connectLayout.setOnQuitClickListener(cancelBtnListener);
		isSelfMode = false;
		Logger.debug("javcore.JavVideoConnectUICreator", "createReqVCUi");
		return connectLayout;
	}

	public View createResponseUi(String memberId,
			final View.OnClickListener acceptBtnListener,
			final View.OnClickListener endBtnListener) {
		setZoomMode(zoomMode);
		connectLayout = (AvConnectLayout) LayoutInflater.from(context).inflate(
				R.layout.av_host_connect_layout, null);
		connectLayout.bindViews();
		connectLayout.setLayoutParams(layoutParams);
		connectLayout.showType2();
		connectLayout.setOnQuitClickListener(endBtnListener);
		connectLayout.setOnAcceptClickListener(acceptBtnListener);
		// The anchor details arrive asynchronously through MemberInfoCallback2, which writes to
		// whatever connectLayout is at reply time.
		refreshData(memberId);
		isSelfMode = false;
		Logger.debug("javcore.JavVideoConnectUICreator", "createResVCUi");
		return connectLayout;
	}

	public View createSelfUi(MemberInfo memberInfo,
			final View.OnClickListener endBtnListener,
			final View.OnClickListener ivAvatarListener) {
		setZoomMode(zoomMode);
		connectLayout = (AvConnectLayout) LayoutInflater.from(context).inflate(
				R.layout.av_host_connect_layout, null);
		connectLayout.bindViews();
		connectLayout.setLayoutParams(layoutParams);
		connectLayout.showType4(memberInfo.getAvatar(),
				memberInfo.getNickName());
		connectLayout.setOnQuitClickListener(endBtnListener);
		connectLayout.setOnAvatarClickListener(ivAvatarListener);
		// Only the self and other modes set isSelfMode to true.
		isSelfMode = true;
		Logger.debug("javcore.JavVideoConnectUICreator", "createSelfVCUi");
		return connectLayout;
	}

	public View createOtherUi(String memberId,
			final View.OnClickListener ivAvatarListener) {
		setZoomMode(zoomMode);
		connectLayout = (AvConnectLayout) LayoutInflater.from(context).inflate(
				R.layout.av_host_connect_layout, null);
		connectLayout.bindViews();
		connectLayout.setLayoutParams(layoutParams);
		connectLayout.showType4Simple();
		// INVISIBLE hides the quit control but keeps its space in the layout.
		connectLayout.setQuitVisibility(View.INVISIBLE);
		connectLayout.setOnAvatarClickListener(ivAvatarListener);
		refreshData(memberId);
		isSelfMode = true;
		Logger.debug("javcore.JavVideoConnectUICreator", "createOtherVCUi");
		return connectLayout;
	}

	public View createExitUi(String memberId,
			final View.OnClickListener exitBtnListener) {
		setZoomMode(zoomMode);
		connectLayout = (AvConnectLayout) LayoutInflater.from(context).inflate(
				R.layout.av_host_connect_layout, null);
		connectLayout.bindViews();
		connectLayout.setLayoutParams(layoutParams);
		connectLayout.showExit();
		// In exit mode the whole layout is the click target.
		connectLayout.setOnClickListener(exitBtnListener);
		refreshData(memberId);
		isSelfMode = false;
		Logger.debug("javcore.JavVideoConnectUICreator", "createExitVCUi");
		return connectLayout;
	}

	public void setTitle(String list_no) {
		if (connectLayout != null)
			connectLayout.setCrown(list_no);
	}

	/**
	 * The mute flag is passed unchanged as the enabled state of the buttons.
	 */
	public void setMuted(boolean mute) {
		if (connectLayout != null)
			connectLayout.setButtonsEnabled(mute);
	}

	public boolean isSelfMode() {
		return isSelfMode;
	}

	private boolean isSelfMode = false;

	/**
	 * Each call sends a new request with a new callback bound to this creator. Overlapping calls
	 * can finish in any order.
	 */
	private void refreshData(String accountcode) {
		com.jm.android.jumeisdk.Logger.getInstance().log("refreshData", "refreshData");
		AvApi.getAnchorInfo(context, new MemberInfoCallback2(this), accountcode);

	}
}
