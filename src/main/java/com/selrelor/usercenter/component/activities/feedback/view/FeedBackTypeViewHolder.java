/*
 * Keeps the flow layout passed at construction in a private field; nothing here reads it.
 */
package com.selrelor.usercenter.component.activities.feedback.view;

public class FeedBackTypeViewHolder{

    private FeedBackFlowLayout rl_first_layout;

    public FeedBackTypeViewHolder(FeedBackFlowLayout rl_first_layout){
        this.rl_first_layout = rl_first_layout;
    }

}
