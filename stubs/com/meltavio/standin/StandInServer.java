package com.meltavio.standin;

import com.meltavio.sdk.library.utils.ZipCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's sign-in and billing server (it is NOT the real server): a small in-process HTTP
 * server on 127.0.0.1 (free port) that tests and the start run. It answers each path the SDK posts to with
 * JSON in the shape the SDK's handlers read ({@code state}, {@code msg}, {@code data{...}}), working from the
 * request: accounts, passwords, tokens and WeChat refresh tokens kept in memory, one tourist account per
 * device id, an SMS code made per phone number (written to its log; there is no SMS), unknown app ids
 * refused by /api/active and /api/ingame. The pay page is plain HTML that calls the page's JavaScript
 * interface {@code fee}; platform-coin balances start at 0, so an order is unpaid unless a test sets a
 * balance with {@link #setBalance}.
 *
 * <p>Use: {@code String base = StandInServer.start();} then {@code ServerConfig.setBaseUrl(base)} before any
 * class reads ApiUrls/SdkUrls. Test knobs are the public static fields and methods below; {@link #reset()}
 * forgets accounts, codes, orders and logs and restores the knobs' defaults.
 */
public final class StandInServer {

    // ---- knobs: the /api/ingame answer ----
    /** data.sfw: float-button mode (1/4/5 right, 2/3 left). */
    public static volatile int ingameSfw = 1;
    /** data.vinfo.lastVer (0 = no update), forcedUpdate, downUrl, verName. */
    public static volatile int ingameLastVer = 0;
    public static volatile int ingameForcedUpdate = 0;
    public static volatile String ingameDownUrl = "";
    public static volatile String ingameVerName = "";
    /** data.firstkind / data.secondkind: login options ("" = all shown). */
    public static volatile String ingameFirstKind = "";
    public static volatile String ingameSecondKind = "";
    /** data.recommend. */
    public static volatile int ingameRecommend = 0;
    /** data.simple_switch.log_switch; a negative value leaves simple_switch out. */
    public static volatile int ingameLogSwitch = 0;

    /** App ids that /api/active and /api/ingame accept: "10001" and the decoded hmappid of the config asset. */
    public static final Set<String> KNOWN_APP_IDS = ConcurrentHashMap.newKeySet();

    private static final String TAG = "[StandInServer] ";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static String base;

    // ---- state (guarded by LOCK) ----
    private static int nextUserId = 100001;
    private static int nextOrderId = 1;
    private static final List<Account> accounts = new ArrayList<>();
    private static final Map<String, String> smsCodes = new HashMap<>();      // mobile -> code
    private static final Map<String, String> wxCodes = new HashMap<>();       // one-time WeChat code -> wx user
    private static final Map<String, Double> balances = new HashMap<>();      // userid -> platform coins
    private static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private static final List<String> uploadedLogs = new ArrayList<>();
    private static final List<String> log = new ArrayList<>();
    private static final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private static final Set<String> activatedDevices = new java.util.HashSet<>();

    static {
        resetKnownAppIds();
    }

    private static final class Account {
        String userid, username, password, mobile, token, refToken, wxUser, touristDevice;
    }

    private StandInServer() {
    }

    /** Starts the server once (idempotent) and returns its base URL, "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StandInServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        log("listening on " + base);
        return base;
    }

    /** Forgets accounts, codes, orders, balances, uploads, logs and requests, and restores every knob. */
    public static void reset() {
        synchronized (LOCK) {
            nextUserId = 100001;
            nextOrderId = 1;
            accounts.clear();
            smsCodes.clear();
            wxCodes.clear();
            balances.clear();
            orders.clear();
            uploadedLogs.clear();
            log.clear();
            requests.clear();
            activatedDevices.clear();
        }
        ingameSfw = 1;
        ingameLastVer = 0;
        ingameForcedUpdate = 0;
        ingameDownUrl = "";
        ingameVerName = "";
        ingameFirstKind = "";
        ingameSecondKind = "";
        ingameRecommend = 0;
        ingameLogSwitch = 0;
        resetKnownAppIds();
    }

    // ---- accessors and helpers for tests ----

    /** The last SMS code sent to this phone number (also in {@link #log()}), or null. */
    public static String smsCode(String mobile) {
        synchronized (LOCK) {
            return smsCodes.get(mobile);
        }
    }

    /** Creates an account (as /api/register would) and returns its user id. */
    public static String addAccount(String username, String password) {
        synchronized (LOCK) {
            Account a = newAccount();
            a.username = username;
            a.password = password;
            return a.userid;
        }
    }

    /** Creates a phone account (as /api/v1/mobileLogin/mobileReg would) and returns its user id. */
    public static String addPhoneAccount(String mobile, String password) {
        synchronized (LOCK) {
            Account a = newAccount();
            a.username = mobile;
            a.mobile = mobile;
            a.password = password;
            return a.userid;
        }
    }

    /** Makes a one-time WeChat auth code for the given WeChat user, as the WeChat app would hand it over. */
    public static String issueWxCode(String wxUser) {
        synchronized (LOCK) {
            String code = "wx" + randomHex(8);
            wxCodes.put(code, wxUser);
            return code;
        }
    }

    /** The user id of an account (by username or phone number), or null. */
    public static String userIdOf(String usernameOrMobile) {
        synchronized (LOCK) {
            Account a = findByName(usernameOrMobile);
            return a == null ? null : a.userid;
        }
    }

    /** Whether the token is the current one of some account. */
    public static boolean isTokenValid(String token) {
        synchronized (LOCK) {
            return findBy(a -> token != null && token.equals(a.token)) != null;
        }
    }

    /** Sets a user's platform-coin balance (default 0), used by the pay page's 平台币 button. */
    public static void setBalance(String userid, double coins) {
        synchronized (LOCK) {
            balances.put(userid, coins);
        }
    }

    public static double balanceOf(String userid) {
        synchronized (LOCK) {
            return balances.getOrDefault(userid, 0.0);
        }
    }

    /** Orders made by /pay/pay.action, oldest first: orderId, userid, money, proName, object, sid, status (unpaid/paid). */
    public static List<Map<String, String>> orders() {
        synchronized (LOCK) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> o : orders.values()) {
                out.add(new LinkedHashMap<>(o));
            }
            return out;
        }
    }

    /** The `log` fields posted to /api/log/upload, oldest first. */
    public static List<String> uploadedLogs() {
        synchronized (LOCK) {
            return new ArrayList<>(uploadedLogs);
        }
    }

    /** The server's log lines (requests, SMS codes, reports), oldest first. */
    public static List<String> log() {
        synchronized (LOCK) {
            return new ArrayList<>(log);
        }
    }

    /** The parameters of every request to this path (e.g. "/api/ingame"), oldest first. */
    public static List<Map<String, String>> requests(String path) {
        synchronized (LOCK) {
            List<Map<String, String>> list = requests.get(path);
            return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        synchronized (LOCK) {
            requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
            log(ex.getRequestMethod() + " " + path + " " + redact(p));
        }
        String json;
        String html = null;
        int status = 200;
        switch (path) {
            case "/api/active": json = active(p); break;
            case "/api/ingame": json = ingame(p); break;
            case "/api/login": json = login(p); break;
            case "/api/register": json = register(p); break;
            case "/api/quickreg": json = quickReg(p); break;
            case "/api/v1/touristLogin": json = touristLogin(p); break;
            case "/api/v1/mobileLogin/getCode": json = getCode(p); break;
            case "/api/v1/mobileLogin/isExists": json = isExists(p); break;
            case "/api/v1/mobileLogin/mobileReg": json = mobileReg(p); break;
            case "/api/v1/mobileLogin/login": json = mobileLogin(p); break;
            case "/api/wxlogin": json = wxLogin(p); break;
            case "/api/launchlogin":
            case "/api/thirdparty/loginfail": json = loginReport(p); break;
            case "/api/log/upload": json = logUpload(p); break;
            default:
                json = null;
                if (path.equals("/pay/pay.action")) {
                    html = payPage(p);
                } else if (path.equals("/pay/balance.action")) {
                    html = balancePay(p);
                } else if (path.equals("/pay/wxh5.action")) {
                    html = page("微信支付", "<p>请在微信中完成支付。订单 " + esc(p.get("orderId")) + " 尚未支付。</p>");
                } else if (path.startsWith("/help/")) {
                    html = helpPage(path.substring("/help/".length()));
                } else if (path.startsWith("/usercenter/")) {
                    html = userCentrePage(path.substring("/usercenter/".length()), p);
                } else {
                    status = 404;
                    html = page("404", "<p>没有这个页面: " + esc(path) + "</p>");
                }
        }
        byte[] out;
        if (json != null) {
            out = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        } else {
            out = html.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- /api handlers ----

    private static String active(Map<String, String> p) {
        String appid = appId(p);
        if (!KNOWN_APP_IDS.contains(appid)) {
            return fail(0, "appid无效");
        }
        synchronized (LOCK) {
            activatedDevices.add(p.get("deviceId"));
        }
        return ok("激活成功", new Json().put("deviceId", p.get("deviceId")).put("time", orEmpty(p.get("time"))));
    }

    private static String ingame(Map<String, String> p) {
        String appid = appId(p);
        if (!KNOWN_APP_IDS.contains(appid)) {
            return fail(0, "appid无效");
        }
        Json data = new Json()
                .put("sfw", ingameSfw)
                .put("vinfo", new Json().put("lastVer", ingameLastVer).put("forcedUpdate", ingameForcedUpdate)
                        .put("downUrl", ingameDownUrl).put("verName", ingameVerName))
                .put("firstkind", ingameFirstKind)
                .put("secondkind", ingameSecondKind)
                .put("recommend", ingameRecommend);
        if (ingameLogSwitch >= 0) {
            data.put("simple_switch", new Json().put("log_switch", ingameLogSwitch));
        }
        return ok("成功", data);
    }

    private static String login(Map<String, String> p) {
        String username = p.get("username");
        String password = p.get("password");
        if (empty(username) || empty(password)) {
            return fail(0, "用户名或密码不能为空");
        }
        synchronized (LOCK) {
            Account a = findByName(username);
            if (a == null || a.password == null) {
                return fail(0, "用户不存在");
            }
            if (!a.password.equals(password)) {
                return fail(0, "密码错误");
            }
            return signedIn(a, false, "登录成功");
        }
    }

    private static String register(Map<String, String> p) {
        String username = p.get("username");
        String password = p.get("password");
        if (empty(username) || empty(password)) {
            return fail(0, "用户名或密码不能为空");
        }
        if (password.length() < 6) {
            return fail(0, "密码不能少于6位");
        }
        synchronized (LOCK) {
            if (findByName(username) != null) {
                return fail(0, "用户名已存在");
            }
            Account a = newAccount();
            a.username = username;
            a.password = password;
            return signedIn(a, true, "注册成功", true);
        }
    }

    private static String quickReg(Map<String, String> p) {
        synchronized (LOCK) {
            Account a = newAccount();
            String name;
            do {
                name = "sy" + (100000 + RANDOM.nextInt(900000));
            } while (findByName(name) != null);
            a.username = name;
            a.password = String.valueOf(100000 + RANDOM.nextInt(900000));
            return signedIn(a, true, "注册成功", true);
        }
    }

    private static String touristLogin(Map<String, String> p) {
        String deviceId = p.get("deviceId");
        if (empty(deviceId)) {
            return fail(0, "设备号不能为空");
        }
        synchronized (LOCK) {
            Account a = findBy(x -> deviceId.equals(x.touristDevice));
            boolean created = a == null;
            if (created) {
                a = newAccount();
                a.touristDevice = deviceId;
                a.username = "yk" + a.userid;
            }
            return signedIn(a, created, "登录成功");
        }
    }

    private static String getCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        String type = p.get("code");
        if (!isMobile(mobile)) {
            return fail(2, "手机号码格式不正确");
        }
        synchronized (LOCK) {
            boolean exists = findBy(a -> mobile.equals(a.mobile)) != null;
            if ("0".equals(type) && exists) {
                return fail(0, "该手机号已注册");
            }
            if ("1".equals(type) && !exists) {
                return fail(0, "该手机号未注册");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            smsCodes.put(mobile, code);
            log("SMS to " + mobile + ": 验证码 " + code);
        }
        return ok("验证码已发送", new Json());
    }

    private static String isExists(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return fail(2, "手机号码格式不正确");
        }
        synchronized (LOCK) {
            if (findBy(a -> mobile.equals(a.mobile)) != null) {
                return ok("已绑定", new Json().put("mobile", mobile));
            }
        }
        return fail(0, "未绑定");
    }

    private static String mobileReg(Map<String, String> p) {
        String mobile = p.get("mobile");
        String code = p.get("code");
        String password = p.get("passWord");
        if (!isMobile(mobile)) {
            return fail(2, "手机号码格式不正确");
        }
        synchronized (LOCK) {
            if (empty(code) || !code.equals(smsCodes.get(mobile))) {
                return fail(0, "验证码错误");
            }
            if (findBy(a -> mobile.equals(a.mobile)) != null) {
                return fail(3, "该手机号已注册");
            }
            if (empty(password) || password.length() < 6) {
                return fail(4, "密码不能少于6位");
            }
            smsCodes.remove(mobile);
            Account a = newAccount();
            a.username = mobile;
            a.mobile = mobile;
            a.password = password;
            return signedIn(a, true, "注册成功");
        }
    }

    private static String mobileLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        String code = p.get("code");
        String loginType = p.get("loginType");
        if (!isMobile(mobile)) {
            return fail(2, "手机号码格式不正确");
        }
        if (!"0".equals(loginType) && !"1".equals(loginType)) {
            return fail(3, "登录方式不正确");
        }
        synchronized (LOCK) {
            Account a = findBy(x -> mobile.equals(x.mobile));
            if (a == null) {
                return fail(2, "该手机号未注册");
            }
            if ("1".equals(loginType)) {
                if (empty(code) || !code.equals(a.password)) {
                    return fail(0, "密码错误");
                }
            } else {
                if (empty(code) || !code.equals(smsCodes.get(mobile))) {
                    return fail(0, "验证码错误");
                }
                smsCodes.remove(mobile);
            }
            return signedIn(a, false, "登录成功");
        }
    }

    private static String wxLogin(Map<String, String> p) {
        String code = p.get("code");
        String refToken = p.get("refToken");
        synchronized (LOCK) {
            Account a;
            boolean created = false;
            if (!empty(code)) {
                String wxUser = wxCodes.remove(code);
                if (wxUser == null) {
                    return fail(0, "微信授权码无效");
                }
                a = findBy(x -> wxUser.equals(x.wxUser));
                if (a == null) {
                    created = true;
                    a = newAccount();
                    a.wxUser = wxUser;
                    a.username = "wx" + a.userid;
                }
            } else if (!empty(refToken)) {
                a = findBy(x -> refToken.equals(x.refToken));
                if (a == null) {
                    return fail(2, "微信授权已过期，请重新授权");
                }
            } else {
                return fail(0, "微信授权失败");
            }
            a.refToken = "rt" + randomHex(16);
            return signedIn(a, created, "登录成功");
        }
    }

    private static String loginReport(Map<String, String> p) {
        if (empty(p.get("app_id")) || empty(p.get("device_id"))) {
            return fail(0, "参数错误");
        }
        return ok("成功", new Json());
    }

    private static String logUpload(Map<String, String> p) {
        String text = p.get("log");
        if (text == null) {
            return fail(0, "日志为空");
        }
        synchronized (LOCK) {
            uploadedLogs.add(text);
        }
        return ok("上传成功", new Json());
    }

    // ---- pay pages ----

    private static String payPage(Map<String, String> p) {
        boolean noLogin = "1".equals(p.get("noLogin"));
        Account a;
        synchronized (LOCK) {
            String token = p.get("token");
            a = empty(token) ? null : findBy(x -> token.equals(x.token));
        }
        if (!noLogin && a == null) {
            return page("支付", "<p id=\"error\">登录已失效，请重新登录</p>"
                    + button("关闭", "fee.dialogClose()"));
        }
        String orderId;
        double balance;
        synchronized (LOCK) {
            orderId = String.format("SO%06d", nextOrderId++);
            Map<String, String> o = new LinkedHashMap<>();
            o.put("orderId", orderId);
            o.put("userid", a == null ? "" : a.userid);
            o.put("money", orEmpty(p.get("money")));
            o.put("proName", orEmpty(p.get("proName")));
            o.put("object", orEmpty(p.get("object")));
            o.put("sid", orEmpty(p.get("sid")));
            o.put("status", "unpaid");
            orders.put(orderId, o);
            balance = a == null ? 0 : balances.getOrDefault(a.userid, 0.0);
        }
        StringBuilder b = new StringBuilder();
        b.append("<p>商品：<span id=\"proName\">").append(esc(p.get("proName"))).append("</span></p>")
                .append("<p>金额：<span id=\"money\">").append(esc(p.get("money"))).append("</span> 元</p>")
                .append("<p>订单号：<span id=\"orderId\">").append(orderId).append("</span></p>");
        if (a != null) {
            b.append("<p>账号：").append(esc(a.username)).append("　平台币余额：<span id=\"balance\">")
                    .append(balance).append("</span></p>");
            b.append("<a id=\"pay_balance\" href=\"/pay/balance.action?orderId=").append(orderId)
                    .append("\">平台币支付</a><br>");
        }
        if ("1".equals(p.get("hasAlipay"))) {
            String orderInfo = "out_trade_no=" + orderId + "&total_amount=" + orEmpty(p.get("money"))
                    + "&subject=" + orEmpty(p.get("proName"));
            b.append(button("支付宝支付", "fee.alipay('" + js(orderInfo) + "')"));
        }
        b.append(button("微信支付", "fee.ipaynow('" + js(base + "/pay/wxh5.action?orderId=" + orderId) + "')"));
        b.append(button("QQ钱包支付", "fee.qqPay('" + orderId + "','" + "standin" + "','" + randomHex(8)
                + "','" + (System.currentTimeMillis() / 1000) + "','" + randomHex(16) + "')"));
        b.append(button("关闭", "fee.dialogClose()"));
        return page("收银台", b.toString());
    }

    private static String balancePay(Map<String, String> p) {
        int result = 0;
        synchronized (LOCK) {
            Map<String, String> o = orders.get(p.get("orderId"));
            if (o != null && "unpaid".equals(o.get("status")) && !o.get("userid").isEmpty()) {
                double money = parseDouble(o.get("money"));
                double balance = balances.getOrDefault(o.get("userid"), 0.0);
                if (money > 0 && balance >= money) {
                    balances.put(o.get("userid"), balance - money);
                    o.put("status", "paid");
                    result = 1;
                }
            }
            log("balance pay " + p.get("orderId") + " -> " + result);
        }
        return page("平台币支付", "<p>" + (result == 1 ? "支付成功" : "余额不足，支付失败") + "</p>"
                + "<script>window.fee.balence(" + result + ");</script>");
    }

    private static String helpPage(String name) {
        String title;
        String text;
        switch (name) {
            case "serviceItem": title = "服务条款"; text = "使用本服务即表示您同意本服务条款。"; break;
            case "forgetpassword": title = "找回密码"; text = "请使用绑定的手机号获取验证码登录后重新设置密码，或联系客服。"; break;
            case "help": title = "帮助"; text = "账号注册、登录和支付的常见问题。"; break;
            default: title = "帮助"; text = name; break;
        }
        return page(title, "<p>" + esc(text) + "</p>");
    }

    private static String userCentrePage(String tab, Map<String, String> p) {
        String title;
        switch (tab) {
            case "usercenter": title = "个人中心"; break;
            case "tuijian": title = "推荐"; break;
            case "libao": title = "礼包"; break;
            case "gongjv": title = "工具"; break;
            case "shimingzhi": title = "实名制"; break;
            case "help": title = "帮助"; break;
            default: title = tab; break;
        }
        Account a;
        synchronized (LOCK) {
            String token = p.get("token");
            a = empty(token) ? null : findBy(x -> token.equals(x.token));
        }
        String who = a == null ? "<p>未登录</p>"
                : "<p>账号：<span id=\"username\">" + esc(a.username) + "</span>　用户ID：" + a.userid + "</p>";
        return page(title, who + button("返回游戏", "fee.okSetting()"));
    }

    // ---- helpers ----

    private static Account newAccount() {
        Account a = new Account();
        a.userid = String.valueOf(nextUserId++);
        accounts.add(a);
        return a;
    }

    private interface Match {
        boolean test(Account a);
    }

    private static Account findBy(Match m) {
        for (Account a : accounts) {
            if (m.test(a)) {
                return a;
            }
        }
        return null;
    }

    private static Account findByName(String name) {
        return name == null ? null : findBy(a -> name.equals(a.username) || name.equals(a.mobile));
    }

    /** Issues a new token for the account and answers with its data. Caller holds LOCK. */
    private static String signedIn(Account a, boolean created, String msg) {
        return signedIn(a, created, msg, false);
    }

    /** As above; withPassword adds data.password (register and quick register hand the password back). */
    private static String signedIn(Account a, boolean created, String msg, boolean withPassword) {
        a.token = randomHex(16);
        Json data = new Json()
                .put("userid", a.userid)
                .put("username", a.username)
                .put("token", a.token)
                .put("hasRegistered", created ? "0" : "1")
                .put("hasBindMobile", a.mobile == null ? 0 : 1)
                .put("refToken", orEmpty(a.refToken));
        if (withPassword) {
            data.put("password", a.password);
        }
        log("signed in " + a.username + " (" + a.userid + ")");
        return ok(msg, data);
    }

    private static String appId(Map<String, String> p) {
        String id = p.get("appid");
        return id != null ? id : orEmpty(p.get("appId"));
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String ok(String msg, Json data) {
        return new Json().put("state", 1).put("msg", msg).put("data", data).toString();
    }

    private static String fail(int state, String msg) {
        return new Json().put("state", state).put("msg", msg).toString();
    }

    private static void log(String line) {
        synchronized (LOCK) {
            log.add(line);
        }
        System.out.println(TAG + line);
    }

    private static Map<String, String> redact(Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>(p);
        for (String k : new String[] {"password", "passWord", "token", "refToken", "log"}) {
            if (r.containsKey(k)) {
                r.put(k, "***");
            }
        }
        if (r.containsKey("code") && "1".equals(r.get("loginType"))) {
            r.put("code", "***");
        }
        return r;
    }

    private static void resetKnownAppIds() {
        KNOWN_APP_IDS.clear();
        KNOWN_APP_IDS.add("10001");
        try {
            File f = new File("src/main/assets/config/multiproperty.properties");
            if (f.isFile()) {
                Properties props = new Properties();
                try (InputStream in = new FileInputStream(f)) {
                    props.load(in);
                }
                String enc = props.getProperty("hmappid", "");
                String id = enc.isEmpty() ? null : ZipCodec.decompressText(enc);
                if (id != null && !id.isEmpty()) {
                    KNOWN_APP_IDS.add(id);
                }
            }
        } catch (Throwable e) {
            System.out.println(TAG + "config app id not read: " + e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** URL-decodes, leaving the text as it is where it is not valid (the pay URL sends some values raw). */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body
                + "</body></html>";
    }

    private static String button(String text, String call) {
        return "<button type=\"button\" onclick=\"" + esc(call) + "\">" + esc(text) + "</button><br>";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** A small JSON object writer (insertion order kept). */
    private static final class Json {
        private final Map<String, Object> m = new LinkedHashMap<>();

        Json put(String k, Object v) {
            m.put(k, v);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                quote(sb, e.getKey());
                sb.append(':');
                Object v = e.getValue();
                if (v == null) {
                    sb.append("null");
                } else if (v instanceof Number || v instanceof Boolean || v instanceof Json) {
                    sb.append(v);
                } else {
                    quote(sb, v.toString());
                }
            }
            return sb.append('}').toString();
        }

        private static void quote(StringBuilder sb, String s) {
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
