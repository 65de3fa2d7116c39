/*
 * Shows one live-stream head entry in a RecyclerView row. The constructor looks up the avatar,
 * status and nickname views once and installs a click listener; bind copies a LiveHeadData's link,
 * image and texts into them. The listener reads the link field that bind last stored, so a
 * recycled row routes to the item it was most recently bound to. Until bind runs with non-null
 * data the link is null and clicks do nothing.
 */
package com.jm.component.shortvideo.activities.main.fragment.live;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.component.shortvideo.ShortVideoResources;
import com.jm.component.shortvideo.ShortVideoResources.LayoutIds;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LiveUserHolder extends RecyclerView.ViewHolder {
    /**
     * Layout resource paired with this holder; the three views found in the constructor are looked
     * up by id inside it.
     */
    public static final int layoutResId = LayoutIds.item_live_head;
    private CompactImageView avatarView;
    private TextView statusView;
    private TextView nicknameView;
    private String link;

    public LiveUserHolder(View itemView) {
        super(itemView);
        avatarView = (CompactImageView) ViewUtils.findView(itemView, ShortVideoResources.ShortVideoIdResources.live_avatar);
        statusView = (TextView) ViewUtils.findView(itemView,ShortVideoResources.ShortVideoIdResources.live_status);
        nicknameView = (TextView) ViewUtils.findView(itemView,ShortVideoResources.ShortVideoIdResources.live_nickname);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the routing so the click is
                // recorded even when no link is set.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // A null or empty link means the row has no target, so the click only reaches the
                // tracking calls.
                if (!TextUtils.isEmpty(link)) {
                    RouteBuilder.of(link).start(itemView.getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void bind(LiveHeadData data){
        // Null data leaves the link and all three views exactly as the previous bind left them;
        // nothing is reset here.
        if (data != null) {
            this.link = data.link;

            if (!TextUtils.isEmpty(data.avatar_url)) {
                avatarView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(data.avatar_url, avatarView,true);
            } else {
                // INVISIBLE keeps the avatar's space in the layout, unlike the GONE used for empty
                // status and nickname text below.
                avatarView.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(data.live_status)) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(data.live_status);
            } else {
                statusView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.nickname)) {
                nicknameView.setVisibility(View.VISIBLE);
                nicknameView.setText(data.nickname);
            } else {
                nicknameView.setVisibility(View.GONE);
            }
        }
    }
}
