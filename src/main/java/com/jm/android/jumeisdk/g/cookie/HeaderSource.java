package com.jm.android.jumeisdk.g.cookie;

/**
 * Cookie管理
 */
public interface HeaderSource {
}
