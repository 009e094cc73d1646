/*
 * Stand-in for the app's MTS server ("msvr"): insurance/queryCity.do and insurance/queryCountry.do
 * take plain parameters (BusId, the business the list is for) and answer
 * {"_ReturnCode":"TS0000","_ReturnMsg":..,"_ReturnData":{"List":[..],"HotList":[..]}}, each place
 * with Cname, Cpy and Ccode; the places come from cities.json and countries.json beside this file,
 * the hot ones (marked "hot") in HotList as well. Without BusId the answer is TS0001.
 */
package com.fenvetix.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.PrintStream;

final class MtsService implements AppServer.Service {

    private final PrintStream log;

    MtsService(PrintStream log) {
        this.log = log;
    }

    @Override
    public String[] paths() {
        return new String[]{"/insurance/queryCity.do", "/insurance/queryCountry.do"};
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            JSONObject params = AppServer.readParams(exchange);
            if (params.optString("BusId").isEmpty()) {
                reply = new JSONObject().put("_ReturnCode", "TS0001").put("_ReturnMsg", "缺少业务编号");
            } else {
                reply = new JSONObject().put("_ReturnCode", "TS0000").put("_ReturnMsg", "成功")
                        .put("_ReturnData", places(path.endsWith("/queryCity.do") ? "cities.json" : "countries.json"));
            }
        } catch (Exception e) {
            log.println("[mts] " + path + " failed: " + e);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        log.println("[mts] " + path + " -> " + reply.optString("_ReturnCode"));
        AppServer.reply(exchange, reply);
    }

    private static JSONObject places(String file) throws Exception {
        JSONArray all = new JSONArray(AppServer.readResource(file));
        JSONArray list = new JSONArray();
        JSONArray hot = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            JSONObject place = new JSONObject().put("Cname", entry.getString("Cname"))
                    .put("Cpy", entry.getString("Cpy")).put("Ccode", entry.getString("Ccode"));
            list.put(place);
            if (entry.optBoolean("hot")) {
                hot.put(place);
            }
        }
        return new JSONObject().put("List", list).put("HotList", hot);
    }
}
