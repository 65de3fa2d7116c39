/*
 * Binds one barrage chat message to a row of views through a process-wide singleton: setup stores
 * the application context and a user-click listener, and bindMessage then fills avatar, live-grade
 * badge, VIP logo and text for each message. Messages whose body is marked as HTML get the bundled
 * system avatar, hidden badges and HTML-rendered text. Ordinary messages show the sender's avatar
 * and grade, with text from buildSenderSpan that colours the sender name from a six-entry palette.
 * setup must run before bindMessage, because every image load and colour lookup there uses
 * appContext. Tapping the row reports the sender's user id, except for HTML messages.
 */
package com.jm.android.jmav.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class DanmuRenderer {
    private final static String tag = DanmuRenderer.class.getSimpleName();
    private Context appContext;
    private OnUserClickListener listener;
    /**
     * Palette for the sender name; buildSenderSpan picks an entry by the current time modulo the
     * array length, so the colour varies between messages.
     */
    private int[] chatBgColors = new int[]{
            R.color.chat_bg_color_1,
            R.color.chat_bg_color_2,
            R.color.chat_bg_color_3,
            R.color.chat_bg_color_4,
            R.color.chat_bg_color_5,
            R.color.chat_bg_color_6
    };
    /**
     * Created lazily by getInstance and held statically, so the context and listener given to
     * setup apply to every caller.
     */
    private static DanmuRenderer instance;

    private DanmuRenderer() {
    }

    public static DanmuRenderer getInstance() {
        if (instance == null) {
            instance = new DanmuRenderer();
        }
        return instance;
    }

    public interface OnUserClickListener {
        void onUserClick(String user);
    }

    /**
     * Keeps the application context rather than the passed one, so the singleton does not hold on
     * to an Activity; a later call replaces both the context and the listener.
     */
    public void setup(Context app_context, OnUserClickListener listener) {
        appContext = app_context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * im is cast to IMHeader and its last body to IMBarrageMsg, so any other message type throws
     * ClassCastException here.
     */
    public void bindMessage(View rootView, final IM im, ImageView headImage, TextView textContainer, ImageView imgSVip, final RelativeLayout liveIcon, TextView grade, ImageView userCrown) {
        final IMHeader imHeader = (IMHeader) im;
        final IMBarrageMsg barrageMsg = (IMBarrageMsg) im.getLastBody();
        String senderName = imHeader.nick_name;
        final String iconUrl = imHeader.head_url;
        LogManager.getInstance().logDebug(tag, "ChatMsgListAdapter senderName " + senderName);

        if (barrageMsg.isHtml) {
            Picasso.with(appContext)
                    .load(com.selrelor.web.R.drawable.danmu_system_icon)
                    .transform(new CircleTransform())
                    .into(headImage);

            liveIcon.setVisibility(View.GONE);
            imgSVip.setVisibility(View.GONE);
            userCrown.setVisibility(View.GONE);
        } else {
            // The avatar and live-grade badge are set only when the icon URL has at least two
            // characters; otherwise headImage and liveIcon are left as they were.
            if (!TextUtils.isEmpty(iconUrl) && iconUrl.length() > 1) {
                Picasso.with(appContext)
                        .load(iconUrl)
                        .transform(new CircleTransform())
                        .into(headImage);
                if (TextUtils.isEmpty(imHeader.liveGrade)) {
                    liveIcon.setVisibility(View.GONE);
                } else {
                    liveIcon.setVisibility(View.VISIBLE);

                    // The grade icon goes through an anonymous Target and is applied as the
                    // layout's background rather than into an ImageView; a failed load leaves the
                    // previous background.
                    Picasso.with(appContext)
                            .load(imHeader.liveGradeIcon)
                            .into(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    liveIcon.setBackgroundDrawable(new BitmapDrawable(appContext.getResources(), bitmap));
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                    grade.setText(imHeader.liveGrade);
                }
            }
        }
        if (barrageMsg.isHtml) {
            textContainer.setText(Html.fromHtml(barrageMsg.text));
        } else {
            // Newlines become spaces and runs of spaces collapse to one before the name is
            // prefixed, so "hi\n\n  there" becomes "hi there".
            textContainer.setText(
                    buildSenderSpan(appContext, senderName, barrageMsg.text.replace("\n", " ").replaceAll(" +", " "), System.currentTimeMillis()));
        }
        // Clears leftover compound drawables and the previous VIP image before deciding whether
        // this message has a VIP logo.
        textContainer.setCompoundDrawables(null, null, null, null);
        imgSVip.setImageDrawable(null);
        final String url = UserLevelUtils.getVipLogo(appContext, imHeader.grade_type);
        // The VIP logo appears only for non-HTML messages whose grade_type maps to a non-empty
        // logo URL.
        if (!TextUtils.isEmpty(url) && !barrageMsg.isHtml) {
            Picasso.with(appContext)
                    .load(url)
                    .transform(new CircleTransform())
                    .into(imgSVip);
            imgSVip.setVisibility(View.VISIBLE);
        } else {
            imgSVip.setVisibility(View.GONE);
        }
        // The listener field is read when the tap happens, not at bind time, so a later setup call
        // redirects taps on rows already bound; HTML rows ignore the tap apart from the
        // instrumentation hooks.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!barrageMsg.isHtml) {
                    if (null != listener)
                        listener.onUserClick(imHeader.user_id);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns "sender content" with two colour spans: a palette colour over the name and a second
     * colour over the text after the separating space. For sender "Ann", content "hi" and time
     * 1003, the text is "Ann hi", the name span covers 0 to 3 with palette index 1003 % 6 = 1, and
     * the second span covers 4 to 6.
     */
    private Spanned buildSenderSpan(Context context, CharSequence sender, CharSequence content, long time) {
        content = sender + " " + content;
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(
                new ForegroundColorSpan(context.getResources()
                        .getColor(chatBgColors[(int) (time % chatBgColors.length)])),
                0, sender.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(
                new ForegroundColorSpan(Color.parseColor("")),
                sender.length() + 1, content.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return ssb;
    }
}
