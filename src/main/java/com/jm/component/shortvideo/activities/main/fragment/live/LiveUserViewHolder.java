/*
 * Shows one live user (avatar, live status and nickname) in a RecyclerView row and opens the
 * user's link through Router when the row is tapped. bind stores the link and fills the views; the
 * click listener set up in the constructor reads the stored link only when the tap happens. Empty
 * text fields are hidden instead of shown blank.
 */
package com.jm.component.shortvideo.activities.main.fragment.live;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveUserViewHolder extends RecyclerView.ViewHolder {

    /**
     * The layout LiveHeadAdapter inflates for each row; its views must carry the ids iv_head,
     * tv_status and tv_nickname.
     */
    public static  final int layoutRes = R.layout.sv_live_user_item;

    private CompactImageView avatarView;
    private TextView statusView;
    private TextView nicknameView;
    /**
     * Overwritten on every bind, so a recycled holder opens the link of the row it shows now, not
     * the one it was created for.
     */
    private String link;

    public LiveUserViewHolder(View itemView) {
        super(itemView);

        avatarView = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_head);
      statusView = (TextView) ViewUtils.findView(itemView, R.id.tv_status);
      nicknameView = (TextView) ViewUtils.findView(itemView, R.id.tv_nickname);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null or empty link makes the tap do nothing except be recorded by the tracking
                // calls.
                if (!TextUtils.isEmpty(link)) {
                    Router.create(link).start(itemView.getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                // The click is reported to the analytics SDK after the instrumented section ends,
                // whether or not navigation happened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bind(LiveHeadData liveHeadData) {
        if (liveHeadData == null) {
            return;
        }
        link = liveHeadData.link;
        // The avatar is loaded only for a non-empty URL. Otherwise the image view is hidden, so a
        // recycled row does not show the previous user's avatar.
        if (!TextUtils.isEmpty(liveHeadData.avatar_url)) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(liveHeadData.avatar_url, avatarView,true);
        } else {
            // INVISIBLE keeps the avatar's space so the row keeps its size, unlike the text views,
            // which use GONE.
            avatarView.setVisibility(View.INVISIBLE);
        }

        // An empty status or nickname is collapsed with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(liveHeadData.live_status)) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(liveHeadData.live_status);
        } else {
            statusView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(liveHeadData.nickname)) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(liveHeadData.nickname);
        } else {
            nicknameView.setVisibility(View.GONE);
        }

    }
}
