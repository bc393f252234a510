package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this machine's
 * loopback that answers the paths the app calls under /dealer/interface/product/ with the envelope
 * {"code", "message", "data"} that AppJsonBaseBean reads. The catalogue and the seeded users come from
 * catalogue.json beside it; users, codes, carts, addresses and orders are kept in memory for its life.
 * Each area of the app registers its paths from its own *Api class; tests read and set its state through
 * the public fields.
 */
public class Backend {

    public static final String PREFIX = "/dealer/interface/product/";
    private static final String IMAGES = "/dealer/img/";

    /** One path's answer, from the request's parameters. */
    interface Handler {
        String handle(Map<String, String> params);
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final byte[] placeholder;

    public JSONObject catalogue;
    /** Users by phone, with the fields UserInfoBean reads. */
    public Map<String, JSONObject> users;
    /** Cart lines (id, commodityInformationId, commodityNo) by phone. */
    public Map<String, List<JSONObject>> carts;
    /** The last verification code sent to each phone. */
    public Map<String, String> codes;
    /** Shipping addresses (the fields AddressBean reads) by phone. */
    public Map<String, List<JSONObject>> addresses;
    /** Orders of every user, oldest first: the fields OrderDetailInfoBean reads, userPhone, and lines
     *  (commodityInformationId, commodityNo). */
    public List<JSONObject> orders;
    /** Feedback received, oldest first. */
    public List<JSONObject> feedbacks;
    private int nextId;

    private Backend(int port) throws IOException {
        placeholder = read("/placeholder.png");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        LoginApi.register(this);
        CartApi.register(this);
        AddressApi.register(this);
        CatalogueApi.register(this);
        SearchApi.register(this);
        OrderApi.register(this);
        MyOrderApi.register(this);
        UserApi.register(this);
        reset();
    }

    /** Starts a stand-in on the loopback port given, or on a free one for 0. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base that the app's server setting (MyApplication.url) takes. */
    public String url() {
        return origin() + PREFIX;
    }

    private String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets everything kept since the start and reloads the data file. */
    public synchronized void reset() {
        String text = new String(read("/catalogue.json"), StandardCharsets.UTF_8);
        catalogue = JSON.parseObject(text.replace("\"" + IMAGES, "\"" + origin() + IMAGES));
        users = new LinkedHashMap<>();
        carts = new HashMap<>();
        codes = new HashMap<>();
        addresses = new HashMap<>();
        orders = new ArrayList<>();
        feedbacks = new ArrayList<>();
        nextId = 1000;
        for (Object o : catalogue.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            JSONArray cart = (JSONArray) user.remove("cart");
            String phone = user.getString("userPhone");
            user.put("id", newId());
            users.put(phone, user);
            addresses.put(phone, new ArrayList<>(((JSONArray) user.remove("addresses")).toJavaList(JSONObject.class)));
            for (JSONObject order : ((JSONArray) user.remove("orders")).toJavaList(JSONObject.class)) {
                order.put("userPhone", phone);
                MyOrderApi.keepReceiver(order, AddressApi.find(addresses.get(phone), order.getString("addressId")));
                orders.add(order);
            }
            for (Object line : cart) {
                JSONObject item = (JSONObject) line;
                addToCart(phone, item.getIntValue("commodityInformationId"), item.getIntValue("commodityNo"));
            }
        }
    }

    /** The verification code last sent to a phone, as the SMS gateway would deliver it. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    int newId() {
        return nextId++;
    }

    JSONObject commodity(int id) {
        for (Object o : catalogue.getJSONArray("commodities")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Fills a line that names a commodity (commodityInformationId) with that commodity's fields. */
    JSONObject withCommodity(JSONObject line) {
        JSONObject item = new JSONObject(true);
        JSONObject commodity = commodity(line.getIntValue("commodityInformationId"));
        for (String field : new String[]{"commodityName", "commodityImgUrl", "commodityPrice", "commodityDiscountPrice",
                "commodityStand", "commodityStatus", "wholeSale", "commodityExitCount", "placeOrigin", "limitTime",
                "saveStyle", "promotion"}) {
            item.put(field, commodity.get(field));
        }
        item.putAll(line);
        return item;
    }

    /** Adds a quantity of a commodity to a phone's cart, on its existing line if there is one. */
    void addToCart(String phone, int commodityId, int count) {
        List<JSONObject> cart = carts.get(phone);
        if (cart == null) {
            cart = new ArrayList<>();
            carts.put(phone, cart);
        }
        for (JSONObject line : cart) {
            if (line.getIntValue("commodityInformationId") == commodityId) {
                line.put("commodityNo", line.getIntValue("commodityNo") + count);
                return;
            }
        }
        JSONObject line = new JSONObject();
        line.put("id", newId());
        line.put("commodityInformationId", commodityId);
        line.put("commodityNo", count);
        cart.add(line);
    }

    static String ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "200");
        answer.put("message", "成功");
        answer.put("data", data);
        return answer.toJSONString();
    }

    static String fail(String code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        return answer.toJSONString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body;
        String type;
        if (path.startsWith(IMAGES)) {
            body = placeholder;
            type = "image/png";
        } else {
            Handler handler = path.startsWith(PREFIX) ? handlers.get(path.substring(PREFIX.length())) : null;
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String answer;
            synchronized (this) {
                answer = handler == null ? fail("404", "没有这个接口: " + path) : handler.handle(params);
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Reads a form-encoded body or query string into params. */
    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(String resource) {
        try (InputStream in = Backend.class.getResourceAsStream(resource)) {
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing: " + resource, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
