package com.jm.android.buyflow.fragment.payprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.OptBalance;
import com.jm.android.selrelor.paylib.entity.sub.OptGiftCard;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The cashier's pay-channel choice: matrix by balance / gift card, and the remembered method. */
public class RememberLastPayMethodWrapperTest {

    private static PayMethod.PayMethodItemBean item(PAYMENT payment, int isDefault) {
        PayMethod.PayMethodItemBean item = new PayMethod.PayMethodItemBean();
        item.id = payment.getText();
        item.allow_choose = 1;
        item.is_default = isDefault;
        return item;
    }

    private static PayMatrix matrix(int balance, int giftCard) {
        PayMatrix matrix = new PayMatrix();
        matrix.opt_balance = balance;
        matrix.opt_giftcard = giftCard;
        matrix.use_online = 10f;
        return matrix;
    }

    @Test
    public void matrixFollowsTheCheckedBalanceAndGiftCard() {
        PayMatrix none = matrix(0, 0);
        PayMatrix balanceOnly = matrix(1, 0);
        OptBalance balance = new OptBalance();
        balance.enable = 1;
        balance.checked = 1;
        OptGiftCard giftCard = new OptGiftCard();
        giftCard.enable = 0;
        giftCard.checked = 1;
        RememberLastPayMethodWrapper wrapper = new RememberLastPayMethodWrapper();
        wrapper.setData(new PayMethod(), balance, giftCard, Arrays.asList(none, balanceOnly));

        assertSame(balanceOnly, wrapper.findCurPayMatrix());
        balance.checked = 0;
        assertSame(none, wrapper.findCurPayMatrix());
    }

    @Test
    public void rememberedMethodBecomesTheOnlyDefault() {
        PayMethod methods = new PayMethod();
        PayMethod.PayMethodItemBean weixin = item(PAYMENT.WEIXIN_CLIENT, 1);
        PayMethod.PayMethodItemBean alipay = item(PAYMENT.ALIPAY_CLIENT, 0);
        methods.list = new ArrayList<>(Arrays.asList(weixin, alipay));
        RememberLastPayMethodWrapper wrapper = new RememberLastPayMethodWrapper();
        wrapper.setData(methods, null, null, Arrays.asList(matrix(0, 0)));
        wrapper.setLastMarkData(item(PAYMENT.ALIPAY_CLIENT, 1), null, null, PAYMENT.ALIPAY_CLIENT, false);

        wrapper.markLastChooseStatus();

        assertEquals(0, weixin.is_default);
        assertSame(alipay, wrapper.findCurPayMethod());
    }

    @Test
    public void cashOnDeliveryIsNotRestoredWithBalanceInUse() {
        PayMethod methods = new PayMethod();
        PayMethod.PayMethodItemBean weixin = item(PAYMENT.WEIXIN_CLIENT, 1);
        PayMethod.PayMethodItemBean cod = item(PAYMENT.COD, 0);
        methods.list = new ArrayList<>(Arrays.asList(weixin, cod));
        OptBalance balance = new OptBalance();
        balance.enable = 1;
        RememberLastPayMethodWrapper wrapper = new RememberLastPayMethodWrapper();
        wrapper.setData(methods, balance, null, Arrays.asList(matrix(0, 0), matrix(1, 0)));
        wrapper.setLastMarkData(item(PAYMENT.COD, 1), matrix(1, 0), null, PAYMENT.COD, false);

        wrapper.markLastChooseStatus();

        assertEquals(1, balance.checked);
        assertEquals(0, cod.isLocalAllowChoose);
        assertSame(weixin, wrapper.findCurPayMethod());
        assertNull(PAYMENT.getPaymentByText("unknown"));
    }
}
