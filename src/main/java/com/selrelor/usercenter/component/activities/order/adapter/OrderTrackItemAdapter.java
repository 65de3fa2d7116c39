/*
 * Shows an order's tracking feed in a list, picking one of four row layouts by whether a row is
 * the first, last, between them, or the only one. For each feed entry, getView shows the text with
 * an optional red poke suffix, the time, and an image or video preview that opens ImgVideoActivity
 * when tapped. It also turns phone numbers found in the text into clickable spans that report the
 * number to the OnItemClickListener given to the constructor. The adapter reads mDatas directly,
 * so list changes appear only after the adapter is notified.
 */
package com.selrelor.usercenter.component.activities.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.PhoneUtils;
import com.jm.android.selrelor.views.ClickableColorfulTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.ImgVideoActivity;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.component.tool.VideoThumbUtilKt;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackItemAdapter extends BaseAdapter {
    List<OrderTrackResp.OrderTrackLogisticsResp.FeedResp> mDatas;
    Context mContext;
    OnItemClickListener mListener;

    /**
     * Row type ids handed to ListView's recycler; they must stay within 0 to TYPE_COUNT - 1, since
     * getViewTypeCount returns TYPE_COUNT.
     */
    final static int TYPE_TOP = 0;
    final static int TYPE_MIDDLE = 1;
    final static int TYPE_BOTTOM = 2;
    final static int TYPE_ONLY_ONE = 3;
    final static int TYPE_COUNT = 4;

    public OrderTrackItemAdapter(Context context, List<OrderTrackResp.OrderTrackLogisticsResp.FeedResp> datas,
                                 OnItemClickListener listener) {
        this.mDatas = datas;
        this.mContext = context;
        mListener = listener;
    }

    /**
     * Receives the text of the phone number whose span was tapped in a feed entry.
     */
    public interface OnItemClickListener {
        void onItemClick(String phone);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A convertView is only reused for a position with the same view type, so each holder
            // built here matches its layout; all four layouts must contain the five ids looked up.
            switch (getItemViewType(position)) {
                case TYPE_TOP:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_top, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.layoutImgVideo = (RelativeLayout) convertView.findViewById(R.id.layout_img_video);
                    holder.picImgVideo = (ImageView) convertView.findViewById(R.id.iv_img_video);
                    holder.picPlay = (ImageView) convertView.findViewById(R.id.iv_play);
                    break;
                case TYPE_MIDDLE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_middle, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.layoutImgVideo = (RelativeLayout) convertView.findViewById(R.id.layout_img_video);
                    holder.picImgVideo = (ImageView) convertView.findViewById(R.id.iv_img_video);
                    holder.picPlay = (ImageView) convertView.findViewById(R.id.iv_play);
                    break;
                case TYPE_BOTTOM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_bottom, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.layoutImgVideo = (RelativeLayout) convertView.findViewById(R.id.layout_img_video);
                    holder.picImgVideo = (ImageView) convertView.findViewById(R.id.iv_img_video);
                    holder.picPlay = (ImageView) convertView.findViewById(R.id.iv_play);
                    break;
                case TYPE_ONLY_ONE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_only_one, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.layoutImgVideo = (RelativeLayout) convertView.findViewById(R.id.layout_img_video);
                    holder.picImgVideo = (ImageView) convertView.findViewById(R.id.iv_img_video);
                    holder.picPlay = (ImageView) convertView.findViewById(R.id.iv_play);
                    break;
                default:
                    break;
            }
            // The default branch leaves convertView null, so getItemViewType must return only the
            // four listed types.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String tempString = mDatas.get(position).text;
        String pokeText = mDatas.get(position).poke_text;
        // The poke text is appended after the entry text and colored red from the end of the entry
        // text to the end of the string: with 10 characters of text and 4 of poke text, the span
        // covers indexes 10 to 14.
        if (!TextUtils.isEmpty(pokeText)) {
            SpannableString spannableString = new SpannableString(tempString + pokeText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.selrelor_red));
            spannableString.setSpan(colorSpan, tempString.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.description.setText(spannableString);
        } else {
            holder.description.setText(tempString);
        }
        holder.time.setText(mDatas.get(position).time);
        // Hidden first because a recycled row may still show an earlier entry's preview; it is
        // shown again only when the entry has a video or image preview URL.
        holder.layoutImgVideo.setVisibility(View.GONE);
        // A video URL takes precedence over an image preview: a video shows the play icon over a
        // fitted thumbnail, while an image-only entry hides the icon and crops the preview.
        if (!TextUtils.isEmpty(mDatas.get(position).video_url)) {
            holder.layoutImgVideo.setVisibility(View.VISIBLE);
            holder.picImgVideo.setVisibility(View.VISIBLE);
            holder.picPlay.setVisibility(View.VISIBLE);
            VideoThumbUtilKt.setVideoThumb(holder.picImgVideo, mDatas.get(position).video_url);
            holder.picImgVideo.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else if (!TextUtils.isEmpty(mDatas.get(position).image_preview_url)) {
            holder.layoutImgVideo.setVisibility(View.VISIBLE);
            holder.picImgVideo.setVisibility(View.VISIBLE);
            holder.picPlay.setVisibility(View.GONE);
            Glide.with(mContext).load(mDatas.get(position).image_preview_url).into(holder.picImgVideo);
            holder.picImgVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.layoutImgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens image_url as type 1 unless video_url is non-empty, which switches to type
                // 2 with the video URL; the image_preview_url shown in the row is not the one
                // opened.
                int urlType = 1;
                String url = mDatas.get(position).image_url;
                if (!TextUtils.isEmpty(mDatas.get(position).video_url)) {
                    urlType = 2;
                    url = mDatas.get(position).video_url;
                }
                Intent i = new Intent(mContext, ImgVideoActivity.class);
                i.putExtra("UrlType", urlType);
                i.putExtra("Url", url);
                // The context is cast to Activity just below to turn off the transition animation,
                // so this adapter needs an Activity context.
                mContext.startActivity(i);
                ((Activity) mContext).overridePendingTransition(0, 0);
                EventBuilder.create("app_ordertrack_home_see_in_advance").send(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Numbers are searched only in the entry text, not the poke suffix; because the entry text
        // starts the displayed string, offsets found in it stay valid for the spans.
        ArrayList<String> phoneList = PhoneUtils.extractPhoneNumbers(tempString);
        if (phoneList != null && !phoneList.isEmpty()) {
            // pairs holds a start index and a length per number, so an 11-digit number starting at
            // index 5 adds 5 and 11. indexOf returns the first match, so a number that appears
            // twice maps both entries to its first occurrence.
            final int[] pairs = new int[phoneList.size() * 2];
            ArrayList<ClickableColorfulTextView.OnSpanClickListener> listeners = new ArrayList<>();
            for (int i = 0; i < phoneList.size(); i++) {
                final String phone = phoneList.get(i);
                pairs[2 * i] = tempString.indexOf(phone);
                pairs[2 * i + 1] = phone.length();
                listeners.add(new ClickableColorfulTextView.OnSpanClickListener() {
                    @Override
                    public void onClick() {
                        // mListener must be non-null when a span is tapped, as it is called
                        // without a check.
                        mListener.onItemClick(phone);
                    }
                });
            }

            holder.description.setLinkColor(Color.parseColor("#4A90E2"));
            holder.description.setClickableSpans(pairs, listeners.toArray(new ClickableColorfulTextView.OnSpanClickListener[]{}));
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // A single entry gets TYPE_ONLY_ONE before the position checks; with three entries,
        // positions 0, 1 and 2 map to TYPE_TOP, TYPE_MIDDLE and TYPE_BOTTOM.
        if (mDatas.size() == 1) {
            return TYPE_ONLY_ONE;
        } else if (position == 0) {
            return TYPE_TOP;
        } else if (position == getCount() - 1) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_MIDDLE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, since ListView keeps one recycle pool
        // per type.
        return TYPE_COUNT;
    }

    /**
     * Holds the views found once when a row is inflated, so later bindings skip findViewById.
     */
    public static class ViewHolder {
        public ClickableColorfulTextView description;
        public TextView time;
        public RelativeLayout layoutImgVideo;
        public ImageView picImgVideo;
        public ImageView picPlay;
    }
}
