/*
 * Shows red envelopes (promo cards) as promocard_item rows. The constructor drops each "cancel"
 * card whose number is stored as hidden in the "coupon" preferences. It then sorts the rest with
 * cancelled cards last, latest expiry first, and asks the fragment to show its empty state when
 * nothing remains; this works on the list passed in, not on a copy. getView styles each row by
 * status. When the context is a PromoCardActivity in CS mode, tapping a card asks for confirmation
 * and sends it to the customer-service chat, after which the activity finishes.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.fragment.RedEnvelopeFragment;
import com.jm.android.selrelor.pojo.RedEnvelope;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.usercenter.component.pojo.CustomerServiceRed;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

public class RedEnvelopeAdapter extends BaseAdapter {
    private final String tag = "RedEnvelopeItemAdapter";
    private Context context = null;
    private List<RedEnvelope> redEnvelopes = null;
    private LayoutInflater inflater;
    private SharedPreferences couponPrefs;
    private RedEnvelopeFragment fragment;

    /**
     * With a null context nothing is set, so getCount returns 0 and getView returns null.
     */
    public RedEnvelopeAdapter(Context context, List<RedEnvelope> list, RedEnvelopeFragment fra) {
        if (context != null) {
            this.context = context;
            redEnvelopes = list;
            inflater = LayoutInflater.from(this.context);
            fragment = fra;
            couponPrefs = context.getSharedPreferences("coupon", Context.MODE_PRIVATE);
            filterAndSort("cancel");
        }
    }

    private void filterAndSort(final String listStatus) {
        // Hidden numbers are read from keys unshow_red_1 to unshow_red_N, where N is this count;
        // e.g. a count of 2 checks unshow_red_1 and unshow_red_2, and a missing count gives 0 and
        // hides nothing.
        int unshowRedCount = couponPrefs.getInt("unshow_red_count", 0);
        ArrayList<RedEnvelope> arrayList = new ArrayList<>();

        for (RedEnvelope card : redEnvelopes) {
            arrayList.add(card);
        }
        // 移除被设置为不显示的红包
        for (RedEnvelope card : (ArrayList<RedEnvelope>) arrayList.clone()) {
            for (int i = 0; i < unshowRedCount; i++) {
                int num = i + 1;
                if (card.getStatus().equals(listStatus)) {
                    String couponNo = couponPrefs.getString("unshow_red_" + num, "");
                    if (card.getCardNo().equals(couponNo)) {
                        redEnvelopes.remove(card);
                        break;
                    }
                }

            }
        }

        // Orders two cards with status listStatus by expiry, latest first. For example, 200 vs 100
        // returns -1, so the card expiring at 200 comes first. Cards with another status come
        // before them and compare as 0 among themselves; a time that is not a long counts as 0.
        Comparator<RedEnvelope> comparator = new Comparator() {

            public int compare(Object o1, Object o2) {
                return compareExpireTime((RedEnvelope) o1, (RedEnvelope) o2);
            }

            public int compareExpireTime(RedEnvelope object1,
                                         RedEnvelope object2) {
                int i = 0;
                boolean s1 = object1.getStatus().equals(listStatus);
                boolean s2 = object2.getStatus().equals(listStatus);
                if (s1 && s2) {
                    long l1 = 0L;
                    long l2 = 0L;
                    try {
                        l1 = Long.parseLong(object1.getExpireTime());
                    } catch (NumberFormatException ignored) {
                    }
                    try {
                        l2 = Long.parseLong(object2.getExpireTime());
                    } catch (NumberFormatException ignored) {
                    }
                    if (l1 < l2) {
                        i = 1;
                    } else if (l1 > l2) {
                        i = -1;
                    }
                } else if (s1 != s2) {
                    i = s1 ? 1 : -1;
                }
                return i;
            }
        };
        // Collections.sort is stable, so cards that compare as 0, such as all those of other
        // statuses, keep their incoming order.
        Collections.sort(redEnvelopes, comparator);
        if (redEnvelopes.size() == 0) {
            fragment.showEmptyState();
        }
    }

    /**
     * cardLayout and cardLayoutAlt are filled from the same id, so both refer to one view.
     */
    static class RedEnvelopeViewHolder {
        public RelativeLayout cardLayoutAlt;
        RelativeLayout cardLayout;
        public TextView amountView;
        public TextView descView;
        public TextView cardNoView;
        public TextView expireTimeView;
    }

    @Override
    public int getCount() {
        return redEnvelopes == null ? 0 : redEnvelopes.size();
    }

    @Override
    public Object getItem(int position) {
        return redEnvelopes == null ? null : redEnvelopes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null, and is returned as is, when the constructor got a null context and left the
        // inflater and list unset.
        View view = null;
        if (inflater != null && redEnvelopes != null) {
            RedEnvelopeViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.promocard_item, null);
                viewHolder = new RedEnvelopeViewHolder();
                viewHolder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.promo_card_layout);
                viewHolder.cardLayoutAlt = (RelativeLayout) convertView.findViewById(R.id.promo_card_layout);
                viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.desc);
                viewHolder.cardNoView = (TextView) convertView.findViewById(R.id.cardno);
                viewHolder.expireTimeView = (TextView) convertView.findViewById(R.id.expire_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RedEnvelopeViewHolder) convertView.getTag();
            }
            RedEnvelope redEnvelope = redEnvelopes.get(position);
            bindView(viewHolder, redEnvelope);
            view = convertView;
        }
        return view;
    }

    private void bindView(RedEnvelopeViewHolder vh, RedEnvelope redEnvelope) {
        if (redEnvelope != null) {
            String status = redEnvelope.getStatus();
            vh.descView.setText(redEnvelope.getDesc());
            vh.cardNoView.setText(redEnvelope.getCardNo());
            if (!TextUtils.isEmpty(redEnvelope.getEffectParams())) {
                // Amounts longer than three characters use the smaller size; e.g. "1000" gets 17
                // and "50" gets 34. Both branches set a size, so a recycled row never keeps the
                // other one.
                if (redEnvelope.getEffectParams().length() > 3) {
                    vh.amountView.setTextSize(17);
                } else {
                    vh.amountView.setTextSize(34);
                }
                vh.amountView.setText(redEnvelope.getEffectParams());
            } else {
                vh.amountView.setText("");
            }
            // 复用的条目可能之前被隐藏过
            vh.expireTimeView.setVisibility(View.VISIBLE);
            // Only "new", "used" and "cancel" set the background, colours and expiry text; any
            // other status sets just the description, number and amount.
            if ("new".equals(status)) {
                vh.cardLayout.setBackgroundResource(R.drawable.redpack_normal);
                vh.descView.setTextColor(context.getResources().getColor(R.color.jumeiblack));
                vh.cardNoView.setTextColor(context.getResources().getColor(R.color.jumeiblack));
                vh.expireTimeView.setTextColor(context.getResources().getColor(R.color.jumeihui2));
                // Expiry is in seconds since the epoch. A non-numeric value is shown via the
                // formatter's fallback.
                if (redEnvelope.getExpireTime() != null && !"".equals(redEnvelope.getExpireTime())) {
                    vh.expireTimeView.setText("有效期至" + formatExpireTime(redEnvelope.getExpireTime()));
                } else {
                    vh.expireTimeView.setVisibility(View.GONE);
                }
                // A listener that sends the card is attached only when the context is a
                // PromoCardActivity in CS mode.
                if (context instanceof PromoCardActivity && ((PromoCardActivity) context).isCsMode()) {
                    vh.cardLayout.setOnClickListener(new SendClickListener(redEnvelope));
                }
            } else if ("used".equals(status)) {
                vh.cardLayout.setBackgroundResource(R.drawable.redpack_soldout);
                vh.descView.setTextColor(context.getResources().getColor(R.color.jumeihui2));
                vh.cardNoView.setTextColor(context.getResources().getColor(R.color.jumeihui2));
                vh.expireTimeView.setText("已使用");
                if (context instanceof PromoCardActivity && ((PromoCardActivity) context).isCsMode()) {
                    vh.cardLayout.setOnClickListener(new SendClickListener(redEnvelope));
                }
            } else if ("cancel".equals(status)) {
                vh.cardLayout.setBackgroundResource(R.drawable.redpack_soldout);
                vh.descView.setTextColor(context.getResources().getColor(R.color.jumeihui2));
                vh.cardNoView.setTextColor(context.getResources().getColor(R.color.jumeihui2));
                vh.expireTimeView.setText("已过期");
                // For expired cards outside CS mode, the listener only reports the tap, since
                // ExpiredClickListener does nothing else.
                if (context instanceof PromoCardActivity) {
                    if (((PromoCardActivity) context).isCsMode()) {
                        vh.cardLayout.setOnClickListener(new SendClickListener(redEnvelope));
                    } else {
                        vh.cardLayout.setOnClickListener(new ExpiredClickListener(redEnvelope));
                    }
                }
            }
        }
    }

    private String formatExpireTime(String expireTime) {
        // The expiry is read as seconds and multiplied by 1000 to get milliseconds; e.g.
        // "1500000000" becomes 1500000000000. A value that fails to parse stays 0, so the start of
        // the epoch is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        GregorianCalendar gc = new GregorianCalendar();
        long long_time = 0L;
        try {
            long_time = Long.parseLong(expireTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gc.setTimeInMillis(long_time * 1000);
        return sdf.format(gc.getTime());
    }

    /**
     * Attached to a card in CS mode; its onClick acts only for the promo_card_layout view, which
     * is the view it is attached to.
     */
    @NBSInstrumented
    class SendClickListener implements View.OnClickListener {
        RedEnvelope card = null;

        public SendClickListener(RedEnvelope card) {
            this.card = card;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The NBS enter and exit calls bracket the handling, and the Sensors tracking call
            // runs after both.
            NBSActionInstrumentation.onClickEventEnter(view,this);
            int id = view.getId();
            switch (id) {
                case R.id.promo_card_layout:
                    if (context instanceof PromoCardActivity) {
                        ((PromoCardActivity) context).alertCustomeDialog(context, "小美提示", "要发送这条红包信息吗？", "发送", new SelreLorDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                Statistics.onEvent(context, "超级客服会话页", "发送红包按钮点击量");
                                sendToCustomerService(card);
                            }
                        }, "取消", null);
                    }
                    break;
                default:
                    break;

            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Attached to expired cards outside CS mode; its onClick only reports the tap to the NBS and
     * Sensors instrumentation.
     */
    @NBSInstrumented
    class ExpiredClickListener implements View.OnClickListener {
        RedEnvelope card = null;

        public ExpiredClickListener(RedEnvelope card) {
            this.card = card;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view,this);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Packs the amount, status, number and description into a CustomerServiceRed, sends it under
     * the key "red" through JmCSChatIM, then finishes the activity. The cast holds because the
     * only caller runs inside a PromoCardActivity instanceof check.
     */
    private void sendToCustomerService(RedEnvelope card) {
        CustomerServiceRed redEntity = new CustomerServiceRed(card.getEffectParams(), card.getStatus(), card.getCardNo(), card.getDesc());
        Bundle bundle = new Bundle();
        bundle.putSerializable("red", redEntity);
        JmCSChatIM.getInstance(context).sendBottomMsg(320, bundle);
        ((PromoCardActivity) context).finish();
    }

}
