/*
 * Empty class; it is one of the two result types f_2.a_2 callbacks receive.
 */
package com.amap.api.services.weather;

public class c_2 {
}
