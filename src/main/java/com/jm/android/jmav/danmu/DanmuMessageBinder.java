/*
 * Fills one live-room chat row from an IM message: the header gives sender details and the last
 * body gives the text. bindMessage loads the avatar, live grade badge and VIP logo through
 * Picasso, writes the coloured message text, and attaches a BarrageClickListener to the row. One
 * shared instance holds the application context and the user-click callback, so init must run
 * before bindMessage. HTML bodies are system messages: they get a fixed icon and no badges, and
 * taps on them are ignored.
 */
package com.jm.android.jmav.danmu;

import android.content.Context;
import android.graphics.Color;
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
import com.jm.android.jmav.util.GradeUtils;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.SdkLogManager;
import com.squareup.picasso.Picasso;

/**
 * 直播间消息格式化
 */
public class DanmuMessageBinder {
    private static final String TAG = DanmuMessageBinder.class.getSimpleName();
    private static DanmuMessageBinder instance;
    Context context;
    OnUserClickListener listener;

    private DanmuMessageBinder() {

    }

    public static DanmuMessageBinder getInstance() {
        if (instance == null) {
            instance = new DanmuMessageBinder();
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so the shared instance does not
     * hold an Activity; a later init replaces both values.
     */
    public void init(Context context, OnUserClickListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * msg must be an IMHeader whose last body is an IMBarrageMsg; either cast throws
     * ClassCastException otherwise.
     */
    public void bindMessage(View root, IM msg, ImageView head, TextView nameText, ImageView rankIcon, RelativeLayout rankGrade, TextView rankName, ImageView rankWing) {
        IMHeader header = (IMHeader) msg;
        IMBarrageMsg payload = (IMBarrageMsg) msg.getLastBody();
        String senderName = header.nick_name;
        String senderHead = header.head_url;
        SdkLogManager.getInstance().debug(TAG, "ChatMsgListAdapter senderName " + senderName);
        if (payload.isHtml) {

            Picasso.with(context).load(com.selrelor.web.R.drawable.danmu_system_icon).transform(new CircleTransform()).into(head);
            rankGrade.setVisibility(View.GONE);
            rankIcon.setVisibility(View.GONE);
            rankWing.setVisibility(View.GONE);
        } else {
            // A head URL of one character or less counts as missing, and then the avatar and grade
            // badge are left unchanged.
            if (!TextUtils.isEmpty(senderHead) && senderHead.length() > 1) {
                Picasso.with(context).load(senderHead).transform(new CircleTransform()).into(head);
                if (TextUtils.isEmpty(header.liveGrade)) {
                    rankGrade.setVisibility(View.GONE);
                } else {
                    rankGrade.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(header.liveGradeIcon).into(new LiveGradeIconTarget(this,rankGrade));
                    rankName.setText(header.liveGrade);
                }
            }
        }
        if (payload.isHtml) {
            nameText.setText(Html.fromHtml(payload.text));
        } else {
            // Newlines become spaces and runs of spaces collapse to one, so "hi\n  there" becomes
            // "hi there"; the current time picks the name colour.
            nameText.setText(buildMessageText(context, senderName, payload.text.replace("\n", " ").replaceAll(" +", " "), System.currentTimeMillis()));
        }
        // These resets run on every bind, so a view bound before does not keep an old drawable or
        // VIP logo.
        nameText.setCompoundDrawables(null, null, null, null);
        rankIcon.setImageDrawable(null);
        String rank = GradeUtils.getVipLogoUrl(context, header.grade_type);
        if (!TextUtils.isEmpty(rank) && !payload.isHtml) {
            Picasso.with(context).load(rank).transform(new CircleTransform()).into(rankIcon);
            rankIcon.setVisibility(View.VISIBLE);
        } else {
            rankIcon.setVisibility(View.GONE);
        }
        root.setOnClickListener(new BarrageClickListener(this, payload, header));
    }

    private int[] chatBackgroundColors = new int[]{R.color.chat_bg_color_1, R.color.chat_bg_color_2, R.color.chat_bg_color_3, R.color.chat_bg_color_4, R.color.chat_bg_color_5, R.color.chat_bg_color_6};

    private Spanned buildMessageText(Context c, CharSequence from, CharSequence msg, long time) {
        SpannableStringBuilder messageText = new SpannableStringBuilder(from + " " + msg);
        // The index is time modulo 6: for 1000003 ms it is 1, giving chat_bg_color_2.
        ForegroundColorSpan span = new ForegroundColorSpan(c.getResources().getColor(chatBackgroundColors[(int) (time % 6)]));
        messageText.setSpan(span, 0, from.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        // The white span starts one past the name, skipping the joining space: "Ann" and "hi" give
        // "Ann hi", with the name span at 0-3 and the text span at 4-6.
        messageText.setSpan(span2, from.length() + 1, from.length() + 1 + msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return messageText;
    }

    public interface OnUserClickListener {
        void onClick(String id);
    }
}
