/*
 * Reloads the list after an entrance flow reports it has finished. The listener unregisters itself
 * by the activity's TAG; then, unless state is 3, it resets the controller and fetches list data
 * again. During the create phase it shows a progress dialog before refetching. Otherwise it clears
 * every loading flag and drops the adapters and saved scroll positions of every list except the
 * current type's, so only that list keeps its adapter and selection.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmav.entrance.EntranceHost;
import com.jm.android.selrelor.social.common.SocialConfigManager;

class OwnerFinishListener
    implements EntranceHost.FinishListener
{
    final OwnerActivity activity;
    
    OwnerFinishListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onFinished(int state)
    {
        SocialConfigManager.getInstance().unregisterFinishListener(OwnerActivity.TAG);
        // State 3 skips both branches: nothing is reset and nothing is reloaded.
        if(state != 3)
            if(!activity.mIsOnCreate)
            {
                activity.mIsShareLoading = false;
                activity.mIsColumnLoading = false;
                activity.mIsLikeLoading = false;
                activity.mIsVideoLoading = false;
                activity.mController.reset();
                // Each case keeps the current type's adapter and selection; for example, type 3
                // clears the share, column and video lists but keeps the like adapter and
                // mLikeSelection.
                switch(activity.mCurrentType)
                {
                case 3: // '\003'
                   activity.mShareBlogAdapter = null;
				   activity.mColumnBlogAdapter = null;
				   activity.mVideoAdapter = null;
				   activity.mVideoSelection = 0;
				   activity.mShareSelection = 0;
				   activity.mColumnSelection = 0;
                    break;
                case 1: // '\001'
                	activity.mLikeBlogAdapter = null;
				    activity.mColumnBlogAdapter = null;
				    activity.mVideoAdapter = null;
				    activity.mVideoSelection = 0;
				    activity.mLikeSelection = 0;
				    activity.mColumnSelection = 0;
                    break;
                case 2: // '\002'
                	activity.mShareBlogAdapter = null;
					activity.mLikeBlogAdapter = null;
					activity.mVideoAdapter = null;
					activity.mVideoSelection = 0;
					activity.mLikeSelection = 0;
					activity.mShareSelection = 0;
                    break;
                case 4: // '\004'
                	activity.mShareBlogAdapter = null;
				    activity.mLikeBlogAdapter = null;
				    activity.mColumnBlogAdapter = null;
				    activity.mColumnSelection = 0;
				    activity.mShareSelection = 0;
				    activity.mLikeSelection = 0;
                    break;
                // Any other type clears no adapters but still reloads below.
                default:
                    break;
                }
                activity.getListData();
            } else
            {
                // On this path loading flags, adapters and selections are left untouched.
                activity.showProgressDialog();
                activity.mController.reset();
                activity.getListData();
            }
    }
}
