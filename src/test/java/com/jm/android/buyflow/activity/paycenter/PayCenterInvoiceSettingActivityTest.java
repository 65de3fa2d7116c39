package com.jm.android.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.compiler.parceler.Parceler;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pay center's invoice page, opened with the order's last invoice as the pay center passes it:
 * it shows the company invoice, and when the chosen medium needs no invoice details the page
 * returns a personal one, marked chosen, with the company title dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayCenterInvoiceSettingActivityTest {

    @Test
    public void showsTheInvoiceAndReturnsAPersonalOneWhenTheMediumNeedsNoDetails() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ConfirmationShowBean.Invoice.LastInvoice invoice = new ConfirmationShowBean.Invoice.LastInvoice();
        invoice.invoice_type = 2;
        invoice.invoice_medium = "1";
        invoice.invoice_company_name = "某公司";
                ConfirmationShowBean.Invoice.InvoiceMedium paper = new ConfirmationShowBean.Invoice.InvoiceMedium();
        paper.invoice_medium = "1";
        paper.name = "纸质发票";
        paper.useable = "1";
        paper.need_verify = "0";
        Bundle extras = Parceler.a(new Bundle()).a("INVOICE", invoice)
                .a("INVOICE_MEDIUM", new ArrayList<>(Arrays.asList(paper))).a("NOTICE", "发票须知").a();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterInvoiceSettingActivity.class).putExtras(extras);
        PayCenterInvoiceSettingActivity screen = Robolectric.buildActivity(PayCenterInvoiceSettingActivity.class, intent).setup().get();

        assertEquals("某公司", screen.editInvoiceCompany.getText().toString());
        assertTrue(screen.mCompanyCheckBox.isChecked());

        screen.submitInvoice();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ConfirmationShowBean.Invoice.LastInvoice returned = Parceler.a(shadowOf(screen).getResultIntent().getExtras())
                .a("INVOICE", ConfirmationShowBean.Invoice.LastInvoice.class);
        assertEquals(1, returned.invoice_type);
        assertEquals(1, returned.is_choosed);
        assertNull(returned.invoice_company_name);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backLeavesAnUnchangedCompanyInvoiceWithoutATaxNumber() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ConfirmationShowBean.Invoice.LastInvoice invoice = new ConfirmationShowBean.Invoice.LastInvoice();
        invoice.invoice_type = 2;
        invoice.invoice_medium = "1";
        invoice.invoice_company_name = "某公司";
        Bundle extras = Parceler.a(new Bundle()).a("INVOICE", invoice).a();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterInvoiceSettingActivity.class).putExtras(extras);
        PayCenterInvoiceSettingActivity screen = Robolectric.buildActivity(PayCenterInvoiceSettingActivity.class, intent).setup().get();

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
