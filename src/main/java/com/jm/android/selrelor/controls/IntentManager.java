/*
 * Opens the search home page through the Router by its URI, passing a default word and card
 * content as extras under the two public keys.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;

public class IntentManager
{
    public final static String DEFAULT_WORD = "default_word";
    public final static String CARD_CONTENT = "card_content";

    public static void jumpToSearchActivity(Context activity, String defaultWord, String cardContent)
    {
        // A null context makes the call do nothing.
        if (activity != null)
        {
            Bundle extras = new Bundle();
            extras.putString(DEFAULT_WORD, defaultWord);
            extras.putString(CARD_CONTENT, cardContent);
            // REORDER_TO_FRONT brings an existing search activity forward instead of stacking a
            // new one.
            Router.create("jumeimall://page/search_home").withExtras(extras).withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start(activity);
        }
    }
}
