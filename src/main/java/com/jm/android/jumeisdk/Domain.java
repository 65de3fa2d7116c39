package com.jm.android.jumeisdk;

/** The host table under its other name: {@link HostMap#hosts}. */
public class Domain extends HostMap {
}
