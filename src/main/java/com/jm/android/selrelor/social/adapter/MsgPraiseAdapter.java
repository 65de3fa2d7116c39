/*
 * Supplies a list widget with rows for praise messages, each showing the sender's nickname,
 * message text, avatar, an optional main picture and a VIP badge. The list is held by reference:
 * the constructor and setPraises adopt the caller's list, addPraises appends into it, and both
 * refresh the widget. getView reuses the ViewHolder stored in a row's tag and binds the entity at
 * that position. Tapping the avatar or nickname opens the sender's owner page, while tapping the
 * row opens either a post detail screen or, for post type "3", a video detail route.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.MsgPraiseRsp;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.component.shortvideo.activities.videolist.VideoListBundleBuilder;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class MsgPraiseAdapter extends BaseAdapter {

    SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private List<MsgPraiseRsp.PraiseEntity> praises;

    /**
     * With a null context nothing is assigned, so praises stays null and getCount returns 0.
     */
    public MsgPraiseAdapter(SelreLorBaseActivity context, List<MsgPraiseRsp.PraiseEntity> attentionList){
        if (context != null) {
            activity = context;
            praises = attentionList;
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Appends into the current list, so the list the caller passed to the constructor or
     * setPraises changes too. Null or empty input is ignored and no refresh happens.
     */
    public void addPraises(List<MsgPraiseRsp.PraiseEntity> datas) {
        if (datas != null && datas.size() > 0) {
            praises.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the reference rather than copying it. A null argument keeps the old rows, while an
     * empty list clears them.
     */
    public void setPraises(List<MsgPraiseRsp.PraiseEntity> datas) {
        if (datas != null) {
            praises = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return praises == null ? 0 : praises.size();
    }


    @Override
    public Object getItem(int position) {
        return praises == null ? null : praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever entries are added or the list is
        // replaced.
        return position;
    }

    /**
     * A null or empty uid does nothing. The extra "key_from_where" marks the message page as the
     * source.
     */
    void openOwnerPage(String uid){
        if(!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(activity, OwnerActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("key_from_where", "c_page_msg");
            activity.startActivity(intent);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows with no entity get an empty view.
        if(inflater == null || praises == null || praises.get(position) == null){
            // A plain View carries no ViewHolder tag, so if it later comes back as convertView,
            // the instanceof check below inflates a fresh row instead of casting it.
            return new View(parent.getContext());
        }
        final MsgPraiseRsp.PraiseEntity mShows = praises.get(position);
        ViewHolder holder = null;

        // Only views tagged with a ViewHolder are reused. The tag is set once at inflation, so
        // later binds skip the view lookups.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.msg_praise_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // One listener is shared by the nickname and the avatar. It captures this position's
        // entity, so it is rebuilt on every bind to match the recycled row.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openOwnerPage(mShows.uid);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a show_id the click is only tracked. The exit and tracking calls are
                // repeated before the return so each enter call is matched.
                if(TextUtils.isEmpty(mShows.show_id)){
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Post type "3" is treated as a video. It opens the video route when video info is
                // present and otherwise shows a toast. Any other type, including null, opens the
                // post detail screen.
                if(!"3".equals(mShows.post_type)) {
                    Intent intent = new Intent(activity, SocialDetailActivity.class);
                    intent.putExtra("key_from_where", "c_page_msg");
                    intent.putExtra("show_id", mShows.show_id);
                    activity.startActivity(intent);
                }else{
                    if(mShows.new_video_info != null){
                        openVideoDetail(mShows.new_video_info);
                    }else{
                        JMToast.show("这个视频已经被删除啦，快去看看其他视频吧~");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        // 点击头像 和用户昵称 跳转到个人主页
        holder.mUserNickName.setOnClickListener(onClickListener);
        holder.mHeadIcon.setOnClickListener(onClickListener);

        // 用户名称
        holder.mUserNickName.setText(mShows.nickname);
        //点赞提示
        holder.mPriseTips.setText(mShows.msg);
        //头像
        if (!TextUtils.isEmpty(mShows.avatar)) {
            ImageLoader2.getInstance().displayImage(mShows.avatar,holder.mHeadIcon);
        } else {
            // Clearing the drawable stops a recycled row from still showing the previous entity's
            // avatar.
            holder.mHeadIcon.setImageDrawable(null);
        }

        // INVISIBLE rather than GONE keeps the picture's layout space, so the rows keep the same
        // layout whether or not a picture is set.
        holder.mMajorPic.setVisibility(TextUtils.isEmpty(mShows.major_pic) ? View.INVISIBLE :View.VISIBLE);
        if (!TextUtils.isEmpty(mShows.major_pic)) {
            ImageLoader2.getInstance().displayImage(mShows.major_pic,holder.mMajorPic);
        }
        if (!TextUtils.isEmpty(mShows.vip_logo)) {
            ImageLoader2.getInstance().displayImage(mShows.vip_logo,holder.mIconV);
            holder.mIconV.setVisibility(View.VISIBLE);
        }else{
            holder.mIconV.setVisibility(View.GONE);
        }

        // 底部的分隔线
        if (position == praises.size() - 1) {
            holder.mViewLine.setVisibility(View.GONE);
            holder.BottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
            holder.BottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }


    private void openVideoDetail(VideoDetail selected){
        // Starts from an empty bundle, sets from type 7 and a one-item list holding the tapped
        // video, and passes the built bundle as extras to the video details route.
        VideoListBundleBuilder listData = VideoListBundleBuilder.from((Bundle) null);
        listData.setFromType(7);
        List<VideoDetail> dataList = new LinkedList<>();
        dataList.add(selected);
        listData.setDataList(dataList);
        Router.create("jumeimall://page/newvideo/videodetails")
                .withExtras(listData.build()).start(activity);
    }

    /**
     * Fields are filled through ButterKnife.bind in the constructor. The view must contain every
     * bound id of the right type, or binding fails.
     */
    class ViewHolder {

        @BindView(R.id.user_name)
        TextView mUserNickName;
        @BindView(R.id.fans_signature)
        TextView mPriseTips;
        @BindView(R.id.user_headicon)
        CompactImageView mHeadIcon;
        @BindView(R.id.right_image)
        CompactImageView mMajorPic;
        @BindView(R.id.icon_v)//vip的icon
        CompactImageView mIconV;
        @BindView(R.id.bottom_line)
        View mViewLine;
        @BindView(R.id.view_bottom_line)
        View BottomLine;

        public ViewHolder(View view) {
            super();
            ButterKnife.bind(this, view);
        }
    }
}
