// Stand-in for the app's SOAP service, which can't be had here: answers each method that the app
// calls from data.json and the request, on a free loopback port. Each request's MOBILENO and SMSPWD
// must match a user; a list answers with an array, or one object when there is one record.
package stub;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubService {

    public static JSONObject data;
    private static HttpServer server;

    /**
     * Loads data.json afresh, starts the service once, and gives the URL that the app's requests
     * take as CommonSettingGeSe's URL.
     */
    public static String start() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/service/data.json")), StandardCharsets.UTF_8));
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String method = field(request, "soap12:Body><(\\w+)");
                byte[] reply;
                try {
                    reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><"
                            + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + answer(method, field(request, "<sRequest>(.*)</sRequest>")
                            .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"))
                            + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = e.toString().getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(500, reply.length);
                    exchange.getResponseBody().write(reply);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String field(String text, String regex) {
        Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String tag(String xml, String name) {
        return field(xml, "<" + name + ">(.*?)</" + name + ">");
    }

    static String answer(String method, String xml) throws Exception {
        String mobile = tag(xml, "MOBILENO");
        JSONArray users = data.getJSONArray("users");
        boolean known = false;
        for (int i = 0; i < users.length(); i++) {
            known |= users.getJSONObject(i).optString("MOBILENO").equals(mobile) && users.getJSONObject(i).optString("SMSPWD").equals(tag(xml, "SMSPWD"));
        }
        if (!known) {
            return reply(1, "Invalid mobile number or password");
        }
        Predicate<JSONObject> own = record -> record.optString("OWNER").equals(mobile);
        switch (method) {
            case "GetNewsList":
                return reply(0, data.getString("news"));
            case "GetAppVersion":
                return reply(0, data.getInt("version"));
            case "GetServiceList":
                return list(data.getJSONArray("operators"), record -> true).toString();
            case "GetStateList":
                return list(data.getJSONArray("states"), record -> true).toString();
            case "GetMemberList":
                return list(data.getJSONArray("members"), own).toString();
            case "GetLastRecharge":
                return list(data.getJSONArray("recharges"), own).toString();
            case "GetMemberOutstanding":
                return list(data.getJSONArray("outstanding"), own.and(record -> record.optString("WT").equals(tag(xml, "WT")))).toString();
            case "DMRCMN_TransactionReport":
                int from = day(tag(xml, "FDT")), to = day(tag(xml, "TDT"));
                String status = tag(xml, "ST"), sender = tag(xml, "SMN"), recipient = tag(xml, "RMN");
                return list(data.getJSONArray("transfers"), own.and(record -> day(record.optString("TD")) >= from && day(record.optString("TD")) <= to
                        && (status.equals("-1") || record.optString("STC").equals(status))
                        && (sender.isEmpty() || record.optString("CM").equals(sender))
                        && (recipient.isEmpty() || record.optString("RM").equals(recipient))
                        && record.optString("SPTP").equals(tag(xml, "SPTP")))).toString();
            case "NWLA_GetAccessKey":
                return new JSONObject().put("MRRESP", new JSONObject().put("STCODE", 0).put("STMSG", "Access key issued")
                        .put("SESSIONID", UUID.randomUUID().toString()).put("ACCESSKEY", UUID.randomUUID().toString())
                        .put("ACCESSTO", "600")).toString();
            default:
                return reply(1, "Unknown method " + method);
        }
    }

    private static String reply(int code, Object message) throws Exception {
        return new JSONObject().put("MRRESP", new JSONObject().put("STCODE", code).put("STMSG", message)).toString();
    }

    /**
     * The records that pass the filter, as MRRESP: STMSG holds an array, or one object.
     */
    private static JSONObject list(JSONArray records, Predicate<JSONObject> filter) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            if (filter.test(records.optJSONObject(i))) {
                found.put(records.optJSONObject(i));
            }
        }
        return new JSONObject().put("MRRESP", new JSONObject().put("STCODE", 0).put("STMSG", found.length() == 1 ? found.get(0) : found));
    }

    // A d/m/yyyy date as yyyymmdd
    private static int day(String date) {
        String[] parts = date.split("/");
        return Integer.parseInt(parts[2]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[0]);
    }
}
