package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the wallet's payment backend, which cannot be had here. A small JDK HTTP server on
 * 127.0.0.1 (a free port) that reads the posted request documents, routes them by operation code to
 * the handlers each area registers, keeps its state in memory and answers in the XML format the
 * app's parsers read. Used by the tests and by the start (main).
 */
public final class StandInServer {
    private static final Charset GB2312 = Charset.forName("GB2312");

    private final HttpServer http;
    private final State state = new State();
    private final Map<String, Handler> ops = new HashMap<String, Handler>();

    private StandInServer() throws Exception {
        WalletOps.register(ops);
        AccountOps.register(ops);
        PayOps.register(ops);
        FinanceOps.register(ops);
        MeOps.register(ops);
        LifeOps.register(ops);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StandInServer start() throws Exception {
        return new StandInServer();
    }

    /** "http://127.0.0.1:port", the value the app's host settings take. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /** Points the app's three hosts at this server. */
    public void pointAppHere() {
        System.setProperty("wopay.host.cFront", base());
        System.setProperty("wopay.host.verRounter", base());
        System.setProperty("wopay.host.action", base());
    }

    private void serve(HttpExchange ex) {
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            boolean xml = raw.length > 0 && (ctype.contains("xml") || new String(raw, GB2312).contains("<inputdatas>"));
            String body = new String(raw, xml ? GB2312 : Charset.forName("UTF-8"));
            if (!xml && "GET".equals(ex.getRequestMethod())) {
                page(ex);
                return;
            }
            Req req = new Req(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), body,
                    ex.getRequestHeaders().getFirst("CookieSafeStr"));
            Handler h = ops.get(req.op);
            Reply reply;
            synchronized (state) {
                if (req.channel != null) {
                    state.channels.add(req.channel);
                }
                reply = h == null ? Reply.fail("-1", "未知操作 " + req.op) : h.handle(req, state);
            }
            if (reply.cookie() != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + reply.cookie());
            }
            send(ex, "text/xml; charset=GB2312", reply.toXml().getBytes(GB2312));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, "text/xml; charset=GB2312", Reply.fail("-9", "服务器异常").toXml().getBytes(GB2312));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    /** Web pages the app opens in its WebViews: a page naming the path asked for. */
    private void page(HttpExchange ex) throws Exception {
        String html = "<html><head><meta charset=\"utf-8\"></head><body>" + ex.getRequestURI().getPath() + "</body></html>";
        send(ex, "text/html; charset=utf-8", html.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
