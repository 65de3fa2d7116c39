package com.selrelor.tiezi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selrelor.tiezi.fragment.recommend.RecommendUserFragment;

/**
 * Recommended-users page (route page/recommend_user): hosts the recommended-users list.
 */
public class TieziRecommendActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RecommendUserFragment())
                    .commit();
        }
    }
}
