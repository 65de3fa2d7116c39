package com.jm.android.jumeisdk.newrequest;

/** The pages' name for the {@link RequestTask} of a {@link RequestParam}. */
public class NewRequestTask extends RequestTask {
    public NewRequestTask(RequestParam params) {
        super(params);
    }
}
