/*
 * Integer result codes that the live engines return and report: 0 is success, negative values are
 * init or start failures, 1 is a general error, 1xx are publisher errors and 2xx are player
 * errors.
 */
package com.selrelor.av.media.jmav;

/**
 * Error code
 *
 */
public class JMError {
    //OK
    public final static int JMLIVE_OK = 0;
    //init failed
    public final static int JMLIVE_INIT_FAILED = -1000;
    //start failed
    public final static int JMLIVE_START_FAILED = -10001;

    //base
    public final static int JMLIVE_ERR = 1;

    //push errcode
    public final static int JMLIVE_ERR_ENCODE = 101;
    public final static int JMLIVE_ERR_CAMERA = 102;
    public final static int JMLIVE_ERR_RTMP_WRITE = 103;

    //player errcode, reference JMPlayerView
    public final static int JMLIVE_ERR_OPEN_STREAM = 201;
    public final static int JMLIVE_ERR_DEMUX = 202;
    public final static int JMLIVE_ERR_DECODE = 203;
    public final static int JMLIVE_ERR_INVALID_DATA = 204;
    public final static int JMLIVE_ERR_HOST_STREAM_COMPLETE = 205;
    public final static int JMLIVE_ERR_DISCONNECTED = 206;
}
