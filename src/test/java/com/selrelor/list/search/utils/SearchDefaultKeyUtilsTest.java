package com.selrelor.list.search.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.search.model.SearchDefaultKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The search box's default words: a fetched list replaces the cache and its first word shows;
 * each turn shows the word after the current one; an empty fetch changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchDefaultKeyUtilsTest {

    @Before
    public void appContext() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SearchDefaultKeyUtils.defaultKeyCache.clear();
    }

    private static SearchDefaultKey key(String word) {
        SearchDefaultKey key = new SearchDefaultKey();
        key.word = word;
        return key;
    }

    @Test
    public void fetchedWordsShowInTurn() {
        SearchDefaultKeyUtils.setSearchDefaultKeyCache(Arrays.asList(key("lipstick"), key("mask"), key("serum")));
        assertEquals("lipstick", SearchDefaultKeyUtils.getCurrentSearchDefaultKeyWord(""));

        SearchDefaultKeyUtils.showNextSearchDefaultKey();
        assertEquals("mask", SearchDefaultKeyUtils.getCurrentSearchDefaultKeyWord(""));

        assertEquals("serum", SearchDefaultKeyUtils.getSearchDefaultKeyFromLocal("MASK").word);
        assertEquals("lipstick", SearchDefaultKeyUtils.getSearchDefaultKeyFromLocal("unknown").word);
        assertNull(SearchDefaultKeyUtils.getSearchDefaultKeyFromLocal("serum"));
    }

    @Test
    public void anEmptyFetchKeepsTheWords() {
        SearchDefaultKeyUtils.setSearchDefaultKeyCache(Arrays.asList(key("lipstick"), key("mask")));

        SearchDefaultKeyUtils.setSearchDefaultKeyCache(Collections.<SearchDefaultKey>emptyList());

        assertEquals(2, SearchDefaultKeyUtils.defaultKeyCache.size());
        assertEquals("lipstick", SearchDefaultKeyUtils.getCurrentSearchDefaultKeyWord(""));
    }
}
