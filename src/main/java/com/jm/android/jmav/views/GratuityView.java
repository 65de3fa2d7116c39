/*
 * Shows tip or red-envelope messages as animated rows in a LinearLayout: each IM becomes a row
 * with avatar, nickname, text, gift image and a send count, and a delayed handler message fades
 * the row out after a per-message time. A later message from the same user for the same product
 * updates the showing row's count and restarts its timer instead of adding a row. New rows slide
 * in from the left and old ones slide up through the layout's own LayoutTransition, whose
 * durations also time the delayed add and the count animation. Each row's tag holds the IM it
 * currently shows, and that tag drives matching, removal and cancellation.
 */
package com.jm.android.jmav.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.selrelor.list.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

public class GratuityView extends LinearLayout {

    Context context;
    private LayoutInflater inflater;
    /**
     * Copied from the APPEARING transition in setupTransitions; the count animation waits this
     * plus 300 ms after a row is added.
     */
    long inDuration = 300;
    /**
     * Copied from the DISAPPEARING transition; addItemView delays the add by this so the old row
     * finishes sliding away first.
     */
    private long outDuration = 300;
    int itemWidth;
    int itemHeight;

    /**
     * Messages with what 0 carry the IM whose row should fade out; other what values are ignored.
     */
    LeakSafeHandler handler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    removeItem((IM) msg.obj);
                    break;
            }
            return false;
        }
    });

    public GratuityView(Context context) {
        super(context);
        init(context);
    }

    public GratuityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void measureItemSize() {
        // With no children the row size falls back to 280 x 56 dp; these sizes set each row's
        // LayoutParams and how far the transitions slide.
        if (getChildCount() < 1) {
            itemWidth = BaseTool.dpToPx(context, 280.0F);
            itemHeight = BaseTool.dpToPx(context, 56.0F);
        } else {
            View child = getChildAt(0);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            itemWidth = child.getMeasuredWidth();
            itemHeight = child.getMeasuredHeight();
        }
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        setupTransitions();
    }

    public void addGratuity(IM im) {
        // Only a message with no matching visible row gets a new row and its own removal timer; a
        // match is handled entirely inside updateExistingItem.
        if (!updateExistingItem(im)) {
            IMRedEnvelopeMsg imRedEnvelopeMsg = (IMRedEnvelopeMsg) im.getLastBody();
            addItemView(im);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = im;
            handler.sendMessageDelayed(msg, getShowDuration(imRedEnvelopeMsg));
        }
    }

    private long getShowDuration(IMRedEnvelopeMsg imRedEnvelopeMsg) {
        // Seconds to show: default 5, and a digits-only showTime is used with a floor of 1. For
        // example "3" gives 3000 ms, "0" gives 1000 ms, and "" or "2.5" keeps 5000 ms.
        int duration = 5;
        if (!TextUtils.isEmpty(imRedEnvelopeMsg.redEnvelope_messageshowTime) && TextUtils.isDigitsOnly
                (imRedEnvelopeMsg.redEnvelope_messageshowTime)) {
            duration = Integer.parseInt(imRedEnvelopeMsg.redEnvelope_messageshowTime);
            if (duration < 1) {
                duration = 1;
            }
        }
        return duration * 1000;
    }

    private boolean updateExistingItem(IM im) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only visible, tagged rows are candidates; rows emptied by removeItem are made
            // invisible, so they never match again.
            if (child.getTag() != null && child.getVisibility() == VISIBLE) {
                IMHeader imHeader = (IMHeader) im;
                IMRedEnvelopeMsg imRedEnvelopeMsg = (IMRedEnvelopeMsg) im.getLastBody();

                IMHeader compareIMHeader = (IMHeader) child.getTag();
                IMRedEnvelopeMsg compareIMRedEnvelopeMsg = (IMRedEnvelopeMsg) compareIMHeader.getLastBody();
                // A row matches only when both user_id and product_id are equal to the new
                // message's.
                if (compareIMHeader.user_id.equals(imHeader.user_id) && compareIMRedEnvelopeMsg.product_id.equals
                        (imRedEnvelopeMsg.product_id)) {
                    // The pending removal message has the old IM as its obj, the same object as
                    // the row's tag, so this cancels that fade timer before the tag is replaced.
                    handler.removeMessages(0, compareIMHeader);
                    // Retagging also makes a fade already running in removeItem restore full alpha
                    // at its end instead of clearing the row.
                    child.setTag(im);
                    setCountText(((ViewGroup) child), im);
                    animateCount(((ViewGroup) child));
                    Message msg = new Message();
                    msg.obj = im;
                    msg.what = 0;
                    long duration = getShowDuration(imRedEnvelopeMsg);
                    // The timer restarts from now, using the new message's show time.
                    handler.sendMessageDelayed(msg, duration);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pops the count label from 2.4x down to normal size over 600 ms with a bounce; setCountText
     * left it invisible, and it becomes visible when the animation starts.
     */
    void animateCount(final ViewGroup viewgroup) {
        if(viewgroup!=null){
            final TextView count = (TextView) viewgroup.findViewById(R.id.count);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 2.4f, 1f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 2.4f, 1f);
            if (count != null) {
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(count, pvhY, pvhZ).setDuration(600);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        count.setVisibility(VISIBLE);
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                });
                animator.setInterpolator(new BounceInterpolator());
                animator.start();
            }
        }

    }

    private void setCountText(ViewGroup viewgroup, IM im) {
        if(viewgroup!=null){
            IMRedEnvelopeMsg imRedEnvelopeMsg = (IMRedEnvelopeMsg) im.getLastBody();
            TextView count = (TextView) viewgroup.findViewById(R.id.count);
            // Hidden here so the new number appears only once animateCount starts.
            count.setVisibility(INVISIBLE);
            // A count of "3" shows "X3"; an empty or "0" count shows no text.
            if (!TextUtils.isEmpty(imRedEnvelopeMsg.process_send_count) &&
                    !"0".equals(imRedEnvelopeMsg.process_send_count)) {
                count.setText(String.format("X%s", imRedEnvelopeMsg.process_send_count));
            } else {
                count.setText("");
            }
        }

    }

    private void addItemView(final IM im) {
        final ViewGroup child = (ViewGroup) inflater.inflate(com.jm.android.selrelor.R.layout
                .av_red_bag_item, null);

        TextView nickname = (TextView) child.findViewById(com.jm.android.selrelor.R.id.member_nickname);
        TextView msg = (TextView) child.findViewById(com.jm.android.selrelor.R.id.member_msg);
        ImageView icon = (ImageView) child.findViewById(com.jm.android.selrelor.R.id.member_avatar);
        ImageView svipIcon = (ImageView) child.findViewById(com.jm.android.selrelor.R.id.member_gratuity_svip);
        ImageView productImg = (ImageView) child.findViewById(com.jm.android.selrelor.R.id.gift_img);

        setCountText(child, im);

        final IMHeader imHeader = (IMHeader) im;
        IMRedEnvelopeMsg imRedEnvelopeMsg = (IMRedEnvelopeMsg) im.getLastBody();

        nickname.setText(imHeader.nick_name);
        msg.setText(imRedEnvelopeMsg.redEnvelope_des);
        String headUrl = imHeader.head_url;
        // Images load only for URLs longer than one character; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(headUrl) && headUrl.length() > 1) {
            Picasso.with(context).load(headUrl).transform(new CircleTransform()).into(icon);
        }
        String vipLogo = UserLevelUtils.getVipLogo(context, imHeader.grade_type);
        if (!TextUtils.isEmpty(vipLogo)) {
            svipIcon.setImageBitmap(null);
            svipIcon.setVisibility(View.VISIBLE);
            Picasso.with(context).load(vipLogo).transform(new CircleTransform()).into(svipIcon);
        } else {
            svipIcon.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(imRedEnvelopeMsg.product_img_url) && imRedEnvelopeMsg.product_img_url.length()>1) {
            Picasso.with(context).load(imRedEnvelopeMsg.product_img_url).into(productImg);
        }
        child.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cast requires the view's context to be an AvActivity, whose followListener
                // is handed to the dialog.
                MemberInfoDialog memberInfoDialog = new MemberInfoDialog(context, imHeader.user_id, ((AvActivity)
                        context).followListener);
                memberInfoDialog.show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The tag ties the row to its IM for updateExistingItem, removeItem and the pending
        // removal message.
        child.setTag(im);
        final LinearLayout.LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        // The row at index 0 is removed first, which starts the slide-up transition for it.
        if (getChildCount() > 0) {
            removeViewAt(0);
        }
        // 等移出动画结束后再添加新条目，添加动画结束后再播放数量动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The new row goes after a remaining row, or first when the layout is empty; with
                // two or more children it is not added at all.
                if (getChildCount() == 1) {
                    addView(child, 1, params);
                } else if (getChildCount() == 0) {
                    addView(child, 0, params);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the count animation when the row was never attached.
                        if(child.getParent()!=null){
                            animateCount(child);
                        }

                    }
                }, inDuration + 300);
            }
        }, outDuration);

    }

    void removeItem(final IM im) {
        // 只处理仍以该消息为标签的条目
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() != null && view.getTag() == im) {
                final ViewGroup child = (ViewGroup) view;
                // Fades the row out over 300 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(child, "alpha", 1, 0).setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The tag is checked again because updateExistingItem may have retagged
                        // the row during the fade; in that case alpha goes back to 1 and the row
                        // stays.
                        if(child.getTag()!=im){
                            child.setAlpha(1);
                        }else{
                            // The row view itself stays in the layout as an empty, invisible child
                            // rather than being removed.
                            child.setVisibility(INVISIBLE);
                            child.removeAllViews();
                            child.setBackgroundColor(0);
                        }
                    }
                });
                animator.start();
            }
        }


    }

    private void setupTransitions() {
        measureItemSize();

        // Reuses the transition the layout already has and replaces its appearing and disappearing
        // animators; LayoutTransition sets the null animator targets to each view it animates.
        LayoutTransition mTransition = getLayoutTransition();
        setLayoutTransition(mTransition);

        inDuration = mTransition.getDuration(LayoutTransition.APPEARING);
        // New rows slide in from one row width to the left, overshooting slightly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationX", -itemWidth, 0)
                .setDuration(inDuration);
        animator.setInterpolator(new OvershootInterpolator(1.2f));
        mTransition.setAnimator(LayoutTransition.APPEARING, animator);

        outDuration = mTransition.getDuration(LayoutTransition.DISAPPEARING);
        // Departing rows slide up by one row height.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(null, "translationY", 0, -itemHeight)
                .setDuration(outDuration);
        mTransition.setAnimator(LayoutTransition.DISAPPEARING, animator1);
    }

}
