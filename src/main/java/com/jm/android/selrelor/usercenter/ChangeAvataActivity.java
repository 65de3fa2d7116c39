/*
 * Lets a logged-in user change their avatar. A tap on the avatar row opens the AvatarUploader,
 * activity results are passed on to it, and its success callback starts a fresh account-info
 * request. The request callbacks report back only by posting codes to mHandler, passing any text
 * through the inherited m_sMessage field. handleMessage then dismisses the progress dialog and
 * either loads the new avatar URL or shows the error.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.handler.AccountInfoHandler;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.tools.AvatarUploader;
import com.jm.android.jumeisdk.SdkConfig;

public class ChangeAvataActivity extends SelreLorBaseActivity implements AvatarUploader.AvatarUploadListener {

	/**
	 * The three codes only need to be distinct; they tag the messages posted by the request
	 * callbacks.
	 */
	private static final int SUCCESS = 222;
	private static final int FAILURE = 333;
	private static final int ERROR = 444;

	private View rl_avatar;

	ImageView img_avatar;

	AccountInfoHandler mAccountInfoHandler;

	private String mUid;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelProgressDialog();
			// FAILURE has no case, so for it only the progress dialog is dismissed.
			switch (msg.what) {

			case SUCCESS:
				if (mAccountInfoHandler != null && !TextUtils.isEmpty(mAccountInfoHandler.avatar)) {
					String url = mAccountInfoHandler.avatar;
					inflateImage(url, img_avatar, false);
				}
				break;
			case ERROR:
				alertDialog(m_sMessage);
				break;
			}
		};
	};

	@Override
	protected void onClickListener(int R_id) {
		if (R_id == R.id.rl_avatar) {
			if (mAssisterHandler != null) {
				mAssisterHandler.show();
			}
		} else {
			if (SdkConfig.debugEnabled) {
				showToastMsg("别乱点好吗，那么大头像看不到啊");
			}
		}
	}

	@Override
	public void initPages() {
		findViewById(R.id.buttom).setVisibility(View.VISIBLE);
		// Without a login or a non-empty "uid" extra, the activity is finished and mUid stays
		// null.
		if (isLogin(this) && getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("uid"))) {
			mUid = getIntent().getStringExtra("uid");
		}else{
			finish();
		}
		rl_avatar = findViewById(R.id.rl_avatar);
		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		// Created after mUid is resolved; onClickListener and onActivityResult both check it for
		// null before use.
		mAssisterHandler = new AvatarUploader(this, mUid, this);
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_change_avatar;
	}

	@Override
	public void onAvatarSuccess() {
		requestMemberInfo();
		showToastMsg("更新头像成功");
	}

	public void onAvatarFailed(String url) {
		if (!TextUtils.isEmpty(url)) {
			alertDialog(url);
		} else {
			alertDialog("更新头像失败");
		}
	}

	private AvatarUploader mAssisterHandler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mAssisterHandler != null) {
			// Every result is passed on unfiltered, whatever its request code.
			mAssisterHandler.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void requestMemberInfo() {
		// A new handler is created for each request and receives the parsed account info; the
		// SUCCESS case later reads its avatar field.
		mAccountInfoHandler = new AccountInfoHandler();
		AccountApis.requestAccountInfo(ChangeAvataActivity.this, mAccountInfoHandler, new ApiRequest.ApiWithParamListener() {

			@Override
			public void onSuccess(BaseJsonData response) {
				// The isHandlerValid check gates each post, so no message is sent when it fails.
				if (isHandlerValid(mHandler)) {
					m_sMessage = mAccountInfoHandler.message;
					mHandler.sendEmptyMessage(SUCCESS);
				}
			}

			@Override
			public void onFail(BaseJsonData response) {
				if (isHandlerValid(mHandler)) {
					mHandler.sendEmptyMessage(FAILURE);
				}
			}

			@Override
			public void onError(NetError error) {
				if (isHandlerValid(mHandler)) {
					m_sMessage = error.getMessage();
					mHandler.sendEmptyMessage(ERROR);
				}
			}
		});
	}
}
