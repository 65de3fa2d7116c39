/*
 * Parses the "data" object of a JSON response into two counts and two lists of RedEnvelope cards:
 * one list from "useableCards" and one from "disableCards". Cards in both arrays are read with the
 * same set of keys. Each finished list is handed to a RedEnvelopeStore owned by this handler. The
 * lists and the store change only when the matching array is present and non-empty, so an absent
 * array leaves the result of any earlier parse in place.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.RedEnvelope;
import com.jm.android.selrelor.redenvelope.RedEnvelopeStore;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoAndRedHandler extends BaseJsonData {

    /**
     * Reassigned for every card in both loops. After parse it points at the last disabled card if
     * that array was non-empty, otherwise at the last usable card.
     */
    public RedEnvelope currentRedEnvelope;

    /**
     * One store per handler instance. It gets each list only after that list's loop has finished.
     */
    private RedEnvelopeStore envelopeStore = new RedEnvelopeStore();

    public ArrayList<RedEnvelope> redEnvelopes = new ArrayList<RedEnvelope>();

    public String disableCount;//可获得优惠不可用数量

    public String usableCount;//可获得优惠可用数量

    /**
     * Stays null until a non-empty "disableCards" array is parsed.
     */
    public ArrayList<RedEnvelope> disableCards;//可获得优惠不可用的卡们

    /**
     * Stays null until a non-empty "useableCards" array is parsed.
     */
    public ArrayList<RedEnvelope> usableCards;//可获得优惠可用的卡们

    @Override
    public void parse(JSONObject jo) {
        // The base parse runs before the null checks, so it still gets the input even when this
        // method returns early.
        super.parse(jo);
        if (jo == null) {
            return;
        }
        JSONObject data = jo.optJSONObject("data");
        if (data == null) {
            return;
        }
        // Both counts are kept as the raw strings from the response and are not converted to
        // numbers.
        disableCount = data.optString("disableNum");//获取不可用数量
        usableCount = data.optString("useableNum");//获取可用数量
        // 获取可用卡券数组
        JSONArray cardsLeft = data.optJSONArray("useableCards");
        // A missing or empty array skips both the list rebuild and the store update, so
        // usableCards keeps its earlier value.
        if (cardsLeft != null && cardsLeft.length() > 0) {
            usableCards = new ArrayList<>();
            for (int i = 0; i < cardsLeft.length(); i++) {
                currentRedEnvelope = new RedEnvelope();
                JSONObject dc = cardsLeft.optJSONObject(i);
                // Every card field is copied as a string. The response key "amount" is stored
                // through setEffectParams, separately from "real_effect_params".
                currentRedEnvelope.in_scope_all_price = dc.optString("in_scope_all_price");
                currentRedEnvelope.setDesc(dc.optString("desc"));
                currentRedEnvelope.setIssueTime(dc.optString("issue_time"));
                currentRedEnvelope.setEnableTime(dc.optString("enable_time"));
                currentRedEnvelope.setCardNo(dc.optString("cardno"));
                currentRedEnvelope.setStatus(dc.optString("status"));
                currentRedEnvelope.setExpireTime(dc.optString("expire_time"));
                currentRedEnvelope.setScopeId(dc.optString("scope_id"));
                currentRedEnvelope.real_effect_params = dc.optString("real_effect_params");
                currentRedEnvelope.setMinimalOrderAmount(dc.optString("minimal_order_amount"));
                currentRedEnvelope.setEffectParams(dc.optString("amount"));
                currentRedEnvelope.source = dc.optString("source");
                currentRedEnvelope.validityRange = dc.optString("validity_range");
                currentRedEnvelope.validityCondition = dc.optString("validity_condition");
                currentRedEnvelope.timeDesc = dc.optString("time_desc");
                // Each card gets its own message list, left empty when "messages" is absent, so
                // readers need no null check.
                currentRedEnvelope.messages = new ArrayList<>();
                JSONArray ja = dc.optJSONArray("messages");
                if (ja != null && ja.length() > 0) {
                    for (int j = 0; j < ja.length(); j++) {
                        currentRedEnvelope.messages.add(ja.optString(j));
                    }
                }
                // Cards keep the order of the response array.
                usableCards.add(currentRedEnvelope);
            }
            //把本次服务器返回的可用卡券交给存储
            envelopeStore.setUsableCards(usableCards);
        }
        // 获取不可用卡券数组
        JSONArray cardsLeftDisable = data.optJSONArray("disableCards");
        // Same rule as for usable cards: a missing or empty array leaves disableCards and the
        // store untouched.
        if (cardsLeftDisable != null && cardsLeftDisable.length() > 0) {
            disableCards = new ArrayList<>();
            for (int i = 0; i < cardsLeftDisable.length(); i++) {
                currentRedEnvelope = new RedEnvelope();
                JSONObject dc = cardsLeftDisable.optJSONObject(i);
                currentRedEnvelope.in_scope_all_price = dc.optString("in_scope_all_price");
                currentRedEnvelope.setDesc(dc.optString("desc"));
                currentRedEnvelope.setIssueTime(dc.optString("issue_time"));
                currentRedEnvelope.setEnableTime(dc.optString("enable_time"));
                currentRedEnvelope.setCardNo(dc.optString("cardno"));
                currentRedEnvelope.setStatus(dc.optString("status"));
                currentRedEnvelope.setExpireTime(dc.optString("expire_time"));
                currentRedEnvelope.setScopeId(dc.optString("scope_id"));
                currentRedEnvelope.real_effect_params = dc.optString("real_effect_params");
                currentRedEnvelope.setMinimalOrderAmount(dc.optString("minimal_order_amount"));
                currentRedEnvelope.setEffectParams(dc.optString("amount"));
                currentRedEnvelope.source = dc.optString("source");
                currentRedEnvelope.validityRange = dc.optString("validity_range");
                currentRedEnvelope.validityCondition = dc.optString("validity_condition");
                currentRedEnvelope.timeDesc = dc.optString("time_desc");
                // Each card gets its own message list, left empty when "messages" is absent.
                currentRedEnvelope.messages = new ArrayList<>();
                JSONArray ja = dc.optJSONArray("messages");
                if (ja != null && ja.length() > 0) {
                    for (int j = 0; j < ja.length(); j++) {
                        currentRedEnvelope.messages.add(ja.optString(j));
                    }
                }
                disableCards.add(currentRedEnvelope);
            }
            envelopeStore.setDisableCards(disableCards);
        }
    }

}
