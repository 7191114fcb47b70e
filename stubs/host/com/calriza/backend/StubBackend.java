/*
 * A stand-in for the app's backend, in memory, for tests and runs on this machine (loopback only).
 * HTTP: every path the app posts to under /appApi/, bodies sealed as {"data": AES/CBC/PKCS5 + Base64}
 * with the app's own key and IV (RequestHelper.AES_KEY/AES_IV), replies {code, msg, data} sealed the
 * same way; uploads and downloads under /files/. TCP: newline-framed JSON (login, hb, call signalling
 * between two signed-in users, receive_sms, points_log, unhandle_income_call, onlyKicked); its address
 * reaches the app in the sign-in reply (imIp, imTcpPort). Codes that would go out by e-mail or SMS are
 * printed to its log. Billing is not checked here: an order is paid once the app verifies it with a
 * purchase token. Start: StubBackend.start(httpPort, tcpPort) (0 = any free port), or main [http [tcp]];
 * point the app at it with -Dbackend.url=<apiUrl()>.
 */
package com.calriza.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.Constants.OrderType;
import com.calriza.phonemeandroid.helper.RequestHelper;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubBackend {
    /** Codes the app's callers test. */
    public static final int OK = 0, E_SESSION = -10013, E_NOT_REGISTERED = -100044, E_VERIFY = -200006,
            E_TAKEN_AT_ORDER = -200009, E_TAKEN = -200013;
    /** Codes of this stand-in; the app shows their message. */
    public static final int E_BAD = -1, E_EXISTS = -100041, E_CAPTCHA = -100042, E_PASSWORD = -100043,
            E_LIMIT = -100050, E_BALANCE = -100051, E_NOT_YOURS = -100052;

    // iso, name, calling code, call points a minute, SMS points, has a state list
    private static final String[][] COUNTRIES = {{"US", "United States", "1", "2", "1", "1"},
            {"CA", "Canada", "1", "2", "1", "1"}, {"GB", "United Kingdom", "44", "4", "2", "0"}};
    // iso, state (area) code, name: numbers for sale are code + area + 5550100..5550199
    private static final String[][] STATES = {{"US", "212", "New York"}, {"US", "415", "California"},
            {"US", "312", "Illinois"}, {"CA", "416", "Ontario"}, {"CA", "604", "British Columbia"}, {"GB", "207", "London"}};
    private static final int OTHER_RATE = 10, MIN_VERSION = 1, MAX_TRIALS = 1, MAX_WHEELS = 10, MAX_VIDEOS = 5,
            MAX_CLICKS = 10, VIDEO_POINTS = 5;
    private static final int[] CHECKIN = {1, 2, 3, 5, 8, 13};
    // the slices of the app's wheel: a spin grants one of them
    private static final int[] WHEEL = {5, 10, 20, 50, 100, 200};
    // the places served by one AdMob source each, and its ad format
    private static final Map<String, String> ADMOB = Map.of("wheelAds", "interstitial", "videoAds", "rewarded");
    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static StubBackend shared;

    private final List<JSONObject> plans = List.of(
            o("id", 1, "suiteName", "Monthly", "googlePayCode", "sub_number_1m", "months", 1, "fee", 4.99, "givePoints", 50),
            o("id", 2, "suiteName", "Yearly", "googlePayCode", "sub_number_12m", "months", 12, "fee", 39.99, "givePoints", 600),
            o("id", 3, "suiteName", "trial_monthly", "googlePayCode", "sub_number_trial", "months", 1, "fee", 0.0, "givePoints", 20,
                    "callMinutes", 10, "sendSmsAmount", 10));
    private final List<JSONObject> outbound = List.of(
            o("id", 11, "suiteName", "100 minutes", "describe", "100 call minutes and 100 SMS for a month",
                    "googlePayCode", "sub_callout_100", "months", 1, "fee", 2.99, "callMinutes", 100, "sendSmsAmount", 100, "givePoints", 0),
            o("id", 12, "suiteName", "300 minutes", "describe", "300 call minutes and 300 SMS for a month",
                    "googlePayCode", "sub_callout_300", "months", 1, "fee", 6.99, "callMinutes", 300, "sendSmsAmount", 300, "givePoints", 0));
    private final List<JSONObject> pointSuites = List.of(o("id", "buy_points_100", "name", "100 points", "points", 100, "price", 0.99),
            o("id", "buy_points_500", "name", "500 points", "points", 500, "price", 3.99),
            o("id", "buy_points_1200", "name", "1200 points", "points", 1200, "price", 7.99));

    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, Account> bySip = new HashMap<>(), byEmail = new HashMap<>(), byGoogle = new HashMap<>(),
            byToken = new HashMap<>(), byDevice = new HashMap<>(), resetCodes = new HashMap<>();
    private final Map<String, JSONObject> numbers = new HashMap<>(), orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), outbox = new HashMap<>();
    private final Map<String, Integer> trials = new HashMap<>();
    private final Map<String, Long> videos = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> notices = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<Long, Session> sessions = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String rateFile;
    private final HttpServer http;
    private final ServerSocket tcp;
    private long seq;

    static final class Account {
        long id;
        String sip, sipPassword, password, email, googleId, phone, iso, deviceId, token, fcmToken, firstName, lastName;
        int loginType, points;
        boolean hasTried, firstCharge = true;
        final Map<String, Integer> daily = new HashMap<>();
        final Map<Integer, Set<String>> functions = new HashMap<>();
        final List<JSONObject> sms = new ArrayList<>(), calls = new ArrayList<>(), voicemails = new ArrayList<>();
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubBackend(int httpPort, int tcpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "stub-http")));
        tcp = new ServerSocket(tcpPort, 50, loopback);
        rateFile = JSON.toJSONString(Arrays.stream(COUNTRIES).map(c -> o("id", Arrays.asList(COUNTRIES).indexOf(c) + 1,
                "group_id", 1, "iso", c[0], "prefix", c[2], "point", c[3], "named_route_name", c[1])).collect(Collectors.toList()));
        files.put("rates-1.json", rateFile.getBytes(UTF_8));
        files.put("voicemail.wav", silence());
        notices.add(o("time", System.currentTimeMillis(), "title", "Welcome", "content", "Your second number is one tap away."));
    }

    /** Starts both sides on loopback; a port of 0 takes any free one. */
    public static StubBackend start(int httpPort, int tcpPort) throws IOException {
        StubBackend s = new StubBackend(httpPort, tcpPort);
        s.http.start();
        daemon(s::accept, "stub-tcp").start();
        s.log("HTTP " + s.apiUrl() + ", TCP " + s.tcp.getInetAddress().getHostAddress() + ":" + s.tcpPort());
        return s;
    }

    /** One stand-in per class loader, on the port of backend.url when that is set (the tests' JVM), else on any. */
    public static synchronized StubBackend shared() throws IOException {
        if (shared == null) {
            String url = System.getProperty("backend.url");
            shared = start(url == null ? 0 : java.net.URI.create(url).getPort(), 0);
            System.setProperty("backend.url", shared.apiUrl());
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        StubBackend s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Start the app with -Dbackend.url=" + s.apiUrl());
        Thread.currentThread().join();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public String apiUrl() {
        return base() + "appApi/";
    }

    public void stop() {
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            sessions.values().forEach(Session::close);
        }
    }

    /** The last e-mail or SMS text this backend sent to an address or number. */
    public synchronized String outbox(String address) {
        return outbox.get(address);
    }

    /** Serves other bytes under /files/name (a damaged download, say); returns the previous ones. */
    public synchronized byte[] putFile(String name, byte[] bytes) {
        return files.put(name, bytes);
    }

    /** The push token the app last uploaded for an account. */
    public synchronized String fcmToken(String sip) {
        Account a = bySip.get(sip);
        return a == null ? null : a.fcmToken;
    }

    public synchronized boolean online(String sip) {
        Account a = bySip.get(sip);
        return a != null && sessions.containsKey(a.id);
    }

    /** What an account wrote to customer service, oldest first. */
    public synchronized List<String> toService(String sip) {
        return feedback.stream().filter(f -> sip.equals(f.getString("sip"))).map(f -> f.getString("content")).collect(Collectors.toList());
    }

    /** The image addresses sent with an account's last feedback (user/feedback/), as sent. */
    public synchronized String feedbackImages(String sip) {
        return feedback.stream().filter(f -> sip.equals(f.getString("sip")) && f.containsKey("images")).reduce((a, b) -> b)
                .map(f -> f.getString("images")).orElse(null);
    }

    /** Customer service answers an account: an SMS from "cs01", pushed when it is signed in. */
    public synchronized void serviceReply(String sip, String text) {
        Account a = bySip.get(sip);
        JSONObject sms = o("id", ++seq, "formNumber", MessageManage.CUSTOMER_SERVICE_NUMBER, "toNumber", sip, "content", text);
        a.sms.add(sms);
        push(a, "receive_sms", sms);
    }

    /** Lets an owned number run out: its validity ends yesterday. */
    public synchronized void expire(String number) {
        numbers.get(digits(number)).put("validDate", LocalDate.now().minusDays(1).toString());
    }

    /** A second party's client: posts route as the app does (sealed, with token) and returns the opened reply. */
    public JSONObject call(String route, String token, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(apiUrl() + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("token", token == null ? "" : token);
        c.setRequestProperty("deviceId", "peer");
        try (OutputStream out = c.getOutputStream()) {
            out.write(o("data", aes(Cipher.ENCRYPT_MODE, body.toJSONString())).toJSONString().getBytes(UTF_8));
        }
        String sealed = JSON.parseObject(new String(c.getInputStream().readAllBytes(), UTF_8)).getString("data");
        return JSON.parseObject(aes(Cipher.DECRYPT_MODE, sealed));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                synchronized (this) {
                    out = files.get(path.substring(7));
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                } else if (!path.endsWith(".json")) {
                    type = path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
                }
            } else {
                String route = path.replaceFirst("^/appApi/", "").replaceFirst("/$", ""), reply;
                try {
                    JSONObject q = request(ex);
                    synchronized (this) {
                        reply = o("code", OK, "msg", "ok", "data", route(route, q, byToken.get(ex.getRequestHeaders().getFirst("token")))).toJSONString();
                    }
                    log(route + " -> 0");
                } catch (Fail f) {
                    reply = o("code", f.code, "msg", f.getMessage()).toJSONString();
                    log(route + " -> " + f.code + " " + f.getMessage());
                }
                out = o("data", aes(Cipher.ENCRYPT_MODE, reply)).toJSONString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            log(path + " failed: " + e);
            status = 500;
            out = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JSONObject request(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            return multipart(body, type.substring(type.indexOf("boundary=") + 9));
        }
        String sealed = body.length == 0 ? null : JSON.parseObject(new String(body, UTF_8)).getString("data");
        if (sealed == null) {
            throw new Fail(E_BAD, "The request is not sealed with the shared key");
        }
        try {
            String plain = aes(Cipher.DECRYPT_MODE, sealed);
            return plain.isEmpty() ? new JSONObject() : plain.startsWith("{") ? JSON.parseObject(plain) : o("raw", plain);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail(E_BAD, "The request is not sealed with the shared key");
        }
    }

    private Object route(String r, JSONObject q, Account me) {
        String family = r.substring(0, Math.max(0, r.indexOf('/')));
        switch (family) {
            case "user":
                return account(r.substring(5), q, me);
            case "phoneNumber":
                return numbers(r.substring(12), q, need(me));
            case "order":
            case "alipay":
                return orders(r, q, need(me));
            case "sms":
            case "call":
            case "voiceMail":
            case "globalSms":
                return messages(r, q, me);
            case "ads":
                return ads(r.substring(4), q);
            case "upload":
                return uploads(r.substring(7), q, need(me));
            default:
                throw new Fail(E_BAD, "No such path: " + r);
        }
    }

    private Object account(String r, JSONObject q, Account me) {
        String dev = q.getString("deviceId"), email = key(q.getString("email"));
        switch (r) {
            case "signUp": { // the device's own account, found again by its device id
                Account a = byDevice.get(dev);
                if (a == null) {
                    a = newAccount(q.getString("iso"));
                    byDevice.put(dev, a);
                }
                return signedIn(a, dev);
            }
            case "signIn": {
                Account a = bySip.get(q.getString("sip"));
                if (a == null || !a.sipPassword.equals(q.getString("password"))) {
                    throw new Fail(E_PASSWORD, "Wrong account or password");
                }
                return signedIn(a, dev);
            }
            case "signIn2": {
                boolean google = "5".equals(q.getString("accountType"));
                Account a = (google ? byGoogle : byEmail).get(key(q.getString("accountId")));
                if (a == null) {
                    throw new Fail(E_NOT_REGISTERED, "This account is not registered");
                }
                if (!google && !Objects.equals(a.password, q.getString("password"))) {
                    throw new Fail(E_PASSWORD, "Wrong e-mail or password");
                }
                return signedIn(a, dev);
            }
            case "signUp2": {
                boolean google = "5".equals(q.getString("accountType"));
                String id = key(q.getString("accountId"));
                if ((google ? byGoogle : byEmail).containsKey(id)) {
                    throw new Fail(E_EXISTS, "This account is already registered");
                }
                if (!google) {
                    checkCode("signup:" + id, q.getString("captcha"));
                }
                Account a = newAccount(q.getString("iso"));
                a.loginType = google ? 5 : 1;
                a.password = q.getString("password");
                a.firstName = q.getString("firstName");
                a.lastName = q.getString("lastName");
                if (google) {
                    a.googleId = id;
                    byGoogle.put(id, a);
                } else {
                    a.email = id;
                    byEmail.put(id, a);
                }
                return signedIn(a, dev);
            }
            case "sendSignUpCaptcha":
                if (byEmail.containsKey(email)) {
                    throw new Fail(E_EXISTS, "This e-mail is already registered");
                }
                sendCode("signup:" + email, email);
                return null;
            case "forgetPassword": { // by e-mail, or by a phone number bound to the account
                String phone = digits(q.getString("phone"));
                Account a = !email.isEmpty() ? byEmail.get(email)
                        : accounts.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
                if (a == null) {
                    throw new Fail(E_NOT_REGISTERED, "This account is not registered");
                }
                resetCodes.put(sendCode(null, email.isEmpty() ? phone : email), a);
                return null;
            }
            case "resetPassword": {
                Account a = resetCodes.remove(q.getString("captcha"));
                if (a == null) {
                    throw new Fail(E_CAPTCHA, "Wrong verification code");
                }
                a.password = q.getString("password");
                return null;
            }
            case "minVersion":
                return o("minVersion", MIN_VERSION);
            case "getNotice": {
                long last = q.getString("lastTime") == null || q.getString("lastTime").isEmpty() ? 0 : q.getLongValue("lastTime");
                List<JSONObject> fresh = notices.stream().filter(n -> n.getLongValue("time") > last).collect(Collectors.toList());
                long newest = notices.stream().mapToLong(n -> n.getLongValue("time")).max().orElse(last);
                return o("lastTime", String.valueOf(Math.max(newest, last)), "noticeList", fresh);
            }
            default:
                break;
        }
        need(me);
        switch (r) {
            case "getInfo":
                return view(me);
            case "modifyPassword":
                checkPassword(me, q.getString("currentPassword"));
                me.password = q.getString("newPassword");
                return "ok";
            case "updateFcmToken":
                me.fcmToken = q.getString("fcmToken");
                return "ok";
            case "setEmail": // bound at once when sent alone (bindEmail); with a code, the code is checked first
                if (byEmail.containsKey(email) && byEmail.get(email) != me) {
                    throw new Fail(E_EXISTS, "This e-mail is already registered");
                }
                if (q.containsKey("captcha")) {
                    checkCode("bind:" + email, q.getString("captcha"));
                }
                byEmail.remove(me.email);
                me.email = email;
                byEmail.put(email, me);
                me.password = q.getString("password") == null || q.getString("password").isEmpty() ? me.password : q.getString("password");
                return null;
            case "bindInfoCaptcha": {
                String to = email.isEmpty() ? digits(q.getString("phone")) : email;
                sendCode("bind:" + to, to);
                return null;
            }
            case "setPhoneNumber": {
                String phone = digits(q.getString("phoneNumber"));
                checkPassword(me, q.getString("password"));
                checkCode("bind:" + phone, q.getString("captcha"));
                me.phone = phone;
                return null;
            }
            case "feedback":
                feedback.add(o("sip", me.sip, "content", q.getString("content"), "images", q.getString("imagePaths")));
                log("feedback from " + me.sip + ": " + q.getString("content"));
                return "ok";
            case "getBuyPointSuite":
                return pointSuites; // none is a first-charge-only plan; the first charge gives double points
            case "totalPoints":
                return (double) me.points;
            case "numberBlackList": {
                int type = q.getIntValue("type");
                return me.functions.getOrDefault(type, Set.of()).stream().map(n -> o("phoneNumber", n, "type", type)).collect(Collectors.toList());
            }
            case "setNumberBlackList": {
                Set<String> set = me.functions.computeIfAbsent(q.getIntValue("type"), k -> new HashSet<>());
                if (q.getIntValue("setType") == 1) {
                    set.add(q.getString("number"));
                } else {
                    set.remove(q.getString("number"));
                }
                return "ok";
            }
            case "checkin":
                limit(me, "checkin", 1);
                return reward(me, CHECKIN[0], "checkin");
            default:
                throw new Fail(E_BAD, "No such path: user/" + r);
        }
    }

    private Object numbers(String r, JSONObject q, Account me) {
        String iso = q.getString("iso");
        switch (r) {
            case "countryList": {
                List<JSONObject> all = Arrays.stream(COUNTRIES).map(c -> o("iso", c[0], "name", c[1], "prefix", c[2],
                        "service", "SMS, Voice", "hasStateList", "1".equals(c[5]))).collect(Collectors.toList());
                return o("bests", all.subList(0, 1), "others", all.subList(1, all.size()));
            }
            case "stateList":
                return o("list", Arrays.stream(STATES).filter(s -> s[0].equals(iso) && "1".equals(country(iso)[5]))
                        .map(s -> o("code", s[1], "name", s[2])).collect(Collectors.toList()));
            case "getByIso":
                return forSale(iso, q.getString("areaCode")).filter(n -> n.contains(digits(q.getString("pattern"))))
                        .limit(q.getIntValue("size") > 0 ? q.getIntValue("size") : 10).map(n -> o("number", n, "iso", iso)).collect(Collectors.toList());
            case "getOneByIso": { // the free-trial offer: a number of the user's country, or of the first one
                String[] c = country(iso == null || iso.isEmpty() ? me.iso : iso);
                c = c != null ? c : COUNTRIES[0];
                JSONObject trial = plans.get(2);
                return o("country", c[1], "iso", c[0], "number", forSale(c[0], "").findFirst().orElse(null),
                        "googlePayCode", trial.get("googlePayCode"), "suiteId", trial.get("id"), "suiteName", trial.get("suiteName"));
            }
            case "getRentSuite":
                return plans.stream().map(p -> copy(p).fluentPut("iso", iso)).collect(Collectors.toList());
            case "list": {
                String only = digits(q.getString("phoneNumber"));
                return numbers.values().stream().filter(n -> n.getLongValue("userId") == me.id)
                        .filter(n -> only.isEmpty() || only.equals(n.getString("phoneNumber"))).collect(Collectors.toList());
            }
            default:
                break;
        }
        JSONObject n = numbers.values().stream().filter(x -> x.getString("numberId").equals(q.getString("phoneNumberId"))
                && x.getLongValue("userId") == me.id).findFirst().orElseThrow(() -> new Fail(E_NOT_YOURS, "Not your number"));
        switch (r) {
            case "update":
                n.put("nickname", q.getString("nickname"));
                n.put("muteFlag", q.getIntValue("muteFlag") == 1);
                n.put("ariplaneModeFlag", q.getIntValue("ariplaneModeFlag") == 1);
                return "ok";
            case "getOutboundSuite":
                return o("outboundSuiteList", outbound, "buyRecordList", JSON.parseArray(n.getString("outboundSuiteList")));
            case "getTransferNumber":
                return o("id", n.getLongValue("id"), "openTransfer", n.getBooleanValue("openTransfer"), "transferIso", n.getString("transferIso"),
                        "transferNumber", n.getString("transferNumber"), "allowIsoArr", "US,CA,GB", "disableIsoArr", "");
            case "setTransferNumber":
                if (q.getIntValue("openTransfer") == 1 && country(q.getString("transferIso")) == null) {
                    throw new Fail(E_BAD, "Calls can't be forwarded to this country");
                }
                n.put("openTransfer", q.getIntValue("openTransfer") == 1);
                n.put("transferNumber", digits(q.getString("transferNumber")));
                n.put("transferIso", q.getString("transferIso"));
                return "ok";
            case "setVoiceMail":
                n.put("openVoiceMail", q.getIntValue("openVoiceMail") == 1);
                n.put("defaultVoiceMail", q.getIntValue("useDefaultTips") == 1);
                return "ok";
            default:
                throw new Fail(E_BAD, "No such path: phoneNumber/" + r);
        }
    }

    private Object orders(String r, JSONObject q, Account me) {
        switch (r) {
            case "order/create":
                return order(me, q.getIntValue("orderType"), q.getString("productId"), q.getDouble("price"),
                        q.getString("currencyCode"), digits(q.getString("phoneNumber")), q.getString("phoneNumberIso"), q.getString("suiteId"));
            case "order/renew": {
                JSONObject n = mine(me, q.getString("phoneNumber"));
                JSONObject plan = product(OrderType.RENEW.getStatus(), n.getString("subProductId"));
                return order(me, OrderType.RENEW.getStatus(), plan.getString("googlePayCode"), plan.getDouble("fee"), "USD",
                        n.getString("phoneNumber"), n.getString("iso"), plan.getString("id")).fluentPut("payType", q.getString("payType"));
            }
            case "order/googlePayBuy":
                return verify(me, q, q.getString("purchaseToken"));
            case "order/aliPayBuy":
                return verify(me, q, q.getString("alipayCallbackStr"));
            case "order/list": {
                String only = q.getString("orderNo") == null ? "" : q.getString("orderNo");
                return orders.values().stream().filter(x -> x.getLongValue("userId") == me.id && !x.getBooleanValue("deleted"))
                        .filter(x -> only.isEmpty() || only.equals(x.getString("orderNo"))).collect(Collectors.toList());
            }
            case "order/delete": {
                JSONObject x = orders.get(q.getString("orderNo"));
                if (x != null && x.getLongValue("userId") == me.id) {
                    x.put("deleted", true);
                }
                return null;
            }
            case "alipay/signParam": {
                String raw = q.containsKey("raw") ? q.getString("raw") : q.toJSONString();
                String signed = raw + "&sign=" + md5(raw + RequestHelper.AES_KEY);
                return o("scheme", signed, "sdkScheme", signed);
            }
            default:
                throw new Fail(E_BAD, "No such path: " + r);
        }
    }

    private JSONObject order(Account me, int type, String productId, Double price, String currency, String number, String iso, String suiteId) {
        JSONObject product = product(type, productId);
        if (type == OrderType.NUMBER.getStatus()) {
            if (forSale(iso, "").noneMatch(number::equals)) {
                throw new Fail(E_TAKEN_AT_ORDER, "This number is no longer available");
            }
            if (product == plans.get(2) && (me.hasTried || trials.getOrDefault(me.deviceId, 0) >= MAX_TRIALS)) {
                throw new Fail(E_BAD, "The free trial has been used");
            }
        } else if (type != OrderType.POINTS.getStatus()) {
            mine(me, number);
        }
        String no = "SO" + System.currentTimeMillis() + (++seq);
        JSONObject x = o("orderNo", no, "userId", me.id, "productId", productId, "orderType", type, "price", price,
                "currencyCode", currency, "phoneNumber", number, "phoneNumberIso", iso, "suiteId", suiteId,
                "createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "orderStatus", -1, "points", 0);
        orders.put(no, x);
        return o("orderNo", no, "productId", productId, "orderType", type, "phoneNumber", number, "phoneNumberIso", iso,
                "createTime", x.get("createTime"), "currencyCode", currency, "amount", price, "suiteId", suiteId);
    }

    /** Pays an order once the app shows a purchase token for it, and delivers what it bought. */
    private Object verify(Account me, JSONObject q, String receipt) {
        JSONObject x = orders.get(q.getString("orderNo"));
        if (x == null || x.getLongValue("userId") != me.id || !x.getString("productId").equals(q.getString("productId"))) {
            throw new Fail(E_VERIFY, "No such order");
        }
        if (receipt == null || receipt.isEmpty()) {
            throw new Fail(E_VERIFY, "No purchase to verify");
        }
        if (x.getIntValue("orderStatus") == 0) {
            if (receipt.equals(x.getString("receipt"))) {
                return o("givePoints", x.getIntValue("points"), "totalPoints", (double) me.points);
            }
            throw new Fail(E_VERIFY, "This order is paid already");
        }
        int type = x.getIntValue("orderType"), give;
        JSONObject product = product(type, x.getString("productId"));
        String number = x.getString("phoneNumber");
        LocalDate today = LocalDate.now();
        if (type == OrderType.POINTS.getStatus()) {
            give = product.getIntValue("points") * (me.firstCharge ? 2 : 1);
            me.firstCharge = false;
        } else if (type == OrderType.CALLOUT.getStatus()) {
            JSONObject n = mine(me, number);
            JSONArray bought = JSON.parseArray(n.getString("outboundSuiteList"));
            bought.add(o("id", ++seq, "suiteId", product.get("id"), "suiteName", product.get("suiteName"), "orderNo", x.get("orderNo"),
                    "phoneNumber", number, "phoneNumberId", n.getLongValue("id"), "sip", me.sip, "userId", me.id, "fee", product.get("fee"),
                    "gmtCreate", today.toString(), "validDate", today.plusMonths(product.getIntValue("months")).toString(),
                    "totalCallMinutes", product.get("callMinutes"), "restCallMinutes", product.get("callMinutes"),
                    "totalSmsAmount", product.get("sendSmsAmount"), "restSmsAmount", product.get("sendSmsAmount")));
            n.put("outboundSuiteList", bought.toJSONString());
            give = product.getIntValue("givePoints");
        } else if (type == OrderType.RENEW.getStatus()) {
            JSONObject n = mine(me, number);
            LocalDate from = LocalDate.parse(n.getString("validDate"));
            n.put("validDate", (from.isBefore(today) ? today : from).plusMonths(product.getIntValue("months")).toString());
            give = product.getIntValue("givePoints");
        } else {
            if (numbers.containsKey(number)) {
                x.put("orderStatus", E_TAKEN);
                throw new Fail(E_TAKEN, "Someone else took this number first");
            }
            if (product == plans.get(2)) {
                me.hasTried = true;
                trials.merge(me.deviceId, 1, Integer::sum);
            }
            String iso = x.getString("phoneNumberIso");
            String[] c = country(iso);
            numbers.put(number, o("id", ++seq, "numberId", String.valueOf(seq), "phoneNumber", number, "iso", iso, "prefix", c[2],
                    "type", "local", "privoder", "stub", "userId", me.id, "sip", me.sip, "buyDate", today.toString(), "gmtCreate", today.toString(),
                    "validDate", today.plusMonths(product.getIntValue("months")).toString(), "suiteId", product.get("id"),
                    "suiteName", product.get("suiteName"), "subProductId", product.get("googlePayCode"), "orderNo", x.get("orderNo"),
                    "renewMonths", product.get("months"), "subRenewFlag", true, "status", 1, "smsEnabled", true, "voiceEnabled", true,
                    "smsRate", Double.valueOf(c[4]), "voiceRate", Double.valueOf(c[3]), "nickname", "", "muteFlag", false,
                    "ariplaneModeFlag", false, "openVoiceMail", true, "defaultVoiceMail", true, "openTransfer", false,
                    "transferNumber", "", "transferIso", "", "outboundSuiteList", "[]",
                    "remainderCalloutMinutes", product.getIntValue("callMinutes"), "remainderSendSmsAmount", product.getDoubleValue("sendSmsAmount")));
            give = product.getIntValue("givePoints");
        }
        x.put("orderStatus", 0);
        x.put("receipt", receipt);
        x.put("points", give);
        addPoints(me, give, "order");
        return o("givePoints", give, "totalPoints", (double) me.points);
    }

    private Object messages(String r, JSONObject q, Account me) {
        switch (r) {
            case "call/rateVersion":
                return o("version", "1", "file", base() + "files/rates-1.json", "md5", md5(rateFile));
            case "call/rateList":
            case "globalSms/rateList":
                int col = r.startsWith("call") ? 3 : 4;
                return o("rateList", Arrays.stream(COUNTRIES).map(c -> o("countryEn", c[1], "iso", c[0], "rate", c[col])).collect(Collectors.toList()));
            case "call/callLimitRule":
                return o("lowFrequencyLimitRule", o("lowFrequencySecs", 60, "maxTimes", 10, "prohibitionMinutes", 10, "status", true),
                        "sameNumberLimitRule", o("maxFailedTimes", 5, "prohibitionMinutes", 30, "status", true));
            case "globalSms/sendCaptcha": {
                String phone = digits(q.getString("phone"));
                sendCode("signup:" + phone, phone);
                return null;
            }
            default:
                break;
        }
        need(me);
        List<String> ids = Arrays.asList(String.valueOf(q.containsKey("ids") ? q.get("ids") : q.get("id")).split(","));
        switch (r) {
            case "sms/send":
                return sendSms(me, q.getString("fromNumber"), q.getString("toNumber"), q.getString("msg"));
            case "sms/pull":
                return me.sms;
            case "call/pullCallIn":
                return me.calls;
            case "voiceMail/list":
                return me.voicemails;
            case "sms/updateRead":
            case "call/updateRead":
            case "voiceMail/setReadStatus":
                (r.startsWith("sms") ? me.sms : r.startsWith("call") ? me.calls : me.voicemails).removeIf(m -> ids.contains(m.getString("id")));
                return "ok";
            default:
                throw new Fail(E_BAD, "No such path: " + r);
        }
    }

    private String sendSms(Account me, String from, String to, String text) {
        if (MessageManage.CUSTOMER_SERVICE_NUMBER.equals(to)) {
            feedback.add(o("sip", me.sip, "content", text));
            log("to customer service from " + me.sip + ": " + text);
            return "ok";
        }
        JSONObject mine = mine(me, from);
        if (live(mine.getString("phoneNumber")) == null) {
            throw new Fail(E_NOT_YOURS, "This number has expired");
        }
        to = digits(to);
        if (useSuite(mine, "restSmsAmount", 1) > 0) {
            int cost = rate(to, 4);
            if (me.points < cost) {
                throw new Fail(E_BALANCE, "Not enough points");
            }
            addPoints(me, -cost, "sms");
        }
        JSONObject dest = live(to);
        if (dest == null) {
            log("SMS to " + to + " not delivered: no carrier here");
        } else {
            Account b = accounts.get(dest.getLongValue("userId"));
            JSONObject sms = o("id", ++seq, "formNumber", mine.getString("phoneNumber"), "toNumber", to, "content", text);
            b.sms.add(sms);
            push(b, "receive_sms", sms);
        }
        return "ok";
    }

    private Object ads(String r, JSONObject q) {
        if (r.equals("loadInternalAd")) {
            return o("adImg", "", "adTitle", "Get a second number", "adDescription", "Numbers in " + COUNTRIES.length + " countries",
                    "adUrl", base() + "files/rates-1.json", "adPlaceID", q.getString("adPlaceID"));
        }
        // these calls carry the account's sip and password instead of the token
        Account a = bySip.get(q.getString("sip"));
        if (a == null || !a.sipPassword.equals(q.getString("password"))) {
            throw new Fail(E_PASSWORD, "Wrong account or password");
        }
        switch (r) {
            case "getAdParams": {
                JSONObject ads = new JSONObject();
                for (String place : new String[]{"startAds", "keyboardAds", "voiceQualtityAds", "videoAds", "wheelAds", "accountAds", "closeCheckInPoints"}) {
                    List<JSONObject> admob = ADMOB.containsKey(place) ? List.of(o("adSourceName", "admob", "adPlaceID", "admob-" + place,
                            "adFormatType", ADMOB.get(place), "adStatus", 1, "adWeight", 1)) : List.of();
                    ads.put(place, o("adPlace", place, "adStatus", 1, "adSourceAdmob", admob, "adSourceInternal",
                            List.of(o("adSourceName", "internal", "adPlaceID", place, "adFormatType", "native", "adStatus", 1, "adWeight", 1))));
                }
                return ads;
            }
            case "clickAd":
                a.daily.merge(LocalDate.now() + "click", 1, Integer::sum);
                return null;
            case "playWheel":
                limit(a, "wheel", MAX_WHEELS);
                return reward(a, WHEEL[random.nextInt(WHEEL.length)], "wheel");
            case "openVideo": {
                limit(a, "video", MAX_VIDEOS);
                String id = "v" + (++seq);
                videos.put(id, a.id);
                return o("videoLogId", id);
            }
            case "finishVideo":
                if (!Objects.equals(videos.remove(q.getString("videoLogId")), a.id)) {
                    throw new Fail(E_BAD, "No such video");
                }
                return reward(a, VIDEO_POINTS, "video");
            case "extraBonus": {
                int clicks = "click10".equals(q.getString("type")) ? 10 : 5;
                if (count(a, "click") < clicks) {
                    throw new Fail(E_LIMIT, "Not enough ad clicks today");
                }
                limit(a, q.getString("type"), 1);
                return reward(a, clicks, "bonus");
            }
            case "checkIn": // once a day for each of the app's six four-hour slots
                limit(a, "checkin" + q.getIntValue("checkInIndex"), 1);
                return reward(a, CHECKIN[Math.min(Math.max(q.getIntValue("checkInIndex"), 0), CHECKIN.length - 1)], "checkin");
            default:
                throw new Fail(E_BAD, "No such path: ads/" + r);
        }
    }

    @SuppressWarnings("unchecked")
    private Object uploads(String r, JSONObject q, Account me) {
        List<String> urls = new ArrayList<>();
        for (Object[] f : (List<Object[]>) q.getOrDefault("files", List.of())) {
            String name = (++seq) + "-" + ((String) f[0]).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, (byte[]) f[1]);
            urls.add(base() + "files/" + name);
        }
        if (urls.isEmpty()) {
            throw new Fail(E_BAD, "No file");
        }
        switch (r) {
            case "image":
                return o("httpAddr", urls.get(0));
            case "images": {
                JSONObject out = new JSONObject(true);
                for (int i = 0; i < urls.size(); i++) {
                    out.put(String.valueOf(i), o("httpAddr", urls.get(i)));
                }
                return out;
            }
            case "files": // type 1: the voicemail greeting of number param1
                if ("1".equals(q.getString("type"))) {
                    JSONObject n = numbers.values().stream().filter(x -> x.getString("numberId").equals(q.getString("param1"))
                            && x.getLongValue("userId") == me.id).findFirst().orElseThrow(() -> new Fail(E_NOT_YOURS, "Not your number"));
                    n.put("voiceMailGreet", urls.get(0));
                    n.put("defaultVoiceMail", false);
                }
                return urls.get(0);
            default:
                throw new Fail(E_BAD, "No such path: upload/" + r);
        }
    }

    // ---------------------------------------------------------------- TCP

    final class Session {
        final Socket socket;
        final Writer out;
        Account acc;
        String deviceId;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), UTF_8);
        }

        void send(JSONObject m) {
            try {
                out.write(m.toJSONString() + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static final class Call {
        final String room, from, to;
        final Session caller, callee;
        long connectedAt;

        Call(String room, String from, String to, Session caller, Session callee) {
            this.room = room;
            this.from = from;
            this.to = to;
            this.caller = caller;
            this.callee = callee;
        }
    }

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                daemon(() -> serve(s), "stub-tcp-session").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session me = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8))) {
            me = new Session(socket);
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank()) {
                    synchronized (this) {
                        signal(me, JSON.parseObject(line));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            log("TCP session ended: " + e);
        } finally {
            synchronized (this) {
                if (me != null) {
                    drop(me);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void signal(Session me, JSONObject m) {
        String tag = String.valueOf(m.getString("msgtag"));
        if (tag.equals("login")) {
            Account a = byToken.get(m.getString("token"));
            if (a == null || a.id != m.getLongValue("userId")) {
                me.send(o("msgtag", "login", "msgid", msgid(), "errcode", String.valueOf(E_SESSION), "errmsg", "Please sign in again"));
                return;
            }
            me.acc = a;
            me.deviceId = m.getString("deviceId");
            Session old = sessions.put(a.id, me);
            if (old != null && old != me) {
                if (!Objects.equals(old.deviceId, me.deviceId)) {
                    old.send(o("msgtag", "onlyKicked", "msgid", msgid(), "errcode", "0"));
                }
                old.close();
            }
            me.send(o("msgtag", "login", "msgid", msgid(), "errcode", "0", "userId", a.id));
            log("TCP login " + a.sip);
            return;
        }
        if (me.acc == null || tag.equals("hb") || tag.equals("info")) {
            return;
        }
        if (tag.equals("sip_calling")) {
            dial(me, m);
            return;
        }
        Call c = calls.get(m.getString("roomID"));
        if (c == null || (me != c.caller && me != c.callee)) {
            return;
        }
        Session other = me == c.caller ? c.callee : c.caller;
        other.send(sig(tag, m, "0"));
        if (Set.of("sip_cancel", "sip_ringing", "sip_connected", "sip_disconnected", "sip_rejected", "sip_no_response").contains(tag)) {
            me.send(sig(tag + "_res", m, "0"));
        }
        if (tag.equals("sip_connected")) {
            c.connectedAt = System.currentTimeMillis();
        } else if (!tag.equals("sip_dtmf") && !tag.equals("sip_ringing")) {
            end(c, tag, m);
        }
    }

    /** Rings the owner of the dialled number ("91" + calling code + number) when signed in, else misses it. */
    private void dial(Session me, JSONObject m) {
        String from = digits(m.getString("callerNick")), to = digits(m.getString("callee")).replaceFirst("^91", "");
        JSONObject mine = numbers.get(from);
        boolean minutes = mine != null && mine.getLongValue("userId") == me.acc.id && useSuite(copy(mine), "restCallMinutes", 1) == 0;
        if (!minutes && me.acc.points < rate(to, 3)) {
            me.send(sig("sip_calling_res", m, "-1").fluentPut("code", "000091"));
            return;
        }
        me.send(sig("sip_calling_res", m, "0"));
        JSONObject dest = live(to);
        if (dest == null) {
            log("call to " + to + " can't go out: no telephone network here");
            hangUp(me, m, "sip_rejected");
            return;
        }
        Session peer = dest.getBooleanValue("ariplaneModeFlag") ? null : sessions.get(dest.getLongValue("userId"));
        JSONObject forward = dest.getBooleanValue("openTransfer") ? live(dest.getString("transferNumber")) : null;
        if (peer == null && forward != null && sessions.containsKey(forward.getLongValue("userId"))) {
            peer = sessions.get(forward.getLongValue("userId"));
            to = forward.getString("phoneNumber");
        }
        if (peer == null) {
            missed(new Call(m.getString("roomID"), from, to, me, null));
            hangUp(me, m, "sip_no_response");
            return;
        }
        Session callee = peer;
        if (peer == me || calls.values().stream().anyMatch(c -> c.caller == callee || c.callee == callee)) {
            hangUp(me, m, "sip_user_busy");
            return;
        }
        calls.put(m.getString("roomID"), new Call(m.getString("roomID"), from, to, me, peer));
        peer.send(sig("sip_calling", m, "0").fluentPut("direction", "in").fluentPut("caller", from).fluentPut("callee", to));
        me.send(sig("sip_ringing", m, "0"));
    }

    private void end(Call c, String tag, JSONObject m) {
        calls.remove(c.room);
        if (c.connectedAt > 0) { // the caller pays whole minutes, from bought minutes first
            int minutes = (int) ((System.currentTimeMillis() - c.connectedAt + 59_999) / 60_000);
            JSONObject mine = numbers.get(c.from);
            int left = mine != null && mine.getLongValue("userId") == c.caller.acc.id ? useSuite(mine, "restCallMinutes", minutes) : minutes;
            addPoints(c.caller.acc, -Math.min(left * rate(c.to, 3), c.caller.acc.points), "call");
        } else if (tag.equals("sip_cancel") || tag.equals("sip_no_response")) {
            missed(c);
        }
        if (tag.equals("sip_no_response") || tag.equals("sip_user_busy")) { // the caller's screen closes on a hang-up
            c.caller.send(sig("sip_disconnected", m, "0"));
        }
    }

    /** A missed call: a record for the callee, a voicemail when the number takes them, and a push. */
    private void missed(Call c) {
        JSONObject dest = numbers.get(c.to);
        Account owner = accounts.get(dest.getLongValue("userId"));
        JSONObject call = o("id", ++seq, "callerNumber", c.from, "destNumber", c.to);
        owner.calls.add(call);
        if (dest.getBooleanValue("openVoiceMail")) {
            owner.voicemails.add(o("id", ++seq, "phoneNumber", c.to, "callee", c.from, "path", base() + "files/voicemail.wav", "duration", 1));
        }
        push(owner, "unhandle_income_call", call);
    }

    private void hangUp(Session me, JSONObject m, String tag) {
        me.send(sig(tag, m, "0"));
        me.send(sig("sip_disconnected", m, "0"));
    }

    private void drop(Session me) {
        if (me.acc != null) {
            sessions.remove(me.acc.id, me);
            for (Call c : new ArrayList<>(calls.values())) {
                if (c.caller == me || c.callee == me) {
                    JSONObject m = o("roomID", c.room, "caller", c.from, "callee", c.to, "callType", "AUDIO", "isSip", "YES");
                    (c.caller == me ? c.callee : c.caller).send(sig("sip_disconnected", m, "0"));
                    end(c, "sip_disconnected", m);
                }
            }
        }
    }

    private void push(Account a, String tag, JSONObject data) {
        Session s = sessions.get(a.id);
        if (s != null) {
            s.send(o("msgtag", tag, "msgid", msgid(), "errcode", "0", "errdata", data.toJSONString()));
        }
    }

    private static JSONObject sig(String tag, JSONObject m, String errcode) {
        return copy(m).fluentPut("msgtag", tag).fluentPut("msgid", msgid()).fluentPut("errcode", errcode).fluentPut("code", "0");
    }

    // ---------------------------------------------------------------- shared helpers

    private Account need(Account me) {
        if (me == null) {
            throw new Fail(E_SESSION, "Your session has ended, please sign in again");
        }
        return me;
    }

    private Account newAccount(String iso) {
        Account a = new Account();
        a.id = ++seq;
        a.sip = String.valueOf(800000 + a.id);
        a.sipPassword = UUID.randomUUID().toString().substring(0, 12);
        a.iso = country(iso) != null ? iso : "US";
        accounts.put(a.id, a);
        bySip.put(a.sip, a);
        return a;
    }

    /** A new token ends the account's other sessions; another device's TCP session is told so. */
    private JSONObject signedIn(Account a, String deviceId) {
        byToken.remove(a.token);
        a.token = UUID.randomUUID().toString();
        byToken.put(a.token, a);
        Session s = sessions.get(a.id);
        if (s != null && !Objects.equals(s.deviceId, deviceId)) {
            s.send(o("msgtag", "onlyKicked", "msgid", msgid(), "errcode", "0"));
            sessions.remove(a.id);
            s.close();
        }
        a.deviceId = deviceId;
        return view(a);
    }

    private JSONObject view(Account a) {
        return o("id", a.id, "sip", a.sip, "password", a.sipPassword, "token", a.token, "appId", "stub", "agoraAppId", "stub-voice",
                "imIp", tcp.getInetAddress().getHostAddress(), "imTcpPort", String.valueOf(tcpPort()), "email", a.email,
                "googleId", a.googleId, "loginType", a.loginType, "iso", a.iso, "deviceId", a.deviceId, "totalPoints", (double) a.points,
                "showFreeTrial", a.hasTried ? "0" : "1", "hasTriedFlag", a.hasTried,
                "sameDeviceExceedTrialCount", trials.getOrDefault(a.deviceId, 0) >= MAX_TRIALS, "firstChargeFlag", a.firstCharge,
                "maxDailyWheels", MAX_WHEELS, "maxDailyAdmobVideos", MAX_VIDEOS, "maxDailyAdmobClicks", MAX_CLICKS,
                "dailyWheels", count(a, "wheel"), "dailyAdmobVideos", count(a, "video"), "dailyAdmobAdClicks", count(a, "click"),
                "wheelExceed", count(a, "wheel") >= MAX_WHEELS, "videoAdmobExceed", count(a, "video") >= MAX_VIDEOS,
                "adClickAdmobExceed", count(a, "click") >= MAX_CLICKS, "wheelInterval", 30, "videoInterval", 30,
                "videoPoints", VIDEO_POINTS, "checkinPointsTotal", Arrays.stream(CHECKIN).sum(), "transferVoiceMailSeconds", 30,
                "minVersion", MIN_VERSION, "phoneNumbers", numbers.values().stream().filter(n -> n.getLongValue("userId") == a.id).collect(Collectors.toList()));
    }

    private void addPoints(Account a, int delta, String type) {
        if (delta == 0) {
            return;
        }
        a.points += delta;
        push(a, "points_log", o("id", ++seq, "user_id", a.id, "sip", a.sip, "points", delta, "total_points", a.points,
                "points_type", type, "iso", a.iso, "platform", "android", "log_time", LocalDateTime.now().withNano(0).toString()));
    }

    private JSONObject reward(Account a, int points, String type) {
        addPoints(a, points, type);
        return o("points", points, "totalPoints", (double) a.points);
    }

    private int count(Account a, String what) {
        return a.daily.getOrDefault(LocalDate.now() + what, 0);
    }

    private void limit(Account a, String what, int max) {
        if (count(a, what) >= max) {
            throw new Fail(E_LIMIT, "That's all for today");
        }
        a.daily.merge(LocalDate.now() + what, 1, Integer::sum);
    }

    private String sendCode(String purpose, String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        if (purpose != null) {
            codes.put(purpose, code);
        }
        outbox.put(to, "Your verification code is " + code);
        log("message to " + to + ": Your verification code is " + code);
        return code;
    }

    private void checkCode(String purpose, String given) {
        if (given == null || !given.equals(codes.get(purpose))) {
            throw new Fail(E_CAPTCHA, "Wrong verification code");
        }
        codes.remove(purpose);
    }

    private void checkPassword(Account a, String given) {
        if (!Objects.equals(a.password != null ? a.password : a.sipPassword, given)) {
            throw new Fail(E_PASSWORD, "Wrong password");
        }
    }

    private JSONObject product(int type, String productId) {
        List<JSONObject> list = type == OrderType.POINTS.getStatus() ? pointSuites : type == OrderType.CALLOUT.getStatus() ? outbound : plans;
        String key = type == OrderType.POINTS.getStatus() ? "id" : "googlePayCode";
        return list.stream().filter(p -> p.getString(key).equals(productId)).findFirst().orElseThrow(() -> new Fail(E_BAD, "Unknown product"));
    }

    private Stream<String> forSale(String iso, String area) {
        String[] c = country(iso);
        return c == null ? Stream.empty() : Arrays.stream(STATES).filter(s -> s[0].equals(iso) && (area == null || area.isEmpty() || s[1].equals(area)))
                .flatMap(s -> Stream.iterate(100, i -> i + 1).limit(100).map(i -> c[2] + s[1] + "5550" + i)).filter(n -> !numbers.containsKey(n));
    }

    private JSONObject mine(Account me, String number) {
        JSONObject n = numbers.get(digits(number));
        if (n == null || n.getLongValue("userId") != me.id) {
            throw new Fail(E_NOT_YOURS, "Not your number");
        }
        return n;
    }

    /** An owned number within its validity. */
    private JSONObject live(String number) {
        JSONObject n = numbers.get(digits(number));
        return n != null && !LocalDate.parse(n.getString("validDate")).isBefore(LocalDate.now()) ? n : null;
    }

    /** Takes units from the number's bought suites still valid; returns what they didn't cover. */
    private static int useSuite(JSONObject n, String field, int units) {
        JSONArray bought = JSON.parseArray(n.getString("outboundSuiteList"));
        for (int i = 0; i < bought.size() && units > 0; i++) {
            JSONObject s = bought.getJSONObject(i);
            if (!LocalDate.parse(s.getString("validDate")).isBefore(LocalDate.now())) {
                int use = Math.min(units, s.getIntValue(field));
                s.put(field, s.getIntValue(field) - use);
                units -= use;
            }
        }
        n.put("outboundSuiteList", bought.toJSONString());
        return units;
    }

    private static int rate(String number, int column) {
        return Arrays.stream(COUNTRIES).filter(c -> number.startsWith(c[2])).findFirst().map(c -> Integer.parseInt(c[column])).orElse(OTHER_RATE);
    }

    private static String[] country(String iso) {
        return Arrays.stream(COUNTRIES).filter(c -> c[0].equals(iso)).findFirst().orElse(null);
    }

    private static JSONObject multipart(byte[] body, String boundary) {
        JSONObject q = new JSONObject();
        List<Object[]> found = new ArrayList<>();
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part), file = FILE.matcher(part);
            if (head < 0 || !name.find()) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (file.find() && file.start() < head) {
                found.add(new Object[]{file.group(1), value});
            } else {
                q.put(name.group(1), new String(value, UTF_8));
            }
        }
        q.put("files", found);
        return q;
    }

    private static String aes(int mode, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(RequestHelper.AES_KEY.getBytes(UTF_8), "AES"), new IvParameterSpec(RequestHelper.AES_IV.getBytes(UTF_8)));
        return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)))
                : new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One second of 8 kHz 8-bit silence: the voicemail audio, since no call audio passes through here. */
    private static byte[] silence() {
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 8000).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes(ISO_8859_1)).putInt(8000);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    private String base() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + httpPort() + "/";
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String msgid() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static JSONObject copy(JSONObject j) {
        return (JSONObject) j.clone();
    }

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private void log(String line) {
        System.out.println("[backend stand-in] " + line);
    }
}
