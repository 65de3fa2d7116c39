// Stand-in for the app's backend server (every host the code names: api, mobile, psapi, show…),
// which can't be had, for the start and the tests that run a job on data (not in the app): a
// loopback HTTP proxy that answers each request from a data folder that the person running it gives
// (-Dbackend=DIR): a request for /Search/Data, whatever its host, method and query, is answered with
// DIR/Search/Data.json when that file exists (a path that ends in .json names its file as it is),
// with the header lines of DIR/Search/Data.headers when that file exists (a login's Set-Cookie);
// where one of the request's parameters (in its query or its form body), say show_id=t1002, has a
// file of its own, DIR/Search/Data/show_id=t1002.json, that file answers instead (two posts' details
// on one path); a path with another extension that a folder holds as named (a file's download,
// /db/address.zip) gets DIR/db/address.zip as it
// is. Several folders (-Dbackend=DIR1:DIR2) answer together: the first that holds the file does
// (the address book keeps to the last). Any other request, or every request with no folder, gets
// the app's success envelope with nothing in it, {"code":0,"message":"","data":{}}. As a server does, it tells a guest from a member and
// keeps what a member sets: a request that carries no session (no tk cookie, as after a logout)
// is answered with DIR/Search/Data.guest.json when that file exists; the form fields a request
// posts are kept by name, and {{name|default}} in an answer is the last value posted under that
// name (its default until one is); the address requests are answered by its address book
// (AddressBook). It makes up no answer. An https request arrives as CONNECT and
// is answered over TLS with a self-signed certificate for the given host names, made with the
// JDK's keytool.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class Backend {
    private static final byte[] EMPTY = "{\"code\":0,\"message\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
    private static final Pattern FIELD = Pattern.compile("\\{\\{([A-Za-z0-9_]+)\\|([^}]*)\\}\\}");
    /** The form fields posted so far, by name (the last value wins). */
    private static final Map<String, String> POSTED = new ConcurrentHashMap<>();

    private Backend() {
    }

    /**
     * Makes the key store (PKCS12, for the hosts), listens on a free loopback port and returns it;
     * answers come from the data folder (null: every answer is empty).
     */
    public static int start(File keyStore, String password, Collection<String> hosts, File data) throws Exception {
        return start(keyStore, password, hosts, data == null ? new File[0] : new File[]{data});
    }

    /** The same with several data folders: the first that holds a request's file answers it. */
    public static int start(File keyStore, String password, Collection<String> hosts, File[] data) throws Exception {
        keyStore.getParentFile().mkdirs();
        keyStore.delete();
        return start(keyStore, password, hosts, data, true);
    }

    /**
     * As start, keeping a key store that is already there (the tests' sandboxes share one: the JDK's
     * default TLS context, made once for the JVM, trusts the one it read first).
     */
    public static int startKeeping(File keyStore, String password, Collection<String> hosts, File data) throws Exception {
        keyStore.getParentFile().mkdirs();
        return start(keyStore, password, hosts, data == null ? new File[0] : new File[]{data}, !keyStore.isFile());
    }

    private static int start(File keyStore, String password, Collection<String> hosts, File[] data, boolean make) throws Exception {
        if (make) {
            StringBuilder san = new StringBuilder("dns:localhost");
            for (String host : hosts) {
                san.append(host.matches("[0-9.]+") ? ",ip:" : ",dns:").append(host);
            }
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", password, "-alias", "backend",
                    "-keyalg", "EC", "-validity", "30", "-dname", "CN=backend", "-ext", "san=" + san)
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("keytool: " + output);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        tls.createSSLEngine(); // sets up the JDK's TLS classes now: Robolectric later puts Conscrypt first

        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread serve = new Thread(() -> serve(socket, tls, data), "backend");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** Forgets the fields posted so far (a test's writes end with the test). */
    public static void forget() {
        POSTED.clear();
        AddressBook.forget();
    }

    private static void serve(Socket socket, SSLContext tls, File[] data) {
        try {
            InputStream in = socket.getInputStream();
            String request = line(in);
            String[] fields = new String[2];
            long length = headers(in, fields);
            if (request.toUpperCase(Locale.ROOT).startsWith("CONNECT ")) {
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                socket.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                secure.setUseClientMode(false);
                socket = secure;
                in = secure.getInputStream();
                request = line(in) + " (" + request.split(" ")[1] + ")";
                length = headers(in, fields);
            }
            byte[] posted = body(in, length);
            Map<String, String> form = new HashMap<>();
            if (fields[1] != null && fields[1].toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                form = form(new String(posted, StandardCharsets.UTF_8));
                POSTED.putAll(form);
            }
            String path = path(request, data);
            // the address book starts from the first folder that holds the list, as each answer comes from the first folder that holds it
            File book = java.util.Arrays.stream(data).filter(folder -> new File(folder, AddressBook.LIST).isFile()).findFirst().orElse(null);
            byte[] kept = AddressBook.answer(book, find(data, "/Address/GetAreaList.json"), path, form);
            boolean json = path.endsWith(".json");
            boolean guest = fields[0] == null || !fields[0].matches("(?s).*(^|;)\\s*tk=[^;\\s]+.*");
            File file = guest && json ? find(data, path.replaceFirst("\\.json$", ".guest.json")) : null;
            file = file != null || !json ? file : byParameter(data, path, request, new String(posted, StandardCharsets.UTF_8));
            file = file != null ? file : find(data, path);
            byte[] answer = kept != null ? kept : file == null ? EMPTY : json ? fill(Files.readAllBytes(file.toPath())) : Files.readAllBytes(file.toPath());
            File headers = json ? find(data, path.replaceFirst("\\.json$", ".headers")) : null;
            String extra = headers != null
                    ? new String(Files.readAllBytes(headers.toPath()), StandardCharsets.UTF_8).trim().replaceAll("\r?\n", "\r\n") + "\r\n" : "";
            String type = file == null || json ? "application/json;charset=UTF-8" : "application/octet-stream";
            System.out.println("backend: " + request + (kept != null ? " <- the address book" : answer == EMPTY ? "" : " <- " + file.getPath())); // into the app's log
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + answer.length
                    + "\r\nConnection: close\r\n" + extra + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(answer);
            out.flush();
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The file of the path's folder named after one of the parameters (name=value.json), or null. */
    private static File byParameter(File[] data, String path, String request, String body) {
        String query = request.split(" ")[1].replaceFirst("^[^?]*\\??", "");
        String folder = path.replaceFirst("\\.json$", "");
        for (String parameter : (query + "&" + body).split("&")) {
            try {
                File own = parameter.contains("=") ? find(data, folder + "/" + URLDecoder.decode(parameter, StandardCharsets.UTF_8) + ".json") : null;
                if (own != null) {
                    return own;
                }
            } catch (IllegalArgumentException notForm) {
                // a body that is not a form (an upload)
            }
        }
        return null;
    }

    /** The data file's name for a request line: its path without host and query, with .json unless a data folder holds the file as named (a download). */
    private static String path(String request, File[] data) {
        String path = request.split(" ")[1].replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*", "");
        return path.endsWith(".json") || path.matches(".*/[^/]*\\.[a-zA-Z0-9]+") && find(data, path) != null ? path : path + ".json";
    }

    /** The file for that path in the first data folder that holds it, or null. */
    private static File find(File[] data, String path) {
        for (File folder : data) {
            File file = new File(folder, path);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            throw new IOException("closed");
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** A form body's fields by name. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The answer with each {{name|default}} replaced by the value last posted under that name, or its default. */
    private static byte[] fill(byte[] answer) {
        Matcher matcher = FIELD.matcher(new String(answer, StandardCharsets.UTF_8));
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            String value = POSTED.getOrDefault(matcher.group(1), matcher.group(2));
            matcher.appendReplacement(filled, Matcher.quoteReplacement(value.replace("\\", "\\\\").replace("\"", "\\\"")));
        }
        matcher.appendTail(filled);
        return filled.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the headers (the cookie and the content type into fields); returns the body's length, -1 when chunked. */
    private static long headers(InputStream in, String[] fields) throws IOException {
        long length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            String lower = header.toLowerCase(Locale.ROOT);
            if (lower.startsWith("cookie:")) {
                fields[0] = fields[0] == null ? header.substring(7).trim() : fields[0] + "; " + header.substring(7).trim();
            } else if (lower.startsWith("content-type:")) {
                fields[1] = header.substring(13).trim();
            }
            if (lower.startsWith("content-length:")) {
                length = Long.parseLong(lower.substring(15).trim());
            } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                length = -1;
            }
        }
        return length;
    }

    /** Reads the request's body (read whole, so that closing sends no reset before the answer). */
    private static byte[] body(InputStream in, long length) throws IOException {
        if (length >= 0) {
            return in.readNBytes((int) length);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (long chunk = Long.parseLong(line(in).split(";")[0].trim(), 16); chunk > 0;
             chunk = Long.parseLong(line(in).split(";")[0].trim(), 16)) {
            body.write(in.readNBytes((int) chunk));
            line(in);
        }
        while (!line(in).isEmpty()) {
            // trailers
        }
        return body.toByteArray();
    }
}
