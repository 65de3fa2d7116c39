package com.selrelor.h5.container.localserver;

import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.util.MimeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A small HTTP server on the loopback address that serves the files under a root directory (GET
 * and HEAD, with single byte ranges). Connections are handled by pooled sessions: a session that
 * has answered its connection waits in threads for the next one, and the accept loop starts a new
 * worker only when none is waiting.
 */
public class JMHTTPDPooled {
    static final List<JMHTTPSession> threads = new ArrayList<>();

    private final int port;
    private final File rootDir;
    ServerSocket myServerSocket;
    private volatile boolean stopped;

    public JMHTTPDPooled(int port, File rootDir) {
        this.port = port;
        this.rootDir = rootDir;
    }

    public void start() throws IOException {
        stopped = false;
        myServerSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new JMHTTPDAcceptRunnable(this), "jmhttpd-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        stopped = true;
        try {
            if (myServerSocket != null) {
                myServerSocket.close();
            }
        } catch (IOException e) {
            LogE(e);
        }
        synchronized (threads) {
            for (JMHTTPSession session : threads) {
                session.setSocket(null);
            }
            threads.clear();
        }
    }

    public int getPort() {
        return myServerSocket != null ? myServerSocket.getLocalPort() : port;
    }

    void LogE(Exception e) {
        L.e("JMHTTPDPooled: " + e);
    }

    /** Answers one connection: the file under the root that the request path names, or 404. */
    void serve(Socket socket) throws IOException {
        socket.setSoTimeout(10000);
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        OutputStream out = socket.getOutputStream();
        String requestLine = reader.readLine();
        if (requestLine == null) {
            return;
        }
        String range = null;
        String line;
        while ((line = reader.readLine()) != null && line.length() > 0) {
            if (line.toLowerCase(Locale.US).startsWith("range:")) {
                range = line.substring(6).trim();
            }
        }
        String[] parts = requestLine.split(" ");
        if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
            writeHead(out, "405 Method Not Allowed", "text/plain", 0, null);
            return;
        }
        String path = parts[1];
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        path = URLDecoder.decode(path, "UTF-8");
        File file = new File(rootDir, path);
        if (path.contains("..") || !file.isFile()) {
            writeHead(out, "404 Not Found", "text/plain", 0, null);
            return;
        }
        String mime = MimeUtil.getMime(path);
        if (mime == null) {
            mime = "application/octet-stream";
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        String status = "200 OK";
        String contentRange = null;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            try {
                start = bounds[0].isEmpty() ? Math.max(0, length - Long.parseLong(bounds[1])) : Long.parseLong(bounds[0]);
                if (!bounds[0].isEmpty() && bounds.length > 1 && !bounds[1].isEmpty()) {
                    end = Math.min(end, Long.parseLong(bounds[1]));
                }
            } catch (NumberFormatException e) {
                start = 0;
            }
            if (start > end) {
                writeHead(out, "416 Range Not Satisfiable", mime, 0, "bytes */" + length);
                return;
            }
            status = "206 Partial Content";
            contentRange = "bytes " + start + "-" + end + "/" + length;
        }
        long count = end - start + 1;
        writeHead(out, status, mime, count, contentRange);
        if ("HEAD".equals(parts[0])) {
            return;
        }
        InputStream in = new FixedLengthFileInputStream(this, file, count);
        try {
            in.skip(start);
            byte[] buffer = new byte[8192];
            long left = count;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, n);
                left -= n;
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    private static void writeHead(OutputStream out, String status, String mime, long length, String contentRange)
            throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                .append("Content-Type: ").append(mime).append("\r\n")
                .append("Content-Length: ").append(length).append("\r\n")
                .append("Accept-Ranges: bytes\r\n")
                .append("Access-Control-Allow-Origin: *\r\n")
                .append("Connection: close\r\n");
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes("UTF-8"));
        out.flush();
    }

    /** A worker: answers the socket it is handed, then waits in threads for the next one. */
    class JMHTTPSession implements Runnable {
        private Socket socket;

        synchronized void setSocket(Socket socket) {
            this.socket = socket;
            notifyAll();
        }

        @Override
        public void run() {
            while (!stopped) {
                Socket current;
                synchronized (this) {
                    while (socket == null && !stopped) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    current = socket;
                    socket = null;
                }
                if (current == null) {
                    return;
                }
                try {
                    serve(current);
                } catch (IOException e) {
                    LogE(e);
                } finally {
                    try {
                        current.close();
                    } catch (IOException ignored) {
                        // the connection is finished either way
                    }
                }
                synchronized (threads) {
                    if (!stopped) {
                        threads.add(this);
                    }
                }
            }
        }
    }
}
