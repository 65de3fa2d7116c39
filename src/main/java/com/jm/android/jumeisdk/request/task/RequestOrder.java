package com.jm.android.jumeisdk.request.task;

/** Request priority; a later constant (higher ordinal) is served first. */
public enum RequestOrder {
    LOW, MEDIUM, HIGH
}
