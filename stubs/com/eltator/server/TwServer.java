// Stand-in for the TW server and the game's pay server (servers outside this app): one HTTP
// server on this machine (JDK com.sun.net.httpserver) for the addresses that the TW_SERVER_URL,
// WG_QUERY_URL and WG_PAY_URL settings give. It keeps every form it is posted and answers in the
// JSON shapes the app parses: the login check (gettoken), SDK_UP_DATA, the balance query and the
// pay report. A test may set the reply of an address.
package com.eltator.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwServer {

    public static final String GETTOKEN = "/user/getToken";
    public static final String SDK_UP_DATA = "/sdk/upData";
    public static final String PAY_QUERY = "/pay/query";
    public static final String PAY_REPORT = "/pay/report";
    private static final Pattern OPENID = Pattern.compile("\"openid\":\"([^\"]*)\"");
    private static TwServer running;

    private final Map<String, Object[]> replies = new ConcurrentHashMap<String, Object[]>();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();

    /** Starts the server on this machine's loopback address, once. */
    public static synchronized TwServer start(int port) throws IOException {
        if (running == null) {
            final TwServer twServer = new TwServer();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    twServer.answer(exchange);
                }
            });
            server.start();
            running = twServer;
        }
        return running;
    }

    /** Forgets the forms seen and the replies set. */
    public void reset() {
        replies.clear();
        requests.clear();
    }

    public void setReply(String path, int status, String body) {
        replies.put(path, new Object[]{status, body});
    }

    /** The forms posted to an address, oldest first. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> request : requests) {
            if (path.equals(request.get("path"))) {
                found.add(request);
            }
        }
        return found;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange.getRequestBody());
        form.put("path", path);
        requests.add(form);
        Object[] reply = replies.containsKey(path) ? replies.get(path) : defaultReply(path, form);
        byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders((Integer) reply[0], body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Object[] defaultReply(String path, Map<String, String> form) throws IOException {
        if (GETTOKEN.equals(path)) {
            // The TW account of a channel login: the same openid always gets the same user.
            String extension = URLDecoder.decode(String.valueOf(form.get("extension")), "UTF-8");
            Matcher openId = OPENID.matcher(extension);
            int userId = ((openId.find() ? openId.group(1) : extension).hashCode() & 0x7fffffff) % 1000000;
            return new Object[]{200, "{\"state\":1,\"userID\":" + userId + ",\"username\":\"tw_" + userId + "\"}"};
        }
        if (SDK_UP_DATA.equals(path)) {
            String money = form.containsKey("money") ? form.get("money") : "0";
            return new Object[]{200, "{\"ret\":1,\"msg\":\"ok\",\"data\":{\"money\":" + money + "}}"};
        }
        if (PAY_QUERY.equals(path)) {
            return new Object[]{200, "{\"state\":1,\"money\":0}"};
        }
        if (PAY_REPORT.equals(path)) {
            return new Object[]{200, "{\"state\":1}"};
        }
        return new Object[]{404, "no such address"};
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
