/*
 * Stand-in for the two back ends the app talks to, which can't be had here: the fusion SDK's server
 * (under /fusion/, replies {"code":int,"msg":...,fields}) and norvano's KL SDK server (under /norvano,
 * replies {"result":bool,"msg":...,"data":{...}}). One JDK HTTP server on the loopback address; it keeps
 * sessions, accounts, login uuids, orders and bills in memory and checks them on later calls.
 * Settings (system properties): stub.port (default 18700), stub.selflogin, stub.is_auth, stub.payself,
 * stub.latest_version, stub.update_type, stub.accounts ("name:password,...").
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer implements HttpHandler {
    public static final int DEFAULT_PORT = 18700;

    /** norvano: 1 = the app logs in with norvano's own accounts */
    public int selflogin = Integer.getInteger("stub.selflogin", 0);
    /** norvano: 1 = the app shows the real-name form at init */
    public int isAuth = Integer.getInteger("stub.is_auth", 0);
    /** norvano: "1" = orders are paid on norvano's pay page, "0" = through the channel */
    public String payself = System.getProperty("stub.payself", "0");
    /** norvano: newest app version ("" = none newer), and "2" optional / "1" forced update */
    public String latestVersion = System.getProperty("stub.latest_version", "");
    public String updateType = System.getProperty("stub.update_type", "2");
    /** fusion: the registered app and the key its pay arguments are encrypted with */
    public int fsAppId = 10086;
    public String aesKey = "AES_KEY_PLACEHOLDER";

    private final HttpServer server;
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<String, Account> accountsByUid = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> loginUuids = new HashMap<>();
    private final Map<String, Integer> bills = new HashMap<>();
    private final Map<String, String> cpOrders = new HashMap<>();
    private final Map<String, Boolean> devices = new HashMap<>();
    private int sequence = 10000;

    private static class Account {
        String uid, uname, psd, token;
        int age = -1;
    }

    private static class Session {
        String token, versionname;
        Account account;
        int age = -1;
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        for (String pair : System.getProperty("stub.accounts", "player1:123456").split(",")) {
            String[] parts = pair.split(":", 2);
            if (parts.length == 2) {
                addAccount(parts[0], parts[1]);
            }
        }
        server.start();
    }

    /** port 0 takes a free port */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addAccount(String uname, String psd) {
        Account account = new Account();
        account.uid = String.valueOf(++sequence);
        account.uname = uname;
        account.psd = psd;
        accountsByName.put(uname, account);
        accountsByUid.put(account.uid, account);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            JSONObject request = new JSONObject(readBody(exchange.getRequestBody()));
            synchronized (this) {
                if (path.startsWith("/fusion/")) {
                    reply = fusion(path.substring("/fusion/".length()), request);
                } else if (path.startsWith("/norvano/")) {
                    reply = norvano(path.substring("/norvano".length()), request);
                } else {
                    reply = null;
                }
            }
        } catch (Exception e) {
            reply = null;
        }
        byte[] body = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---------------------------------------------------------------- fusion

    private JSONObject fusion(String api, JSONObject req) throws Exception {
        if (req.optInt("fs_app_id") != fsAppId) {
            return code(1001, "unknown fs_app_id");
        }
        switch (api) {
            case "check_sdk": {
                JSONObject reply = code(0, "ok");
                for (java.util.Iterator<String> keys = req.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("req_time")) {
                        reply.put(key, req.get(key));
                    }
                }
                return reply.put("server_time", now());
            }
            case "login_account": {
                String uid = req.optString("account_name");
                Account account = accountsByUid.get(uid);
                JSONObject detail = new JSONObject(req.optString("account_detail", "{}"));
                if (!"norvano".equals(req.optString("sdk_name")) || account == null || account.token == null
                        || !account.token.equals(detail.optString("token"))) {
                    return code(1002, "login verify failed");
                }
                String uuid = UUID.randomUUID().toString();
                String loginAccount = req.optString("sdk_name") + "_" + uid;
                loginUuids.put(uuid, loginAccount);
                return code(0, "ok").put("login_account", loginAccount).put("login_uuid", uuid)
                        .put("token", md5(uuid + account.token)).put("platform_uid", uid)
                        .put("platform_time", String.valueOf(now()))
                        .put("fs_login_exts", new JSONObject().put("is_show_reward_video", "true").toString());
            }
            case "pay_request": {
                String account = loginUuids.get(req.optString("login_uuid"));
                if (account == null || !account.equals(req.optString("account_name"))) {
                    return code(1005, "login_uuid invalid, please login");
                }
                if (req.optDouble("pay_money", 0) <= 0) {
                    return code(1007, "pay_money invalid");
                }
                String cpOrderId = req.optString("cp_order_id");
                if (!cpOrderId.isEmpty() && cpOrders.containsKey(cpOrderId)) {
                    return code(1018, "cp_order_id already billed as " + cpOrders.get(cpOrderId))
                            .put("pay_args", new JSONObject().put("need_relogin", 0));
                }
                String billNo = "FS" + now() + (++sequence);
                bills.put(billNo, 0);
                if (!cpOrderId.isEmpty()) {
                    cpOrders.put(cpOrderId, billNo);
                }
                JSONObject payArgs = new JSONObject().put("fs_notify_url", url() + "/fusion/pay_notify")
                        .put("fs_goods_id", req.optString("goods_id")).put("pay_money", req.optDouble("pay_money"));
                JSONObject reply = code(0, "ok").put("pay_type", 2).put("fs_bill_no", billNo);
                if ("AES".equals(req.optString("enc_type"))) {
                    return reply.put("enc_type", "AES").put("pay_args", aes(payArgs.toString()));
                }
                return reply.put("enc_type", "").put("pay_args", payArgs);
            }
            case "pay_notify":
            case "pay_notify_custom": {
                String billNo = req.optString("fs_bill_no");
                Integer times = bills.get(billNo);
                if (times == null) {
                    return code(1006, "fs_bill_no not found");
                }
                bills.put(billNo, times + 1);
                return code(0, "ok").put("fs_bill_no", billNo).put("notify_times", times + 1);
            }
            case "fs_ext_info":
                return code(0, "ok").put("sdk_name", req.optString("sdk_name")).put("server_time", now())
                        .put("bill_count", bills.size());
            case "activate": {
                String device = req.optString("fac_no") + "/" + req.optString("imei");
                boolean isNew = devices.put(device, true) == null;
                return code(0, "ok").put("is_new", isNew ? 1 : 0);
            }
            default:
                return null;
        }
    }

    private static JSONObject code(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private String aes(String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(aesKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- norvano

    private JSONObject norvano(String api, JSONObject req) throws Exception {
        if (api.equals("/Api/Common/FusionInit")) {
            Session session = new Session();
            String sessid = UUID.randomUUID().toString().replace("-", "");
            session.token = md5(sessid + now());
            session.versionname = req.optJSONObject("device") == null ? "" : req.getJSONObject("device").optString("versionname");
            sessions.put(sessid, session);
            return result(true, "", new JSONObject().put("sessid", sessid).put("token", session.token)
                    .put("qq", "").put("phone", "").put("serviceqq", "").put("h5LoginLink", "")
                    .put("selflogin", selflogin).put("is_auth", String.valueOf(isAuth)));
        }
        Session session = sessions.get(req.optString("sessid"));
        if (session == null || !session.token.equals(req.optString("token"))) {
            return result(false, "会话超时，请重新登录！", new JSONObject());
        }
        switch (api) {
            case "/Api/Common/FusionLogin": {
                JSONObject channel = new JSONObject(new String(Base64.getDecoder().decode(req.optString("data")), StandardCharsets.UTF_8));
                String uname = "mi_" + channel.optString("uid");
                if (channel.optString("uid").isEmpty() || channel.optString("session").isEmpty()) {
                    return result(false, "渠道登录信息错误", new JSONObject());
                }
                if (!accountsByName.containsKey(uname)) {
                    addAccount(uname, md5(uname + now()).substring(0, 8));
                }
                return login(session, accountsByName.get(uname));
            }
            case "/Api/Member/Login": {
                Account account = accountsByName.get(req.optString("uname"));
                if (account == null || !account.psd.equals(req.optString("password"))) {
                    return result(false, "账号或密码错误", new JSONObject());
                }
                return login(session, account);
            }
            case "/Api/Member/Certification": {
                int age = idCardAge(req.optString("idcard"));
                if (req.optString("realname").isEmpty() || age < 0) {
                    return result(false, "姓名或身份证号码不正确", new JSONObject());
                }
                session.age = age;
                if (session.account != null) {
                    session.account.age = age;
                }
                return result(true, "实名认证成功", new JSONObject());
            }
            case "/Api/Member/getcertificate": {
                int age = session.account != null ? session.account.age : session.age;
                return result(true, "", new JSONObject().put("isautonym", age >= 0 ? 1 : 0)
                        .put("type", age < 0 ? 0 : age >= 18 ? 3 : 2).put("isnonage", age >= 0 && age < 18 ? 1 : 0));
            }
            case "/Api/Common/SdkUpdate": {
                boolean newer = !latestVersion.isEmpty() && compareVersion(latestVersion, session.versionname) > 0;
                return result(true, "", new JSONObject().put("newversion", newer).put("updatetype", updateType)
                        .put("versionurl", url() + "/norvano/download/" + latestVersion + ".apk")
                        .put("updatecontent", newer ? "发现新版本 " + latestVersion : ""));
            }
            case "/Api/Member/FusionPay": {
                if (session.account == null) {
                    return result(false, "会话超时，请重新登录！", new JSONObject());
                }
                String orderId = "NV" + (++sequence);
                return result(true, "", new JSONObject().put("orderid", orderId).put("uid", session.account.uid)
                        .put("payself", payself).put("purl", url() + "/norvano/Pay/index?orderid=" + orderId));
            }
            default:
                return null;
        }
    }

    private JSONObject login(Session session, Account account) throws Exception {
        if (account.age < 0 && session.age >= 0) {
            account.age = session.age;
        }
        account.token = md5(account.uid + UUID.randomUUID());
        session.account = account;
        int adult = account.age < 0 ? 0 : account.age >= 18 ? 407 : 408;
        return result(true, "", new JSONObject().put("uid", account.uid).put("uname", account.uname)
                .put("psd", account.psd).put("token", account.token).put("channel_adult", adult));
    }

    private static JSONObject result(boolean result, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg).put("data", data);
    }

    /** the holder's age by a Chinese 18-character id number, or -1 when the number is not valid */
    static int idCardAge(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return -1;
        }
        java.time.LocalDate birth;
        try {
            birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.DateTimeException e) {
            return -1;
        }
        return java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            body.write(buf, 0, len);
        }
        String text = body.toString("UTF-8").trim();
        return text.isEmpty() ? "{}" : text;
    }
}
