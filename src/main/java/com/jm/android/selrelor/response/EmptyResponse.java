/*
 * Response with nothing beyond BaseResponse's error string and result data.
 */
package com.jm.android.selrelor.response;

public class EmptyResponse extends BaseResponse
{

}
