/*
 * Serves every request from one NanoHTTPD instance. serve hands the session to handle, which reads
 * the query parameters and the raw POST body. It sends /img/ paths to image and all others to
 * answer, whose switch picks a handler by exact path. Because handle is synchronized, requests run
 * one at a time against the shared static state, and start must have loaded that state before any
 * request arrives. A handler that throws is answered with status 500 and the exception text, and a
 * null answer with 404. Answers are built as ordered maps and written by Gson, so JSON keys keep
 * the order in which they are given.
 */
package com.telnolix.fox.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's servers: the device service (ApiManager.TEST_URL), the user service
 * (TEST_USER_URL) and WeChat's sign-in endpoints (WECHAT_URL), all answered by one HTTP server on
 * the address of the system property fox.service.url. It answers every path of ApiServer, plus
 * the avatars it was sent (/img/patient/ID.jpg, /img/user/ID.jpg). Its state lives in memory and
 * is reloaded from stubs/host/backend.json on every {@link #start()}: operators, their patients,
 * diseases, devices with their use counts, consumable codes, unit prices, session records, pay
 * orders and WeChat accounts. Every answer is worked out from the request and that state.
 * Operators whose profile has no address yet are answered "400" by the user index. A WeChat
 * sign-in code picks the account floorMod(code.hashCode(), count) of the file's WeChat accounts.
 * The device of a scanned consumable is checked against the device bound last (newBindDevice).
 * Not part of the app.
 */
public class Backend {

    private static final String DATA_FILE = "stubs/host/backend.json";
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();
    private static final String BASE = System.getProperty("fox.service.url", "http://127.0.0.1:18089");

    private static Runnable stop;
    private static State state;

    static class State {
        List<User> users;
        List<Patient> patients;
        List<String> diseases;
        List<Device> devices;
        List<Consumable> consumables;
        List<Price> prices;
        List<Map<String, String>> records;
        List<Map<String, Object>> orders;
        List<WeChat> wechat;
        String boundDevice;
        Map<String, String> tokens = new HashMap<>();
    }

    static class User {
        String id, phone, password, unionId, openId, userName, sex, age, headImgurl, createDate, imgBase64;
        Address userAddress;
    }

    static class Address {
        String province, city, area, streetDetail;
    }

    static class Patient {
        String id, userId, pName, sex, age, phone, headImgurl, patientNumber, createDate, diseaseId,
                otherDisease, province, city, area, detailedAddress, imgBase64;
    }

    static class Device {
        String id, code, longitude, latitude, address, hardwareVersion, androidVersion;
        int usenum, effectivenum;
    }

    static class Consumable {
        String number, deviceid;
        Long usedTime;
        boolean inUse;
    }

    static class Price {
        int id, onceprice, devtypeid;
        String code, version;
    }

    static class WeChat {
        String openid, nickname, province, city, country, headimgurl, unionid;
        int sex;
    }

    /** Reloads the state from the data file and starts the server unless it is already running. */
    public static synchronized void start() {
        try {
            state = GSON.fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), State.class);
            // Each Robolectric sandbox has its own copy of this class (and of NanoHTTPD): the one
            // starting now stops the server of the other copy and takes the port.
            Object running = System.getProperties().get(Backend.class.getName());
            if (stop == null || running != stop) {
                if (running instanceof Runnable) {
                    ((Runnable) running).run();
                }
                URI uri = URI.create(BASE);
                // NanoHTTPD takes the app's query strings as OkHttp sends them, JSON brackets
                // unescaped, which the JDK's HttpServer refuses.
                NanoHTTPD server = new NanoHTTPD(uri.getHost(), uri.getPort()) {
                    @Override
                    public Response serve(IHTTPSession session) {
                        return handle(session);
                    }
                };
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                stop = server::stop;
                System.getProperties().put(Backend.class.getName(), stop);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The servers go out of reach (as with no network) until the next {@link #start()}. */
    public static synchronized void down() {
        Object running = System.getProperties().remove(Backend.class.getName());
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
    }

    private static synchronized NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (IOException | NanoHTTPD.ResponseException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> q = session.getParms();
        String body = files.getOrDefault("postData", "");
        String path = session.getUri();
        byte[] out;
        String type = "application/json; charset=utf-8";
        NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.OK;
        try {
            if (path.startsWith("/img/")) {
                out = image(path);
                type = "image/jpeg";
            } else {
                Object answer = answer(path, q, body);
                out = answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = GSON.toJson(map("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
        }
        if (out == null) {
            out = GSON.toJson(map("error", "not found: " + path)).getBytes(StandardCharsets.UTF_8);
            status = NanoHTTPD.Response.Status.NOT_FOUND;
        }
        return NanoHTTPD.newFixedLengthResponse(status, type, new ByteArrayInputStream(out), out.length);
    }

    private static Object answer(String path, Map<String, String> q, String body) {
        switch (path) {
            case "/appLogin/appUserLogin":
                return login(q.get("phone"), q.get("pwd"));
            case "/userCenter/UserAPPIndex":
                return userIndex(q.get("unionId"), q.getOrDefault("condition", ""), num(q.get("currentPage"), 1));
            case "/disease/findDiseaseList":
                return state.diseases.isEmpty() ? msg(false, "20005", "未找到数据记录", null)
                        : msg(true, "10004", "查询成功", state.diseases.stream().map(d -> map("dName", d)).collect(Collectors.toList()));
            case "/patient/findPatientById":
                return findPatient(patient(q.get("id")));
            case "/patient/saveOrUpdatePatient":
                return savePatient(GSON.fromJson(body, JsonObject.class));
            case "/user/saveOrUpdateUser":
                return saveUser(GSON.fromJson(body, JsonObject.class));
            case "/user/findUserByOpenId":
                return empty(q.get("openId")) ? msg(false, "30003", "传参异常", null)
                        : user(u -> q.get("openId").equals(u.openId)) == null ? msg(false, "20005", "未找到数据记录", null)
                        : msg(true, "10004", "查询成功", null);
            case "/instrument/findInstrument":
                return findInstrument(device(q.get("instrumentNumber")), user(u -> q.getOrDefault("openId", "").equals(u.openId)));
            case "/instrument/updateInstrumentBuyNum":
                return buyNum(device(q.get("instrumentNumber")), num(q.get("buyNum"), -1));
            case "/Facility/getUsagecount": {
                Device d = device(q.get("deviceid"));
                return map("success", d != null, "data", map("usenum", d == null ? 0 : d.usenum, "effectivenum", d == null ? 0 : d.effectivenum));
            }
            case "/Facility/DMQValidation": {
                int code = check(q.get("consumableNumber"));
                return map("success", code == 200, "messages", code, "data", code == 200 ? q.get("consumableNumber")
                        : code == 506 ? String.valueOf(consumable(q.get("consumableNumber")).usedTime) : null);
            }
            case "/Facility/verificationConsumableNumber": {
                int code = check(q.get("consumableNumber"));
                return map("success", code == 200, "messages", code == 200 ? "耗材可以使用" : code == 500 ? "仪器未绑定"
                        : code == 504 ? "耗材不存在" : code == 506 ? "耗材已使用过" : code == 507 ? "耗材不能在本仪器上使用" : "耗材正在使用中");
            }
            case "/Power/newBindDevice":
                return bind(q);
            case "/record/newSaveGestationRecord":
                return saveRecord(q);
            case "/record/newUpdateRecordById":
                return updateRecord(q);
            case "/Facility/getIOTCaseByDevIdVersion": {
                Price p = price(q.get("code"));
                return p == null || !p.version.equals(q.get("version")) ? map("success", false, "messages", 504)
                        : map("success", true, "messages", 200, "data", p);
            }
            case "/FacilityPay/DMQPayOrder":
                return payOrder(q);
            case "/sns/oauth2/access_token":
                return accessToken(q.get("code"));
            case "/sns/oauth2/refresh_token":
                return refreshToken(q.get("refresh_token"));
            case "/sns/userinfo":
                return userInfo(q.get("access_token"), q.get("openid"));
            default:
                return null;
        }
    }

    // ---- user service ----

    private static Object login(String name, String pwd) {
        if (empty(name) || empty(pwd)) {
            return msg(false, "30003", "账号和密码不能为空", null);
        }
        User u = user(x -> name.equals(x.phone) || name.equals(x.userName));
        if (u == null) {
            return msg(false, "20008", "用户不存在", null);
        }
        if (!pwd.equals(u.password)) {
            return msg(false, "20008", "密码错误", null);
        }
        return msg(true, "200", "登录成功", map("user", userJson(u)));
    }

    private static Object userIndex(String unionId, String condition, int page) {
        User u = user(x -> x.unionId != null && x.unionId.equals(unionId));
        if (empty(unionId) || u == null || u.userAddress == null) {
            return msg(false, "400", "用户需要完善个人资料", null);
        }
        String c = condition.trim();
        List<Map<String, Object>> rows = state.patients.stream()
                .filter(p -> u.id.equals(p.userId) && (c.isEmpty() || p.pName.contains(c) || (p.phone != null && p.phone.contains(c))))
                .sorted(Comparator.comparing((Patient p) -> Integer.parseInt(p.id)).reversed())
                .skip((long) Math.max(page - 1, 0) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(p -> map("id", p.id, "pName", p.pName, "sex", p.sex, "age", p.age, "headImgurl", p.headImgurl,
                        "patientNumber", p.patientNumber,
                        "alreadyCureNum", state.records.stream().filter(r -> p.id.equals(r.get("customerID"))).count(),
                        "diseasesList", diseaseIds(p).stream().map(i -> map("dName", state.diseases.get(i - 1))).collect(Collectors.toList())))
                .collect(Collectors.toList());
        return msg(true, "200", "查询成功", map("user", userJson(u), "patient", rows));
    }

    private static Object findPatient(Patient p) {
        if (p == null) {
            return msg(false, "30003", "患者不存在", null);
        }
        return msg(true, "10004", "查询成功", map("pName", p.pName, "sex", "0".equals(p.sex) ? "女" : "男", "age", p.age,
                "phone", p.phone, "headImgurl", p.headImgurl, "otherDisease", p.otherDisease, "province", p.province,
                "city", p.city, "area", p.area, "detailedAddress", p.detailedAddress,
                "diseaseList", diseaseIds(p).stream().map(i -> map("id", String.valueOf(i))).collect(Collectors.toList())));
    }

    /** id "0" adds a patient to the operator userId; any other id updates that operator's patient. */
    private static Object savePatient(JsonObject body) {
        String id = str(body, "id");
        if (empty(id) || "0".equals(id)) {
            if (user(u -> u.id.equals(str(body, "userId"))) == null || empty(str(body, "pName"))) {
                return msg(false, "20003", "数据添加失败", null);
            }
            Patient p = GSON.fromJson(body, Patient.class);
            p.id = String.valueOf(state.patients.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(0) + 1);
            p.patientNumber = String.format("P%04d", Integer.parseInt(p.id));
            p.headImgurl = empty(p.imgBase64) ? null : BASE + "/img/patient/" + p.id + ".jpg";
            state.patients.add(p);
            return msg(true, "10001", "患者添加成功", null);
        }
        Patient old = patient(id);
        if (old == null || !old.userId.equals(str(body, "userId"))) {
            return msg(false, "20004", "数据更新失败", null);
        }
        Patient p = GSON.fromJson(merge(GSON.toJsonTree(old).getAsJsonObject(), body, "id", "userId"), Patient.class);
        p.headImgurl = empty(p.imgBase64) ? old.headImgurl : BASE + "/img/patient/" + p.id + ".jpg";
        state.patients.set(state.patients.indexOf(old), p);
        return msg(true, "10002", "患者信息更新成功", null);
    }

    /**
     * Adds an operator (id 0 and a new unionId) or updates one (by id, or id 0 and a known
     * unionId). The address comes flat. The message of the save that first completes a profile
     * (gives it an address) starts with "第一次返回".
     */
    private static Object saveUser(JsonObject body) {
        int id = body.has("id") ? body.get("id").getAsInt() : 0;
        String unionId = str(body, "unionId");
        User u = id != 0 ? user(x -> x.id.equals(String.valueOf(id))) : empty(unionId) ? null : user(x -> unionId.equals(x.unionId));
        if (id != 0 && u == null) {
            return msg(false, "20004", "数据更新失败", null);
        }
        boolean added = u == null;
        if (added) {
            if (empty(unionId)) {
                return msg(false, "20003", "数据添加失败", null);
            }
            u = new User();
            u.id = String.valueOf(state.users.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(0) + 1);
            try {
                u.createDate = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(body, "createDate")).getTime());
            } catch (Exception e) {
                u.createDate = String.valueOf(System.currentTimeMillis());
            }
            state.users.add(u);
        }
        boolean completing = u.userAddress == null && !empty(str(body, "streetDetail"));
        User saved = GSON.fromJson(merge(GSON.toJsonTree(u).getAsJsonObject(), body, "id", "createDate"), User.class);
        if (!empty(str(body, "streetDetail"))) {
            saved.userAddress = GSON.fromJson(body, Address.class);
        }
        saved.headImgurl = empty(saved.imgBase64) ? u.headImgurl : BASE + "/img/user/" + saved.id + ".jpg";
        state.users.set(state.users.indexOf(u), saved);
        return msg(true, added ? "10001" : "10002",
                completing ? "第一次返回，资料已保存" : added ? "注册成功，请完善个人资料" : "保存成功", null);
    }

    /** The uses of a device by the patients of the operator with the given openId, newest first. */
    private static Object findInstrument(Device d, User u) {
        if (d == null || u == null) {
            return msg(false, "400", "查询失败", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> r : state.records) {
            Patient p = patient(r.get("customerID"));
            if (d.id.equals(r.get("deviceid")) && p != null && u.id.equals(p.userId)) {
                String[] date = String.valueOf(r.get("date")).split(" ");
                rows.add(map("useDate", date[0], "useDateTime", date.length > 1 ? date[1] : "",
                        "patient", map("pName", p.pName, "headImgurl", p.headImgurl, "sex", p.sex)));
            }
        }
        Collections.reverse(rows);
        return msg(true, "200", "查询成功", map("listWechatScanOrders", rows));
    }

    private static Object buyNum(Device d, int count) {
        if (d == null || count < 0) {
            return map("msgBean", map("success", false, "returnCode", "20004", "returnMsg", "数据更新失败"));
        }
        d.effectivenum += count;
        return map("msgBean", map("success", true, "returnCode", "10002", "returnMsg", "更新成功"));
    }

    // ---- device service ----

    /** 504 unknown code, 500 no device bound, 507 another device's code, 508 in use, 506 used, 200 good. */
    private static int check(String number) {
        Consumable c = consumable(number);
        return c == null ? 504 : state.boundDevice == null ? 500 : !c.deviceid.equals(state.boundDevice) ? 507
                : c.inUse ? 508 : c.usedTime != null ? 506 : 200;
    }

    private static Object bind(Map<String, String> q) {
        if (empty(q.get("uuid"))) {
            return map("success", false);
        }
        Device d = device(q.get("uuid"));
        if (d == null) {
            d = new Device();
            d.id = q.get("uuid");
            state.devices.add(d);
        }
        d.code = q.get("code");
        d.longitude = q.get("longitude");
        d.latitude = q.get("latitude");
        d.address = q.get("address");
        d.hardwareVersion = q.get("hardwareVersion");
        d.androidVersion = q.get("androidVersion");
        state.boundDevice = d.id;
        return map("success", true);
    }

    /** A session started: keeps the record, counts a use and puts the consumable in use. */
    private static Object saveRecord(Map<String, String> q) {
        Device d = device(q.get("deviceid"));
        Consumable c = consumable(q.get("number"));
        if (d == null || c == null || !c.deviceid.equals(d.id) || c.inUse || c.usedTime != null) {
            return map("success", false, "data", map());
        }
        Map<String, String> record = new HashMap<>(q);
        record.put("cid", String.valueOf(state.records.stream().mapToInt(r -> Integer.parseInt(r.get("cid"))).max().orElse(9000) + 1));
        state.records.add(record);
        d.usenum++;
        d.effectivenum--;
        c.inUse = true;
        c.usedTime = System.currentTimeMillis();
        return map("success", true, "data", map("gestationRecordId", record.get("cid")));
    }

    /** Updates a session's record; LogEndTag "1" ends the session and its consumable's use. */
    private static Object updateRecord(Map<String, String> q) {
        Map<String, String> record = state.records.stream().filter(r -> r.get("cid").equals(q.get("cid"))).findFirst().orElse(null);
        if (record == null) {
            return map("success", false);
        }
        record.putAll(q);
        Consumable c = consumable(record.get("number"));
        if ("1".equals(q.get("LogEndTag")) && c != null) {
            c.inUse = false;
        }
        return map("success", true);
    }

    /** A WeChat Pay order for count uses at the device's unit price; it stays unpaid. */
    private static Object payOrder(Map<String, String> q) {
        Device d = device(q.get("deviceid"));
        Price p = d == null ? null : price(d.code);
        int count = num(q.get("number"), 0);
        if (p == null || count <= 0) {
            return map("success", false);
        }
        String prepayid = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())
                + String.format("%06d", state.orders.size() + 1);
        String noncestr = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        state.orders.add(map("prepayid", prepayid, "deviceid", d.id, "number", count, "amount", count * p.onceprice,
                "adminId", q.get("adminId"), "paid", false));
        // The sign is an MD5 of only these four fields with no merchant key, and partnerid is a
        // fixed value. WeChat Pay's app sign also covers appid, package and the merchant's API
        // key.
        return map("success", true, "data", map("partnerid", "1900000109", "prepayid", prepayid, "noncestr", noncestr,
                "timestamp", timestamp, "sign", md5("partnerid=1900000109&prepayid=" + prepayid + "&noncestr=" + noncestr + "&timestamp=" + timestamp)));
    }

    // ---- WeChat sign-in ----

    private static Object accessToken(String code) {
        if (empty(code)) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        // Any non-empty code is accepted here, and appid, secret and grant_type are never read.
        // The same code can be sent again and gives the same account each time. WeChat's server
        // checks the app's credentials and takes each code only once.
        return token(state.wechat.get(Math.floorMod(code.hashCode(), state.wechat.size())).openid, null);
    }

    private static Object refreshToken(String refreshToken) {
        String openid = refreshToken == null ? null : state.tokens.get(refreshToken);
        return openid == null || !refreshToken.startsWith("RT") ? map("errcode", 40030, "errmsg", "invalid refresh_token")
                : token(openid, refreshToken);
    }

    private static Object token(String openid, String refreshToken) {
        String access = "AT" + (state.tokens.size() + 1) + "_" + openid;
        String refresh = refreshToken != null ? refreshToken : "RT" + (state.tokens.size() + 2) + "_" + openid;
        state.tokens.put(access, openid);
        state.tokens.put(refresh, openid);
        WeChat w = wechat(openid);
        // The 7200 seconds are only reported: tokens stay valid in the map until the next start,
        // whereas WeChat's access tokens lapse after that time.
        return map("access_token", access, "expires_in", 7200, "refresh_token", refresh, "openid", openid,
                "scope", "snsapi_userinfo", "unionid", w.unionid);
    }

    private static Object userInfo(String accessToken, String openid) {
        String owner = accessToken == null || !accessToken.startsWith("AT") ? null : state.tokens.get(accessToken);
        if (owner == null) {
            return map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        if (!owner.equals(openid)) {
            return map("errcode", 40003, "errmsg", "invalid openid");
        }
        JsonObject info = GSON.toJsonTree(wechat(openid)).getAsJsonObject();
        info.add("privilege", GSON.toJsonTree(new ArrayList<>()));
        return info;
    }

    // ---- helpers ----

    private static byte[] image(String path) {
        String[] parts = path.replace(".jpg", "").split("/");
        String base64 = parts.length != 4 ? null : "patient".equals(parts[2]) ? (patient(parts[3]) == null ? null : patient(parts[3]).imgBase64)
                : user(u -> u.id.equals(parts[3])) == null ? null : user(u -> u.id.equals(parts[3])).imgBase64;
        return empty(base64) ? null : Base64.getMimeDecoder().decode(base64);
    }

    /** The operator as the app reads it: no password, no picture data. */
    private static JsonObject userJson(User u) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        o.remove("imgBase64");
        return o;
    }

    /** Lays the body's non-empty values over the stored ones, except the keys named. */
    private static JsonObject merge(JsonObject stored, JsonObject body, String... keep) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!List.of(keep).contains(e.getKey()) && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) {
                stored.add(e.getKey(), e.getValue());
            }
        }
        return stored;
    }

    /** The 1-based disease ids of a patient's "1,4," text that name a known disease. */
    private static List<Integer> diseaseIds(Patient p) {
        List<Integer> ids = new ArrayList<>();
        for (String s : p.diseaseId == null ? new String[0] : p.diseaseId.split(",")) {
            int i = num(s.trim(), 0);
            if (i >= 1 && i <= state.diseases.size()) {
                ids.add(i);
            }
        }
        return ids;
    }

    private static User user(java.util.function.Predicate<User> test) {
        return state.users.stream().filter(test).findFirst().orElse(null);
    }

    private static Patient patient(String id) {
        return state.patients.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    private static Device device(String id) {
        return state.devices.stream().filter(d -> d.id.equals(id)).findFirst().orElse(null);
    }

    private static Consumable consumable(String number) {
        return state.consumables.stream().filter(c -> c.number.equals(number)).findFirst().orElse(null);
    }

    private static Price price(String code) {
        return state.prices.stream().filter(p -> p.code.equals(code)).findFirst().orElse(null);
    }

    private static WeChat wechat(String openid) {
        return state.wechat.stream().filter(w -> w.openid.equals(openid)).findFirst().orElse(null);
    }

    private static Map<String, Object> msg(boolean success, String code, String text, Object data) {
        return map("msg", map("success", success, "returnCode", code, "returnMsg", text), "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
