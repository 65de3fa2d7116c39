/*
 * Shows one live room per row from an ArrayAdapter of LiveInfo: getView binds the cover, round
 * avatar, nickname, signature, city, heat tip, VIP badge, viewer count and room title. The default
 * signature is read once from SharedPreferences in the constructor and used only when an entry has
 * neither authorized info nor a signature. Tapping the header sends an implicit intent carrying
 * the host's uid. The currentUserInfo field is overwritten by each getView call and read only
 * within that same call.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp.LiveInfo;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp.LiveInfo.UserInfo;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SocialLiveAdapter extends ArrayAdapter<LiveInfo> {

    private Context context;
    private int resourceId;
    /**
     * Holds the user info of the entry bound most recently; it is valid only during the current
     * getView call.
     */
    private UserInfo currentUserInfo;
    /**
     * Replaced in the constructor by the stored text or the built-in fallback; later changes to
     * the preference are not seen by this adapter.
     */
    private String defaultSignature = "";
    public SocialLiveAdapter(Context context, int textViewResourceId, List<LiveInfo> objects) {
        super(context, textViewResourceId, objects);
        this.resourceId = textViewResourceId;
        this.context = context;
        // The "social_sp_info" file is read privately, and the "sigtext" key supplies the default
        // signature.
        SharedPreferences sp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        defaultSignature = sp.getString("sigtext", "这个人很懒，什么都没有留下~");
    }

    /**
     * Prepended to each entry's avatar value to form the avatar URL; nothing in this class
     * reassigns it.
     */
    String urlPrefix = "";

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    static class SocialLiveViewHolder {

        public ImageView coverImage;
        /**
         * 用户头像
         */
        public ImageView userLogo;

        /**
         * 签名控件
         */
        public TextView signature;

        public TextView viewerText;

        public TextView nickname;

        public ImageView svipBadge;

        public TextView followButton;

        public TextView viewCountText;
        //直播间标题
        public TextView roomName;

        public TextView cityText;

        public View headerLayout;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SocialLiveViewHolder holder;
        if (convertView == null) {
            // The layout comes from the resource id passed to the constructor, not a fixed layout.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            holder = new SocialLiveViewHolder();
            holder.headerLayout = convertView.findViewById(R.id.header_layout);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.image_view_live_cover_image);
            holder.userLogo = (ImageView) convertView.findViewById(R.id.image_btn_user_logo);
            holder.nickname = (TextView) convertView.findViewById(R.id.text_view_user_name);
            holder.signature = (TextView) convertView.findViewById(R.id.host_signature);
            holder.viewerText = (TextView) convertView.findViewById(R.id.text_view_live_viewer);
            holder.svipBadge = (ImageView) convertView.findViewById(R.id.iv_livelist_svip);
            holder.followButton = (TextView) convertView.findViewById(R.id.follow_button);
            // 观看人数
            holder.viewCountText = (TextView) convertView.findViewById(R.id.tv_live_view_count);
            // 直播间标题
            holder.roomName = (TextView) convertView.findViewById(R.id.room_name);
            holder.cityText = (TextView) convertView.findViewById(R.id.tv_host_city);
            convertView.setTag(holder);
        } else {
            holder = (SocialLiveViewHolder) convertView.getTag();
        }

        // getItem comes from ArrayAdapter and reads the list given to the constructor.
        final LiveInfo liveVideoInfo = getItem(position);
        currentUserInfo = liveVideoInfo.user_info;

        String imgName = liveVideoInfo.avatar;

        String currentUrl = urlPrefix + imgName;

        if (!TextUtils.isEmpty(imgName)) {
            LogManager.getInstance().logInfo("LiveVideoInfoAdapter", currentUrl);
            Picasso.with(context).load(liveVideoInfo.room_cover).into(holder.coverImage);
        }

        if (!TextUtils.isEmpty(currentUrl)) {
            Picasso.with(context).load(currentUrl).transform(new CircleTransform()).into(holder.userLogo);
        }
        //直播间昵称
        holder.nickname.setText(liveVideoInfo.nickname);
        //达人授权信息优先展示
        if (TextUtils.isEmpty(liveVideoInfo.authorizedInfo)) {
            // Without authorized info, an empty personal signature falls back to the default
            // loaded in the constructor.
            if (TextUtils.isEmpty(liveVideoInfo.signature)) {
                holder.signature.setText(defaultSignature);
            } else {
                //个性签名
                holder.signature.setText(liveVideoInfo.signature);
            }
        } else {
            holder.signature.setText(liveVideoInfo.authorizedInfo);
        }

        // city
        if (TextUtils.isEmpty(liveVideoInfo.city)) {
            holder.cityText.setVisibility(View.GONE);
        } else {
            holder.cityText.setVisibility(View.VISIBLE);
            holder.cityText.setText(liveVideoInfo.city);
        }


        //直播间热度
        if ("0".equalsIgnoreCase(liveVideoInfo.tipType)) {
            holder.viewerText.setVisibility(View.INVISIBLE);
        } else if ("1".equalsIgnoreCase(liveVideoInfo.tipType)) {
            holder.viewerText.setVisibility(View.VISIBLE);
            holder.viewerText.setText(context.getString(R.string.liver_view_count, liveVideoInfo.viewer_count));
            // Icons are cleared because a recycled row may still carry the icon set by tipType
            // "2".
            holder.viewerText.setCompoundDrawables(null, null, null, null);
        } else if ("2".equalsIgnoreCase(liveVideoInfo.tipType)) {
            holder.viewerText.setVisibility(View.VISIBLE);
            holder.viewerText.setText(liveVideoInfo.hot);
            holder.viewerText.setCompoundDrawables(null, null, createHotIcon(), null);
        }

        // The badge is shown only when the entry has user info with a non-empty vip_logo;
        // otherwise it is removed from the layout.
        if (currentUserInfo != null && !TextUtils.isEmpty(currentUserInfo.vip_logo)) {
            holder.svipBadge.setVisibility(View.VISIBLE);
            Picasso.with(context).load(currentUserInfo.vip_logo).into(holder.svipBadge);
        } else {
            holder.svipBadge.setVisibility(View.GONE);
        }


        // Rebound on every bind so the tap opens the host of the entry this row now shows.
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent i = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context
                // is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target is resolved by intent action, so whichever activity declares this
                // action receives the uid extra.
                i.setAction("com.jmvideo.intent.action.goOwnerActivity");
                i.putExtra("uid", liveVideoInfo.uid);//跳转到主播的主页
                context.startActivity(i);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 正在看
        if (TextUtils.isEmpty(liveVideoInfo.viewer_count)) {
            // An empty count is shown as zero instead of leaving a blank.
            holder.viewCountText.setText("0人在看");
        } else {
            holder.viewCountText.setText(liveVideoInfo.viewer_count + "人在看");
        }
        // 直播间title
        if (liveVideoInfo.room_title != null) {
            holder.roomName.setText(liveVideoInfo.room_title);
        } else {
            holder.roomName.setText("");
        }
        return convertView;
    }

    /**
     * Builds a fresh icon on each call with a 12 dp square size, since setCompoundDrawables draws
     * using the bounds already set on the drawable.
     */
    private Drawable createHotIcon() {
        Drawable drawable = context.getResources().getDrawable(com.selrelor.web.R.drawable.live_hot_icon_white);
        int iconPx = BaseTool.dpToPx(context, 12.0F);
        drawable.setBounds(0, 0, iconPx, iconPx);
        return drawable;
    }
}
