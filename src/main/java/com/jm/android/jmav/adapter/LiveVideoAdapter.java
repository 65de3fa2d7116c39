/*
 * ArrayAdapter that binds each LiveVideoInfo to a row showing a square cover as wide as the
 * screen, an avatar, the user name, a title, a scaled viewer count and the praise count. Each
 * getView stores the bound item in currentLive and its UserInfo in userInfo. The avatar's
 * UserNameClickListener and the share branch of onClick read these fields only when clicked, so
 * they act on whichever row was bound most recently.
 */
package com.jm.android.jmav.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.c.a.ab;
import com.jm.android.jmav.AvConstants;
import com.jm.android.jmav.Entity.LiveVideoInfo;
import com.jm.android.jmav.Entity.UserInfo;
import com.jm.android.jmav.activity.AvManager;
import com.jm.android.jmav.util.DensityUtil;
import com.jm.android.jmav.views.CircularImageButton;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class LiveVideoAdapter extends ArrayAdapter<LiveVideoInfo> implements View.OnClickListener {

    private Context context;
    private int layoutResId;
    private ClipboardManager clipboardManager;
    private LiveVideoInfo currentLive;
    UserInfo userInfo;
     /**
      * Prepended to the cover path to form the url handed to the avatar chain.
      */
     String keyPrefix = "";


    public LiveVideoAdapter(Context context, int resource, List<LiveVideoInfo> objects) {
        super(context, resource, objects);
        layoutResId = resource;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        if (null == convertView) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.coverView = (ImageView) view.findViewById(AvConstants.ViewIds.coverView);
            holder.avatarView = (CircularImageButton) view.findViewById(AvConstants.ViewIds.userAvatarView);
            holder.userNameView = (TextView) view.findViewById(AvConstants.ViewIds.userNameView);
            holder.titleView = (TextView) view.findViewById(AvConstants.ViewIds.titleView);
            holder.viewerCountView = (TextView) view.findViewById(AvConstants.ViewIds.viewerCountView);
            holder.praiseCountView = (TextView) view.findViewById(AvConstants.ViewIds.praiseCountView);

            // Width and height both equal the screen width, giving a square cover; this is applied
            // only on inflation, and recycled views keep it.
            FrameLayout.LayoutParams mImgParams = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(context), DensityUtil.getScreenWidth(context));
            holder.coverView.setLayoutParams(mImgParams);

            view.setTag(holder);
        } else {
            holder =  (ViewHolder) view.getTag();
        }

        currentLive = getItem(position);


        userInfo = currentLive.getUserInfo();

        String snapshotUrl = currentLive.getCoverpath();
        final String userHeadImageUrl = keyPrefix+snapshotUrl;
        // Coverpath must be non-null because length() is called on it; when it is empty the cover
        // chain is skipped, although the cover image itself comes from getLiveConverImage.
        if(snapshotUrl.length()> 0){
            Logger.getInstance().log("LiveVideoInfoAdapter", userHeadImageUrl);
            ab.a(context).a(currentLive.getLiveConverImage()).a(holder.coverView);
        }

        // A new listener is made on every bind; it holds the adapter, not this row's data.
        holder.avatarView.setOnClickListener(new UserNameClickListener(LiveVideoAdapter.this));
        ab
                .a(context)
                .a(userHeadImageUrl)
                .a(holder.avatarView);
        holder.userNameView.setText(currentLive.getUserName());
        holder.titleView.setText(currentLive.getLiveTitle());
        String viewerCountAlg = AvManager.getInstance().peopleTimes;
        int viewerCount = currentLive.getLiveViewerCount();
        // When peopleTimes is set it multiplies the count, rounded up: 101 viewers times 1.5 gives
        // 151.5, shown as 152; a non-numeric value makes Double.valueOf throw.
        if (!TextUtils.isEmpty(viewerCountAlg)) {
            viewerCount = (int) Math.ceil(viewerCount * Double.valueOf(viewerCountAlg));
        }
        holder.viewerCountView.setText(context.getString(AvConstants.strings.viewerCountFormat, viewerCount));
        // Concatenating with an empty string turns the int count into text, so setText's
        // resource-id overload is not used.
        holder.praiseCountView.setText(""+currentLive.getLivePraiseCount());

        return view;
    }



    static class ViewHolder {
        public CircularImageButton avatarView;
        public ImageView coverView;
        public TextView userNameView;
        public TextView titleView;
        public TextView viewerCountView;
        public TextView praiseCountView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Only the share button id is handled; it copies the share url of currentLive, so getView
        // must have run first or currentLive is null.
        if (AvConstants.ViewIds.shareButton == v.getId()) {
            clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(currentLive.getmShareUrl());
            // The toast shows the text read back from the clipboard.
            Toast.makeText(context, clipboardManager.getText() , Toast.LENGTH_SHORT).show();

        }

    }

}
