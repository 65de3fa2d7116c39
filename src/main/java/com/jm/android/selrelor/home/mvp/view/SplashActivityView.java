/*
 * Interface that adds no members to SplashActivityProvider and gives that contract its own type
 * name.
 */
package com.jm.android.selrelor.home.mvp.view;

public interface SplashActivityView extends SplashActivityProvider {
}
