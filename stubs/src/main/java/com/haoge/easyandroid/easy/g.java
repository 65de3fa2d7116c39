// Stand-in for EasyAndroid (com.haoge.easyandroid): loads l subclasses from SharedPreferences (g.a.a(Type.class)).
package com.haoge.easyandroid.easy;

public class g<T> {

    private final Class<T> type;

    public g(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public static final class a {
        private a() {
        }

        /** A new instance of the class with its fields read from its preferences; null when it can't be made. */
        public static <T extends l> T a(Class<T> type) {
            try {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T instance = constructor.newInstance();
                instance.load();
                return instance;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
