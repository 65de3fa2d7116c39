/*
 * Turns an object into a Base64 string through Java serialization and back again; the whole object
 * graph must be Serializable.
 */
package com.jm.android.selrelor.baselib.tools;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtils {

    /**
     * 序列化对象
     */
    public static String serialize(Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String serStr = "";
        try {
            // A non-serializable object makes writeObject throw an IOException, which is rethrown
            // as IllegalArgumentException.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Flag 0 is Base64.DEFAULT, the same flag deserialize decodes with.
            serStr = Base64.encodeToString(baos
                    .toByteArray(), 0);

        } catch (IOException e) {
            throw new IllegalArgumentException("Object could not be serialized", e);
        }
        return serStr;
    }

    /**
     * 反序列化对象
     */
    public static Object deserialize(String objBase64) {
        Object obj = null;
        byte[] byteArray = new byte[0];
        try {
            // Invalid Base64 is only logged and leaves the empty array, so the ObjectInputStream
            // constructor below fails and null is returned.
            byteArray = Base64.decode(objBase64, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);

        try {
            ObjectInputStream bis = new ObjectInputStream(bais);

            try {
                obj = bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every failure path ends here with null, so callers cannot tell a failure from a
        // serialized null.
        return obj;
    }
}
