/*
 * Response with a status code, a message and a data bean holding a count plus student-agreement
 * texts, a toast, a confirm URL and an agreement URL.
 */
package com.jm.android.selrelor.loanlib.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class LoanAvailableRsp extends BaseRsp {

    public int code;
    public LoanAvailableBean data;
    public String message;

    public static class LoanAvailableBean {
        public int count;  // 筹款人数
        public boolean studentChecked;  // 是否勾选学生服务协议 true：已勾选
        public String studentContext;  // 此处放学生服务协议文字
        public String studentContextWarn;  // 此处放学生服务协议文字仅适用于xxx,xxxx等提示
        public String studentToast;  // 确认是学生弹窗toast
        public String studentConfirm;  // 确认是学生点击url
        public String agreeUrl;
        public String confirmToast;  // 我已过线上语音面审验证
    }
}
