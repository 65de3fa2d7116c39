package com.android.jm.rn.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CollectionUtil {
    /**
     * <p>Checks if the value is in the given array.</p>
     * <p/>
     * <p>The method returns {@code false} if a {@code null} array is passed in.</p>
     * <p/>
     * <pre>
     * CollectionUtil.contains(null, *)       = false
     * CollectionUtil.contains([], *)         = false
     * CollectionUtil.contains([1, 3, 5], 2)  = false
     * CollectionUtil.contains([1, 3, 5], 3)  = true
     * CollectionUtil.contains([1, 3, 5], 4)  = false
     * CollectionUtil.contains([1, 3, 5], 5)  = true
     * </pre>
     *
     * @param array       the array to check for the value, may be {@code null}
     * @param objectToFind the object to find
     * @return {@code true} if the array contains the object
     */
    public static boolean contains(Object[] array, Object objectToFind) {
        return indexOf(array, objectToFind) != -1;
    }

    /**
     * <p>Finds the first index of the given value in the array.</p>
     * <p/>
     * <p>This method returns {@code -1} if a {@code null} array
     * is passed in.</p>
     *
     * @param array       the array to search through for the object, may be {@code null}
     * @param objectToFind the object to find
     * @return the index of the object within the array,
     * {@code -1} if not found or {@code null} array input
     */
    public static int indexOf(Object[] array, Object objectToFind) {
        return indexOf(array, objectToFind, 0);
    }

    /**
     * <p>Finds the first index of the given value within a given range in the array.</p>
     * <p/>
     * <p>This method returns {@code -1} if a {@code null} array
     * is passed in.</p>
     *
     * @param array       the array to search through for the object, may be {@code null}
     * @param objectToFind the object to find
     * @param startIndex  the index to start searching at
     * @return the index of the object within the array,
     * {@code -1} if not found or {@code null} array input
     */
    public static int indexOf(Object[] array, Object objectToFind, int startIndex) {
        if (array == null) {
            return -1;
        }
        // A negative start is treated as 0. A start at or past the end finds nothing.
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (objectToFind == null) {
            for (int i = startIndex; i < array.length; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else if (array.getClass().getComponentType().isInstance(objectToFind)) {
            for (int i = startIndex; i < array.length; i++) {
                if (objectToFind.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns a LinkedHashMap, so keys keep their input order, and a later duplicate key replaces
     * the earlier value. Null or empty input gives an empty map, never null.
     */
    public static HashMap<String, String> splitQuery(String actionScheme) throws UnsupportedEncodingException {

        final LinkedHashMap<String, String> query_pairs = new LinkedHashMap<String, String>();

        if (!TextUtils.isEmpty(actionScheme)) {
            if (actionScheme.startsWith("http://a.example/")) {
                // skip the 17-character prefix
                String x = actionScheme.substring(17);
                final String[] pairs = x.split("&");
                String pair1;
                int idx;
                String name;
                String value;
                for (String pair : pairs) {
                    pair1 = pair;
                    idx = pair.indexOf("=");
                    // Pairs with no '=' or an empty name, like "c" or "=3", are dropped. "a="
                    // keeps a with the value "".
                    if (idx > 0) {
                        name = idx > 0 ? CollectionUtil.decode(pair.substring(0, idx)) : pair1;
                        value = idx > 0 && pair.length() > idx + 1 ? CollectionUtil.decode(pair.substring(idx + 1)) : "";
                        if (!TextUtils.isEmpty(name) && name.trim().length() > 0) {
                            query_pairs.put(name, value);
                        }
                    }
                }
            } else {
                final int questionMarkIndex = actionScheme.indexOf("?");
                if (questionMarkIndex >= 0) {
                    String urlSchemeParams = actionScheme.substring(actionScheme.indexOf("?") + "?".length()).trim();
                    final String[] pairs = urlSchemeParams.split("&");
                    for (String pair : pairs) {
                        final int idx = pair.indexOf("=");
                        if (idx > 0) {
                            String name = idx > 0 ? CollectionUtil.decode(pair.substring(0, idx)) : pair;
                            String value = idx > 0 && pair.length() > idx + 1 ? CollectionUtil.decode(pair.substring(idx + 1)) : "";
                            if (!TextUtils.isEmpty(name) && name.trim().length() > 0) {
                                query_pairs.put(name, value);
                            }
                        }
                    }
                }
            }
        }
        return query_pairs;
    }

    /**
     * Returns "" instead of throwing when the input is null or malformed, such as a stray '%'. A
     * name that decodes to "" is then skipped by splitQuery.
     */
    public static String decode(final String s) {
        String decoded = "";
        try {
            decoded = URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

}
