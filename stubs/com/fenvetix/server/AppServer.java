/*
 * Stand-in for the servers the app talks to, on the JDK's HTTP server at 127.0.0.1: the main API
 * ("cts", ApiService), the MTS server ("msvr", MtsService) and the file-upgrade server
 * (UpgradeHandler), each registered here under its paths. The app reaches it through AppConfig's
 * test-server override (every server address becomes getBaseUrl()).
 * SMS codes, which a gateway would send, are written to the log.
 *
 * Run: AppServer [port [users-file]]; port 0 (the default) takes a free port, and without a users
 * file the users are kept in memory only.
 */
package com.fenvetix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public AppServer(int port, File usersFile, PrintStream log) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        Accounts accounts = new Accounts(usersFile, log);
        register(new ApiService(accounts, ServerCrypto.load(), log));
        register(new MtsService(log));
        try {
            register(new UpgradeHandler());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Gives each of the service's paths to it.
     */
    public void register(Service service) {
        for (String path : service.paths()) {
            server.createContext(path, service);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File users = args.length > 1 ? new File(args[1]) : null;
        AppServer appServer = new AppServer(port, users, System.out);
        appServer.start();
        System.out.println("server stand-in at " + appServer.getBaseUrl());
    }

    /**
     * A handler of some paths of this server.
     */
    public interface Service extends HttpHandler {
        String[] paths();
    }

    /**
     * The request's parameters: the query string's, then a JSON object body or a form body.
     */
    static JSONObject readParams(HttpExchange exchange) throws IOException, JSONException {
        JSONObject params = new JSONObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8").trim();
        if (body.startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
        } else {
            addForm(params, body);
        }
        return params;
    }

    static void reply(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    static String readResource(String name) throws IOException {
        InputStream in = AppServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " is missing");
        }
        return new String(readAll(in), "UTF-8");
    }

    private static void addForm(JSONObject params, String form) throws IOException, JSONException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
