/*
 * Empty class; it is the result type of the other f_2.a_2.a overload.
 */
package com.amap.api.services.weather;

public class e_2 {
}
