/*
 * Shows one item in a reminder list: its image, its title, a remaining-count text with the count
 * highlighted, and a per-second countdown; a click opens the item's jump URL. Construction
 * inflates the layout, binds the child views and calls bindData, which computes the starting
 * remaining time and posts the first tick to the handler. Each tick writes the text and posts the
 * next tick a second later with the shared remainingTime decremented. This repeats until the value
 * goes negative or stopCountdown removes the pending tick.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.home.bean.CoutuanProceedingBean;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class CoutuanRemindProductView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.coutuan_remind_img)
    CompactImageView img;
    @BindView(R.id.coutuan_remind_title)
    TextView title;
    @BindView(R.id.coutuan_remind_people_count)
    TextView peopleCount;
    @BindView(R.id.coutuan_remind_countdown)
    TextView countdown;

    private final CoutuanProceedingBean.ProceedingItem item;
    /**
     * Reference time passed to item.getDifferenceTime to work out how much of remainTime has
     * already elapsed.
     */
    private final long createTime;
    /**
     * Shared by bindData and the handler; each tick decrements it by one before posting.
     */
    private long remainingTime = 0;

    public CoutuanRemindProductView(Context context, CoutuanProceedingBean.ProceedingItem item, long createTime) {
        super(context);
        this.item = item;
        this.createTime = createTime;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so binding against it finds
        // the inflated children.
        View view = inflater.inflate(R.layout.coutuan_remind_dialog_item_layout, this, true);
        // 绑定控件
        ButterKnife.bind(this, view);
        setOnClickListener(this);
        // The handler field is initialized before the constructor body runs, so bindData can
        // already post to it.
        bindData();
    }

    private void bindData() {
        if (null != item) {
            ImageLoader2.getInstance().displayImage(item.imageUrl, img, true);
            title.setText(item.title);
            peopleCount.setText(buildRemainText(item.remainNumber, item.statusDesc));
            long differenceTiem = item.getDifferenceTime(createTime);
            // Example: a remainTime of 3600 with a difference of 600 starts the countdown at 3000.
            remainingTime = item.remainTime - differenceTiem;
            Message message = handler.obtainMessage(1001);
            message.obj = remainingTime;
            handler.sendMessage(message);
        }
    }

    /**
     * 将statusDesc中与remainNumber相同的部分变色，
     * 只有statusDesc中包含remainNumber才变色，例如：还剩5个活动位
     */
    private SpannableStringBuilder buildRemainText(String remainNumber, String statusDesc) {
        SpannableStringBuilder style;
        if (remainNumber != null && statusDesc != null) {
            // indexOf colors only the first occurrence; for the sample text and "5", start is 2
            // and the span covers index 2 up to 3.
            int start = statusDesc.indexOf(remainNumber);
            if (start != -1) {
                style = new SpannableStringBuilder(statusDesc);
                // 从start开始、长度为remainNumber的文字设为粉色
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4070")), start, start + remainNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style = new SpannableStringBuilder(statusDesc);
            }
        } else {
            // A null value on either side yields empty text.
            style = new SpannableStringBuilder("");
        }
        return style;
    }

    /**
     * Created with no Looper argument, the handler binds to the Looper of the thread that builds
     * the view, so every tick runs on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    long millis = (long) msg.obj;
                    // A negative value ends the loop without updating the text, so the last shown
                    // value stays on screen.
                    if(millis >= 0){
                        String cdTIme = String.format(getContext().getResources().getString(R.string.coutuan_remind_countdown), TimeFormatUtils.formatCountdown(millis));
                        if (!TextUtils.isEmpty(cdTIme)) {
                            countdown.setText(cdTIme);
                            Message message = handler.obtainMessage(1001);
                            // The pre-decrement stores the new value back into remainingTime, so
                            // bindData's starting value and every later tick share one counter.
                            message.obj = --remainingTime;
                            handler.sendMessageDelayed(message, 1000);
                        }
                    }
                    break;
            }
        }
    };

    public void stopCountdown() {
        // Removing the pending 1001 message breaks the loop, because each tick is posted only by
        // the tick before it.
        if (handler != null && handler.hasMessages(1001)) {
            handler.removeMessages(1001);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the click work for instrumentation, and the click is
        // tracked afterwards.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item != null) {
            // With a null item, a click does nothing beyond tracking.
            URLSchemeEngine.openScheme(getContext(), item.jumpUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
