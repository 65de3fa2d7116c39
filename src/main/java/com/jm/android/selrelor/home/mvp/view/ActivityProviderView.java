/*
 * Interface that adds no members to ActivityProvider and gives the same contract a separate type
 * name.
 */
package com.jm.android.selrelor.home.mvp.view;

public interface ActivityProviderView extends ActivityProvider {
}
