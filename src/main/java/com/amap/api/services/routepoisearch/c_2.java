/*
 * Empty class; it is the result type that b_2.a_2.a callbacks receive.
 */
package com.amap.api.services.routepoisearch;

public class c_2 {
}
