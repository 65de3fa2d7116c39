/*
 * View contract that receives either parsed topic content or a no-data signal, on top of the base
 * view's methods.
 */
package com.selrelor.girls.topic;

import com.selrelor.girls.base.IGirlsBaseView;
import com.selrelor.girls.topic.data.TopicCenterContent;

public interface ITopicCenterView extends IGirlsBaseView
{
    void notifyInfo(TopicCenterContent centerContent);

    void noData();
}
