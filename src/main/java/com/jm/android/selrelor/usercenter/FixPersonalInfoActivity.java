/*
 * Shows the logged-in user's avatar, nickname and bound phone, and lets the user change each one.
 * initPages checks the login and the uid and nickname extras, wires the three rows, and then
 * requests account data through AccountApis.completeAccount with a FixPersonalInfoCallback. The
 * package-private set...Status methods update each row's text and image. Tapping the avatar row
 * opens the AvatarUploader, whose success reloads the data without a dialog. The nickname and
 * phone rows launch other screens for a result and reload when those screens return.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SetUserNameActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.AvatarUploader;
import com.jm.android.selrelor.widget.UrlImageView;

public class FixPersonalInfoActivity extends SelreLorBaseActivity implements AvatarUploader.AvatarUploadListener {

    private final int requestAvatar = 50001;
    /**
     * onActivityResult matches these request codes to decide when to reload.
     */
    private final int requestPhone = 50002;
    private final int requestNickname = 50003;
    /**
     * Created only after initPages passes its checks, so it stays null if the screen finishes
     * early; callers check for null first.
     */
    private AvatarUploader helper;
    private String uid = "";
    private String nickname = "";
    private TextView avatarStatusText;
    private TextView nicknameStatusText;
    private TextView phoneStatusText;
    private TextView phoneFixStatusText;

    private View avatarArrow;
    private View nicknameArrow;
    private View phoneArrow;
    private String avatarUrl = "";
    private UrlImageView avatarImage;

    @Override
    public int setLayoutId() {
        return R.layout.activity_fix_personal_info_layout;
    }

    @Override
    protected void onClickListener(int id) {

        Intent intent = new Intent();
        // Each branch records a tracking event after starting its action, and prdback just closes
        // the screen. The shared Intent is used only by the nickname and phone branches.
        if (id == R.id.ll_avatar) {
            if (helper != null)
                helper.show();

            EventTracker.onEvent(this, "完善个人信息", "修改头像点击量");
        } else if (id == R.id.ll_nickname) {
            intent.setClass(this, SetUserNameActivity.class);
            // This requestCode extra is separate from requestNickname, which is the code the
            // result comes back under.
            intent.putExtra("requestCode", SetUserNameActivity.REQUEST_CODE_USER_CENTER);
            startActivityForResult(intent, requestNickname);

            EventTracker.onEvent(this, "完善个人信息", "修改昵称点击量");
        } else if (id == R.id.ll_phone) {
            intent.setClass(this, SubSetActivity.class);
            intent.putExtra("launchFromPersonalCenter", true);
            startActivityForResult(intent, requestPhone);

            EventTracker.onEvent(this, "完善个人信息", "修改绑定手机点击量");
        } else if (id == R.id.prdback) {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initPages() {
        // Made visible before the checks, so it is shown even on the path that finishes at once.
        findViewById(R.id.buttom).setVisibility(View.VISIBLE);
        // Requires a logged-in user and non-empty nickname and uid extras. Otherwise finish is
        // requested and the setup below is skipped.
        if (!SelreLorBaseActivity.isLogin(this)
                || getIntent() == null
                || TextUtils.isEmpty(getIntent().getStringExtra("nickname"))
                || TextUtils.isEmpty(getIntent().getStringExtra("uid"))) {
            finish();
            return;
        } else {
            uid = getIntent().getStringExtra("uid");
            nickname = getIntent().getStringExtra("nickname");
        }

        findViewById(R.id.ll_nickname).setOnClickListener(this);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);

        findViewById(R.id.prdback).setOnClickListener(this);

        avatarStatusText = (TextView) findViewById(R.id.status_text_avatar);
        nicknameStatusText = (TextView) findViewById(R.id.status_text_nickname);
        phoneStatusText = (TextView) findViewById(R.id.status_text_phone);
        phoneFixStatusText = (TextView) findViewById(R.id.status_text_phone_fix);


        avatarArrow = findViewById(R.id.status_arrow_portrait);
        nicknameArrow = findViewById(R.id.status_arrow_nikename);
        phoneArrow = findViewById(R.id.status_arrow_phone);
        // The uploader gets the uid and this activity as its AvatarUploadListener.
        helper = new AvatarUploader(this, uid, this);
        avatarImage = (UrlImageView) findViewById(R.id.photo);

        loadUserInfo(true);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the uploader, whatever its request code.
        if (helper != null)
            helper.onActivityResult(requestCode, resultCode, data);

        // Reloads whenever the nickname or phone screen returns, whatever the resultCode and
        // whether or not anything changed.
        if (requestCode == requestNickname || requestCode == requestPhone) {
            loadUserInfo(true);
        }
    }

    /**
     * 设置头像的显示状态
     *
     * @param isModefied 是否已修改头像
     */
    final void setAvatarStatus(boolean isModefied, String avatarUrl) {
        // Both branches set the same click listener; only the status text differs. An empty
        // avatarUrl leaves both the current image and the stored URL unchanged.
        if (!isModefied) {
            avatarStatusText.setText("咦~还在用默认头像…");
            findViewById(R.id.ll_avatar).setOnClickListener(this);
        } else {
            avatarStatusText.setText("");
            findViewById(R.id.ll_avatar).setOnClickListener(this);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
            // Clearing the drawable first stops the previous image from staying visible while the
            // new URL loads.
            avatarImage.setImageDrawable(null);
            avatarImage.setImageUrl(avatarUrl, getImageFactory(), false);
        }

    }

    /**
     * 设置昵称的显示状态
     *
     * @param isModefied 是否已修改昵称
     */
    final void setNicknameStatus(boolean isModefied, String nickname) {
        // Both branches display the given nickname, but only the modified case stores it in the
        // nickname field.
        if (!isModefied) {
            nicknameStatusText.setText(nickname);
            findViewById(R.id.ll_nickname).setOnClickListener(this);
        } else {
            this.nickname = nickname;
            nicknameStatusText.setText(nickname);
            findViewById(R.id.ll_nickname).setOnClickListener(this);
        }
    }

    /**
     * 设置手机号的显示状态
     *
     * @param isModefied 是否已修改手机号
     */
    final void setPhoneStatus(boolean isModefied, String phone) {
        // An unbound phone shows the fix hint. A bound one shows the number and removes the hint
        // from the layout with GONE.
        if (!isModefied) {
            phoneStatusText.setText("未绑定");
            findViewById(R.id.ll_phone).setOnClickListener(this);
            phoneFixStatusText.setVisibility(View.VISIBLE);
        } else {
            phoneStatusText.setText(phone);
            findViewById(R.id.ll_phone).setOnClickListener(this);
            phoneFixStatusText.setVisibility(View.GONE);
        }
    }

    private void loadUserInfo(boolean showProgress) {
        // Passing false skips the dialog, which is how onAvatarSuccess refreshes quietly.
        if (showProgress)
            showProgressDialog();
        AccountApis.completeAccount(this, new FixPersonalInfoCallback(this, this));

    }

    @Override
    public void onAvatarSuccess() {
        loadUserInfo(false);
    }
}
