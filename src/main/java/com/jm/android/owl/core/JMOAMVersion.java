/*
 * Holds a version label in one public static, non-final String field.
 */
package com.jm.android.owl.core;

public class JMOAMVersion {

    public static String VERSION="3.1.8.001-beta06";
}
