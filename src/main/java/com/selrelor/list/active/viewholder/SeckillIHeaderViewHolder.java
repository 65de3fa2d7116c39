/*
 * Binds the seckill header row. It picks today's or tomorrow's countdown and caption from a
 * SeckillHeaderContent, shows a live HH:MM:SS countdown, and tells the hosting
 * SeckillActiveActivity when the countdown reaches zero. The single CountDownTimer field is
 * cancelled on each rebind and when the content is null, so at most one timer per holder writes to
 * these views.
 */
package com.selrelor.list.active.viewholder;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.active.SeckillActiveActivity;
import com.selrelor.list.active.model.SeckillHeaderContent;

public class SeckillIHeaderViewHolder extends RecyclerView.ViewHolder{

    public static final int LAYOUT_ID = R.layout.ls_seckill_holder_header;
    private TextView tv_time_desc;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private CountDownTimer countDownTimer;

    public SeckillIHeaderViewHolder(View itemView) {
        super(itemView);
        tv_hour = (TextView) itemView.findViewById(R.id.tv_hour);
        tv_minute = (TextView) itemView.findViewById(R.id.tv_minute);
        tv_second = (TextView) itemView.findViewById(R.id.tv_second);
        tv_time_desc = (TextView) itemView.findViewById(R.id.tv_time_desc);
        // The divider views are only styled here and never updated, so they are kept as locals.
        TextView tv_div_1 = (TextView) itemView.findViewById(R.id.tv_div_1);
        TextView tv_div_2 = (TextView) itemView.findViewById(R.id.tv_div_2);
        tv_hour.getPaint().setFakeBoldText(true);
        tv_minute.getPaint().setFakeBoldText(true);
        tv_second.getPaint().setFakeBoldText(true);
        tv_time_desc.getPaint().setFakeBoldText(true);
        tv_div_1.getPaint().setFakeBoldText(true);
        tv_div_2.getPaint().setFakeBoldText(true);
    }

    public void initData(final SeckillHeaderContent seckillHeaderContent){
        if(seckillHeaderContent == null ){
            itemView.setVisibility(View.GONE);
            if(countDownTimer != null){
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else {
            itemView.setVisibility(View.VISIBLE);

            // 根据不同 type 选取 倒计时秒数 和 描述
            int time;
            String desc;
            // Any selectType other than "today", null included, falls back to the tomorrow values.
            if(TextUtils.equals(seckillHeaderContent.selectType,"today")){
                time = seckillHeaderContent.today_sec;
                desc = seckillHeaderContent.today_pre;
            } else {
                time = seckillHeaderContent.tomorrow_sec;
                desc = seckillHeaderContent.tomorrow_pre;
            }

            // 显示  时间状态 描述
            if(!TextUtils.isEmpty(desc)){
                tv_time_desc.setVisibility(View.VISIBLE);
                tv_time_desc.setText(desc);
            } else {
                tv_time_desc.setVisibility(View.GONE);
            }

            // 开抢倒计时 CountDownTimer
            int now = (int) (System.currentTimeMillis()/1000);
            // Seconds elapsed since createTime are subtracted from the configured countdown; for
            // example, time 3600 with createTime 100 s ago leaves 3500.
            int timer_gone = now - seckillHeaderContent.createTime;
            int timer_left = time - timer_gone;

            if(countDownTimer != null){
                countDownTimer.cancel();
            }
            // The millisecond total is computed in int, so timer_left must stay under 2,147,483 s;
            // a zero or negative value makes onFinish run at once.
            countDownTimer = new CountDownTimer(timer_left * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int sec = (int) (millisUntilFinished/1000);
                    int hour = sec / 3600;
                    int min = (sec % 3600) / 60;
                    // Hours are not wrapped at 24; for example, 3500 s gives 0 h, 58 min, 20 s.
                    sec = (sec % 3600) % 60;

                    setTimerText(hour, min, sec);
                }

                @Override
                public void onFinish() {
                    // 倒计时 结束，通知 Activity
                    setTimerText(0,0,0);
                    // The context is cast to SeckillActiveActivity, so this holder must be
                    // inflated within that Activity; timerOver receives the type whose countdown
                    // just ended.
                    if(itemView.getContext() != null){
                        ((SeckillActiveActivity) itemView.getContext()).timerOver(seckillHeaderContent.selectType);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private void setTimerText(int hour, int min, int sec){
        // %02d pads to two digits, and values of 100 or more show in full.
        tv_hour.setText(String.format("%02d",hour));
        tv_minute.setText(String.format("%02d",min));
        tv_second.setText(String.format("%02d",sec));
    }

}
