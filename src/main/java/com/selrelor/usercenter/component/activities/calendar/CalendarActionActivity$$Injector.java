/*
 * Moves seven fields of a CalendarActionActivity between the activity and a Bundle: scenario,
 * title, itemId, itemLink, startTime, endTime and rowUrl. toEntity reads each field from extras
 * and toBundle writes each one back. Both methods first run the matching call on the object
 * Parceler returns for the class, then handle these keys. Each key matches its field name except
 * rowUrl, which uses "_ROUTER_RAW_URI_KEY_".
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.net.Uri;
import android.os.Bundle;

import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class CalendarActionActivity$$Injector implements ParcelInjector<CalendarActionActivity> {

    @Override
    public void toEntity(CalendarActionActivity instance, Bundle extras) {
        Parceler.a(CalendarActionActivity.class).toEntity(instance, extras);
        BundleFactory bundleFactory = Parceler.a(extras).a(true);
        // Each field is set only when its key yields a non-null value, so absent keys leave
        // defaults or earlier values untouched. The order of the seven reads does not change the
        // result, since each read touches a separate field.
        Object scenario$ = bundleFactory.a("scenario", ParcelerManager.a("scenario", CalendarActionActivity.class));
        if (scenario$ != null) {
            instance.scenario = Utils.a(scenario$);
        }
        Object title$ = bundleFactory.a("title", ParcelerManager.a("title", CalendarActionActivity.class));
        if (title$ != null) {
            instance.title = Utils.a(title$);
        }
        Object itemId$ = bundleFactory.a("itemId", ParcelerManager.a("itemId", CalendarActionActivity.class));
        if (itemId$ != null) {
            instance.itemId = Utils.a(itemId$);
        }
        Object itemLink$ = bundleFactory.a("itemLink", ParcelerManager.a("itemLink", CalendarActionActivity.class));
        if (itemLink$ != null) {
            instance.itemLink = Utils.a(itemLink$);
        }
        Object startTime$ = bundleFactory.a("startTime", ParcelerManager.a("startTime", CalendarActionActivity.class));
        if (startTime$ != null) {
            instance.startTime = Utils.a(startTime$);
        }
        Object endTime$ = bundleFactory.a("endTime", ParcelerManager.a("endTime", CalendarActionActivity.class));
        if (endTime$ != null) {
            instance.endTime = Utils.a(endTime$);
        }
        // rowUrl is read from "_ROUTER_RAW_URI_KEY_" rather than from its own name, and toBundle
        // must write that same key for a round trip to restore it.
        Object rowUrl$ = bundleFactory.a("_ROUTER_RAW_URI_KEY_", ParcelerManager.a("rowUrl", CalendarActionActivity.class));
        if (rowUrl$ != null) {
            instance.rowUrl = Utils.a(rowUrl$);
        }
    }

    @Override
    public void toBundle(CalendarActionActivity instance, Bundle out) {
        Parceler.a(CalendarActionActivity.class).toBundle(instance, out);
        BundleFactory bundleFactory = Parceler.a(out).a(true);
        bundleFactory.a("scenario", instance.scenario);
        bundleFactory.a("title", instance.title);
        bundleFactory.a("itemId", instance.itemId);
        bundleFactory.a("itemLink", instance.itemLink);
        bundleFactory.a("startTime", instance.startTime);
        bundleFactory.a("endTime", instance.endTime);
        bundleFactory.a("_ROUTER_RAW_URI_KEY_", instance.rowUrl);
    }

}
