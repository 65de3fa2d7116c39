/*
 * Contract for a wish-list request whose result arrives through a PipeCallback, and for recording
 * a search keyword in history.
 */
package com.selrelor.protocol.pipe;

import com.selrelor.protocol.pipe.core.Pipe;
import com.selrelor.protocol.pipe.core.PipeCallback;

import java.util.Map;

public interface ListPip extends Pipe {
    void wishActivity(Map<String, String> map, PipeCallback pipeCallback);

    void addHistoryWord(String keyword);
}
