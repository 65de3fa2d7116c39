package com.jm.android.session.net;

/** The session module's log, as {@link JmLog}. */
public class SessionLog extends JmLog {
}
