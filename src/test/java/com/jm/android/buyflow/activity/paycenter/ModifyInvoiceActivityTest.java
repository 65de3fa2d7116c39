package com.jm.android.buyflow.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.compiler.parceler.Parceler;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Changing the invoice of an existing order (page/modify_invoice with ORDER_ID and the order's
 * invoice): the change goes to the user center for that order, a personal invoice under the
 * default title, and the screen closes once the server accepts it, but stays on a refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModifyInvoiceActivityTest {
    private final List<Object[]> sent = new ArrayList<>();
    private String answer;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The app's main pipe (app shell) is not in the build yet: one that knows nothing.
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        // The user center's server side: records the request and answers with the set response.
        PipeManager.register(UCPipe.class, (UCPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UCPipe.class}, (proxy, method, args) -> {
                    if ("modifyInvoice".equals(method.getName())) {
                        sent.add(args);
                        ((PipeCallback<?>) args[6]).parse(answer);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static ModifyInvoiceActivity open() {
        ConfirmationShowBean.Invoice.LastInvoice invoice = new ConfirmationShowBean.Invoice.LastInvoice();
        invoice.invoice_type = 1;
        invoice.invoice_medium = "1";
        invoice.is_need_invoice = "0";
        Bundle extras = Parceler.a(new Bundle()).a("INVOICE", invoice).a();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyInvoiceActivity.class);
        intent.putExtras(extras);
        intent.putExtra("ORDER_ID", "o1");
        return Robolectric.buildActivity(ModifyInvoiceActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTheChangeForTheOrderAndClosesOnlyWhenAccepted() {
        answer = "{\"code\":1}";
        ModifyInvoiceActivity refused = open();
        refused.submitInvoice();
        assertFalse(refused.isFinishing());

        answer = "{\"code\":0}";
        ModifyInvoiceActivity accepted = open();
        accepted.submitInvoice();
        assertTrue(accepted.isFinishing());
        assertEquals(2, sent.size());
        assertEquals("o1", sent.get(1)[1]);
        assertEquals("个人", sent.get(1)[2]);
    }
}
