/*
 * Data holder for a concise order-confirmation response that adds a price summary and a payment
 * section to the fields inherited from ConfirmationShowBean. Payment wraps PaymentInfo, which
 * holds the total fee, the balance and gift card options, the current pay method and the list of
 * pay matrix entries. SummaryInfo holds the total amount, its notices and the amount rows.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.jm.android.selrelor.paylib.entity.sub.OptBalance;
import com.jm.android.selrelor.paylib.entity.sub.OptGiftCard;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;

import java.io.Serializable;
import java.util.List;

public class ConciseConfirmationShowBean extends ConfirmationShowBean {

    public SummaryInfo summary_info;
    public Payment payment;

    public static class Payment implements Serializable {

        public String title;
        public String title_notice;
        public String no_change_pay_method;
        public PaymentInfo payment_info;

        public static class PaymentInfo implements Serializable {

            public String total_fee;

            /**
             * 小美钱包
             */
            public OptBalance opt_balance;

            /**
             * 礼金卡
             */
            public OptGiftCard opt_giftcard;

            /**
             * 当前支付方式
             */
            public PayMethod pay_method;

            /**
             * 支付矩阵
             */
            public List<PayMatrix> pay_matrix;
        }
    }

    /**
     * 价格总计信息
     */
    public static class SummaryInfo implements Serializable {
        public String title;
        public String title_notice;
        public String title_notice_001;
        public String total_amount;
        public String total_amount_notice;
        /**
         * Each inner list holds the strings of one amount row. Nothing here fixes how many strings
         * a row has.
         */
        public List<List<String>> amount_info;

    }
}
