/*
 * A unit of work that posts its result to a TaskRunner and says how many polls to allow.
 */
package com.jm.android.signature.sdk.task;

public interface Task {
    void execute(TaskRunner worker);

    int getCheckTimes();
}
