/*
 * Callbacks for the result of a like action, echoing the id, type and direction back on both
 * success and failure.
 */
package com.selrelor.protocol.pipe;

import com.selrelor.protocol.pipe.core.Pipe;

public interface LikePip extends Pipe {
    void likeSucc(String likeGoodsUrl, String id, String type, String direction);

    void likeFail(String errorMsgString, String id, String type, String direction);
}
