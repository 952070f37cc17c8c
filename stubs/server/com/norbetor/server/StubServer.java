/*
 * The stand-in for the app's own backend, which cannot be had: a small working replacement on
 * 127.0.0.1 at the port of NetApi.BASE_URL, in memory, seeded from stubs/server/seed.json.
 * Every answer is computed from what the Store holds. Envelope {"code":0,"msg":..,"data":..}
 * (plus "status"/"message" for uploads), always HTTP 200. Parameters from the query string, a
 * form body and multipart text parts are merged; uploaded files are kept and served back under
 * /files/. Each area registers its endpoints in its own *Api class (see the constructor).
 */
package com.norbetor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norbetor.constant.NetApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** An endpoint: computes the data of the answer from the parameters and the store. */
    public interface Endpoint {
        Reply handle(Params p, Store store) throws Exception;
    }

    private static final String RUNNING = "norbetor.stubserver";
    private static StubServer sInstance;

    public final Store store = new Store();
    public final File fileDir;
    private final Map<String, Endpoint> mEndpoints = new HashMap<>();
    private final Gson mGson = new GsonBuilder().serializeNulls().create();
    private HttpServer mHttp;

    private StubServer() throws IOException {
        fileDir = Files.createTempDirectory("stubserver-files").toFile();
        new AccountApi().register(this);
        new MineApi().register(this);
        new CircleApi().register(this);
        new QaApi().register(this);
        new FeedApi().register(this);
        new SearchApi().register(this);
        new PublishApi().register(this);
        new MsgApi().register(this);
        new ShareApi().register(this);
    }

    /** Starts the server once (later calls return it) and gives the store a fresh seed. */
    public static synchronized StubServer start() {
        try {
            if (sInstance == null) {
                if (System.getProperty("norbetor.port") == null) {
                    // a free port of this machine, so that test runs side by side don't meet;
                    // set before NetApi is first read
                    try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                        System.setProperty("norbetor.port", String.valueOf(socket.getLocalPort()));
                    }
                }
                Object old = System.getProperties().get(RUNNING);
                if (old instanceof HttpServer) {
                    ((HttpServer) old).stop(0);
                }
                sInstance = new StubServer();
                sInstance.listen();
            }
            sInstance.store.reset();
            return sInstance;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void on(String path, Endpoint endpoint) {
        mEndpoints.put("/" + path, endpoint);
    }

    /** The absolute URL that serves a stored file. */
    public static String fileUrl(String name) {
        return NetApi.BASE_URL + "files/" + name;
    }

    private void listen() throws IOException {
        URI base = URI.create(NetApi.BASE_URL);
        try {
            mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 50);
        } catch (BindException e) {
            throw new IllegalStateException("port " + base.getPort() + " is taken", e);
        }
        mHttp.setExecutor(Executors.newFixedThreadPool(4));
        mHttp.createContext("/", this::serve);
        mHttp.start();
        System.getProperties().put(RUNNING, mHttp);
    }

    /** Requests answered so far, and being answered now: tests wait for the server to go quiet. */
    public static final java.util.concurrent.atomic.AtomicInteger served = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    private void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            served.incrementAndGet();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/files/")) {
            File file = new File(fileDir, path.substring("/files/".length()));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = "application/octet-stream";
        } else {
            Reply reply;
            Endpoint endpoint = mEndpoints.get(path);
            try {
                if (endpoint == null) {
                    reply = Reply.fail(404, "没有这个接口: " + path);
                } else {
                    Params params = Params.read(exchange, fileDir);
                    synchronized (store) {
                        reply = endpoint.handle(params, store);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.fail(500, "服务器错误: " + e);
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean upload = contentType != null && contentType.startsWith("multipart/");
            body = mGson.toJson(reply.raw != null ? reply.raw : reply.envelope(upload)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer of an endpoint. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        private Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(0, "成功", data);
        }

        public static Reply ok(Object data, String msg) {
            return new Reply(0, msg, data);
        }

        public static Reply fail(int code, String msg) {
            return new Reply(code, msg, "");
        }

        /** An answer in another service's own shape (the third-party login hosts), without the envelope. */
        public static Reply raw(Object body) {
            Reply reply = new Reply(0, "", null);
            reply.raw = body;
            return reply;
        }

        private Object raw;

        /** Uploads (HttpManager.uploadFile) read "status" (2000 = success) and "message" too. */
        Map<String, Object> envelope(boolean upload) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("code", code);
            map.put("msg", msg);
            map.put("data", data == null ? "" : data);
            if (upload) {
                map.put("status", code == 0 ? 2000 : code);
                map.put("message", msg);
            }
            return map;
        }
    }

    /** The request's parameters: query string, form body and multipart parts merged. */
    public static class Params {
        private final Map<String, String> mValues = new HashMap<>();
        /** Uploaded files, in order: the stored file names. */
        public final java.util.List<String> files = new java.util.ArrayList<>();

        public String get(String name) {
            return mValues.get(name);
        }

        public String get(String name, String fallback) {
            String value = mValues.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(mValues.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }

        static Params read(HttpExchange exchange, File fileDir) throws IOException {
            Params p = new Params();
            p.parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                p.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fileDir);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
            return p;
        }

        private void parseUrlEncoded(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                mValues.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String boundary, File fileDir) throws IOException {
            if (boundary.startsWith("\"")) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    String stored = System.nanoTime() + "_" + new File(filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
                    Files.write(new File(fileDir, stored).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                    files.add(stored);
                } else if (name != null) {
                    mValues.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
