/*
 * Fills a like-message row from a MessageTypeListResp: the liker's avatar is drawn as a circle,
 * the liked content's thumbnail is center-cropped with rounded corners, and nickname, title and
 * creation time are set as text. Tapping the avatar routes to avatar_scheme, and tapping the row
 * routes to scheme and may send a statistics event.
 */
package com.selrelor.usercenter.component.activities.messagebox.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.MessageTypeListResp;
import com.selrelor.usercenter.component.tool.CommonItem;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 赞
 */

public class PraiseItem extends CommonItem<MessageTypeListResp> {

    @BindView(R2.id.img_head)
    ImageView head;
    @BindView(R2.id.img_comment_thumb)
    ImageView thumb;
    @BindView(R2.id.txt_name)
    TextView name;
    @BindView(R2.id.txt_info)
    TextView info;
    @BindView(R2.id.txt_time)
    TextView time;

    public PraiseItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_item_message_type_praise;
    }

    @Override
    public void handleData(final MessageTypeListResp resp, int pos) {
        // resp and resp.content must be non-null, since every bound value is read through them.
        Glide.with(context).load(resp.content.user_avatar).circleCrop().into(head);
        // Cropping comes first and rounding (radius 10, margin 0) second, so the rounded corners
        // sit on the cropped image.
        Glide.with(context).load(resp.content.thumbnail)
                .transform(new CenterCrop(), new RoundedCornersTransformation(10, 0))
                .into(thumb);

        name.setText(resp.content.user_nickname);
        info.setText(resp.content.title);
        time.setText(resp.created_time);

        // Listeners are set anew on each bind, replacing earlier ones, so they act on the resp
        // currently shown.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去用户主页
                Router.create(resp.content.avatar_scheme).start(context);
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create(resp.content.scheme).start(context);
                // The row routes whether or not an event name exists; only the statistics send
                // depends on it.
                if (!TextUtils.isEmpty(resp.click_event_name)) {
                    EventBuilder.create(resp.click_event_name).send(context);
                }
            }
        });
    }
}
