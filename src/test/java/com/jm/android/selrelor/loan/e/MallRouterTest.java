package com.jm.android.selrelor.loan.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallRouterTest {
    private final List<Uri> opened = new ArrayList<>();

    @Before
    public void recordOpenedPages() {
        PipeManager.register(SchemaWarpperPipe.class, new SchemaWarpperPipe() {
            @Override
            public void open(Uri uri) {
                opened.add(uri);
            }
        });
    }

    @Test
    public void aLoanPageOpensInTheWebScreenUnderTheLoanHost() {
        MallRouter.openUrl("/fsl/repay?id=1");
        MallRouter.openUrl("");
        MallRouter.openUrl(null);

        assertEquals("empty addresses open nothing", 1, opened.size());
        Uri uri = opened.get(0);
        assertTrue(uri.toString().startsWith("jumeimall://page/social_web?"));
        assertEquals(ServerUrls.loanDefaultUrl + "fsl/repay?id=1", uri.getQueryParameter("key_web_url"));
        assertEquals("true", uri.getQueryParameter("key_web_cookie"));
    }

    @Test
    public void aLoanPageKeepsAllOfItsOwnParameters() {
        MallRouter.openUrl("/fsl/repay?id=1&from=bill#top");

        Uri uri = opened.get(0);
        assertEquals(ServerUrls.loanDefaultUrl + "fsl/repay?id=1&from=bill#top", uri.getQueryParameter("key_web_url"));
        assertEquals("true", uri.getQueryParameter("key_web_cookie"));
    }
}
