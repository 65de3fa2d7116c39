/*
 * Receives a send result: either a list of parsed PicInfo entries or one SendException describing
 * the failure.
 */
package com.selrelor.girls.net.pics.listener;

import com.selrelor.girls.net.pics.data.PicInfo;
import com.selrelor.girls.net.pics.exception.SendException;

import java.util.List;

public interface SendPicCallback {

    void sendSuccess(List<PicInfo> picInfoList);

    void sendFail(SendException se);
}
