// Stand-in for the game's SDK server, which can't be had here (details in the class comment).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlazo.util.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDK's HTTP server. The real one is the game's own server and can't be had, so
 * this plain server on 127.0.0.1 (an ephemeral port, paths under /openApi/) takes its place for
 * runs and tests. It decrypts each POST body with the app's CryptoUtil, keeps accounts, SMS codes
 * (printed to System.out in place of an SMS), bound phones, real-name data, gifts received, orders
 * and role reports in memory, and answers {"status":200,"msg":...,"data":...} or an error
 * {"status":4xx,"msg":...}. The "sn" signature is not checked.
 */
public class SdkServer {

    private static SdkServer shared;

    // 设置 (reset() puts them back to these defaults)
    public volatile String certificationOnOff;
    public volatile String notice;
    public volatile String qq;
    public volatile String qqGroup;
    public volatile String qqGroupKey;
    public volatile String weChat;
    public volatile String weChatGroup;

    private static final String[] PATHS = {"init", "getVerificationCode", "phoneRegister", "bindingPhone",
            "autoLogin", "oneClickRegister", "login", "idCardAuthentication", "resetPassword", "gift",
            "gameNotice", "receiveGift", "roleReport", "wechatPay"};
    private static final String[] ROLE_FIELDS = {"reportRoleType", "serverId", "serverName", "roleId",
            "roleName", "roleLevel"};
    private static final String[][] GIFTS = {
            // giftId, giftType, giftInfo, endTime, giftState (0 valid, 1 expired), activationCode
            {"1", "新手礼包", "金币x1000，体力x50", "2099-12-31", "0", "XSLB8A2F61C0"},
            {"2", "开服礼包", "钻石x100", "2020-01-01", "1", "KFLB3D9E04B7"}};
    private static final String GIFT_EXPLAIN = "激活码请在游戏内的兑换码处使用，每个账号每种礼包限领一次。";
    private static final String[][] NOTICES = {
            {"版本更新公告", "亲爱的玩家：为了给大家带来更好的游戏体验，我们将于本周四上午8:00至10:00进行停服更新。"
                    + "更新内容：一、新增跨服竞技场玩法，每日12:00至22:00开放，排名前列的玩家可获得丰厚奖励；"
                    + "二、优化了背包整理和装备对比功能，操作更加便捷；三、修复了部分场景下角色卡住、任务无法提交等问题；"
                    + "四、调整了部分副本的掉落概率。停服期间将无法登录游戏，更新完成后所有玩家可通过邮件领取补偿："
                    + "钻石x200、金币x50000、体力x100。如在更新后遇到任何问题，请及时联系在线客服，我们会尽快为您处理。"
                    + "感谢您的理解与支持，祝您游戏愉快！"},
            {"防沉迷提示", "未成年人每日游戏时间请勿超过1小时。"}};

    private final HttpServer http;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();

    // 内存数据
    private final Map<String, Account> accounts = new LinkedHashMap<>();   // loginName -> account
    private final Map<String, Account> phones = new HashMap<>();           // bound phone -> account
    private final Map<String, String> codes = new HashMap<>();             // phone#type_code -> code
    private final Map<String, String> lastCodes = new HashMap<>();         // phone -> last code sent
    private final Map<String, Set<String>> received = new HashMap<>();     // userID -> giftIds
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final List<Map<String, String>> roleReports = new ArrayList<>();
    private int nextUserId;
    private int nextOrder;

    private static class Account {
        String loginName, password, userId, token, autoToken, phone = "", realName = "", idCard = "";
    }

    /** An error answer: status and message. */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private interface Endpoint {
        Map<String, Object> answer(Map<String, String> p) throws Refusal;
    }

    /** The one server of this JVM (class loader); sets System property "yh.baseUrl" to it. */
    public static synchronized SdkServer shared() {
        if (shared == null) {
            try {
                shared = new SdkServer();
            } catch (IOException e) {
                throw new IllegalStateException("SdkServer did not start", e);
            }
        }
        System.setProperty("yh.baseUrl", shared.baseUrl);
        return shared;
    }

    private SdkServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        Map<String, Endpoint> endpoints = new LinkedHashMap<>();
        endpoints.put("init", this::init);
        endpoints.put("getVerificationCode", this::getVerificationCode);
        endpoints.put("phoneRegister", this::phoneRegister);
        endpoints.put("bindingPhone", this::bindingPhone);
        endpoints.put("autoLogin", this::autoLogin);
        endpoints.put("oneClickRegister", this::oneClickRegister);
        endpoints.put("login", this::login);
        endpoints.put("idCardAuthentication", this::idCardAuthentication);
        endpoints.put("resetPassword", this::resetPassword);
        endpoints.put("gift", this::gift);
        endpoints.put("gameNotice", this::gameNotice);
        endpoints.put("receiveGift", this::receiveGift);
        endpoints.put("roleReport", this::roleReport);
        endpoints.put("wechatPay", this::wechatPay);
        for (String path : PATHS) {
            final Endpoint endpoint = endpoints.get(path);
            http.createContext("/openApi/" + path, exchange -> serve(exchange, endpoint));
        }
        // started from a daemon thread so the dispatcher thread is a daemon too and never holds the JVM
        Thread starter = new Thread(http::start, "SdkServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/openApi/";
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Forgets all memory and puts the settings back to their defaults. */
    public synchronized void reset() {
        certificationOnOff = "1";
        notice = "欢迎来到游戏！本服为测试服，祝您游戏愉快。";
        qq = "800012345";
        qqGroup = "";
        qqGroupKey = "yhGroupKey0001";
        weChat = "yh_kefu";
        weChatGroup = "yh_players";
        accounts.clear();
        phones.clear();
        codes.clear();
        lastCodes.clear();
        received.clear();
        orders.clear();
        roleReports.clear();
        nextUserId = 100001;
        nextOrder = 1;
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized List<Map<String, String>> roleReports() {
        return new ArrayList<>(roleReports);
    }

    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    // ---- transport ----

    private void serve(HttpExchange exchange, Endpoint endpoint) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refusal(405, "请使用POST请求");
            }
            Map<String, String> params = parse(CryptoUtil.decrypt(readAll(exchange.getRequestBody())));
            Map<String, Object> data;
            synchronized (this) {
                data = endpoint.answer(params);
            }
            reply.put("status", 200);
            reply.put("msg", "成功");
            reply.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        } catch (Refusal r) {
            reply.put("status", r.status);
            reply.put("msg", r.getMessage());
        } catch (RuntimeException e) {
            reply.put("status", 500);
            reply.put("msg", "服务器错误: " + e);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /** The decrypted JSON object as string params; null values are left out. */
    private static Map<String, String> parse(String json) throws Refusal {
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            element = null;
        }
        if (element == null || !element.isJsonObject()) {
            throw new Refusal(400, "请求数据错误");
        }
        Map<String, String> params = new LinkedHashMap<>();
        JsonObject object = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return params;
    }

    // ---- helpers ----

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void need(Map<String, String> p, String... keys) throws Refusal {
        for (String key : keys) {
            if (empty(p.get(key))) {
                throw new Refusal(400, "参数不能为空: " + key);
            }
        }
    }

    private static String password(Map<String, String> p) throws Refusal {
        String plain = CryptoUtil.decrypt(p.get("password").getBytes(StandardCharsets.UTF_8));
        if (empty(plain)) {
            throw new Refusal(400, "密码格式错误");
        }
        return plain;
    }

    private Account user(Map<String, String> p) throws Refusal {
        need(p, "userID");
        for (Account a : accounts.values()) {
            if (a.userId.equals(p.get("userID"))) {
                return a;
            }
        }
        throw new Refusal(404, "用户不存在");
    }

    private static void checkToken(Account a, Map<String, String> p) throws Refusal {
        if (!a.token.equals(p.get("token"))) {
            throw new Refusal(401, "登录已过期，请重新登录");
        }
    }

    private void checkCode(String phone, String type, String code) throws Refusal {
        if (empty(code)) {
            throw new Refusal(400, "验证码不能为空");
        }
        if (!code.equals(codes.get(phone + "#" + type))) {
            throw new Refusal(400, "验证码错误");
        }
    }

    private Account newAccount(String loginName, String password) {
        Account a = new Account();
        a.loginName = loginName;
        a.password = password;
        a.userId = String.valueOf(nextUserId++);
        accounts.put(loginName, a);
        return a;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** RegisterLoginResult.data of the account; fresh = issue new token and autoToken. */
    private Map<String, Object> loginData(Account a, boolean fresh) {
        if (fresh) {
            a.token = newToken();
            a.autoToken = newToken();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("autoToken", a.autoToken);
        data.put("token", a.token);
        data.put("userID", a.userId);
        data.put("loginName", a.loginName);
        data.put("certificationOnOff", certificationOnOff);
        data.put("isCertification", empty(a.realName) ? "1" : "0");
        data.put("isBindingPhone", empty(a.phone) ? "1" : "0");
        data.put("phone", a.phone);
        data.put("realName", a.realName);
        data.put("identityCard", a.idCard);
        int age = 0;
        if (a.idCard.length() == 18) {
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(a.idCard.substring(6, 10));
        }
        data.put("age", age);
        return data;
    }

    // ---- endpoints ----

    private Map<String, Object> init(Map<String, String> p) throws Refusal {
        need(p, "appId");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qq", qq);
        data.put("qqGroup", qqGroup);
        data.put("qqGroupKey", qqGroupKey);
        data.put("weChat", weChat);
        data.put("weChatGroup", weChatGroup);
        data.put("notice", notice);
        return data;
    }

    private Map<String, Object> getVerificationCode(Map<String, String> p) throws Refusal {
        need(p, "phone", "type_code");
        String phone = p.get("phone");
        String type = p.get("type_code");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(400, "手机号码格式不正确");
        }
        if ("0".equals(type) || "2".equals(type)) {
            if (phones.containsKey(phone) || accounts.containsKey(phone)) {
                throw new Refusal(400, "0".equals(type) ? "该手机号已注册" : "该手机号已被绑定");
            }
        } else if ("1".equals(type) || "3".equals(type)) {
            if (!phones.containsKey(phone)) {
                throw new Refusal(404, "该手机号未绑定账号");
            }
        } else {
            throw new Refusal(400, "验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
        return null;
    }

    private Map<String, Object> phoneRegister(Map<String, String> p) throws Refusal {
        need(p, "loginName", "password");
        String phone = p.get("loginName");
        if (phones.containsKey(phone) || accounts.containsKey(phone)) {
            throw new Refusal(400, "该手机号已注册");
        }
        checkCode(phone, "0", p.get("verificationCode"));
        String password = password(p);
        codes.remove(phone + "#0");
        Account a = newAccount(phone, password);
        a.phone = phone;
        phones.put(phone, a);
        return loginData(a, true);
    }

    private Map<String, Object> bindingPhone(Map<String, String> p) throws Refusal {
        Account a = user(p);
        need(p, "phone");
        String phone = p.get("phone");
        String oldPhone = p.get("oldPhone");
        if (!empty(oldPhone)) {
            if (!oldPhone.equals(a.phone)) {
                throw new Refusal(400, "原手机号不正确");
            }
            checkCode(oldPhone, "3", p.get("oldPhoneCode"));
        } else if (!empty(a.phone)) {
            throw new Refusal(400, "该账号已绑定手机号");
        }
        if (phones.containsKey(phone) || accounts.containsKey(phone)) {
            throw new Refusal(400, "该手机号已被绑定");
        }
        checkCode(phone, "2", p.get("verificationCode"));
        codes.remove(phone + "#2");
        if (!empty(oldPhone)) {
            codes.remove(oldPhone + "#3");
            phones.remove(oldPhone);
        }
        a.phone = phone;
        phones.put(phone, a);
        return null;
    }

    private Map<String, Object> autoLogin(Map<String, String> p) throws Refusal {
        need(p, "loginName");
        Account a = accounts.get(p.get("loginName"));
        if (a == null) {
            throw new Refusal(404, "账号不存在");
        }
        if (!a.userId.equals(p.get("userID")) || empty(a.autoToken) || !a.autoToken.equals(p.get("autoToken"))) {
            throw new Refusal(401, "登录信息已失效，请重新登录");
        }
        return loginData(a, true);
    }

    private Map<String, Object> oneClickRegister(Map<String, String> p) throws Refusal {
        need(p, "loginName", "password");
        String name = p.get("loginName");
        if (accounts.containsKey(name) || phones.containsKey(name)) {
            throw new Refusal(400, "用户名已存在");
        }
        return loginData(newAccount(name, password(p)), true);
    }

    private Map<String, Object> login(Map<String, String> p) throws Refusal {
        need(p, "loginName", "password");
        String name = p.get("loginName");
        Account a = accounts.containsKey(name) ? accounts.get(name) : phones.get(name);
        if (a == null) {
            throw new Refusal(404, "账号不存在");
        }
        if (!a.password.equals(password(p))) {
            throw new Refusal(401, "密码错误");
        }
        return loginData(a, true);
    }

    private Map<String, Object> idCardAuthentication(Map<String, String> p) throws Refusal {
        Account a = user(p);
        if (empty(p.get("name"))) {
            throw new Refusal(400, "姓名不能为空");
        }
        String idCard = p.get("idCArd");
        if (empty(idCard)) {
            throw new Refusal(400, "身份证号码不能为空");
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw new Refusal(400, "身份证号码格式不正确");
        }
        a.realName = p.get("name");
        a.idCard = idCard;
        return null;
    }

    /** Password only: the account's tokens stay valid (the app keeps its saved token after a reset). */
    private Map<String, Object> resetPassword(Map<String, String> p) throws Refusal {
        need(p, "loginName", "password");
        String phone = p.get("loginName");
        Account a = phones.get(phone);
        if (a == null) {
            throw new Refusal(404, "该手机号未绑定账号");
        }
        checkCode(phone, "1", p.get("verificationCode"));
        a.password = password(p);
        codes.remove(phone + "#1");
        return loginData(a, false);
    }

    private Map<String, Object> gift(Map<String, String> p) throws Refusal {
        Account a = user(p);
        Set<String> mine = received.containsKey(a.userId) ? received.get(a.userId) : new HashSet<String>();
        List<Map<String, Object>> result = new ArrayList<>();
        for (String[] g : GIFTS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("giftId", g[0]);
            item.put("giftType", g[1]);
            item.put("giftInfo", g[2]);
            item.put("endTime", g[3]);
            item.put("giftState", g[4]);
            item.put("isReceive", mine.contains(g[0]) ? "1" : "0");
            item.put("activationCode", g[5]);
            result.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("giftExplain", GIFT_EXPLAIN);
        data.put("result", result);
        return data;
    }

    private Map<String, Object> receiveGift(Map<String, String> p) throws Refusal {
        Account a = user(p);
        need(p, "giftId");
        for (String[] g : GIFTS) {
            if (g[0].equals(p.get("giftId"))) {
                if (!"0".equals(g[4])) {
                    throw new Refusal(400, "礼包已过期");
                }
                if (!received.containsKey(a.userId)) {
                    received.put(a.userId, new HashSet<String>());
                }
                received.get(a.userId).add(g[0]);
                return null;
            }
        }
        throw new Refusal(404, "礼包不存在");
    }

    private Map<String, Object> gameNotice(Map<String, String> p) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String[] n : NOTICES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", n[0]);
            item.put("noticeInfo", n[1]);
            result.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        return data;
    }

    private Map<String, Object> roleReport(Map<String, String> p) throws Refusal {
        for (String key : ROLE_FIELDS) {
            if (empty(p.get(key))) {
                throw new Refusal(400, "角色信息不完整: " + key);
            }
        }
        checkToken(user(p), p);
        Map<String, String> report = new LinkedHashMap<>(p);
        report.remove("sn");
        roleReports.add(report);
        return null;
    }

    private Map<String, Object> wechatPay(Map<String, String> p) throws Refusal {
        Account a = user(p);
        if (p.containsKey("token")) {
            checkToken(a, p);
        }
        String amount = p.get("amount");
        if (empty(amount) || !amount.matches("\\d{1,9}") || Integer.parseInt(amount) <= 0) {
            throw new Refusal(400, "支付金额不正确");
        }
        String payType = p.get("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new Refusal(400, "支付方式不正确");
        }
        String orderNo = "YH" + String.format("%08d", nextOrder++);
        Map<String, String> order = new LinkedHashMap<>(p);
        order.remove("sn");
        order.put("orderNo", orderNo);
        orders.add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", orderNo);
        if ("1".equals(payType)) {
            String nonce = newToken();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            data.put("appid", "wx0000000000stub");
            data.put("partnerid", "1900000109");
            data.put("prepayid", "wx" + orderNo);
            data.put("noncestr", nonce);
            data.put("timestamp", timestamp);
            // Real WeChat Pay app signing takes an MD5 over all the pay fields sorted by name plus
            // the merchant key, and the real answer also carries a package field of Sign=WXPay.
            // This sign hashes only orderNo, nonce and timestamp, no package field is sent, and
            // the appid is fixed.
            data.put("sign", CryptoUtil.md5(orderNo + nonce + timestamp).toUpperCase());
        } else {
            // Alipay's real app-pay orderInfo also carries biz_content, charset, sign_type,
            // timestamp and version and is signed with RSA. This one has only app_id, method,
            // out_trade_no and total_amount, with an MD5 of orderNo and amount as its sign.
            data.put("orderInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&total_amount=" + amount + "&sign=" + CryptoUtil.md5(orderNo + amount));
        }
        return data;
    }
}
