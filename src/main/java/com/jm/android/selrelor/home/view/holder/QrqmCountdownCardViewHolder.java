/*
 * Shows a titled countdown card. setHomeCard2 takes the first image of the bound card for its
 * title, background picture and remaining seconds, colours the hour, minute and second boxes from
 * the card's teMaiCountdown colours, and starts a CountdownTicker. The ticker calls updateTime
 * each second with the whole seconds left, which updateTime splits into two-digit text.
 * cancelCountdown stops the ticker and clears it so the next setHomeCard2 starts a new one.
 */
package com.jm.android.selrelor.home.view.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ThreeStringBean;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.ToolsDefault;

public class QrqmCountdownCardViewHolder extends AbstractCardHolder {
    @BindView(R.id.iv_time_bg)
    ImageView iv_time_bg;
    @BindView(R.id.tv_act_text)
    TextView tv_act_text;
    // 时
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    // 分
    @BindView(R.id.tv_minute)
    TextView tv_minute;
    // 秒
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_split_1)
    TextView tv_split_1;
    @BindView(R.id.tv_split_2)
    TextView tv_split_2;


    public static int getLayoutId() {
        return R.layout.home_card_time_title_layout;
    }

    public QrqmCountdownCardViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Counts down from countdown seconds in 1000 ms steps, writing each remaining whole second
     * into the holder.
     */
    public static class CountdownTicker extends CountDownTimer {
        private QrqmCountdownCardViewHolder holder;

        public CountdownTicker(QrqmCountdownCardViewHolder holder, int countdown) {
            super((countdown * 1000), 1000);
            this.holder = holder;
            // Shows the starting value at once, so the boxes are filled before the first tick
            // arrives.
            holder.updateTime(countdown);
        }

        @Override
        public void onTick(long l) {
            // Milliseconds left are truncated to whole seconds, e.g. 59400 ms shows as 59.
            holder.updateTime((int) (l / 1000));
        }

        @Override
        public void onFinish() {
            holder.updateTime(0);
        }
    }

    /**
     * Stays set after the first bind, so later setHomeCard2 calls keep the running ticker and do
     * not restart it with the new card's time.
     */
    private CountdownTicker countdownTicker;

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard card2) {
        super.setHomeCard2(card2);
        if (card2 == null || card2.getCard() == null) {
            return;
        }
        // Only the first image is used below; a card with no images is left untouched.
        if (card2.getCard().getImages().size() == 0) {
            return;
        }
        JumpableImage jumpableImage = card2.getCard().getImages().get(0);
        if (jumpableImage != null) {
            // The cast assumes the item view sits in a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int screenWidth = CommonUtils2.getScreenWidth(getContext());
            // Height is 14.13% of the screen width, e.g. 1080 px wide gives (int) 152.604 = 152
            // px.
            layoutParams.height = (int) (screenWidth * 0.1413);
            itemView.setLayoutParams(layoutParams);
            // Defaults used when the card gives no colour; each given colour gets a leading "#" if
            // it lacks one, so "FF6600" becomes "#FF6600".
            String timetextColor = "#333333";
            String timeColor = "#FFFFFF";
            String bgColor = "#333333";
            ThreeStringBean threeStringBean = card2.getCard().teMaiCountdown;
            if (threeStringBean != null) {
                if(!TextUtils.isEmpty(threeStringBean.primary))
                {
                    timetextColor = threeStringBean.primary;
                    if(!timetextColor.startsWith("#"))
                    {
                        timetextColor = "#" + timetextColor;
                    }
                }
                if(!TextUtils.isEmpty(threeStringBean.secondary))
                {
                    timeColor = threeStringBean.secondary;
                    if(!timeColor.startsWith("#"))
                    {
                        timeColor = "#" + timeColor;
                    }
                }
                if(!TextUtils.isEmpty(threeStringBean.tertiary))
                {
                    bgColor = threeStringBean.tertiary;
                    if(!bgColor.startsWith("#"))
                    {
                        bgColor = "#" + bgColor;
                    }

                }
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each colour must be valid once the prefix is added.
            tv_act_text.setTextColor(Color.parseColor(timetextColor));

            tv_act_text.getPaint().setFakeBoldText(true);

            tv_hour.setTextColor(Color.parseColor(timeColor));
            tv_minute.setTextColor(Color.parseColor(timeColor));
            tv_second.setTextColor(Color.parseColor(timeColor));
            tv_hour.setBackground(createBackground(bgColor));
            tv_minute.setBackground(createBackground(bgColor));
            tv_second.setBackground(createBackground(bgColor));

            tv_split_1.setTextColor(Color.parseColor(bgColor));
            tv_split_2.setTextColor(Color.parseColor(bgColor));

            tv_act_text.setText(jumpableImage.name);
            Glide.with(getContext()).load(jumpableImage.getImg()).into(iv_time_bg);
            // The image's content is read as the number of seconds to count down.
            int time = ToolsDefault.parseInt(jumpableImage.getContent(), 0);
            if (countdownTicker == null) {
                countdownTicker = new CountdownTicker(this, time);
                countdownTicker.start();
            }

        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, e.g. 3725 gives hour 1, minute 62 - 60 = 2,
     * second 3725 - 3720 = 5, shown as "01", "02", "05".
     */
    public void updateTime(int time) {
        int hour = (time / 3600);
        int minute = (time / 60 - hour * 60);
        int second = (time - (hour * 3600 + minute * 60));

        String str_hour;
        // Values below 10 get a leading zero; hours are not capped, so 100 or more hours show
        // three digits.
        if (hour < 10) {
            str_hour = "0" + hour;
        } else {
            str_hour = "" + hour;
        }

        String str_minute;
        if (minute < 10) {
            str_minute = "0" + minute;
        } else {
            str_minute = "" + minute;
        }

        String str_second;
        if (second < 10) {
            str_second = "0" + second;
        } else {
            str_second = "" + second;
        }

        tv_hour.setText(str_hour);
        tv_minute.setText(str_minute);
        tv_second.setText(str_second);
    }

    /**
     * Does nothing when no ticker exists; otherwise the timer stops updating the hour, minute and
     * second views.
     */
    public void cancelCountdown() {
        if (countdownTicker != null) {
            countdownTicker.cancel();
            countdownTicker = null;
        }
    }

    /**
     * Builds a new solid rectangle with 1 dp corners in the given colour for each call, so the
     * three boxes never share one drawable.
     */
    private GradientDrawable createBackground(String color) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(Color.parseColor(color));
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(ScreenUtils.dpToPx(1.0F));
        return gd;
    }


}
