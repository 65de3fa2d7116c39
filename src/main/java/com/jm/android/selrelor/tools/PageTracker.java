package com.jm.android.selrelor.tools;

/**
 * The page-view tracker under the names the screens call; each call reports one page view to
 * {@link GATracker}.
 */
public class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void trackPage(String page) {
        GATracker.getInstance().trackPageView(page);
    }

    public void trackPageView(String page) {
        trackPage(page);
    }

    public void track(String page) {
        trackPage(page);
    }

    public void trackPath(String path) {
        trackPage(path);
    }

    public void enterPage(String page) {
        trackPage(page);
    }

    public void record(String page) {
        trackPage(page);
    }

    public void recordPage(String page) {
        trackPage(page);
    }

    public void setPage(String page) {
        trackPage(page);
    }

    public void setCurrentPage(String page) {
        trackPage(page);
    }
}
