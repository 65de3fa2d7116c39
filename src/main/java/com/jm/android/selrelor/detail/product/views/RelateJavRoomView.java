/*
 * A card showing a live room host: avatar, VIP badge, nickname, an optional watcher count and a
 * fixed local icon. bindData fills these from a DetailJavRoomInfo and makes the card visible. A
 * click on the whole card passes the room's live link to the registered JavRoomActionListener. The
 * listener can be set before or after binding, because the click handler reads it only when the
 * click happens.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.DetailJavRoomInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商品详情内容view  JAVROOM信息
 */
public class RelateJavRoomView extends RelativeLayout {

    @BindView(R.id.iv_user_head)
    CompactImageView ivUserHead;
    @BindView(R.id.iv_vip_tag)
    CompactImageView ivVipTag;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_watch_num)
    TextView tvWatchNum;
    @BindView(R.id.iv_javroom_red)
    CompactImageView ivJavroomRed;

    private LayoutInflater inflater = null;
    private Context context;

    /**
     * May be null; a click then does nothing beyond the instrumentation calls.
     */
    JavRoomActionListener javRoomActionListener;

    public interface JavRoomActionListener {
        void onLiveLinkClick(String liveLink);
    }

    public void setOnJavRoomActionListener(JavRoomActionListener onJavRoomActionListener) {
        javRoomActionListener = onJavRoomActionListener;
    }

    public RelateJavRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the inflater and for the package name in loadJavRedIcon.
        this.context = context;
        initView();
    }

    public RelateJavRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelateJavRoomView(Context context) {
        this(context, null);
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.product_detail_relate_jav_room, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * A null info leaves visibility and content as they were. An empty avatar, VIP logo or
     * nickname skips that update, so whatever the view already showed stays.
     */
    public void bindData(final DetailJavRoomInfo javRoomInfo) {
        if (null != javRoomInfo) {
            setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(javRoomInfo.getAvatarSmall())) {
                ImageLoader2.getInstance().displayImage(javRoomInfo.getAvatarSmall(), ivUserHead);
            }

            if (!TextUtils.isEmpty(javRoomInfo.getVipLogo())) {
                ImageLoader2.getInstance().displayImage(javRoomInfo.getVipLogo(), ivVipTag);
            }

            if (!TextUtils.isEmpty(javRoomInfo.getNickname())) {
                tvUserNickname.setText(javRoomInfo.getNickname());
            }

            // Only the watcher count is hidden when empty; the other fields keep their old
            // content.
            if (!TextUtils.isEmpty(javRoomInfo.getOnlineCount())) {
                tvWatchNum.setText(javRoomInfo.getOnlineCount());
                tvWatchNum.setVisibility(VISIBLE);
            } else {
                tvWatchNum.setVisibility(GONE);
            }

            loadJavRedIcon();

            // The handler captures this javRoomInfo, and each new bindData call replaces it, so
            // clicks always use the latest live link.
            setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (null != javRoomActionListener) {
                        javRoomActionListener.onLiveLinkClick(javRoomInfo.getLiveLink());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private void loadJavRedIcon() {
        String url = "res://" + context.getPackageName() + "/2131623958";
        ImageLoader2.getInstance().displayImage(url, ivJavroomRed, true);
    }
}
