package com.jm.android.selrelor.social.index.event;

//删除blog的event
public class DeleteBlogEvent {
}
