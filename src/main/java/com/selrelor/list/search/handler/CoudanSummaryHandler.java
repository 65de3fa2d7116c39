/*
 * Parses a coudan summary response. After the inherited parse runs, the fields of the nested
 * "data" object are copied into public fields that callers read directly. If "data" is absent,
 * every field keeps its Java default, so canShowSummary reports false and the strings stay null.
 */
package com.selrelor.list.search.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CoudanSummaryHandler extends BaseJsonData {
    public int is_show;//	0-不展示 1-展示
    public String total_amount;//总金额，带单位
    public String hit_rule_desc;//已命中规则描述（左侧铲单内容）
    public String can_reach_rule_desc;//可达成规则描述，当后台配置了没有达成的规则，返回该字段															字段解释：可凑单d金额≤0：您已满足当前享受优惠和条件，无需进一步铲单操作可凑单金额＞0：再凑满配置金额X元为×规则，享特别优惠												可达成规则描述只展示一个规则
    public String return_cart_word;//	回购物车文案，无需回购物车，则为空
    public String return_cart_link;//	回购物车url
    public String redemption_word;//	兑换图片文案


    /**
     * Returns true only for the exact value 1. A missing "is_show" parses as 0, and 0 or any other
     * number hides the summary.
     */
    public boolean canShowSummary() {
        return is_show == 1;
    }

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj !=null){
            JSONObject objectData=obj.optJSONObject("data");
            if (objectData !=null){
                is_show=objectData.optInt("is_show");
                total_amount=objectData.optString("total_amount");
                hit_rule_desc=objectData.optString("hit_rule_desc");
                can_reach_rule_desc=objectData.optString("can_reach_rule_desc");
                return_cart_word=objectData.optString("return_cart_word");
                return_cart_link=objectData.optString("return_cart_link");
                redemption_word=objectData.optString("redemption_word");
            }
        }
    }
}
