/*
 * Shows up to three host avatars in fixed slots; bindEntity fills them one after another and reset
 * clears them. initViews must be called before the other methods, because the slot view fields
 * stay null until it looks them up. slotIndex is the shared cursor: each successful bind fills the
 * slot it names and then advances it, and reset returns it to the first slot and hides all three
 * slots.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.squareup.picasso.Picasso;

public class SuggestHostLayout extends LinearLayout {

    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView iconView3;

    private ImageView subIconView1;
    private ImageView subIconView2;
    private ImageView subIconView3;

    private View rootView1;
    private View rootView2;
    private View rootView3;

    /**
     * One-based index of the next slot to fill; any value above 3 means all slots are taken.
     */
    private int slotIndex = 1;

    private RewardCache hostHelper = null;

    public SuggestHostLayout(Context context) {
        super(context);
    }

    public SuggestHostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestHostLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initViews() {
        iconView1 = (ImageView) findViewById(R.id.suggest_host_view_1);
        iconView2 = (ImageView) findViewById(R.id.suggest_host_view_2);
        iconView3 = (ImageView) findViewById(R.id.suggest_host_view_3);

        subIconView1 = (ImageView) findViewById(R.id.suggest_host_view_1_sub_icon);
        subIconView2 = (ImageView) findViewById(R.id.suggest_host_view_2_sub_icon);
        subIconView3 = (ImageView) findViewById(R.id.suggest_host_view_3_sub_icon);

        rootView1 = findViewById(R.id.suggest_host_view_1_root);
        rootView2 = findViewById(R.id.suggest_host_view_2_root);
        rootView3 = findViewById(R.id.suggest_host_view_3_root);

        hostHelper = RewardCache.getInstance(getContext());
    }

    /**
     * Fixed at three, the number of slots bindEntity can fill.
     */
    public int getHostCount() {
        return 3;
    }

    /**
     * A null entity, or one with an empty head_url, returns before slotIndex advances, so it takes
     * no slot. Otherwise the avatar is loaded with a circular crop, and the slot root is shown,
     * made clickable and tagged with the entity so the listener can read it from the clicked view.
     * Once slotIndex passes 3 no branch matches, and each call only advances the counter until
     * reset.
     */
    public void bindEntity(IMRedEnvelopeMsg.RedEnvelopeListEntity entity, OnClickListener listener) {

        if (entity == null) return;
        if (TextUtils.isEmpty(entity.head_url)) {
            return;
        }

        if (slotIndex == 1) {
            Picasso.with(getContext()).load(entity.head_url).transform(new CircleTransform())
                    .into(iconView1);
            rootView1.setClickable(true);
            rootView1.setVisibility(VISIBLE);
            rootView1.setTag(entity);
            rootView1.setOnClickListener(listener);

            // Cleared first so that a VIP logo from an earlier entity does not stay when this
            // entity has none.
            subIconView1.setImageDrawable(null);
            if (!TextUtils.isEmpty(entity.vip_logo)) {
                Picasso.with(getContext()).load(entity.vip_logo).into(subIconView1);
            }
        } else if (slotIndex == 2) {
            Picasso.with(getContext()).load(entity.head_url).transform(new CircleTransform())
                    .into(iconView2);
            rootView2.setVisibility(VISIBLE);
            rootView2.setClickable(true);
            rootView2.setTag(entity);
            rootView2.setOnClickListener(listener);

            subIconView2.setImageDrawable(null);

            if (!TextUtils.isEmpty(entity.vip_logo)) {
                Picasso.with(getContext()).load(entity.vip_logo).into(subIconView2);
            }

        } else if (slotIndex == 3) {
            Picasso.with(getContext()).load(entity.head_url).transform(new CircleTransform())
                    .into(iconView3);
            rootView3.setVisibility(VISIBLE);
            rootView3.setClickable(true);
            rootView3.setTag(entity);
            rootView3.setOnClickListener(listener);

            subIconView3.setImageDrawable(null);

            if (!TextUtils.isEmpty(entity.vip_logo)) {
                Picasso.with(getContext()).load(entity.vip_logo).into(subIconView3);
            }
        }
        slotIndex ++;

    }

    /**
     * Hides all three slots and drops their tags and click listeners, but leaves the loaded images
     * in the views. Call it before binding a new list so that filling starts again at slot 1.
     */
    public void reset() {
        slotIndex = 1;

        rootView1.setVisibility(GONE);
        rootView1.setTag(null);
        rootView1.setOnClickListener(null);

        rootView2.setVisibility(GONE);
        rootView2.setOnClickListener(null);
        rootView2.setTag(null);

        rootView3.setVisibility(GONE);
        rootView3.setOnClickListener(null);
        rootView3.setTag(null);
    }
}
