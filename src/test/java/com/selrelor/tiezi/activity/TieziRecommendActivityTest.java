package com.selrelor.tiezi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.RecommendUserContent;
import com.selrelor.tiezi.fragment.recommend.RecommendUserFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The recommended-users page (page/recommend_user): opened offline it shows the empty view in
 * place of the list, and its back button closes the page. A failed refresh keeps the rows shown,
 * and a row without users opens nothing when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TieziRecommendActivityTest {

    @Test
    public void offlineShowsTheEmptyViewAndBackCloses() {
        TieziRecommendActivity activity = openOffline();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tiezi_recommend_rv).getVisibility());
        activity.findViewById(R.id.tv_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRefreshKeepsTheLoadedList() throws Exception {
        TieziRecommendActivity activity = openOffline();

        // as RecommendPresenter hands a first page, then a failed pull-to-refresh, to its view
        showFirstPage(activity, "{\"code\":0,\"data\":{\"max\":\"m1\",\"shows\":[{\"user_scheme\":\"s1\","
                + "\"list\":[{\"user_id\":\"u1\",\"is_attention\":\"0\",\"user_info\":{\"uid\":\"u1\",\"nickname\":\"小美\"}}]}]}}")
                .requestFail();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tiezi_recommend_rv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void tappingARowWithoutUsersOpensNothing() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        TieziRecommendActivity activity = openOffline();
        showFirstPage(activity, "{\"code\":0,\"data\":{\"max\":\"m1\",\"shows\":[{\"user_scheme\":\"s1\",\"list\":[]}]}}");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.tiezi_recommend_rv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rela_root).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The page opened with no network, as its route starts it. */
    private TieziRecommendActivity openOffline() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // the app shell's main pipe, which request parameters read; here it knows nothing
        PipeManager.register(MainPipe.class, (MainPipe) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainPipe.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        return Robolectric.buildActivity(TieziRecommendActivity.class,
                new Intent(app, TieziRecommendActivity.class)).setup().get();
    }

    /** Hands the page a first page of users, as RecommendPresenter does with its answer. */
    private RecommendUserFragment showFirstPage(TieziRecommendActivity activity, String answer) throws Exception {
        RecommendUserFragment page = (RecommendUserFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        RecommendUserContent content = new RecommendUserContent();
        content.parse(new JSONObject(answer));
        page.notifyRecommendList(content);
        return page;
    }
}
