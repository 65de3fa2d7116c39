package com.andview.refreshview;

import com.jm.android.selrelor.R;

/**
 * The default footer's layout, view ids and text, under the names XRefreshViewFooter uses.
 */
final class ResourceIds {

    private ResourceIds() {
    }

    static final class Layouts {
        static final int footerLayout = R.layout.xrefreshview_footer;
    }

    static final class Ids {
        static final int footerContent = R.id.xrefreshview_footer_content;
        static final int progressBar = R.id.xrefreshview_footer_progressbar;
        static final int hintText = R.id.xrefreshview_footer_hint_textview;
        static final int clickText = R.id.xrefreshview_footer_click_textview;
        static final int loadingLayout = R.id.xrefreshview_footer_loading_layout;
        static final int errorLayout = R.id.xrefreshview_footer_error_layout;
    }

    static final class Strings {
        static final int defaultHint = R.string.xrefreshview_footer_hint_complete;
    }
}
