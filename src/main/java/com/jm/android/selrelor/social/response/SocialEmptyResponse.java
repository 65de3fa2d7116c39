package com.jm.android.selrelor.social.response;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * Parser of a social request whose reply carries nothing beyond the common code and message.
 */
public class SocialEmptyResponse extends BaseJsonData {
}
