/*
 * Lets a component report a page name for callers to read.
 */
package com.jm.android.jumeisdk.page;

public interface PageNameProvider {
    String getPageName();
}
