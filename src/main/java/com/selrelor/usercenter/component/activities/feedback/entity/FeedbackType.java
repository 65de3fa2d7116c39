/*
 * Plain data holder for one feedback category: its names, content text and second-level option
 * strings.
 */
package com.selrelor.usercenter.component.activities.feedback.entity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackType {
    public String name;
    public String en_name;
    public String content;
    public List<String> secondList = new ArrayList<>();
}
