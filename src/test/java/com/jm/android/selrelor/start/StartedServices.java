package com.jm.android.selrelor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Started services as a phone runs them (a part of the start, not a test): Robolectric only
 * records startService. Here each started service of the app is created once, gets onStartCommand
 * with each intent and a new start id (an IntentService then does its work on its own thread), and
 * is destroyed when it stops itself with its latest start id (or with none), or when the app
 * stops it.
 */
final class StartedServices {
    private static final class Running {
        final ServiceController<? extends Service> controller;
        int lastStartId;

        Running(ServiceController<? extends Service> controller) {
            this.controller = controller;
        }
    }

    private final Application app;
    private final PrintStream out;
    private final Map<ComponentName, Running> running = new LinkedHashMap<>();
    private int startIds;

    StartedServices(Application app, PrintStream out) {
        this.app = app;
        this.out = out;
    }

    /** One round: the services started and stopped since the last; true if any was. */
    boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            start(next);
            changed = true;
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            Running service = running.get(component(next));
            if (service != null) {
                stop(component(next), service);
                changed = true;
            }
        }
        for (Map.Entry<ComponentName, Running> entry : new ArrayList<>(running.entrySet())) {
            ShadowService shadow = shadowOf(entry.getValue().controller.get());
            if (shadow.isStoppedBySelf()) {
                int id = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
                if (id <= 0 || id == entry.getValue().lastStartId) {
                    stop(entry.getKey(), entry.getValue());
                    changed = true;
                } else {
                    // an earlier start id: the service keeps running for the later ones
                    ReflectionHelpers.setField(shadow, "selfStopped", false);
                }
            }
        }
        return changed;
    }

    private void start(Intent intent) {
        ComponentName component = component(intent);
        Class<? extends Service> type;
        try {
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                out.println("service: no service of the app takes " + intent);
                return;
            }
            app.getPackageManager().getServiceInfo(component, 0);
            type = Class.forName(component.getClassName()).asSubclass(Service.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            out.println("service: not declared or not built: " + component.getClassName());
            return;
        }
        Running service = running.get(component);
        Intent started = new Intent(intent).setComponent(component);
        if (service == null) {
            out.println("service: " + component.getClassName() + " created");
            service = new Running(Robolectric.buildService(type, started));
            service.controller.create();
            running.put(component, service);
        }
        service.lastStartId = ++startIds;
        service.controller.get().onStartCommand(started, 0, service.lastStartId);
    }

    private void stop(ComponentName component, Running service) {
        running.remove(component);
        service.controller.destroy();
        out.println("service: " + component.getClassName() + " stopped");
    }

    private ComponentName component(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }
}
