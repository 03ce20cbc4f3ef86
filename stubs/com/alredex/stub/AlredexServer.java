// Stand-in for the app's PHP web service (see README): a small HTTP server on this machine.
package com.alredex.stub;

import com.alredex.android.encription.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's PHP web service, which can't be had: a small HTTP server on this machine
 * that computes each answer from its data file (stubs/alredex-data.json) and the request. Only the
 * last part of the path counts, as the app's URLs name several hosts.
 */
public class AlredexServer {
    private final HttpServer server;
    private final JSONObject data;

    public AlredexServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for the app's alredex.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String query = exchange.getRequestURI().getRawQuery();
        String answer;
        try {
            synchronized (this) {
                answer = answer(endpoint, query == null ? "" : query, exchange.getRequestMethod());
            }
        } catch (Exception e) {
            answer = error(String.valueOf(e.getMessage())).toString();
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String endpoint, String query, String method) throws Exception {
        switch (endpoint) {
            case "getcountries.php":
                return new JSONObject().put("countries", data.getJSONObject("countries")).toString();
            case "getpages.php":
                return new JSONObject().put("pages", data.getJSONObject("pages")).toString();
            case "countrycontacts.php": {
                JSONArray clients = new JSONArray();
                for (JSONObject client : clients()) {
                    if (client.getString("cc").equals(param(query, "cc"))) {
                        clients.put(contact(client));
                    }
                }
                return clients.toString();
            }
            case "client.php": {
                JSONObject client = client(param(query, "uuid"));
                return client == null ? error("No client has the number " + param(query, "uuid")).toString() : contact(client).toString();
            }
            case "updatecontacts.php": {
                JSONArray clients = new JSONArray();
                for (String unn : params(query, "uuids[]")) {
                    JSONObject client = client(unn);
                    if (client != null) {
                        clients.put(contact(client));
                    }
                }
                return clients.toString();
            }
            case "fetchsince.php": {
                List<String> unns = params(query, "uuids[]");
                long lastmp = Long.parseLong(param(query, "lastmp"));
                JSONArray casts = new JSONArray();
                JSONArray all = data.getJSONArray("casts");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject cast = all.getJSONObject(i);
                    if (unns.contains(cast.getString("unn")) && cast.getLong("ntimst") > lastmp) {
                        casts.put(encrypted(cast));
                    }
                }
                return casts.length() == 0 ? error("No new casts").toString() : new JSONObject().put("ncasts", casts).toString();
            }
            case "acknowledge.php": {
                if (!method.equals("POST")) {
                    return error("POST only").toString();
                }
                JSONArray all = data.getJSONArray("casts");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject cast = all.getJSONObject(i);
                    if (String.valueOf(cast.getInt("nfid")).equals(param(query, "nfid")) && cast.getString("unn").equals(param(query, "uuid"))) {
                        cast.put("isack", "n");
                        return new JSONObject().put("message", "Success").toString();
                    }
                }
                return error("No such cast").toString();
            }
            default:
                return null;
        }
    }

    /** Whether the client acknowledged cast nfid (its isack went from "y" to "n"). */
    public synchronized String isack(int nfid) throws JSONException {
        JSONArray all = data.getJSONArray("casts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("nfid") == nfid) {
                return all.getJSONObject(i).getString("isack");
            }
        }
        return null;
    }

    /** Renames a client, as its owner may do on the server. */
    public synchronized void rename(String unn, String contact) throws JSONException {
        client(unn).put("contact", contact);
    }

    private List<JSONObject> clients() throws JSONException {
        List<JSONObject> clients = new ArrayList<>();
        JSONArray all = data.getJSONArray("clients");
        for (int i = 0; i < all.length(); i++) {
            clients.add(all.getJSONObject(i));
        }
        return clients;
    }

    private JSONObject client(String unn) throws JSONException {
        for (JSONObject client : clients()) {
            if (client.getString("unn").equals(unn)) {
                return client;
            }
        }
        return null;
    }

    /** A client as the app's ContactModel reads it. */
    private static JSONObject contact(JSONObject client) throws JSONException {
        JSONObject contact = new JSONObject();
        for (String key : new String[]{"unn", "contact", "proimg", "message", "joinsince", "timezone"}) {
            contact.put(key, client.get(key));
        }
        return contact;
    }

    /** A cast as the app's MessageModel reads it, its text and passkey encrypted. */
    private JSONObject encrypted(JSONObject cast) throws Exception {
        return new JSONObject()
                .put("nfid", cast.getInt("nfid"))
                .put("unn", cast.getString("unn"))
                .put("ntimst", cast.getLong("ntimst"))
                .put("issec", cast.getString("issec"))
                .put("isack", cast.getString("isack"))
                .put("nfname", client(cast.getString("unn")).getString("contact"))
                .put("nftext_enc", CryptoHelper.encrypt(cast.getString("text")))
                .put("pkey_enc", CryptoHelper.encrypt(cast.optString("pkey", "")));
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", true).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String param(String query, String name) {
        List<String> values = params(query, name);
        return values.isEmpty() ? null : values.get(0);
    }

    private static List<String> params(String query, String name) {
        List<String> values = new ArrayList<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                values.add(decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
