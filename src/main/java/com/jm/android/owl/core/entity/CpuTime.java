/*
 * Plain holder of two long counters: a total CPU time and the app's CPU time.
 */
package com.jm.android.owl.core.entity;

public class CpuTime {
    public   long totalCpuTime;
    public   long appCpuTime;
}
