package com.selrelor.list.listhome.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;
import com.selrelor.list.listhome.SearchListener;
import com.selrelor.list.listhome.handler.SearchHotWordsHandler;
import com.selrelor.list.model.SearchSuggestEntity;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The product tab of the search page: a suggestion row shows its properties last first, and a tap
 * on one searches with that property's own scheme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultSearchFragmentTest {

    @Test
    public void tappingTheFirstShownPropertySearchesWithItsScheme() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DefaultSearchFragment fragment = new DefaultSearchFragment();
        final String[] searched = new String[2];
        fragment.setSearchListener(new SearchListener() {
            @Override
            public void search(String searchWord, String scheme, String searchWordType) {
                searched[0] = searchWord;
                searched[1] = scheme;
            }

            @Override
            public SearchHotWordsHandler getSearchHotWords() {
                return null;
            }

            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public String getKeyword() {
                return "口红";
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SearchSuggestEntity entity = new SearchSuggestEntity();
        entity.search_value = "口红";
        entity.properties = Arrays.asList(property("哑光", "scheme-matte"), property("滋润", "scheme-moist"));
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_recommend);
        list.setAdapter(fragment.new SuggestionWordAdapter(Collections.singletonList(entity), host));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.text_property1).performClick();

        assertEquals("口红 滋润", searched[0]);
        assertEquals("scheme-moist", searched[1]);
    }

    private static SearchSuggestEntity.Property property(String text, String scheme) {
        SearchSuggestEntity.Property property = new SearchSuggestEntity.Property();
        property.property = text;
        property.scheme = scheme;
        return property;
    }
}
