/*
 * Asks to show or hide the red hint for a feed fragment, carrying the flag, the fragment and its
 * index data.
 */
package com.jm.android.selrelor.social.index.event;

import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;

public class ShowRedHintEvent {
    public boolean mShow;
    public SocialIndexData mSocialIndexData;
    public SocialIndexBaseFragment mSocialIndexBaseFragment;
}
