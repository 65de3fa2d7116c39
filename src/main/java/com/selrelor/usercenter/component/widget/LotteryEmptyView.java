/*
 * An empty-state view with a picture and a message, and an optional row of three shortcut entries
 * that each open a route. Two entries request runtime permissions and start their route only in
 * the permission callback; the third opens directly. Children are bound by annotation at
 * construction, unbound on detach and bound again on the next attach. setExtraVisible chooses
 * entry visibility from app config values and, for the upload-video entry, from a remote config
 * request.
 */
package com.selrelor.usercenter.component.widget;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class LotteryEmptyView extends LinearLayout {

    @BindView(R2.id.img_tiezi)
    ImageView imgTiezi;
    @BindView(R2.id.img_upload_video)
    ImageView imgUploadVideo;
    @BindView(R2.id.img_photo)
    ImageView imgPhoto;

    @BindView(R2.id.text_tiezi)
    TextView textTiezi;
    @BindView(R2.id.text_upload_video)
    TextView textUploadVideo;
    @BindView(R2.id.text_photo)
    TextView textPhoto;

    @BindView(R2.id.img_empty_drawable)
    ImageView imgEmptyDrawable;

    @BindView(R2.id.text_empty_text)
    TextView textEmptyText;

    @BindView(R2.id.lay_extra)
    LinearLayout layExtra;

    @BindView(R2.id.lay_tiezi)
    LinearLayout layTiezi;
    @BindView(R2.id.lay_upload_video)
    LinearLayout layUploadVideo;
    @BindView(R2.id.lay_photo)
    LinearLayout layPhoto;

    /**
     * Null only between a detach and the next attach, which is how onAttachedToWindow knows to
     * bind again.
     */
    private Unbinder unbinder;

    public LotteryEmptyView(Context context) {
        this(context, null);

    }

    public LotteryEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_fragment_lottery_list_empty, this);
        // Binds this view's children. unbind on detach clears the bound fields, so the setters
        // must not be called while detached; attaching again binds them again.
        unbinder = ButterKnife.bind(view);
    }

    private void setUploadVideoVisibility(int visibility) {
        // The response may arrive after detach, when unbind has cleared this field; the null check
        // skips the update then.
        if (layUploadVideo != null) {
            layUploadVideo.setVisibility(visibility);
        }
    }

    /**
     * Takes a drawable resource id, as setText takes a string resource id; both need the view to
     * be bound.
     */
    public void setDrawable(int drawable) {
        imgEmptyDrawable.setImageResource(drawable);
    }

    public void setText(int text) {
        textEmptyText.setText(text);
    }


    @OnClick(R2.id.lay_tiezi)
    public void onLayTieziClicked(final View v) {
        // The post page opens only in the callback run once the camera permission is granted.
        PermissionUtils.requestPermissions(v.getContext(), new String[]{
                Manifest.permission.CAMERA,
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Router.create("jumeimall://page/socialpost")
                        .start(v.getContext());
            }
        });
    }

    @OnClick(R2.id.lay_upload_video)
    public void onLayUploadVideoClicked(final View v) {
        // The upload page opens only after the permissions in Permission.Group.STORAGE are granted.
        PermissionUtils.requestPermissions(v.getContext(), Permission.Group.STORAGE, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Router.create("jumeimall://page/newvideo/uploadvideo")
                        .start(v.getContext());
            }
        });
    }

    @OnClick(R2.id.lay_photo)
    public void onLayPhotoClicked(View v) {
        // This entry asks for no permission and opens its route directly.
        Router.create("jumeimall://page/select_music?from=record")
                .start(v.getContext());
    }

    public void setExtraTexts(CharSequence textTieziStr, CharSequence textUploadVideoStr, CharSequence textPhotoStr) {
        textTiezi.setText(textTieziStr);
        textUploadVideo.setText(textUploadVideoStr);
        textPhoto.setText(textPhotoStr);
    }

    public void setExtraImg(CharSequence imgTieziStr, CharSequence imgUploadVideoStr, CharSequence imgPhotoStr) {
        // Each string is passed to Glide as the image to load into the matching entry icon.
        Glide.with(getContext()).load(imgTieziStr).into(imgTiezi);
        Glide.with(getContext()).load(imgUploadVideoStr).into(imgUploadVideo);
        Glide.with(getContext()).load(imgPhotoStr).into(imgPhoto);
    }

    public void setExtraVisible(boolean visible) {
        layExtra.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // The imgTiezi entry shows only when AppConfig.videoDesc is exactly "1", and the photo
            // entry only when draftCount is exactly 1.
            int visbleTiezi = "1".equals(AppConfig.videoDesc) ? VISIBLE : GONE;
            int visiblePhoto = AppConfig.draftCount == 1 ? VISIBLE : GONE;
            layTiezi.setVisibility(visbleTiezi);
            layPhoto.setVisibility(visiblePhoto);
            // The upload-video entry keeps its current visibility until the request below answers.
            getUploadVideoVisible();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the binding from construction is still in place, so bind runs only
        // after a detach.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    private void getUploadVideoVisible(){
        UCApis.getSheQuConfig(getContext(), new CommonRspHandler<BaseRsp>() {
            @Override
            public void onResponse(BaseRsp baseRsp) {
                try {
                    // Any missing object or key along this path throws NullPointerException, which
                    // hides the entry just like a failed request; a value other than "1" hides it
                    // too.
                    boolean allowToLiveBoolean = JSONObject.parseObject(getSource()).getJSONObject("data").getJSONObject("videoInfoSwitch").getString("allowToLive").equals("1");
                    int visbleUploadVideo = allowToLiveBoolean ? VISIBLE : GONE;
                    setUploadVideoVisibility(visbleUploadVideo);
                }catch (NullPointerException err){
                    setUploadVideoVisibility(GONE);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                setUploadVideoVisibility(GONE);
            }

            @Override
            public void onError(NetError error) {
                setUploadVideoVisibility(GONE);
            }
        });
    }
}
