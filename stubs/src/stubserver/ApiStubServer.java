// Stand-in for the app's API server, which can't be had: a small working replacement on the JDK's
// HTTP server. It answers the paths of ApiService that the app's screens call, with the articles,
// banners and contact details of data.json beside it, and keeps each user's records, appointments
// and feedback in memory under the user's token. Verification codes are printed on the console,
// in place of the SMS gateway.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiStubServer {
  private final HttpServer server;
  private final JsonObject data;
  private final Random random = new Random();
  private int lastId = 0;
  /** Verification codes issued and not yet used, by phone. */
  public final Map<String, String> codes = new ConcurrentHashMap<>();
  private final Map<String, String> tokens = new ConcurrentHashMap<>();
  private final Map<String, Map<String, Map<String, String>>> records = new ConcurrentHashMap<>();
  private final Map<String, Map<String, Map<String, String>>> orders = new ConcurrentHashMap<>();
  /** Feedback (content, resourceUrl1) by user token. */
  public final Map<String, List<Map<String, String>>> suggestions = new ConcurrentHashMap<>();

  public ApiStubServer(int port) throws IOException {
    data = new Gson().fromJson(new InputStreamReader(
        ApiStubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), JsonObject.class);
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    ApiStubServer stub = new ApiStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Stub API server on http://127.0.0.1:" + stub.getPort() + "/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> form = new LinkedHashMap<>();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    Map<String, Object> answer;
    synchronized (this) {
      answer = answer(exchange.getRequestURI().getPath(), form);
    }
    byte[] json = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(answer == null ? 404 : 200, json.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(json);
    }
  }

  private Map<String, Object> answer(String path, Map<String, String> form) {
    String name = path.substring(path.lastIndexOf('/') + 1);
    String token = form.get("userToken");
    switch (name) {
      case "ymyyBannerList":
        return reply(1, "ok", "data", data.get("banners"));
      case "getArticleList":
        return articles(form);
      case "sendVerifyMsg":
        return sendVerifyMsg(form.get("phone"));
      case "register":
        return register(form.get("phone"), form.get("verifyCode"));
    }
    if (token == null || !tokens.containsValue(token)) {
      return reply(0, "请先登录", null, null);
    }
    form.remove("userToken");
    switch (name) {
      case "getSaleCode":
        return reply(1, "ok", "info", data.get("saleCode"));
      case "addSuggestions":
        suggestions.computeIfAbsent(token, t -> Collections.synchronizedList(new ArrayList<>())).add(form);
        return reply(1, "提交成功，感谢您的反馈", null, null);
      case "myRecordList":
        return list(records, token);
      case "recordDetails":
        return details(records, token, form.get("orderID"));
      case "addNewRecord":
        return save(records, token, "recordID", null, form);
      case "editRecord":
        return save(records, token, "recordID", form.get("recordID"), form);
      case "deleteRecord":
        return delete(records, token, form.get("orderID"));
      case "myorderList":
        return list(orders, token);
      case "orderDetails":
        return details(orders, token, form.get("orderID"));
      case "addNewOrder":
        return save(orders, token, "orderID", null, form);
      case "editOrder":
        return save(orders, token, "orderID", form.get("orderID"), form);
      case "deleteOrder":
        return delete(orders, token, form.get("orderID"));
      default:
        return null;
    }
  }

  private static Map<String, Object> reply(int code, String msg, String key, Object value) {
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("code", code);
    reply.put("msg", msg);
    if (key != null) {
      reply.put(key, value);
    }
    return reply;
  }

  /** The articles of one type, paged by pageIndex (from 1) and pageSize. */
  private Map<String, Object> articles(Map<String, String> form) {
    JsonArray page = new JsonArray();
    int size = Integer.parseInt(form.get("pageSize"));
    int skip = (Integer.parseInt(form.get("pageIndex")) - 1) * size;
    for (JsonElement article : data.getAsJsonArray("articles")) {
      if (article.getAsJsonObject().get("type").getAsString().equals(form.get("articleType"))
          && skip-- <= 0 && page.size() < size) {
        page.add(article);
      }
    }
    return page.size() == 0 ? reply(0, "暂无数据", null, null) : reply(1, "ok", "info", page);
  }

  private Map<String, Object> sendVerifyMsg(String phone) {
    if (phone == null || phone.isEmpty()) {
      return reply(0, "请输入手机号", null, null);
    }
    String code = String.format("%06d", random.nextInt(1000000));
    codes.put(phone, code);
    System.out.println("SMS to " + phone + ": verification code " + code);
    return reply(1, "验证码已发送", null, null);
  }

  /** Logs in with a code issued for the phone; each code works once. The same phone keeps its token. */
  private Map<String, Object> register(String phone, String verifyCode) {
    if (phone == null || verifyCode == null || !codes.remove(phone, verifyCode)) {
      return reply(0, "验证码错误", null, null);
    }
    Map<String, String> info = new LinkedHashMap<>();
    info.put("userToken", tokens.computeIfAbsent(phone, p -> UUID.randomUUID().toString()));
    return reply(1, "登录成功", "info", info);
  }

  private Map<String, Object> list(Map<String, Map<String, Map<String, String>>> table, String token) {
    Map<String, Map<String, String>> rows = table.getOrDefault(token, Collections.emptyMap());
    return rows.isEmpty() ? reply(0, "暂无数据", null, null) : reply(1, "ok", "info", new ArrayList<>(rows.values()));
  }

  private Map<String, Object> details(Map<String, Map<String, Map<String, String>>> table, String token, String id) {
    Map<String, String> row = table.getOrDefault(token, Collections.emptyMap()).get(id);
    return row == null ? reply(0, "记录不存在", null, null) : reply(1, "ok", "info", row);
  }

  /** Adds a row under a new id when id is null, else replaces the fields of the user's row id. */
  private Map<String, Object> save(Map<String, Map<String, Map<String, String>>> table, String token,
                                   String idKey, String id, Map<String, String> fields) {
    Map<String, Map<String, String>> rows = table.computeIfAbsent(token, t -> new LinkedHashMap<>());
    if (id == null) {
      id = String.valueOf(++lastId);
    } else if (!rows.containsKey(id)) {
      return reply(0, "记录不存在", null, null);
    }
    Map<String, String> row = new LinkedHashMap<>();
    row.put(idKey, id);
    row.putAll(fields);
    rows.put(id, row);
    return reply(1, "保存成功", null, null);
  }

  private Map<String, Object> delete(Map<String, Map<String, Map<String, String>>> table, String token, String id) {
    Map<String, Map<String, String>> rows = table.getOrDefault(token, Collections.emptyMap());
    return rows.remove(id) == null ? reply(0, "记录不存在", null, null) : reply(1, "删除成功", null, null);
  }
}
