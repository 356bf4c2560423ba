/*
 * Stand-in for the three servers the app talks to, which cannot be had here:
 * - the hospital platform API: POST http://127.0.0.1:18765/gateway (R.string.http_url), every BaseHttp request;
 * - the CMS: GET http://cmsapi.health-portal.example/cms/mobile (GetColumnNodeInfo) and the article pages
 *   http://mhos.health-portal.example/app/article_detail?id= (CmsItem.url(), also mhos.example for the banner);
 * - the regional health-record service: http://health.example/lsehrb/... (HomeFragment.getArchivesUrl).
 * Plain JDK HttpServer and fastjson; the state lives in memory, seeded from stubs/data/seed.json
 * (-Dstandin.seed overrides the path). The *.example hosts reach it through -Dhttp.proxyHost/-Dhttp.proxyPort,
 * so it answers by Host header and path. Sending a text message is an outside service: codes go to System.out.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int PORT = 18765;
    /** Fields of BaseParams that its toString() signs, in that order. */
    private static final String[] SIGNED = {"appId", "bizContent", "bizId", "charset", "hosCode", "hosName", "ip",
            "merchantId", "method", "pltId", "requestId", "rsaType", "terminalId", "timeStamp", "version"};
    /** R.integer.comm_user_count: the account holder plus the family members. */
    private static final int COMM_USER_MAX = 5;

    /**
     * The class serving the port in this JVM: this one, or this same class loaded by another class loader (each
     * Robolectric sandbox loads the classes anew); the test hooks act on the serving one's state.
     */
    private static Class<?> serving;
    private static final Random random = new Random();
    private static JSONObject seed;
    private static JSONArray accounts, cards, bills, registers, drugs, records, msgs;
    private static Map<String, JSONObject> sessions, receipts, orders;
    private static Map<String, String> codes, auths;
    /** Numbers taken per schedule slot (scheduFlow). */
    private static Map<String, List<Integer>> slots;
    private static int seq;
    private static String lastOrder;

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (serving != null) return;
        synchronized (System.getProperties()) {
            Object other = System.getProperties().get(StandInServer.class.getName());
            if (other instanceof Class) {
                serving = (Class<?>) other;
                return;
            }
            try {
                load();
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.getProperties().put(StandInServer.class.getName(), serving = StandInServer.class);
        }
        System.out.println("[stand-in] listening on 127.0.0.1:" + PORT);
    }

    public static void main(String[] args) {
        start();
    }

    /** Whether a hook must run on another class loader's copy (the one serving). */
    private static boolean elsewhere() {
        start();
        return serving != StandInServer.class;
    }

    private static Object other(String hook, Object... args) {
        try {
            for (Method m : serving.getMethods()) if (m.getName().equals(hook)) return m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(hook);
    }

    /** Test hook: back to the seeded state (accounts, orders, numbers taken, ... dropped). */
    public static synchronized void reset() {
        if (elsewhere()) other("reset");
        else load();
    }

    private static void load() {
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.seed",
                    "stubs/data/seed.json"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        accounts = new JSONArray();
        cards = seed.getJSONArray("cards");
        bills = seed.getJSONArray("bills");
        registers = new JSONArray();
        drugs = new JSONArray();
        records = new JSONArray();
        msgs = new JSONArray();
        sessions = new HashMap<>();
        receipts = new HashMap<>();
        orders = new HashMap<>();
        codes = new HashMap<>();
        auths = new HashMap<>();
        slots = new HashMap<>();
        lastOrder = null;
    }

    /** Test hook: the SMS code last sent to this phone and not used yet (null once a check consumed it). */
    public static synchronized String lastCode(String phone) {
        return elsewhere() ? (String) other("lastCode", phone) : codes.get(phone);
    }

    /** Test hook: the order number of the last order confirmed (RegisterOrderConfirm/PrenosOrderConfirm). */
    public static synchronized String lastOrderNumber() {
        return elsewhere() ? (String) other("lastOrderNumber") : lastOrder;
    }

    /** Test hook (test code only): the third party reports this order paid. */
    public static synchronized void markPaid(String orderNumber) {
        if (elsewhere()) {
            other("markPaid", orderNumber);
            return;
        }
        JSONObject order = orders.get(orderNumber);
        if (order == null) throw new IllegalArgumentException("no order " + orderNumber);
        paid(order);
    }

    // ---------------------------------------------------------------- dispatch by host and path

    private static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        host = host.replaceAll(":\\d+$", "");
        String path = uri.getPath();
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String kv : uri.getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        String out = null, type = "application/json;charset=utf-8";
        synchronized (StandInServer.class) {
            if (path.equals("/gateway") && "POST".equals(ex.getRequestMethod())) {
                out = gateway(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            } else if (host.equals("cmsapi.health-portal.example") && path.equals("/cms/mobile")) {
                out = cms(q);
            } else if (host.startsWith("mhos.") && path.equals("/app/article_detail")) {
                out = articlePage(q.get("id"));
                type = "text/html;charset=utf-8";
            } else if (host.equals("health.example") && path.equals("/lsehrb/wx/userLoginAction.do")) {
                out = archives(q.get("idnum"));
            } else if (host.equals("health.example") && path.equals("/lsehrb/jkda/html/index.html")) {
                out = recordPage(q.get("pid"));
                type = "text/html;charset=utf-8";
            }
        }
        byte[] body = (out == null ? "not found" : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out == null ? "text/plain" : type);
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) bos.write(b, 0, n);
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- platform envelope

    /** A business error: its message is what the app shows. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Fail fail(String msg) {
        return new Fail("1001", msg);
    }

    /** One request: its envelope and the business fields read out of bizContent. */
    static class Req {
        final JSONObject env, biz;

        Req(JSONObject env) {
            this.env = env;
            String b = env.getString("bizContent");
            biz = b == null || b.isEmpty() ? new JSONObject() : JSON.parseObject(b);
        }

        String s(String key) {
            String v = biz.getString(key);
            return v == null ? "" : v.trim();
        }

        /** The hospital the request is made at: the envelope's, "PLT" when none is chosen. */
        String hos() {
            return s("hosCode").isEmpty() ? String.valueOf(env.getString("hosCode")) : s("hosCode");
        }
    }

    /** Checks the sign and calls the handler named like the request class (BaseLibHttp.methed()). */
    private static String gateway(String body) {
        JSONObject rsp = new JSONObject(true);
        String method = "?";
        try {
            JSONObject env = JSON.parseObject(body);
            method = String.valueOf(env.getString("method"));
            String key = "GetSignKey".equals(method) ? seed.getString("httpKey") : md5Key(env.getString("terminalId"));
            StringBuilder sb = new StringBuilder();
            for (String f : SIGNED) sb.append(sb.length() == 0 ? "" : "&").append(f).append('=').append(env.getString(f));
            if (!md5(sb.append("&key=").append(key).toString()).equalsIgnoreCase(env.getString("sign"))) {
                throw new Fail("9001", "签名错误");
            }
            Method m;
            try {
                m = StandInServer.class.getDeclaredMethod(method, Req.class);
            } catch (NoSuchMethodException e) {
                throw new Fail("9002", "不支持的方法:" + method);
            }
            Object payload = m.invoke(null, new Req(env));
            rsp.put("bizRspCode", "0000");
            rsp.put("bizRpsMsg", "成功");
            rsp.put("bizContent", JSON.toJSONString(payload));
        } catch (Exception e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            Fail f = t instanceof Fail ? (Fail) t : new Fail("9999", "系统错误:" + t);
            if (!(t instanceof Fail)) t.printStackTrace();
            rsp.put("bizRspCode", f.code);
            rsp.put("bizRpsMsg", f.getMessage());
        }
        System.out.println("[stand-in] " + method + " -> " + rsp.get("bizRspCode") + " " + rsp.get("bizRpsMsg"));
        return rsp.toJSONString();
    }

    /** The md5Key handed out to a terminal: derived from the httpKey, the same for the terminal every time. */
    private static String md5Key(String terminalId) {
        return md5(seed.getString("httpKey") + "|" + terminalId);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The rows of a list whose keys hold the given values (key, value, key, value, ...). */
    private static List<JSONObject> all(JSONArray list, String... kv) {
        List<JSONObject> out = new ArrayList<>();
        next:
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            for (int k = 0; k < kv.length; k += 2) {
                if (!kv[k + 1].equals(o.getString(kv[k]))) continue next;
            }
            out.add(o);
        }
        return out;
    }

    private static JSONObject one(JSONArray list, String... kv) {
        List<JSONObject> l = all(list, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<JSONObject> page(List<JSONObject> l, Req r, String pageNo, String pageSize) {
        int size = Integer.parseInt(r.s(pageSize).isEmpty() ? "10" : r.s(pageSize));
        int from = Math.min(l.size(), Integer.parseInt(r.s(pageNo).isEmpty() ? "0" : r.s(pageNo)) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private static String id(String prefix) {
        return prefix + (++seq + 1000);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static long fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValueExact();
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** The ID number of the account the request was made from (its session), or null. */
    private static String userOf(Req r) {
        JSONObject a = sessions.get(r.s("sessionId"));
        return a == null ? null : a.getString("userIdNo");
    }

    /** A message for the 消息 tab of that account. */
    private static void msg(String userId, String title) {
        if (userId != null) msgs.add(0, obj("userId", userId, "title", title, "time", now()));
    }

    // ---------------------------------------------------------------- system, SMS, accounts

    static Object GetSignKey(Req r) {
        return obj("md5Key", md5Key(r.env.getString("terminalId")));
    }

    static Object GetVerifyAuthCode(Req r) {
        String phone = r.s("phoneNumber");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String authCode = UUID.randomUUID().toString().replace("-", "");
        auths.put(authCode, phone);
        return obj("phoneNumber", phone, "authCode", authCode);
    }

    static Object SendVerifyByAuthCode(Req r) {
        if (!r.s("phoneNumber").equals(auths.remove(r.s("authCode")))) throw fail("身份验证码无效,请重新获取验证码");
        sendCode(r.s("phoneNumber"));
        return obj();
    }

    /** 找回密码: the code goes to the phone of the account with this ID number. */
    static Object SendVerifyCode(Req r) {
        JSONObject a = one(accounts, "userIdNo", r.s("idNo").toUpperCase());
        if (a == null) throw fail("该身份证号未注册");
        sendCode(a.getString("phoneNumber"));
        return obj();
    }

    private static void sendCode(String phone) {
        String code = digits(6);
        codes.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": 验证码 " + code);
    }

    private static void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail("1002", "验证码错误");
    }

    static Object CheckPhoneReg(Req r) {
        checkCode(r.s("phoneNumber"), r.s("verifyCode"));
        return obj("regFlag", one(accounts, "phoneNumber", r.s("phoneNumber")) != null ? "1" : "0");
    }

    static Object UserRegister(Req r) {
        String phone = r.s("phoneNumber"), idNo = r.s("idNo").toUpperCase();
        checkCode(phone, r.s("verifyCode"));
        if (one(accounts, "phoneNumber", phone) != null) throw fail("该手机号已注册");
        if (!idNo.matches("\\d{17}[\\dX]")) throw fail("请输入正确的身份证号");
        if (one(accounts, "userIdNo", idNo) != null) throw fail("该身份证号已注册");
        if (r.s("name").isEmpty()) throw fail("请输入姓名");
        if (r.s("userPassword").isEmpty()) throw fail("请设置手势密码");
        accounts.add(obj("userIdNo", idNo, "phoneNumber", phone, "userName", r.s("name"), "pltUserId", id("U"),
                "address", r.s("address"), "guarderIdNo", r.s("guarderIdNo"), "pwd", r.s("userPassword"),
                "comm", new JSONArray()));
        codes.remove(phone);
        return obj();
    }

    static Object Login(Req r) {
        JSONObject a = one(accounts, "phoneNumber", r.s("phoneNumber"));
        if (a == null) throw fail("该手机号未注册");
        if (!a.getString("pwd").equalsIgnoreCase(r.s("userPassword"))) throw fail("手势密码错误");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a);
        JSONObject u = obj("sessionId", sid);
        for (String k : new String[]{"userIdNo", "phoneNumber", "userName", "pltUserId", "address", "guarderIdNo"}) {
            u.put(k, a.getString(k));
        }
        return u;
    }

    private static JSONObject account(Req r) {
        JSONObject a = sessions.get(r.s("sessionId"));
        if (a == null) throw new Fail("1003", "登录已失效,请重新登录");
        return a;
    }

    static Object ResetPwd(Req r) {
        JSONObject a = one(accounts, "userIdNo", r.s("idNo").toUpperCase());
        if (a == null) throw fail("该身份证号未注册");
        checkCode(a.getString("phoneNumber"), r.s("verifyCode"));
        if (r.s("newPassword").isEmpty()) throw fail("请设置手势密码");
        a.put("pwd", r.s("newPassword"));
        codes.remove(a.getString("phoneNumber"));
        return obj();
    }

    /** The code was sent to the new phone. */
    static Object ModifyPhone(Req r) {
        JSONObject a = account(r);
        String phone = r.s("newPhone");
        if (!a.getString("phoneNumber").equals(r.s("phone"))) throw fail("原手机号不正确");
        checkCode(phone, r.s("verifyCode"));
        if (one(accounts, "phoneNumber", phone) != null) throw fail("该手机号已注册");
        a.put("phoneNumber", phone);
        codes.remove(phone);
        return obj();
    }

    /** The account holder first, then the family members. */
    static Object SearchCommUser(Req r) {
        JSONObject a = account(r);
        JSONArray list = new JSONArray();
        list.add(obj("commUserPltId", a.getString("pltUserId"), "commUserIdNo", a.getString("userIdNo"),
                "commUserName", a.getString("userName"), "commUserPhone", a.getString("phoneNumber")));
        list.addAll(a.getJSONArray("comm"));
        return obj("commUserList", list);
    }

    static Object ModifyCommUser(Req r) {
        JSONObject a = account(r);
        JSONArray comm = a.getJSONArray("comm");
        String idNo = r.s("commUserIdNo").toUpperCase();
        JSONObject c = one(comm, "commUserIdNo", idNo);
        if ("1".equals(r.s("operType"))) {
            checkCode(r.s("commUserPhone"), r.s("verifyCode"));
            if (r.s("commUserName").isEmpty() || !idNo.matches("\\d{17}[\\dX]")) throw fail("请输入就诊人姓名和正确的身份证号");
            if (c != null || idNo.equals(a.getString("userIdNo"))) throw fail("该就诊人已存在");
            if (comm.size() + 1 >= COMM_USER_MAX) throw fail("最多可添加" + COMM_USER_MAX + "位就诊人");
            comm.add(obj("commUserPltId", id("C"), "commUserIdNo", idNo, "commUserName", r.s("commUserName"),
                    "commUserPhone", r.s("commUserPhone")));
            codes.remove(r.s("commUserPhone"));
        } else if ("3".equals(r.s("operType"))) {
            if (idNo.equals(a.getString("userIdNo"))) throw fail("不能删除本人");
            if (c == null) throw fail("就诊人不存在");
            comm.remove(c);
        } else {
            throw fail("不支持的操作");
        }
        return obj();
    }

    // ---------------------------------------------------------------- hospitals, departments, schedules

    private static JSONObject hospital(String hosCode) {
        JSONObject h = one(seed.getJSONArray("hospitals"), "hosCode", hosCode);
        if (h == null) throw fail("请先选择医院");
        return h;
    }

    private static boolean has(String hosCode, String key) {
        return hospital(hosCode).getJSONObject("configs").containsKey(key);
    }

    /** The Hos row: the hospital without its config keys. */
    private static JSONObject hos(JSONObject h) {
        return obj("hosCode", h.get("hosCode"), "hosName", h.get("hosName"), "hosGrade", h.get("hosGrade"),
                "hosLogoImgUrl", h.get("hosLogoImgUrl"), "hosImgUrl", h.get("hosImgUrl"), "orderNo", h.get("orderNo"),
                "address", h.get("address"), "phone", h.get("phone"), "longitude", h.get("x"), "latitude", h.get("y"));
    }

    static Object GetHospitalList(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject h : all(seed.getJSONArray("hospitals"), "areaCode", r.s("areaCode"))) list.add(hos(h));
        return obj("hosList", list);
    }

    static Object GetHospitalInfo(Req r) {
        return hos(hospital(r.s("hosCode")));
    }

    static Object GetHospitalConfig(Req r) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> e : hospital(r.s("hosCode")).getJSONObject("configs").entrySet()) {
            list.add(obj("configKey", e.getKey(), "configValue", e.getValue()));
        }
        return obj("configList", list);
    }

    private static JSONObject dept(String id) {
        JSONObject d = one(seed.getJSONArray("departments"), "id", id);
        if (d == null) throw fail("科室不存在");
        return d;
    }

    /** The 挂号 (action "1") or 预约 ("2") service of a hospital must be open. */
    private static void checkAction(String hosCode, String action) {
        if ("1".equals(action) && !has(hosCode, "0001")) throw fail("该医院暂不支持挂号");
        if (!"1".equals(action) && !has(hosCode, "0000")) throw fail("该医院暂不支持预约");
    }

    static Object QueryDepart(Req r) {
        checkAction(r.s("hosCode"), r.s("registerFlag"));
        JSONArray list = new JSONArray();
        for (JSONObject d : all(seed.getJSONArray("departments"), "hos", r.s("hosCode"))) {
            list.add(obj("departmentId", d.get("id"), "departmentName", d.get("name"), "parentDeptId", d.get("pid"),
                    "parentDeptName", d.get("pname"), "deptDescription", d.get("desc"), "schedueFlag", "1"));
        }
        return obj("deptList", list);
    }

    /** The department's doctors: its 普通号 (expertId "", the department's fee and count) and its experts. */
    private static List<JSONObject> doctors(JSONObject d) {
        List<JSONObject> l = new ArrayList<>();
        l.add(obj("id", "", "dept", d.get("id"), "name", "普通号", "title", "", "fee", d.get("fee"), "count", d.get("count"),
                "desc", d.get("desc"), "speciality", ""));
        l.addAll(all(seed.getJSONArray("doctors"), "dept", d.getString("id")));
        return l;
    }

    /** 挂号 serves today only; 预约 the following days of the seed's window. */
    private static List<LocalDate> dates(String action) {
        List<LocalDate> l = new ArrayList<>();
        LocalDate today = LocalDate.now();
        if ("1".equals(action)) l.add(today);
        else for (int i = 1; i < seed.getIntValue("days"); i++) l.add(today.plusDays(i));
        return l;
    }

    private static JSONObject docSchedule(JSONObject d, JSONObject doc, List<LocalDate> dates, String action) {
        JSONArray schedules = new JSONArray();
        for (LocalDate date : dates) {
            for (String apm : new String[]{"1", "3"}) {
                String flow = d.getString("id") + "-" + doc.getString("id") + "|" + date.format(DateTimeFormatter.BASIC_ISO_DATE) + "|" + apm;
                int count = doc.getIntValue("count");
                schedules.add(obj("departmentId", d.get("id"), "scheduFlow", flow, "sectionId", doc.get("id"),
                        "sectionCode", doc.get("id"), "registerFlag", action, "registerTypeId", doc.getString("id").isEmpty() ? "1" : "2",
                        "registerCount", "" + count, "remainCount", "" + (count - taken(flow).size()),
                        "clinicDate", date.toString(), "seeTime", "1".equals(apm) ? "08:00-11:30" : "13:30-17:00",
                        "totalFee", doc.get("fee"), "registerFee", doc.get("fee"), "diagnoseFee", "0.00",
                        "additionalFee", "0.00", "stopFlag", "0"));
            }
        }
        return obj("expertId", doc.get("id"), "expertName", doc.get("name"), "expertTitle", doc.get("title"),
                "ordinaryFlag", doc.getString("id").isEmpty() ? "1" : "0", "departmentId", d.get("id"),
                "departmentName", d.get("name"), "imgUrl", "", "expertDesc", doc.get("desc"),
                "expertSpeciality", doc.get("speciality"), "schedules", schedules);
    }

    private static Object schedules(Req r, String expertId) {
        JSONObject d = dept(r.s("departmentId"));
        String action = r.s("registerFlag");
        checkAction(d.getString("hos"), action);
        List<LocalDate> dates = dates(action);
        JSONArray body = new JSONArray(), time = new JSONArray();
        for (JSONObject doc : doctors(d)) {
            if (expertId == null || expertId.equals(doc.getString("id"))) body.add(docSchedule(d, doc, dates, action));
        }
        for (LocalDate date : dates) time.add(obj("clinicDate", date.toString()));
        return obj("expertBody", body, "timeBody", time);
    }

    static Object QuerySchudele(Req r) {
        return schedules(r, null);
    }

    static Object QueryExpertSchedule(Req r) {
        return schedules(r, r.s("expertId"));
    }

    static Object GetPltIntelGuidDept(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject d : all(seed.getJSONArray("departments"), "guide", r.s("baiduDepartmentId"))) {
            list.add(obj("hosCode", d.get("hos"), "hosName", hospital(d.getString("hos")).get("hosName"),
                    "hosDeptCode", d.get("id"), "hosDeptName", d.get("name")));
        }
        return obj("hosDeptList", list);
    }

    // ---------------------------------------------------------------- numbers, reservations, registrations

    private static List<Integer> taken(String flow) {
        return slots.computeIfAbsent(flow, k -> new ArrayList<>());
    }

    /** The slot a schedule flow names: dept, doctor, date, see time; its count comes from the seed. */
    private static JSONObject slot(String flow) {
        String[] p = flow.split("\\|");
        if (p.length != 3 || !p[0].contains("-") || !p[1].matches("\\d{8}") || !p[2].matches("[13]")) throw fail("号源不存在");
        JSONObject d = dept(p[0].substring(0, p[0].indexOf('-')));
        String expertId = p[0].substring(p[0].indexOf('-') + 1);
        for (JSONObject doc : doctors(d)) {
            if (doc.getString("id").equals(expertId)) {
                LocalDate date = LocalDate.parse(p[1], DateTimeFormatter.BASIC_ISO_DATE);
                JSONObject s = docSchedule(d, doc, Collections.singletonList(date), "").getJSONArray("schedules")
                        .getJSONObject("1".equals(p[2]) ? 0 : 1);
                return obj("dept", d, "doc", doc, "date", date, "schedule", s);
            }
        }
        throw fail("号源不存在");
    }

    /** 待签到, 待支付 or 已支付: the row holds its number. */
    private static boolean active(JSONObject reg) {
        return Arrays.asList("00", "10", "20").contains(reg.getString("statusCode"));
    }

    /** Checks the slot can be had by this patient; gives the smallest free number. */
    private static int freeNumber(JSONObject slot, String idNo) {
        if (idNo.isEmpty()) throw fail("请选择就诊人");
        String flow = slot.getJSONObject("schedule").getString("scheduFlow");
        for (JSONObject reg : all(registers, "scheduleFlow", flow, "idno", idNo)) {
            if (active(reg)) throw fail("您已挂过该时段的号,请勿重复挂号");
        }
        List<Integer> t = taken(flow);
        for (int n = 1; n <= slot.getJSONObject("doc").getIntValue("count"); n++) if (!t.contains(n)) return n;
        throw fail("该时段号源已满");
    }

    /** A 挂号订单 row (QueryRegister.Rsp) taking a number of the slot. */
    private static JSONObject register(Req r, JSONObject slot, String action, String status, String idNo) {
        JSONObject s = slot.getJSONObject("schedule"), doc = slot.getJSONObject("doc"), d = slot.getJSONObject("dept");
        int no = freeNumber(slot, idNo);
        taken(s.getString("scheduFlow")).add(no);
        JSONObject reg = obj("registerFlow", id("RF"), "orderNo", "" + no, "verifyCode", digits(6), "registerFlag", action,
                "statusCode", status, "canDoFlag", "1", "canCancelFlag", "1", "payStatus", "00",
                "clinicDate", s.get("clinicDate"), "seeTime", s.get("seeTime"), "expertId", doc.get("id"),
                "expertName", doc.getString("id").isEmpty() ? "" : doc.get("name"), "position", doc.get("title"),
                "departmentId", d.get("id"), "departmentName", d.get("name"), "scheduleFlow", s.get("scheduFlow"),
                "registerTypeId", s.get("registerTypeId"), "totalFee", s.get("totalFee"), "registerFee", s.get("registerFee"),
                "diagnoseFee", s.get("diagnoseFee"), "additionalFee", s.get("additionalFee"), "idno", idNo,
                "patientName", r.s("patientName"), "phonenum", r.s("phonenum"), "cardNo", r.s("cardNo"),
                "cardNoType", r.s("cardNoType"), "hosCode", d.get("hos"), "sourceName", hospital(d.getString("hos")).get("hosName"));
        registers.add(0, reg);
        return reg;
    }

    static Object PreRegisterConfirm(Req r) {
        JSONObject slot = slot(r.s("scheduFlow")), d = slot.getJSONObject("dept");
        checkAction(d.getString("hos"), "2");
        if (!((LocalDate) slot.get("date")).isAfter(LocalDate.now())) throw fail("只能预约明天及以后的号源");
        if (has(d.getString("hos"), "1001") && r.s("cardNo").isEmpty()) throw fail("该医院预约需要就诊卡");
        JSONObject reg = register(r, slot, "2", "00", r.s("idNo").toUpperCase());
        msg(userOf(r), "预约成功:" + reg.get("patientName") + " " + reg.get("clinicDate") + " " + d.get("name") + " 第" + reg.get("orderNo") + "号");
        return obj("verifyCode", reg.get("verifyCode"), "preRegisterFlow", reg.get("registerFlow"),
                "registerAddress", hospital(d.getString("hos")).get("address") + " " + d.get("name"),
                "yyNo", reg.get("orderNo"), "scheduleTime", reg.get("clinicDate") + " " + reg.get("seeTime"),
                "zfrq", reg.get("clinicDate"));
    }

    /** Cancels a reservation or an unpaid registration; its number is free again. */
    static Object PreRegisterCancel(Req r) {
        JSONObject reg = one(registers, "registerFlow", r.s("reservateFlow"));
        if (reg == null || !reg.getString("idno").equals(r.s("idNo").toUpperCase())) throw fail("挂号记录不存在");
        if (!reg.getString("verifyCode").equals(r.s("verifyCode"))) throw fail("验证码错误");
        if (!"1".equals(reg.getString("canCancelFlag"))) throw fail("该挂号不能取消");
        reg.put("statusCode", "12");
        reg.put("canCancelFlag", "0");
        reg.put("canDoFlag", "0");
        taken(reg.getString("scheduleFlow")).remove(Integer.valueOf(reg.getString("orderNo")));
        msg(userOf(r), "已取消:" + reg.get("patientName") + " " + reg.get("clinicDate") + " " + reg.get("departmentName"));
        return obj();
    }

    /** queryType "0": reservations and registrations still to come; "1": the rest. */
    static Object QueryRegister(Req r) {
        String today = LocalDate.now().toString(), hos = r.hos();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject reg : all(registers, "idno", r.s("idNo").toUpperCase())) {
            if (!hos.equals("PLT") && !hos.equals(reg.getString("hosCode"))) continue;
            boolean coming = active(reg) && reg.getString("clinicDate").compareTo(today) >= 0;
            if (coming == "0".equals(r.s("queryType"))) l.add(reg);
        }
        return obj("queryList", page(l, r, "pageNo", "pageSize"));
    }

    /** The methods offered follow the amount: nothing to pay settles without a third party ("00"), else Alipay ("02"). */
    private static JSONObject receipt(String kind, long fen, Object ref) {
        JSONObject rc = obj("rcptStreamNo", id("RC"), "totalFee", "" + fen, "payMethodList",
                new JSONArray(Collections.singletonList(obj("itemMethod", fen == 0 ? "00" : "02", "itemAmt", "" + fen))));
        receipts.put(rc.getString("rcptStreamNo"), obj("kind", kind, "fen", fen, "ref", ref, "rsp", rc));
        return rc;
    }

    /** 挂号 of today's number; a registration of this patient left unpaid (flow = its register flow) is paid again. */
    static Object RegisterSummary(Req r) {
        String idNo = r.s("idno").toUpperCase(), flow = r.s("scheduleFlow").isEmpty() ? r.s("flow") : r.s("scheduleFlow");
        JSONObject reg = one(registers, "registerFlow", r.s("flow"), "statusCode", "10");
        if (reg == null) reg = one(registers, "scheduleFlow", flow, "idno", idNo, "statusCode", "10");
        if (reg != null) return receipt("1", fen(reg.getString("totalFee")), reg);
        JSONObject slot = slot(flow);
        String hos = slot.getJSONObject("dept").getString("hos");
        checkAction(hos, "1");
        if (!LocalDate.now().equals(slot.get("date"))) throw fail("只能挂当天的号");
        if (!r.s("cardNo").isEmpty() && one(cards, "hosCode", hos, "idNo", idNo, "cardNo", r.s("cardNo")) == null) {
            throw fail("就诊卡不存在");
        }
        freeNumber(slot, idNo);
        return receipt("1", fen(slot.getJSONObject("schedule").getString("totalFee")), new JSONObject(r.biz));
    }

    static Object RegisterOrderConfirm(Req r) {
        JSONObject rc = receipts.get(r.s("rcptStreamNo"));
        if (rc == null) throw fail("订单已失效,请重新下单");
        JSONArray methods = r.biz.getJSONArray("payMethodList");
        JSONObject offered = rc.getJSONObject("rsp").getJSONArray("payMethodList").getJSONObject(0);
        if (methods == null || methods.size() != 1 || !offered.getString("itemMethod").equals(methods.getJSONObject(0).getString("itemMethod"))) {
            throw fail("不支持的支付方式");
        }
        if (rc.getLongValue("fen") != methods.getJSONObject(0).getLongValue("itemAmt")) throw fail("支付金额不符");
        JSONObject ref = rc.getJSONObject("ref");
        if ("1".equals(rc.getString("kind"))) {
            if (!ref.containsKey("registerFlow")) {
                Req summary = new Req(obj("bizContent", ref.toJSONString(), "hosCode", r.env.get("hosCode")));
                JSONObject slot = slot(summary.s("scheduleFlow").isEmpty() ? summary.s("flow") : summary.s("scheduleFlow"));
                ref = register(summary, slot, "1", "10", summary.s("idno").toUpperCase());
                rc.put("ref", ref);
            } else if (!"10".equals(ref.getString("statusCode"))) {
                throw fail("该挂号已支付或已取消");
            }
        } else if (!"0".equals(ref.getString("status"))) {
            throw fail("该处方已缴费");
        }
        String method = offered.getString("itemMethod");
        JSONObject order = obj("orderNumber", id("OD"), "payOrderNumber", id("PO"), "bizcode", rc.getString("kind"),
                "method", method, "paid", false, "ref", ref, "userId", userOf(r));
        orders.put(order.getString("orderNumber"), order);
        lastOrder = order.getString("orderNumber");
        if ("00".equals(method)) paid(order);
        JSONObject detail = obj("paymethod", method, "orderNumber", order.get("orderNumber"),
                "payOrderNumber", order.get("payOrderNumber"), "bizcode", order.get("bizcode"),
                "signStr", "00".equals(method) ? "" : "out_trade_no=" + order.get("payOrderNumber")
                        + "&total_amount=" + yuan(rc.getLongValue("fen")) + "&subject=" + ("1".equals(rc.getString("kind")) ? "挂号费" : "门诊缴费"));
        return obj("existChildOrderFlag", "0", "fatherOrder", obj("bizcode", order.get("bizcode"),
                "orderNumber", order.get("orderNumber"), "payOrderNumber", order.get("payOrderNumber"),
                "payDetailList", new JSONArray(Collections.singletonList(detail))));
    }

    /** The order is paid: the registration is done (已支付), or the prescription moves to the paid list. */
    private static void paid(JSONObject order) {
        if (order.getBooleanValue("paid")) return;
        order.put("paid", true);
        msg(order.getString("userId"), ("1".equals(order.getString("bizcode")) ? "挂号成功" : "缴费成功") + ",订单号" + order.get("orderNumber"));
        JSONObject ref = order.getJSONObject("ref");
        if ("1".equals(order.getString("bizcode"))) {
            ref.put("statusCode", "20");
            ref.put("payStatus", "01");
            ref.put("canCancelFlag", "0");
        } else {
            ref.put("status", "1");
            ref.put("paidTime", now());
        }
    }

    static Object OrderPayQuery(Req r) {
        JSONObject o = orders.get(r.s("orderNumber"));
        if (o == null) throw fail("订单不存在");
        boolean paid = o.getBooleanValue("paid");
        return obj("orderNumber", o.get("orderNumber"), "payOrderNumber", o.get("payOrderNumber"), "bizcode", o.get("bizcode"),
                "payStatus", paid ? "01" : "00", "bizResultMsg", paid ? "支付成功" : "待支付");
    }

    /** BizState: "03" 成功 once paid, "00" 未支付 before; a registration answers register, a bill payment. */
    static Object BizResultQuery(Req r) {
        JSONObject o = orders.get(r.s("rcptStreamNo"));
        if (o == null) throw fail("订单不存在");
        JSONObject state = obj("bizcode", o.get("bizcode"), "status", o.getBooleanValue("paid") ? "03" : "00");
        return "1".equals(o.getString("bizcode")) ? obj("register", state) : obj("payment", state);
    }

    // ---------------------------------------------------------------- cards and bills

    static Object SearchCardInfo(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject c : all(cards, "hosCode", r.s("hosCode"), "idNo", r.s("idNo").toUpperCase())) {
            list.add(obj("cardNo", c.get("cardNo"), "cardNoType", c.get("cardNoType"), "personalType", c.get("personalType"),
                    "personalTypeName", c.get("personalTypeName")));
        }
        return obj("cardList", list);
    }

    /** 线上注册就诊卡 at the hospital of the envelope, where it is open (0008). */
    static Object RegPatient(Req r) {
        String hos = r.hos(), idNo = r.s("idenNo").toUpperCase();
        if (!has(hos, "0008")) throw fail("该医院不支持线上注册就诊卡");
        if (idNo.isEmpty() || r.s("name").isEmpty()) throw fail("请选择就诊人");
        if (one(cards, "hosCode", hos, "idNo", idNo) != null) throw fail("已有该医院的就诊卡");
        cards.add(obj("hosCode", hos, "idNo", idNo, "cardNo", hos + id(""), "cardNoType", "1", "personalType", "0",
                "personalTypeName", "本人"));
        return obj();
    }

    /** A prescription (PrenosQuery.Rsp), money in fen. */
    private static JSONObject bill(JSONObject b) {
        JSONArray details = new JSONArray();
        long total = 0;
        for (int i = 0; i < b.getJSONArray("items").size(); i++) {
            JSONArray it = b.getJSONArray("items").getJSONArray(i);
            total += fen(it.getString(2));
            details.add(obj("preno", b.get("preno"), "itemName", it.get(0), "itemAmount", it.get(1), "itemCharges", "" + fen(it.getString(2))));
        }
        JSONObject person = one(seed.getJSONArray("people"), "idNo", b.getString("idNo"));
        JSONObject card = one(cards, "hosCode", b.getString("hosCode"), "idNo", b.getString("idNo"));
        return obj("preno", b.get("preno"), "patientId", b.get("idNo"), "idNo", b.get("idNo"),
                "patientName", person == null ? "" : person.get("name"), "cardNo", card == null ? "" : card.get("cardNo"),
                "cardNoType", card == null ? "" : card.get("cardNoType"), "personalType", "0",
                "tradeTime", b.containsKey("paidTime") ? b.get("paidTime") : b.get("tradeTime"), "totalFee", "" + total,
                "paymentStatus", b.get("status"), "detailList", details);
    }

    private static Object bills(Req r, String status, boolean paging) {
        String hos = r.hos();
        if (!hos.equals("PLT") && !has(hos, "0002")) throw fail("该医院暂不支持缴费");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : all(bills, "idNo", r.s("idNo").toUpperCase(), "status", status)) {
            if (hos.equals("PLT") || hos.equals(b.getString("hosCode"))) l.add(bill(b));
        }
        return obj("prenoList", paging ? page(l, r, "pageNo", "pageSize") : l);
    }

    static Object PrenosQuery(Req r) {
        return bills(r, "0", false);
    }

    static Object PayedPrenosQuery(Req r) {
        return bills(r, "1", true);
    }

    static Object PrenosSummary(Req r) {
        JSONObject b = one(bills, "preno", r.s("flow"), "idNo", r.s("idno").toUpperCase());
        if (b == null) throw fail("处方不存在");
        if (!"0".equals(b.getString("status"))) throw fail("该处方已缴费");
        return receipt("2", Long.parseLong(bill(b).getString("totalFee")), b);
    }

    static Object PrenosOrderConfirm(Req r) {
        return RegisterOrderConfirm(r);
    }

    // ---------------------------------------------------------------- reports, messages, reminders, records

    static Object GetReportInfo(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject rep : all(seed.getJSONArray("reports"), "hosCode", r.s("hosCode"), "queryType", r.s("queryType"),
                "barCode", r.s("barCode"))) {
            JSONObject o = new JSONObject(new LinkedHashMap<>(rep));
            o.put("hosName", hospital(rep.getString("hosCode")).get("hosName"));
            list.add(o);
        }
        if (list.isEmpty()) throw fail("未查询到该报告,请核对报告单号和报告类型");
        return obj("rspData", list);
    }

    /** The account's own messages (newest first), then the platform's notices. */
    static Object QueryMsgList(Req r) {
        JSONArray list = new JSONArray();
        list.addAll(all(msgs, "userId", r.s("userId")));
        list.addAll(seed.getJSONArray("messages"));
        return obj("msgList", list);
    }

    private static JSONObject stored(Req r, JSONArray list, String idKey, String prefix) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(r.biz));
        o.remove("sessionId");
        if (r.s(idKey).isEmpty()) {
            o.put(idKey, id(prefix));
            list.add(o);
        } else {
            JSONObject old = one(list, idKey, r.s(idKey), "userId", r.s("userId"));
            if (old == null) throw fail("记录不存在");
            list.set(list.indexOf(old), o);
        }
        return o;
    }

    static Object DrugList(Req r) {
        return obj("drugList", page(all(drugs, "userId", r.s("userId")), r, "currentPage", "pageRows"));
    }

    static Object AddDrug(Req r) {
        if (r.s("userId").isEmpty()) throw fail("请选择就诊人");
        if (r.s("drugName").isEmpty()) throw fail("请输入药品名称");
        return obj("drugId", stored(r, drugs, "drugId", "DR").get("drugId"));
    }

    static Object DelMyDrug(Req r) {
        JSONObject d = one(drugs, "userId", r.s("userId"), "drugId", r.s("drugId"));
        if (d == null) throw fail("提醒不存在");
        drugs.remove(d);
        return obj();
    }

    static Object MedicalRecordList(Req r) {
        List<JSONObject> l = all(records, "userId", r.s("userId"));
        l.sort((a, b) -> String.valueOf(b.get("treatmentTime")).compareTo(String.valueOf(a.get("treatmentTime"))));
        return obj("recordList", l);
    }

    static Object AddMedicalRecord(Req r) {
        if (r.s("userId").isEmpty()) throw fail("请先登录");
        if (r.s("hosName").isEmpty() || r.s("treatmentTime").isEmpty()) throw fail("请输入医院和就诊时间");
        return obj("recordId", stored(r, records, "recordId", "MR").get("recordId"));
    }

    static Object MedicalRecordDetail(Req r) {
        JSONObject o = one(records, "recordId", r.s("recordId"), "userId", r.s("userId"));
        if (o == null) throw fail("记录不存在");
        return o;
    }

    // ---------------------------------------------------------------- CMS and health-record service

    private static String cms(Map<String, String> q) {
        JSONObject rsp = obj("respCode", 0, "respMsg", "");
        String node = String.valueOf(q.get("nodeId")), title = seed.getJSONObject("columns").getString(node);
        if (!"getColumnNodeInfo".equals(q.get("actionCode")) || title == null) {
            rsp.put("respCode", 1);
            rsp.put("respMsg", "栏目不存在");
            return rsp.toJSONString();
        }
        JSONArray news = new JSONArray();
        for (JSONObject a : all(seed.getJSONArray("articles"), "node", node)) {
            news.add(obj("id", a.get("id"), "title", a.get("title"), "imagePath", "/img/" + a.get("id") + ".jpg",
                    "publishTime", a.get("time")));
        }
        rsp.put("data", obj("id", node, "title", title, "parentNodeId", "0", "count", "" + news.size(),
                "childNodes", new JSONArray(), "newsList", news).toJSONString());
        return rsp.toJSONString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String articlePage(String id) {
        JSONObject a = one(seed.getJSONArray("articles"), "id", String.valueOf(id));
        if (a == null) return null;
        return html(a.getString("title"), (a.containsKey("time") ? "<p>" + a.get("time") + "</p>" : "") + "<p>" + a.get("text") + "</p>");
    }

    /** loginByIdnum: the pid of the person with this ID number (GetArchivesPid.Rsp). */
    private static String archives(String idNo) {
        JSONObject p = one(seed.getJSONArray("people"), "idNo", String.valueOf(idNo).toUpperCase());
        return (p == null ? obj("success", false, "errorMessage", "未查询到该身份证号的健康档案")
                : obj("success", true, "pid", p.get("pid"), "errorMessage", null)).toJSONString();
    }

    /** The record page: the person and the reports held for them. */
    private static String recordPage(String pid) {
        JSONObject p = one(seed.getJSONArray("people"), "pid", String.valueOf(pid));
        if (p == null) return null;
        String idNo = p.getString("idNo");
        StringBuilder sb = new StringBuilder("<p>姓名:" + p.get("name") + "</p><p>性别:"
                + (Integer.parseInt(idNo.substring(16, 17)) % 2 == 1 ? "男" : "女") + "</p><p>出生日期:"
                + LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE) + "</p><p>住址:" + p.get("address")
                + "</p><h2>检查检验</h2><ul>");
        for (JSONObject rep : all(seed.getJSONArray("reports"), "patientId", idNo)) {
            sb.append("<li>").append(rep.get("reportDate")).append(' ').append(hospital(rep.getString("hosCode")).get("hosName"))
                    .append(' ').append(rep.get("reportType")).append("</li>");
        }
        return html("健康档案", sb.append("</ul>").toString());
    }
}
