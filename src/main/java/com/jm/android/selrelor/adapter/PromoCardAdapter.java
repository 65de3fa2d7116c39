/*
 * Shows a list of promo cards, styling each row and choosing its click action from the card's
 * status string. On construction, the list is pruned of expired cards whose numbers are recorded
 * in the "coupon" preferences. The remaining expired cards are then sorted from latest expiry to
 * earliest. Clicking an expired card outside customer-service mode offers to add its number to
 * that record, prune the list again and have the fragment reload. In customer-service mode,
 * clicking a card offers to send it into the chat and then closes the activity. The list passed in
 * is the one backing the adapter, so removals here change what the fragment's list shows.
 */
package com.jm.android.selrelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.fragment.PromoCardFragment;
import com.jm.android.selrelor.handler.promoBean.PromoCardListHandler;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.AppConstants;
import com.selrelor.usercenter.component.pojo.CustomerServicePromo;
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

public class PromoCardAdapter extends ArrayAdapter<PromoCardListHandler.PromoCard> {

    String status = "activated";

    List<PromoCardListHandler.PromoCard> promoCards;
    ListView listView;
    Activity activity;
    /**
     * Holds the row built by the most recent getView call; it is overwritten on every call.
     */
    View currentView;
    PromoCardFragment fragmentCallback;

    /**
     * Private "coupon" preferences: "unshow_promo_count" holds N, and "unshow_promo_1" to
     * "unshow_promo_N" hold the card numbers of hidden expired cards.
     */
    private SharedPreferences prefs;

    /**
     * The context is cast to Activity, so it must be one. fragmentCallback must be non-null,
     * because the constructor already calls updateEmptyText on it if pruning leaves the list
     * empty.
     */
    public PromoCardAdapter(Context context, ListView listView, List<PromoCardListHandler.PromoCard> promoCards, String status, PromoCardFragment fragmentCallback) {
        super(context, R.layout.promocard_item, promoCards);
        this.activity = (Activity)context;
        this.listView = listView;
        this.promoCards = promoCards;
        this.fragmentCallback = fragmentCallback;
        this.status = status;
        prefs = context.getSharedPreferences("coupon", Context.MODE_PRIVATE);
        // Pruning always targets "expired" cards, whatever status was passed in.
        filterAndSortCards("expired");
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PromoCardHolder holder = null;
        currentView = view;
        if(currentView == null) {
            currentView = activity.getLayoutInflater().inflate(R.layout.promocard_item, parent, false);
        }else{
            holder = (PromoCardHolder)currentView.getTag();
        }

        // A new holder is filled from the current row's views on every call, whether the row was
        // just inflated or recycled.
        PromoCardHolder promoCardListClass=new PromoCardHolder();
        promoCardListClass.layout = (RelativeLayout) currentView.findViewById(R.id.promo_card_layout);
        promoCardListClass.amountText = ((TextView) currentView.findViewById(R.id.amount));
        promoCardListClass.descText = ((TextView) currentView.findViewById(R.id.desc));
        promoCardListClass.cardNoText = ((TextView) currentView.findViewById(R.id.cardno));
        promoCardListClass.expireText = ((TextView) currentView.findViewById(R.id.expire_time));
        // Only non-empty descriptions are trimmed, so a null desc is passed to setText unchanged
        // instead of calling trim on null.
        promoCardListClass.descText.setText(TextUtils.isEmpty(promoCards.get(position).desc)?promoCards.get(position).desc:promoCards.get(position).desc.trim());
        promoCardListClass.cardNoText.setText("号码: " + promoCards.get(position).cardno);
        // A card with no amount gets an empty string, so a recycled row never keeps the previous
        // card's amount.
        if(!TextUtils.isEmpty(promoCards.get(position).amount)){
            // Amounts longer than three characters use the smaller size: "1000" gets 17 and "100"
            // gets 34.
            if(promoCards.get(position).amount.length() > 3)
                promoCardListClass.amountText.setTextSize(17);
            else
                promoCardListClass.amountText.setTextSize(34);
            promoCardListClass.amountText.setText(promoCards.get(position).amount);
        } else {
            promoCardListClass.amountText.setText("");
        }
        PromoCardListHandler.PromoCard promoCard = promoCards.get(position);
        if(promoCard!= null)
            bindCardView(promoCard,promoCardListClass);
        return currentView;
    }

    /**
     * Removes each card whose status equals the argument and whose cardno matches a stored hidden
     * number, then sorts. For example, with count 2 and stored values "A" and "B", an expired card
     * "B" is removed. An activated card "A" stays, because its status does not match.
     */
    private void filterAndSortCards(String status) {
        final String listStatus = status;
        int unshowCount = prefs.getInt("unshow_promo_count",0);
        // Iterates over a copy, so removing from promoCards during the loop does not throw
        // ConcurrentModificationException.
        ArrayList<PromoCardListHandler.PromoCard> cloneCards = new ArrayList<PromoCardListHandler.PromoCard>();

        for(PromoCardListHandler.PromoCard promoCard : promoCards){
            cloneCards.add(promoCard);
        }
        for(PromoCardListHandler.PromoCard promoCard : (ArrayList<PromoCardListHandler.PromoCard>)cloneCards.clone()){
            for(int i=0;i<unshowCount;i++){
                // Stored keys are 1-based, so loop index 0 reads "unshow_promo_1".
                int temp = i+1;
                if(promoCard.status.equals(listStatus)) {
                    String unshowCardNo = prefs.getString("unshow_promo_" + temp, "");
                    if(promoCard.cardno.equals(unshowCardNo)){
                        promoCards.remove(promoCard);
                        // Stops at the first match; the card is already removed, so the other
                        // stored numbers need no check.
                        break;
                    }
                }
            }
        }

        // Cards of the given status are ordered by expire time, latest first
        final Comparator<PromoCardListHandler.PromoCard> nameSort = new Comparator(){
            public int compare(Object object1, Object object2) {
                return comparePromoCards((PromoCardListHandler.PromoCard)object1, (PromoCardListHandler.PromoCard)object2);
            }

            // Returns 0 (equal) unless both cards have the filtered status and both expiry strings
            // parse as longs. Collections.sort is stable, so equal cards keep their relative
            // order. For example, expiries 1700 and 1800 give 1, which places the 1800 card first.
            public int comparePromoCards(PromoCardListHandler.PromoCard object1, PromoCardListHandler.PromoCard object2) {
                int n = 0;
                if(object1.status.equals(listStatus) && object2.status.equals(listStatus)) {
                    try {
                        long expire1 = Long.parseLong(object1.expire_time);
                        long expire2 = Long.parseLong(object2.expire_time);
                        if (expire1 < expire2)
                            n = 1;
                        else if (expire1 > expire2)
                            n = -1;
                    } catch (NumberFormatException e) {
                    }
                }
                return n;
            }
        };

        Collections.sort(promoCards,nameSort);
        // Runs after every prune, including the one triggered by a delete, so the fragment can
        // show its empty text.
        if(promoCards.size() == 0)
            fragmentCallback.updateEmptyText();
    }

    /**
     * expire_time is read as whole seconds since the epoch and formatted in the device's default
     * time zone. The status branches then replace that text with a label or a "valid until"
     * prefix. Any exception, such as a NumberFormatException from a non-numeric expiry, is
     * swallowed, which leaves the row partly bound.
     */
    private void bindCardView(PromoCardListHandler.PromoCard temp,PromoCardHolder holder) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String status = temp.status;

        try {

            if (temp.expire_time != null && !"".equals(temp.expire_time)) {
                long eTime = Long.parseLong(temp.expire_time);

                GregorianCalendar expire_timeMill = new GregorianCalendar();
                // Multiplying by 1000 converts seconds to the milliseconds that GregorianCalendar
                // expects; for example, 1 becomes 1000 ms.
                expire_timeMill.setTimeInMillis(eTime * 1000);
                holder.expireText.setText(sdf.format(expire_timeMill.getTime()));
                holder.expireText.setVisibility(View.VISIBLE);
            } else {
                holder.expireText.setVisibility(View.GONE);
            }

            if ("used".equals(status)) {
                holder.layout.setBackgroundResource(R.drawable.promocard_bg_soldout);

                holder.descText.setTextColor(activity.getResources().getColor(
                        R.color.jumeihui2));
                holder.cardNoText.setTextColor(activity.getResources().getColor(
                        R.color.jumeihui2));
                holder.expireText.setText("已使用");
                // The send-card action is only attached when the hosting activity is a
                // PromoCardActivity in customer-service mode.
                if(activity instanceof PromoCardActivity
                        && ((PromoCardActivity)activity).isCsMode()) {
                    holder.layout.setOnClickListener(new SendCardClickListener(temp));
                }

            } else if ("activated".equals(status)) {
                holder.layout.setBackgroundResource(R.drawable.promocard_bg_normal);

                holder.descText.setTextColor(activity.getResources().getColor(
                        R.color.jumeiblack));
                holder.cardNoText.setTextColor(activity.getResources().getColor(
                        R.color.jumeiblack));
                if (temp.expire_time != null && !"".equals(temp.expire_time)) {
                    long eTime = Long.parseLong(temp.expire_time);

                    GregorianCalendar expire_timeMill = new GregorianCalendar();
                    expire_timeMill.setTimeInMillis(eTime * 1000);
                    holder.expireText.setText("有效期至" + sdf.format(expire_timeMill.getTime()));
                } else {
                    holder.expireText.setVisibility(View.GONE);
                }
                if(activity instanceof PromoCardActivity
                        && ((PromoCardActivity)activity).isCsMode()) {
                    holder.layout.setOnClickListener(new SendCardClickListener(temp));

                }

            } else if ("expired".equals(status)) {
                holder.layout.setBackgroundResource(R.drawable.promocard_bg_soldout);

                holder.descText.setTextColor(activity.getResources().getColor(
                        R.color.jumeihui2));
                holder.cardNoText.setTextColor(activity.getResources().getColor(
                        R.color.jumeihui2));
                holder.expireText.setText("已过期");
                // This default delete action is replaced by the send action when a
                // PromoCardActivity is in customer-service mode.
                holder.layout.setOnClickListener(new ExpiredCardClickListener(temp));
                if(activity instanceof PromoCardActivity){
                    if(((PromoCardActivity)activity).isCsMode()){
                        holder.layout.setOnClickListener(new SendCardClickListener(temp));
                    }else{
                        holder.layout.setOnClickListener(new ExpiredCardClickListener(temp));
                    }
                }

            } else if ("unactivated".equals(status) || "new".equals(status)) {
                holder.layout.setBackgroundResource(R.drawable.promocard_bg_soldout);

                holder.descText.setTextColor(activity.getResources().getColor(
                        R.color.jumeihui2));
                holder.cardNoText.setTextColor(activity.getResources().getColor(
                        R.color.jumeihui2));
                holder.expireText.setText("未激活");
                if(activity instanceof PromoCardActivity
                        && ((PromoCardActivity)activity).isCsMode()) {
                    holder.layout.setOnClickListener(new SendCardClickListener(temp));
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Packs amount, status, cardno and desc into a serializable CustomerServicePromo under the key
     * "promo". It passes this to the chat singleton with message code 336, then finishes the
     * activity so the user returns to the chat.
     */
    private void sendPromoCard(PromoCardListHandler.PromoCard promoCard){
        CustomerServicePromo promo = new CustomerServicePromo(promoCard.amount,promoCard.status,promoCard.cardno,promoCard.desc);
        Bundle promoBundle = new Bundle();
        promoBundle.putSerializable("promo", promo);
        JmCSChatIM.getInstance(activity).sendBottomMsg(336, promoBundle);
        activity.finish();
    }

    /**
     * Caches a row's views so binding can set text, colours and listeners on them.
     */
    class PromoCardHolder {

        public TextView amountText;
        public TextView descText;
        public TextView cardNoText;
        public TextView expireText;
        public RelativeLayout layout;

    }

    /**
     * Asks for confirmation before hiding an expired card's local record. It only acts when the
     * clicked view is the card layout and the activity is a PromoCardActivity.
     */
    @NBSInstrumented
    class ExpiredCardClickListener implements View.OnClickListener {

        PromoCardListHandler.PromoCard promoCard = null;

        public ExpiredCardClickListener(PromoCardListHandler.PromoCard promoCard){
            this.promoCard = promoCard;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The instrumentation enter and exit calls bracket the whole handler; the exit call
            // runs whether or not the dialog is shown.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if(v.getId() == R.id.promo_card_layout && activity instanceof PromoCardActivity ){
                ((PromoCardActivity)activity).alertCustomeDialog(activity,
                        AppConstants.tipTitle,
                        "确实要删除券号为 " + promoCard.cardno + " 的这条过期现金券的本地记录吗？",
                        "删除",
                        new SelreLorDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                Statistics.onEvent(activity,"现金券/红包查看", "删除过期现金券");
                                // Checks the existing entries 1 to N and returns early if this
                                // card number is already stored. In that case nothing is written,
                                // reloaded or toasted.
                                int unshowCount = prefs.getInt("unshow_promo_count", 0);
                                unshowCount++;
                                for (int i = 0; i < unshowCount - 1; i++) {
                                    int temp = i + 1;
                                    String unshowCardNo = prefs.getString("unshow_promo_" + temp, "");
                                    if (promoCard.cardno.equals(unshowCardNo)) {
                                        return;
                                    }
                                }
                                // Appends the card as entry N+1. For example, with N=2 and entries
                                // "A" and "B", deleting "C" sets the count to 3 and
                                // "unshow_promo_3" to "C". The count is committed before the
                                // entry.
                                prefs.edit().putInt("unshow_promo_count", unshowCount).commit();
                                prefs.edit().putString("unshow_promo_" + unshowCount, promoCard.cardno).commit();
                                // Prunes the shared list in place so the deleted card disappears,
                                // then has the fragment reload the list view.
                                filterAndSortCards("expired");
                                fragmentCallback.reloadList();
                                ((PromoCardActivity)activity).showToastMsg("已删除过期现金券的本地记录");
                            }
                        },
                        "取消",
                        null);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Asks for confirmation, then sends the card into the customer-service chat. It only acts on
     * the card layout inside a PromoCardActivity.
     */
    @NBSInstrumented
    class SendCardClickListener implements View.OnClickListener{

        PromoCardListHandler.PromoCard promoCard = null;

        public SendCardClickListener(PromoCardListHandler.PromoCard promoCard){
            this.promoCard = promoCard;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if(v.getId() == R.id.promo_card_layout && activity instanceof PromoCardActivity ){
                ((PromoCardActivity)activity).alertCustomeDialog(activity,
                        "小美提示",
                        "要发送这条现金券信息吗？",
                        "发送",
                        new SelreLorDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                Statistics.onEvent(activity,"超级客服会话页", "发送现金券按钮点击量");
                                sendPromoCard(promoCard);
                            }
                        },
                        "取消",
                        null);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

}
