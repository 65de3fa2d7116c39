/*
 * Models one product rule entry whose fastjson annotations map the JSON keys name, text, label,
 * url_tag, group_num and status onto the fields. Setting the group number also derives a numeric
 * sort index from its trailing part, which getIndex exposes for ordering rules by group.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.ServerUrls;

import java.io.Serializable;

/**
 * Describe: 产品规则详情项
 */

public class ProductDetailsRuleEntity implements Serializable {

    @JSONField(name = "name")
    private String ruleName;

    @JSONField(name = "text")
    private String ruleContent;

    @JSONField(name = "label")
    private String ruleLabel;

    @JSONField(name = "url_tag")
    private String ruleUrlTag;

    @JSONField(name = "group_num")
    private String ruleGroupName;

    private int index;// 默认按分组号排序显示。

    @JSONField(name = "status")
    private String mTrustStatus;//判断商品是否全球购防伪状态

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public String getRuleLabel() {
        return ruleLabel;
    }

    public void setRuleLabel(String ruleLabel) {
        this.ruleLabel = ruleLabel;
    }

    public String getRuleUrlTag() {
        return ruleUrlTag;
    }

    public void setRuleUrlTag(String ruleUrlTag) {
        this.ruleUrlTag = ruleUrlTag;
    }

    public String getRuleGroupName() {
        return ruleGroupName;
    }

    public void setRuleGroupName(String ruleGroupName) {
        this.ruleGroupName = ruleGroupName;
        // Null or empty input leaves index as it was, which is 0 on a fresh instance.
        if (!TextUtils.isEmpty(ruleGroupName)) {
            try {
                // Takes the text after the last underscore: "g_12" gives 12. For "7", which has no
                // underscore, lastIndexOf returns -1, so the whole string is parsed.
                String sIndex = ruleGroupName.substring(ruleGroupName.lastIndexOf("_") + 1);
                this.index = Integer.parseInt(sIndex);
            } catch (NumberFormatException e) {
                // Non-numeric suffixes such as "g_" or "g_x" reset the index to 0; the stack trace
                // prints only when ServerUrls.flagCh is set.
                this.index = 0;
                if (ServerUrls.flagCh) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getTrustStatus() {
        return mTrustStatus;
    }

    public void setTrustStatus(String mTrustStatus) {
        this.mTrustStatus = mTrustStatus;
    }

    /**
     * 不通过set方法设置该值。
     *
     * @return 该规则的group 值 index
     */
    public int getIndex() {
        return index;
    }

}
