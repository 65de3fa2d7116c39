// Stand-in for Parceler (com.lzh.compiler.parceler): fills an object's argument fields from a Bundle through its generated injector.
package com.lzh.compiler.parceler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzh.compiler.parceler.annotation.BundleConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * The injector of a class is the generated {@code <class>BundleInjector} or
 * {@code <class>$$Injector} beside it. Each injector first runs the one of the nearest superclass
 * that has one ({@link #getParentInjectorByClass}).
 */
public final class Parceler {

    static Class<? extends BundleConverter> defaultConverter;

    private static final Map<Class<?>, ParcelInjector> INJECTORS = new HashMap<>();

    private static final ParcelInjector NONE = new ParcelInjector<Object>() {
        @Override
        public void toEntity(Object entity, Bundle bundle) {
        }

        @Override
        public void toBundle(Object entity, Bundle bundle) {
        }
    };

    private Parceler() {
    }

    public static BundleFactory createFactory(Bundle bundle) {
        return new BundleFactory(bundle);
    }

    public static BundleFactory a(Bundle bundle) {
        return createFactory(bundle);
    }

    /**
     * Converter used for values a Bundle can't hold when no other is given.
     */
    public static void setDefaultConverter(Class<? extends BundleConverter> converter) {
        defaultConverter = converter;
    }

    public static void b(Class<? extends BundleConverter> converter) {
        setDefaultConverter(converter);
    }

    /**
     * Fills the target's argument fields from the bundle; returns the target.
     */
    @SuppressWarnings("unchecked")
    public static <T> T toEntity(T target, Bundle bundle) {
        if (target != null && bundle != null) {
            getInjectorByClass(target.getClass()).toEntity(target, bundle);
        }
        return target;
    }

    /**
     * Writes the target's argument fields into the bundle; returns the bundle.
     */
    @SuppressWarnings("unchecked")
    public static Bundle toBundle(Object target, Bundle bundle) {
        if (target != null && bundle != null) {
            getInjectorByClass(target.getClass()).toBundle(target, bundle);
        }
        return bundle;
    }

    public static <T> T a(T target, Bundle bundle) {
        return toEntity(target, bundle);
    }

    public static <T> T a(T target, Intent intent) {
        return toEntity(target, intent == null ? null : intent.getExtras());
    }

    /**
     * The injector of the nearest superclass of the given class that has one; one that does
     * nothing when none has.
     */
    public static ParcelInjector getParentInjectorByClass(Class<?> cls) {
        Class<?> parent = cls == null ? null : cls.getSuperclass();
        return parent == null ? NONE : getInjectorByClass(parent);
    }

    public static ParcelInjector a(Class<?> cls) {
        return getParentInjectorByClass(cls);
    }

    /**
     * Parceler starts no activity itself, so no result is waiting for it: the results of routed
     * activities go to the router. Returns whether a result was handled.
     */
    public static boolean a(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private static synchronized ParcelInjector getInjectorByClass(Class<?> cls) {
        ParcelInjector injector = INJECTORS.get(cls);
        if (injector == null) {
            injector = load(cls.getName() + "BundleInjector");
            if (injector == null) {
                injector = load(cls.getName() + "$$Injector");
            }
            if (injector == null) {
                injector = getParentInjectorByClass(cls);
            }
            INJECTORS.put(cls, injector);
        }
        return injector;
    }

    private static ParcelInjector load(String name) {
        try {
            Class<?> type = Class.forName(name);
            if (ParcelInjector.class.isAssignableFrom(type)) {
                return (ParcelInjector) type.newInstance();
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("can't create injector " + name, e);
        }
        return null;
    }
}
