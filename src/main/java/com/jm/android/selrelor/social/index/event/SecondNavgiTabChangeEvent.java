package com.jm.android.selrelor.social.index.event;

//二级tab切换的event，不携带数据
public class SecondNavgiTabChangeEvent {
}
