/*
 * Reports that a feed fragment finished loading, with its shared index data and whether that
 * fragment is currently shown.
 */
package com.jm.android.selrelor.social.index.event;

import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;

public class LoadDataFinishEvent {
    public boolean isCurrentShow;
    public SocialIndexData mSocialIndexData;
    public SocialIndexBaseFragment mSocialIndexBaseFragment;
}
