/*
 * Holds a fixed version string for the H5 container.
 */
package com.selrelor.h5.container;

public class JMH5ContainerVersion {

    public static final String VERSION = "1.0.94";

}
