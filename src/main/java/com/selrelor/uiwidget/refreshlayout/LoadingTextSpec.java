/*
 * Declares setters for the loading layout's texts: pulling, release, refreshing, reset, and reset
 * with no data.
 */
package com.selrelor.uiwidget.refreshlayout;

public interface LoadingTextSpec {

    public abstract void setPullText(CharSequence pullText);

    public abstract void setOnReleaseText(CharSequence releaseText);

    public abstract void setRefreshingText(CharSequence refreshingText);

    public abstract void setResetText(CharSequence resetText);

    public abstract void setResetWithNoneText(CharSequence nodataText);
}
