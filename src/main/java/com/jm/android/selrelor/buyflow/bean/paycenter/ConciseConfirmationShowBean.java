/*
 * Extends ConfirmationShowBean with a payment block and a summary block, so it carries every
 * confirmation field plus these two. Both blocks are read by fastjson under their snake_case field
 * names.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptBalance;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptGiftCard;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;

import java.io.Serializable;
import java.util.List;

public class ConciseConfirmationShowBean extends ConfirmationShowBean {
    /**
     * 支付金额，结算信息
     */
    public Payment payment;

    /**
     * 支付方式信息的额外描述信息
     */
    public SummaryInfo summary_info;

    public static class SummaryInfo implements Serializable {
        public String title;// 消费额度:
        /**
         * A row with fewer than two strings has no right-hand column, so code reading the second
         * entry must check the row size first.
         */
        public List<List<String>> amount_info;// 是左右两列对其的多行数据，其中每行数据的size只有2
        public String total_amount_notice;
        public String title_notice;
        public String title_notice_001;// 会员价无变化的显示标题
        public String total_amount;// 消费金额(if 显示有提现则为不可提现部分)
    }

    public static class Payment implements Serializable {
        public String no_change_pay_method;// "支付方式:余额",
        public String title;// "支付金额:",
        public String title_notice;
        public PaymentInfo payment_info;

        /**
         * Groups the payment options. Gift card, balance, method and matrix use types from
         * payprocess.sub, while total_fee is a string.
         */
        public static class PaymentInfo implements Serializable {
            public OptGiftCard opt_giftcard;
            public OptBalance opt_balance;
            public PayMethod pay_method;
            public String total_fee;
            public List<PayMatrix> pay_matrix;
        }

    }
}
