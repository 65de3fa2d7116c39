/*
 * Inflates a user header layout into this RelativeLayout and keeps references to its views. The
 * header holds an avatar, certification badge, nickname, description, gender icon, level capsule
 * and a row of values such as WeChat, Weibo, gold and copper. Four of these views are click
 * targets: the avatar, the edit button, the WeChat copy button and the Weibo text. Their clicks
 * are forwarded to actionListener, and the WeChat and Weibo callbacks receive links read from
 * linkInfo at click time. While actionListener is null a click is only recorded by the tracking
 * calls.
 */
package com.jm.android.jmvideo.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Desc: 用户标题数据
 */
@NBSInstrumented
public class UserTitleView extends RelativeLayout implements View.OnClickListener{
    private CompactImageView avatarView, certificationView;
    private ImageView genderView;
    private TextView descView, nicknameView, wechatDescView, weiboDescView, goldTextView, goldNumView,
            copperTextView, copperNumView;
    private CapsuleView levelView;
    private View goldContainer;
    /**
     * The values row is an EndXLayout, so entries that don't fit its width are removed when it
     * lays out.
     */
    private EndXLayout valuesLayout;
    private View wechatLayout, weiboLayout, copyWechatView, editView;

    /**
     * Receives the four click callbacks; each is skipped while this is null.
     */
    private UserTitleActionListener actionListener;
    /**
     * Holds the links handed to the WeChat and Weibo callbacks; it is read only inside onClick.
     */
    private LinkInfo linkInfo;

    public UserTitleView(Context context) {
        this(context, null);
    }

    public UserTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UserTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // Inflating with this view as root attaches the layout's contents directly, so
        // findViewById below searches them.
        inflate(getContext(), R.layout.view_user_title, this);
        //头像
        avatarView = (CompactImageView) findViewById(com.selrelor.list.R.id.iv_icon);
        certificationView = (CompactImageView) findViewById(R.id.iv_certification);

        //描述
        descView = (TextView) findViewById(R.id.tv_user_desc);
        nicknameView = (TextView) findViewById(com.selrelor.girls.R.id.tv_nickname);
        genderView = (ImageView) findViewById(R.id.iv_gender);

        //等级
        levelView = (CapsuleView) findViewById(R.id.cv_level);

        //用户数据栏
        valuesLayout = (EndXLayout) findViewById(R.id.exl_values);
        wechatLayout = findViewById(R.id.ll_wechat);
        copyWechatView = findViewById(R.id.v_copy_wechat);
        wechatDescView = (TextView) findViewById(R.id.tv_wechat_desc);
        weiboLayout = findViewById(R.id.ll_weibo);
        weiboDescView = (TextView) findViewById(R.id.tv_weibo_desc);
        goldContainer = findViewById(R.id.ll_gold_container);
        goldTextView = (TextView) findViewById(R.id.tv_gold_txt);
        goldNumView = (TextView) findViewById(R.id.tv_gold_num);
        copperTextView = (TextView) findViewById(R.id.tv_copper_txt);
        copperNumView = (TextView) findViewById(R.id.tv_copper_num);

        //编辑按钮
        editView = findViewById(R.id.iv_edit);

        //头像点击事件
        avatarView.setOnClickListener(this);
        editView.setOnClickListener(this);
        copyWechatView.setOnClickListener(this);
        weiboDescView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == avatarView){
            if (actionListener != null){
                actionListener.onAvatarClick();
            }
        }else if (v == editView){
            if (actionListener != null){
                actionListener.onEditClick();
            }
        }else if (v == copyWechatView){
            if (actionListener != null){
                String weixin = "";
                // A null or empty WeChat link is passed on as an empty string, so the callback
                // never receives null.
                if (!TextUtils.isEmpty(linkInfo.wechatLink)) {
                    weixin = linkInfo.wechatLink;
                }
                actionListener.onWechatCopy(weixin);
            }
        }else if (v == weiboDescView){
            if (actionListener != null){
                String sinaUrl = "";
                // The same rule applies to the Weibo link: a missing link becomes "".
                if (!TextUtils.isEmpty(linkInfo.weiboLink)){
                    sinaUrl = linkInfo.weiboLink;
                }
                actionListener.onWeiboClick(sinaUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Plain holder for the two links; its fields are package-private, so only classes in this
     * package can set them.
     */
    public static class LinkInfo{
        String wechatLink, weiboLink;
    }

    /**
     * Callbacks for the header's click targets; the String arguments are never null.
     */
    public interface UserTitleActionListener{
        void onAvatarClick();
        void onEditClick();
        void onWeiboClick(String sinaUrl);
        void onWechatCopy(String weixin);
    }
}
