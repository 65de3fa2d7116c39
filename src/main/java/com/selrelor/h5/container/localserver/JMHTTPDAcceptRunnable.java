/*
 * Accept loop for the pooled server: it takes each incoming connection and hands it to an idle
 * session from the shared list, or to a new session on its own thread when the list is empty. An
 * IOException is logged and ends the loop.
 */
package com.selrelor.h5.container.localserver;

import java.io.IOException;

class JMHTTPDAcceptRunnable
    implements Runnable
{

    final JMHTTPDPooled pooled;

    JMHTTPDAcceptRunnable(JMHTTPDPooled jmhttpdpooled)
    {
        super();
        pooled = jmhttpdpooled;
    }

    public void run()
    {
        do
        {
            JMHTTPDPooled.JMHTTPSession session1;
            try
            {
                // The list's lock is held across the blocking accept, so the empty check, removal
                // and hand-off happen as one step.
                synchronized(JMHTTPDPooled.threads)
                {
                    if(JMHTTPDPooled.threads.isEmpty())
                    {
                        session1 = pooled.new JMHTTPSession();
                        session1.setSocket(pooled.myServerSocket.accept());
                        (new Thread(session1, "additional-worker")).start();
                    } else
                    {
                        JMHTTPDPooled.JMHTTPSession session = (JMHTTPDPooled.JMHTTPSession)JMHTTPDPooled.threads.get(0);
                        // Removing the session before giving it the socket keeps it from being
                        // reused while busy.
                        JMHTTPDPooled.threads.remove(0);
                        session.setSocket(pooled.myServerSocket.accept());
                    }
                }
            }
            catch(IOException ex)
            {
                pooled.LogE(ex);
                return;
            }
            continue;
        } while(true);
    }
}
