/*
 * Scheme intent for the product detail page. putTypeAndId or putTypeAndIdAt picks the type and id
 * at one position from two parallel lists and stores them as the "type" and "itemid" extras.
 * putExtra renames several spellings of the sell type and sell label keys to "selltype" and
 * "selllabel". buildSchemeString uses those two keys to decide whether to append fallback sell
 * parameters named after the class of the Context passed to the constructor.
 */
package com.jm.android.selrelor.tools.intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

import java.util.List;

public class JmSchemeProductDetailsIntent extends JmSchemeIntent {

    private static final String TAG7 = JmSchemeProductDetailsIntent.class.getCanonicalName();

    /**
     * Held only so that buildSchemeString can use its class name as the fallback sell type and log
     * it; it may be null.
     */
    private Context context;

    public JmSchemeProductDetailsIntent(Context ctx) {
        super(detailScheme);
        this.context = ctx;
    }

    public JmSchemeIntent putTypeAndId(List<String> type, List<String> id) {
        return putTypeAndIdAt(type, id, 0);
    }

    /**
     * The long index is checked against each list's size before being cast to int. Both values
     * must be found and non-empty before either extra is written. For example, type=["a"],
     * id=["1","2"] and index 1 fails the type check, logs an error, and adds nothing. The intent
     * is returned either way for chaining.
     */
    public JmSchemeIntent putTypeAndIdAt(List<String> type, List<String> id, long index) {
        String typeStr = "";
        String idStr = "";
        if (type != null && type.size() > index) {
            typeStr = type.get((int) index);
        } else {
            LogManager.getInstance().logError(TAG7, "can not get type " + "size overflow");
        }

        if (id != null && id.size() > index) {
            idStr = id.get((int) index);
        } else {
            LogManager.getInstance().logError(TAG7, "can not get id size " + "overflow");
        }
        if (!TextUtils.isEmpty(typeStr) && !TextUtils.isEmpty(idStr)) {
            this.putExtra("type", typeStr);
            this.putExtra("itemid", idStr);
        }

        return this;

    }

    @Override
    public String buildSchemeString() {

        // Calls the base builder first, so the fallback parameters below are appended after the
        // ordinary extras, using "&".
        String sc = super.buildSchemeString();

        Bundle currentBundle = this.getExtras();
        // The fallback applies when there are no extras, or when neither "selltype" nor
        // "selllabel" holds a non-empty string.
        if (currentBundle == null
                || ((!currentBundle.containsKey("selltype") || TextUtils.isEmpty(currentBundle
                .getString("selltype")))
                && (!currentBundle.containsKey("selllabel") || TextUtils.isEmpty(currentBundle
                .getString("selllabel"))))) {
            if (context != null) {
                // With a NewTopicActivity context this appends
                // "&selltype=NewTopicActivity&selllabel=&sell_type=NewTopicActivity&sell_label=",
                // with the labels left empty.
                sc = sc + "&selltype=" + context.getClass().getSimpleName() + "&selllabel="
                        + "&sell_type=" + context.getClass().getSimpleName() + "&sell_label=";
            }
        }

        if (context != null) {
            LogManager.getInstance().logInfo(TAG7, context.getClass().getCanonicalName());
        }
        return sc;
    }

    @Override
    public Intent putExtra(String name, String value) {
        // Only the String overload is overridden. Alias spellings are folded into "selltype" and
        // "selllabel" so the presence check in buildSchemeString finds them whichever spelling the
        // caller used.
        if (TextUtils.equals(name, "sell_type") || TextUtils.equals(name, "sellType")) {
            name = "selltype";
        }

        if (TextUtils.equals(name, "sell_label") || TextUtils.equals(name, "sellLabel")
                || TextUtils.equals(name, "sell_lable") || TextUtils.equals(name, "sellLable")) {
            name = "selllabel";
        }
        return super.putExtra(name, value);
    }
}
