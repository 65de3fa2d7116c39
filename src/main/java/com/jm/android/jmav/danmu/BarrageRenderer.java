/*
 * A single shared instance fills one barrage row's views from an IM message: avatar, coloured name
 * plus text, grade icon, and a click that opens a member dialog. init must run before bindView,
 * because ctx and gradeIconManager stay null until then. Each message is cast to IMHeader and its
 * last body to IMBarrageMsg, so other message types throw ClassCastException.
 */
package com.jm.android.jmav.danmu;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.base.IM;
import com.jm.android.jmav.social.SocialRewardStore;
import com.jm.android.jmav.util.CircleTransformation;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.Logger;

public class BarrageRenderer {

    private static final String TAG = BarrageRenderer.class.getSimpleName();

    private static BarrageRenderer instance;

    /**
     * Six colour resources. The name colour is picked by the current time in milliseconds modulo
     * 6.
     */
    private int[] bgColors = {R.color.chat_bg_color_1, R.color.chat_bg_color_2, R.color.chat_bg_color_3,
            R.color.chat_bg_color_4, R.color.chat_bg_color_5, R.color.chat_bg_color_6};

    private SocialRewardStore gradeIconManager = null;;
    Context ctx;

    /**
     * 私有构造函数
     */
    private BarrageRenderer() {

    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static BarrageRenderer getInstance() {
        if (instance == null) {
            instance = new BarrageRenderer();
        }

        return instance;
    }

    /**
     * A later call replaces the context. UserInfoClickListener casts this same context to
     * AvActivity.
     */
    public void init(Context ctx) {
        gradeIconManager = SocialRewardStore.getInstance(ctx);
        this.ctx = ctx;
    }

    public void bindView(View v,IM item, ImageView userIcon, TextView userNick, ImageView userLevel) {

        IMHeader header = (IMHeader) item;
        IMBarrageMsg body = (IMBarrageMsg) item.getLastBody();
        String senderName = header.nick_name;
        String userIconUrl = header.head_url;
        Logger.getInstance().info(TAG, "ChatMsgListAdapter senderName " + senderName);
        // Null, empty or one-character URLs are not loaded, and the avatar view is left unchanged.
        if (!TextUtils.isEmpty(userIconUrl) && userIconUrl.length() > 1) {
            Picasso.with(ctx).load(userIconUrl)
                    .transform(new CircleTransformation())
                    .into(userIcon);
        }
        userNick.setText(buildSpannedText(ctx, senderName, body.text, System.currentTimeMillis()));
        userNick.setCompoundDrawables(null, null, null, null);

        // Cleared before the asynchronous load, so no earlier icon stays when the grade has no
        // logo.
        userLevel.setImageDrawable(null);

        // Maps the sender's grade_type to a logo URL. An empty result hides the level view with
        // GONE.
        String erjiUrl = gradeIconManager.getVipLogo(header.grade_type);

        if (!TextUtils.isEmpty(erjiUrl)) {
            Picasso.with(ctx).load(erjiUrl)
                    .transform(new CircleTransformation())
                    .into(userLevel);
            userLevel.setVisibility(View.VISIBLE);
        } else {
            userLevel.setVisibility(View.GONE);
        }
        // A new listener is created on each bind, capturing this message's header.
        v.setOnClickListener(new UserInfoClickListener(this, header));
    }

    /**
     * Joins name and text with one space. The name gets a palette colour and the text after the
     * space gets white. For "Amy" and "hi" at time 1003, the index is 1003%6 = 1, so [0,3) uses
     * chat_bg_color_2 and [4,6) is white. The space at 3 gets no span.
     */
    private Spanned buildSpannedText(Context context, String name, String text, long time) {
        String allText = name + " " + text;
        SpannableString span = new SpannableString(allText);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(bgColors[(int)(time%6)])), 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), name.length() + 1, allText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return span;
    }
}
