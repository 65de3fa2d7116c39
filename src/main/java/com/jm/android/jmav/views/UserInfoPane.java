/*
 * Displays a user's avatar, VIP level badge, crown and text using views found inside this layout.
 * initViews must run first to fill the public view fields. The setters then load remote images
 * with Picasso and skip URLs that are empty or one character long, leaving the previous image as
 * it was.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.squareup.picasso.Picasso;

public class UserInfoPane extends FrameLayout {
    public ImageView userIcon;
    public ImageView vipLogo;
    public ImageView crownIcon;
    public TextView userText;
    public RelativeLayout liveIconLayout;
    public TextView liveLevelText;
    public UserInfoPane(Context context) {
        super(context);
    }

    public UserInfoPane(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoPane(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initViews() {
        userIcon = (ImageView)findViewById(R.id.user_icon);
        vipLogo  = (ImageView) findViewById(com.selrelor.list.R.id.vip_logo);
        crownIcon = (ImageView)findViewById(R.id.user_crown);
        userText = (TextView)findViewById(R.id.user_text);
        liveIconLayout = (RelativeLayout) findViewById(R.id.live_icon);
        liveLevelText = (TextView)findViewById(R.id.live_level);
    }


    /**
     * A URL of length 0 or 1 is ignored, so the previous avatar stays shown; otherwise the image
     * is loaded with a circular crop.
     */
    public void setUserIcon(String url) {
        if (TextUtils.isEmpty(url) || url.length() <= 1) {
            return;
        }
        Picasso.with(getContext()).load(url).transform(new CircleTransform()).into(userIcon);
    }

    /**
     * Loads into vipLogo with the same circular crop and the same URL length rule as the avatar.
     */
    public void setUserLevel(String url) {
        if (TextUtils.isEmpty(url) || url.length() <= 1) {
            return;
        }
        Picasso.with(getContext()).load(url).transform(new CircleTransform()).into(vipLogo);
    }

    /**
     * Only the values 1 to 3 pick a crown drawable. Any other value, including 0, clears the
     * image, and the view's visibility is not changed.
     */
    public void setUserCrown(int crownVisible) {
        if (crownVisible == 1) {
            crownIcon.setImageResource(com.selrelor.web.R.drawable.av_host_crown_1);
        } else if (crownVisible == 2) {
            crownIcon.setImageResource(com.selrelor.web.R.drawable.av_host_crown_2);
        }else if (crownVisible == 3) {
            crownIcon.setImageResource(com.selrelor.web.R.drawable.av_host_crown_3);
        } else {
            crownIcon.setImageBitmap(null);
        }
    }

}
