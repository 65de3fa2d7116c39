/*
 * A text-editing screen with three modes, chosen by intent extras. A non-empty owner_edit edits a
 * signature. A social_detail extra edits a show's description through SocialApi. Otherwise the
 * trimmed text is returned to the caller as the activity result. Both the back key and the back
 * view open a discard-confirmation dialog instead of closing the screen.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.SocialDetail;
import com.jm.android.selrelor.social.response.SocialEmptyResponse;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.tools.ToastUtils;

import java.io.UnsupportedEncodingException;

public class SocialTxtContentActivity extends SelreLorBaseActivity {
	View backView;
	EditText contentEdit;
	String initialText;
	SocialDetail detail;
	private String ownerSign;
	String ownerEdit;
	/**
	 * Set from key_need_save_text; when true, a text watcher is attached so edits can be saved as
	 * a draft.
	 */
	boolean needSaveText = false;
	/**
	 * One response object, reused by every publish request made from this screen.
	 */
	SocialEmptyResponse publishModel = new SocialEmptyResponse();
	JMNewDefaultRequestListener publishCallback = new TxtContentSaveCallback(this, this);
	private Handler handler = new TxtContentHandler(this);
	SelreLorDialog exitDialog;

	/**
	 * super is not called, so back alone never closes the screen; the dialog's listener handles
	 * what happens next.
	 */
	@Override
	public void onBackPressed() {
		refreshCommunityNumber();
	}
	
	@Override
	protected void onClickListener(int id) {
		switch(id) {
		case R.id.social_back:
			refreshCommunityNumber();
			break;
			case R.id.social_submit:
			// Mode priority: signature first, then a show detail, then plain content.
			if(!TextUtils.isEmpty(ownerEdit)) {
				submitSignature();
			} else if(detail != null) {
				publishComment();
			} else {
				submitContent();
			}
			break;
		}
	}

	@Override
	public void initPages() {
		backView = findViewById(R.id.social_back);
		backView.setOnClickListener(this);
		findViewById(R.id.social_submit).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.social_txt_content);
		initialText = getIntent().getStringExtra("txt_content");
		ownerSign = getIntent().getStringExtra("owner_sign");
		ownerEdit = getIntent().getStringExtra("owner_edit");
		needSaveText = getIntent().getBooleanExtra("key_need_save_text", false);
		contentEdit.setFocusable(true);
		contentEdit.requestFocus();
        // Runs the keyboard runnable 300 ms after layout, once the field has taken focus.
        new Handler().postDelayed(new TxtContentHideKeyboardRunnable(this), 300);
		detail = (SocialDetail) this.getIntent().getSerializableExtra("social_detail_falg");
		
		if(!TextUtils.isEmpty(ownerEdit)) {
			//编辑个性签名
			((TextView) findViewById(R.id.social_title)).setText("");
			contentEdit.setHint("请输入新的签名（使用中英文、数字和下划线）");
			if(!TextUtils.isEmpty(ownerSign)) {
				contentEdit.setText(ownerSign);
			}
		} else {
			//编辑正文
			if(!TextUtils.isEmpty(initialText)) {
				contentEdit.setText(initialText);
			}
		}
		
		// A key_hint extra replaces any hint set above, including the signature hint.
		if(getIntent().hasExtra("key_hint")) {
            contentEdit.setHint(getIntent().getStringExtra("key_hint"));
        }
		
		// This runs last, so a non-empty detail description replaces text filled from txt_content
		// or owner_sign.
		if(detail != null && !TextUtils.isEmpty(detail.description)) {
			contentEdit.setText(detail.description);
		}
		if(needSaveText) {
			//保存草稿
			contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.social_publish_txt_content_activity_layout;
	}
	
	/**
	 * Builds a new dialog on each call and keeps it in exitDialog, so its listener can reach it.
	 */
	private void refreshCommunityNumber() {
		exitDialog = new SelreLorDialog(this, "", "确定放弃本次编辑", "",
                new TxtContentDialogListener(this), "", null);
		exitDialog.setCancelable(true);
		exitDialog.show();
	}
	
	/**
	 * 更新签名
	 */
	private void submitSignature() {
		// The text is trimmed, so input made only of spaces counts as empty.
		String sign = contentEdit.getText().toString().trim();
        byte[] signBytes = new byte[1];
        try {
            signBytes = sign.getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		if(TextUtils.isEmpty(sign)) {
			ToastUtils.makeToast(SocialTxtContentActivity.this, "请输入你的个性签名", Toast.LENGTH_SHORT).show();
        } else if(signBytes.length > 200) {
		    ToastUtils.makeToast(SocialTxtContentActivity.this, "个性签名字符不能超过200字符哦~", Toast.LENGTH_SHORT).show();
		} else {
            // The actual update is not done here; it is handed to the handler as message 888.
            handler.sendEmptyMessage(888);
		}
	}
	
	/**
	 * 更新正文
	 */
	private void submitContent() {
		String content = contentEdit.getText().toString().trim();
		if(TextUtils.isEmpty(content)) {
			ToastUtils.makeToast(SocialTxtContentActivity.this, "", Toast.LENGTH_SHORT).show();
		} else if(content.length() > 5000) {
            ToastUtils.makeToast(SocialTxtContentActivity.this, "内容字符不能超过5000哦~", Toast.LENGTH_SHORT).show();
        } else {
			Intent data = new Intent();
			// The caller reads the result back under the same txt_content key this screen reads on
			// start.
			data.putExtra("txt_content", content);
			setResult(Activity.RESULT_OK, data);
			// Hides the keyboard before finish() so it does not stay open over the previous
			// screen.
			CommonUtils2.hideSoftInput(SocialTxtContentActivity.this, contentEdit);
			finish();
		}
	}
	
	/**
	 * 编辑评论
	 */
	private void publishComment() {
		String content = contentEdit.getText().toString().trim();
		if(TextUtils.isEmpty(content)) {
			ToastUtils.makeToast(SocialTxtContentActivity.this, "", Toast.LENGTH_SHORT).show();
		} else if(content.length() > 5000) {
            ToastUtils.makeToast(SocialTxtContentActivity.this, "内容字符不能超过5000哦~", Toast.LENGTH_SHORT).show();
        } else {
            // The show id comes only from the intent; without it nothing is sent and an error
            // toast is shown.
            String idItem = getIntent().getStringExtra("show_id");
			if(TextUtils.isEmpty(idItem)) {
				ToastUtils.makeToast(SocialTxtContentActivity.this, "服务器暂时有问题，请稍后再试哦~", Toast.LENGTH_SHORT).show();
			} else {
				// The response arrives later in publishCallback; this screen stays open until
				// then.
				SocialApi.editShowDescription(SocialTxtContentActivity.this, idItem, content, publishModel, publishCallback);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the keyboard on every pause also covers leaving the screen in ways other than
		// submit.
		CommonUtils2.hideSoftInput(SocialTxtContentActivity.this, contentEdit);
	}
}
