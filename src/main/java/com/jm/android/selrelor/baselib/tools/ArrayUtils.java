/*
 * Linear search for an element in an object array, using equality.
 */
package com.jm.android.selrelor.baselib.tools;

public class ArrayUtils {

    @SuppressWarnings("SuspiciousArrayCast")
    public static boolean contains(Object[] array, Object objectToFind) {
        if(array == null || array.length == 0)
            return false;

        for(Object object : array) {
            // A null target matches a null element, otherwise the element's own equals decides; a
            // null or empty array gives false.
            if((object == null && objectToFind == null)
                    || (object != null && object.equals(objectToFind))) {
                return true;
            }
        }

        return false;
    }

}
