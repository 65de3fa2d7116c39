package com.jm.android.selrelor.usercenter;

/**
 * Told by PullDownScrollView how far (in px, positive downwards) its header is pulled open.
 */
public interface HeaderImageStretcher {
    void setHeaderOffset(int offset);
}
