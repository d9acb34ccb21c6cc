/*
 * Stand-in for the car-service server (the remote API behind api2.RccApiClient), for local runs and tests.
 * JDK only. Run from the project root: java [-Drcc.today=yyyy-MM-dd] stubs/server/RccServer.java <port> [datafile]
 * (port 0 = any free port; datafile defaults to stubs/server/data.json). Listens on 127.0.0.1 only and prints
 * "listening on 127.0.0.1:PORT" as its first line. Serves /ws/qicheweishi/v100/<Name>?k=v... with the JSON the
 * app's beans read ("status":1 on success, else a non-1 status and "msg"); state lives in memory, seeded from the
 * data file. Also serves /www/<file> from the www folder beside the data file (a missing .png/.jpg is drawn on
 * the fly) and /stub/state (what the accept-and-store calls have stored). Requests are handled one at a time.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class RccServer {
    static final String PREFIX = "/ws/qicheweishi/v100/";
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Account { String username, pwdHash; Map<String, Object> car; }

    final Map<String, Object> data;
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, List<Object>> stored = new LinkedHashMap<>();   // accept-and-store calls
    final File www;

    RccServer(Map<String, Object> data, File www) {
        this.data = data;
        this.www = www;
        for (Object o : list(data, "accounts")) {
            Map<String, Object> a = map(o);
            Account acc = new Account();
            acc.username = str(a, "username");
            acc.pwdHash = encodePwd(str(a, "password"));
            acc.car = map(copy(data.get("car")));
            for (String k : a.keySet()) if (!k.equals("username") && !k.equals("password")) acc.car.put(k, a.get(k));
            acc.car.put("gps", gpsFromSegments(list(acc.car, "driveHistory"), map(acc.car.get("deviceGps"))));
            accounts.add(acc);
        }
    }

    /** What the app sends as pwd: standard Base64 of the raw MD5 of the UTF-8 password. */
    static String encodePwd(String plain) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md5);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        try {
            Map<String, String> p = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                p.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            if (path.startsWith(PREFIX)) {
                Map<String, Object> r;
                try {
                    r = api(path.substring(PREFIX.length()), p, body.length);
                } catch (NumberFormatException | NullPointerException e) {
                    r = fail(0, "参数错误");
                }
                if (r == null) { send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8)); return; }
                send(ex, 200, "application/json;charset=utf-8", toJson(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/stub/state")) {
                send(ex, 200, "application/json;charset=utf-8", toJson(stored).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/www/") && !path.contains("..")) {
                serveFile(ex, path.substring(5));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(www, name);
        if (f.isFile()) {
            String type = name.endsWith(".html") ? "text/html;charset=utf-8" : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(f.toPath()));
        } else if (name.startsWith("live/")) {
            send(ex, 200, "video/x-flv", new byte[64 * 1024]);   // the live stream: bytes a player can read
        } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
            // a plain picture with its name on it
            BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x2E6DB4));
            g.fillRect(0, 0, 640, 360);
            g.setColor(Color.WHITE);
            g.drawString(name, 20, 180);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            String fmt = name.endsWith(".png") ? "png" : "jpg";
            ImageIO.write(img, fmt, bos);
            send(ex, 200, "image/" + (fmt.equals("png") ? "png" : "jpeg"), bos.toByteArray());
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- API ----

    static Map<String, Object> ok() { return obj("status", 1, "msg", "成功"); }

    static Map<String, Object> fail(int status, String msg) { return obj("status", status, "msg", msg); }

    static Map<String, Object> ok(String key, Object value) { Map<String, Object> r = ok(); r.put(key, value); return r; }

    void store(String what, Account a, Map<String, String> p) {
        Map<String, Object> rec = new LinkedHashMap<>(p);
        rec.remove("token");
        if (a != null) rec.put("_user", a.username);
        stored.computeIfAbsent(what, k -> new ArrayList<>()).add(rec);
    }

    Map<String, Object> api(String name, Map<String, String> p, int bodyLength) {
        // calls without a token
        switch (name) {
            case "Login": {
                Account a = find(p.get("user"));
                if (a == null || !a.pwdHash.equals(p.getOrDefault("pwd", "").trim())) return fail(0, "用户名或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, a);
                return ok("token", token);
            }
            case "SetMobileInfo": store(name, null, p); return ok();
            case "BindPushToken": store(name, null, p); return ok();
            case "AddFeedback":
                if (blank(p.get("content"))) return fail(0, "反馈内容不能为空");
                store(name, null, p);
                return ok();
            case "GetAboutInfo": return ok("aboutInfo", data.get("aboutInfo"));
            case "GetServiceCenterInfo": return ok("serviceCenterInfo", data.get("serviceCenterInfo"));
            case "GetVersion": return ok("version", data.get("version"));
            case "GetNewsTypeList": return ok("newsTypeList", data.get("newsTypes"));
            case "GetProvinceCityList": return ok("provinceList", data.get("provinces"));
            case "GetCarBrandList": {
                List<Object> out = new ArrayList<>();
                for (Object o : list(data, "carBrands")) out.add(without(map(o), "series"));
                return ok("carBrandList", out);
            }
            case "GetCarSeriesList": {
                List<Object> out = new ArrayList<>();
                for (Object o : list(data, "carBrands")) {
                    Map<String, Object> b = map(o);
                    if (String.valueOf(num(b, "id").intValue()).equals(p.get("carBrandId"))) {
                        int i = 0;
                        for (Object s : (List<?>) b.get("series")) out.add(obj("id", num(b, "id").intValue() * 100 + ++i, "name", s));
                    }
                }
                return ok("carSeriesList", out);
            }
        }
        Account a = tokens.get(p.get("token"));
        if (a == null) return fail(2, "登录已失效，请重新登录");
        Map<String, Object> car = a.car;
        Map<String, Object> device = map(car.get("device"));
        if (p.containsKey("deviceId") && !p.get("deviceId").equals(String.valueOf(num(device, "id").intValue())))
            return fail(0, "设备不存在");
        if (name.startsWith("GetAlarm") && name.endsWith("List")) {
            String kind = name.substring(8, name.length() - 4);
            Map<String, Object> alarms = map(car.get("alarms"));
            if (!alarms.containsKey(kind)) return null;
            return ok("alarm" + kind + "List", page(list(alarms, kind), p, x -> true));
        }
        Map<String, Object> sub = map(car.get("carSubInfo"));
        switch (name) {
            case "GetUserInfo": {
                Map<String, Object> r = ok();
                for (String k : new String[]{"store", "user", "carInfo", "device"}) r.put(k, car.get(k));
                return r;
            }
            case "UpdateUserPassword":
                if (!a.pwdHash.equals(p.getOrDefault("oldPwd", "").trim())) return fail(0, "原密码错误");
                if (blank(p.get("newPwd"))) return fail(0, "新密码不能为空");
                a.pwdHash = p.get("newPwd").trim();
                return ok();
            case "UpdateUserInfo":
                if (blank(p.get("carInfoLicense"))) return fail(0, "车牌号不能为空");
                map(car.get("carInfo")).put("license", p.get("carInfoLicense"));
                return ok();
            case "GetDeviceGps": return ok("deviceGps", car.get("deviceGps"));
            case "GetDeviceGpsList":
            case "DeleteDeviceGpsList": {
                String b = p.get("beginDate"), e = p.get("endDate");
                if (blank(b) || blank(e)) return fail(0, "请选择时间段");
                List<Object> gps = list(car, "gps");
                Predicate<Object> in = o -> inRange(str(map(o), "createDate"), b, e);
                if (name.startsWith("Delete")) { gps.removeIf(in); return ok(); }
                List<Object> out = new ArrayList<>();
                for (Object o : gps) if (in.test(o)) out.add(o);
                return ok("gpsList", out);
            }
            case "GetCarObd": return ok("carObd", car.get("carObd"));
            case "SetCarMileage":
                map(car.get("carObd")).put("curMileage", Long.parseLong(p.get("mileage")));
                return ok();
            case "GetCarSubInfo": {
                Map<String, Object> r = ok();
                r.putAll(sub);
                return r;
            }
            case "UpdateMaintain":
                put(map(sub.get("maintain")), p, "timeInterval#", "mileageInterval#", "lastMaintainMileage#", "lastMaintainDate");
                return ok();
            case "UpdateYearlyInspection":
                put(map(sub.get("yearlyInspection")), p, "lastYearlyInspectionDate", "yearlyInspectionCycle#");
                return ok();
            case "UpdateAutoInsurance":
                put(map(sub.get("autoInsurance")), p, "insuranceBeginDate", "insuranceEndDate");
                return ok();
            case "GetMaintainItemList": {
                long m = Long.parseLong(p.getOrDefault("mileage", "0"));
                long next = m <= 0 ? 5000 : (m + 4999) / 5000 * 5000;   // the next 5000 km service
                List<Object> out = new ArrayList<>();
                for (Object o : list(data, "maintainItems"))
                    if (next % num(map(o), "every").longValue() == 0) out.add(without(map(o), "every"));
                return ok("maintainItemList", out);
            }
            case "GetMaintainConfig": return ok("deviceConfig", car.get("maintainConfig"));
            case "SetMaintainConfig":
                put(map(car.get("maintainConfig")), p, "maintainStatus#", "maintainFromDate", "maintainToDate");
                return ok();
            case "GetDeviceDefenseConfig": return ok("deviceConfig", car.get("defenseConfig"));
            case "SetDeviceDefenseConfig":
                put(map(car.get("defenseConfig")), p, "defenseStatus#", "defenseRadius#");
                return ok();
            case "GetDeviceInvisibleConfig": return ok("deviceConfig", car.get("invisibleConfig"));
            case "SetDeviceInvisibleConfig":
                put(map(car.get("invisibleConfig")), p, "invisibleStatus#", "invisibleFromDate", "invisibleToDate");
                return ok();
            case "GetHealthCheck": {
                int total = 100;
                for (Object o : list(car, "healthCheck")) total -= num(map(o), "decreasePoint").intValue();
                return ok("healthCheck", obj("totalPoint", Math.max(total, 0), "checkItemList", car.get("healthCheck")));
            }
            case "GetErrorCheck": return ok("errorList", car.get("errorList"));
            case "GetPushConfig": return ok("pushConfig", car.get("pushConfig"));
            case "SetPushConfig": {
                Map<String, Object> pc = map(car.get("pushConfig"));
                for (String k : pc.keySet().toArray(new String[0]))
                    if (p.containsKey(k)) pc.put(k, Boolean.parseBoolean(p.get(k)));
                return ok();
            }
            case "GetMessageList": {
                String type = p.getOrDefault("type", "-1");
                return ok("messageList", page(list(car, "messages"), p,
                        o -> type.equals("-1") || type.equals(String.valueOf(num(map(o), "type").intValue()))));
            }
            case "GetNewsList": {
                String type = p.getOrDefault("type", "");
                List<Object> out = new ArrayList<>();
                for (Object o : page(list(data, "news"), p, o -> type.equals(String.valueOf(num(map(o), "type").intValue()))))
                    out.add(without(map(o), "bodyList"));
                return ok("newsList", out);
            }
            case "GetNewsDetail":
                for (Object o : list(data, "news"))
                    if (String.valueOf(num(map(o), "id").intValue()).equals(p.get("newsId"))) return ok("bodyList", map(o).get("bodyList"));
                return fail(0, "资讯不存在");
            case "GetDriveHistoryList": return ok("driveHistoryList", page(list(car, "driveHistory"), p, x -> true));
            case "GetDriveHistoryDayList": return ok("driveHistoryDayList", groups(car, 10, "day", p.get("fromDay"), p.get("toDay")));
            case "GetDriveHistoryMonthList": return ok("driveHistoryMonthList", groups(car, 7, "month", p.get("fromMonth"), p.get("toMonth")));
            case "GetDriveHistoryDay": {
                List<Object> g = groups(car, 10, "day", p.get("day"), p.get("day"));
                return ok("driveHistoryDay", g.isEmpty() ? aggregate(new ArrayList<>(), "day", p.get("day"), 0) : g.get(0));
            }
            case "GetDriveHistoryMonth": {
                List<Object> g = groups(car, 7, "month", p.get("month"), p.get("month"));
                return ok("driveHistoryMonth", g.isEmpty() ? aggregate(new ArrayList<>(), "month", p.get("month"), 0) : g.get(0));
            }
            case "GetBookList": {
                List<Object> books = new ArrayList<>(list(car, "books"));
                books.sort((x, y) -> Long.compare(num(map(y), "id").longValue(), num(map(x), "id").longValue()));
                return ok("bookList", books);
            }
            case "AddBook": {
                if (blank(p.get("content")) || blank(p.get("bookDate"))) return fail(0, "请填写预约内容和时间");
                List<Object> books = list(car, "books");
                books.add(obj("id", nextId(books), "content", p.get("content"), "bookDate", p.get("bookDate"),
                        "contact", p.getOrDefault("contact", ""), "createDate", LocalDateTime.now().format(DT), "status", 0));
                return ok();
            }
            case "DeleteBook":
                if (!list(car, "books").removeIf(o -> String.valueOf(num(map(o), "id").intValue()).equals(p.get("bookId"))))
                    return fail(0, "预约不存在");
                return ok();
            case "GetAllInsuranceType": return ok("insuranceTypes", data.get("insuranceTypes"));
            case "GetInsurancesByType": {
                Object ins = map(data.get("insurances")).get(p.get("insuranceType"));
                if (ins == null) return fail(0, "暂无保单信息");
                Map<String, Object> r = ok();
                r.putAll(map(ins));
                return r;
            }
            case "AddInsuranceIntention":
            case "AddInsuranceCall":
                store(name, a, p);
                return ok();
            case "UploadAccidentImage":
                if (bodyLength == 0) return fail(0, "请选择图片");
                p.put("_bytes", String.valueOf(bodyLength));
                store(name, a, p);
                return ok();
            case "RealtimePlay":
                return obj("status", 1, "msg", "成功", "pollUrl", host + "/www/live/" + num(device, "id").intValue() + ".flv", "duration", 60);
            case "RealtimePlayControl":
                store(name, a, p);
                return ok();
            case "SnapshotPicture": {
                String date = LocalDateTime.now().format(DT);
                Map<String, Object> media = obj("channelNo", 1, "mediaType", "jpg", "alarmDate", date,
                        "mediaFileUrl", host + "/www/media/snap_" + date.replaceAll("\\D", "") + ".jpg");
                car.put("lastSnapshot", media);
                return ok("alarmMedia", media);
            }
            case "GetLastSnapshotPicture": {
                Object last = car.get("lastSnapshot");
                return ok("mediaFileUrl", last != null ? map(last).get("mediaFileUrl")
                        : host + "/www/media/last_ch" + p.getOrDefault("channelNo", "1") + ".jpg");
            }
        }
        return null;
    }

    Account find(String user) {
        for (Account a : accounts) if (a.username.equals(user)) return a;
        return null;
    }

    /** Newest first (by id); ids below offId when offId > 0; at most pageSize. */
    static List<Object> page(List<Object> items, Map<String, String> p, Predicate<Object> filter) {
        int offId = Integer.parseInt(p.getOrDefault("offId", "0"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        List<Object> sorted = new ArrayList<>(items);
        sorted.sort((x, y) -> Long.compare(num(map(y), "id").longValue(), num(map(x), "id").longValue()));
        List<Object> out = new ArrayList<>();
        for (Object o : sorted) {
            if (out.size() >= size) break;
            if ((offId <= 0 || num(map(o), "id").intValue() < offId) && filter.test(o)) out.add(o);
        }
        return out;
    }

    /** Compares only as many characters of d as the bound has, so "yyyy-MM-dd" bounds include the whole day. */
    static boolean inRange(String d, String from, String to) {
        if (d == null) return false;
        return (from == null || d.substring(0, Math.min(d.length(), from.length())).compareTo(from) >= 0)
                && (to == null || d.substring(0, Math.min(d.length(), to.length())).compareTo(to) <= 0);
    }

    /** Drive segments grouped by the first len characters of beginDate (10 = day, 7 = month), within [from, to]. */
    static List<Object> groups(Map<String, Object> car, int len, String key, String from, String to) {
        TreeMap<String, List<Map<String, Object>>> g = new TreeMap<>();
        for (Object o : list(car, "driveHistory")) {
            String k = str(map(o), "beginDate").substring(0, len);
            if (inRange(k, from, to)) g.computeIfAbsent(k, x -> new ArrayList<>()).add(map(o));
        }
        List<Object> out = new ArrayList<>();
        int id = 0;
        for (Map.Entry<String, List<Map<String, Object>>> e : g.entrySet()) out.add(aggregate(e.getValue(), key, e.getKey(), ++id));
        return out;
    }

    static Map<String, Object> aggregate(List<Map<String, Object>> segs, String key, String value, int id) {
        Map<String, Object> r = obj("id", id, key, value);
        String[] sums = {"overSpeedTakeTime", "overSpeedDistance", "overSpeedCount", "fasCount", "sloCount", "roundCount",
                "errorDistance", "distance", "totalOil"};
        for (String s : sums) r.put(s, 0.0);
        long takeTime = 0;
        Map<String, Object> top = null;
        for (Map<String, Object> s : segs) {
            for (String k : sums) r.put(k, round(((Number) r.get(k)).doubleValue() + num(s, k).doubleValue(), 2));
            takeTime += seconds(str(s, "beginDate"), str(s, "endDate"));
            if (top == null || num(s, "maxSpeed").doubleValue() > num(top, "maxSpeed").doubleValue()) top = s;
        }
        double dist = ((Number) r.get("distance")).doubleValue(), oil = ((Number) r.get("totalOil")).doubleValue();
        r.put("takeTime", takeTime);
        r.put("averageSpeed", takeTime > 0 ? round(dist * 3600 / takeTime, 1) : 0);
        r.put("averageOil", dist > 0 ? round(oil * 100 / dist, 2) : 0);
        r.put("maxSpeed", top == null ? 0 : top.get("maxSpeed"));
        r.put("maxSpeedDate", top == null ? "" : top.get("maxSpeedDate"));
        r.put("maxSpeedLat", top == null ? 0 : top.get("maxSpeedLat"));
        r.put("maxSpeedLon", top == null ? 0 : top.get("maxSpeedLon"));
        long events = Math.round(((Number) r.get("overSpeedCount")).doubleValue() + ((Number) r.get("fasCount")).doubleValue()
                + ((Number) r.get("sloCount")).doubleValue() + ((Number) r.get("roundCount")).doubleValue());
        r.put("totalPoint", segs.isEmpty() ? 0 : Math.max(60, 100 - 3 * events));
        return r;
    }

    static long seconds(String from, String to) {
        return java.time.Duration.between(LocalDateTime.parse(from, DT), LocalDateTime.parse(to, DT)).getSeconds();
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    /** One GPS point a minute along each drive segment; fills the segment's derived fields and deviceGps' last track. */
    static List<Object> gpsFromSegments(List<Object> segs, Map<String, Object> deviceGps) {
        List<Object> out = new ArrayList<>();
        for (Object o : segs) {
            Map<String, Object> s = map(o);
            LocalDateTime b = LocalDateTime.parse(str(s, "beginDate"), DT);
            long secs = seconds(str(s, "beginDate"), str(s, "endDate"));
            double lat0 = num(s, "beginLat").doubleValue(), lon0 = num(s, "beginLon").doubleValue();
            double lat1 = num(s, "endLat").doubleValue(), lon1 = num(s, "endLon").doubleValue();
            double avg = round(num(s, "distance").doubleValue() * 3600 / Math.max(secs, 1), 1);
            double dir = (Math.toDegrees(Math.atan2(lon1 - lon0, lat1 - lat0)) + 360) % 360;
            long n = Math.max(2, secs / 60 + 1);
            for (long i = 0; i < n; i++) {
                double t = (double) i / (n - 1);
                double bend = Math.sin(t * Math.PI) * 0.004;   // a gentle curve instead of a straight line
                long speed = (i == 0 || i == n - 1) ? 0 : i == n - 1 - n / 2 ? Math.round(num(s, "maxSpeed").doubleValue())
                        : Math.round(avg * (0.8 + 0.4 * Math.abs(Math.sin(i))));
                out.add(obj("lat", round(lat0 + (lat1 - lat0) * t + bend, 6), "lon", round(lon0 + (lon1 - lon0) * t - bend, 6),
                        "speed", speed, "direction", Math.round(dir), "createDate", b.plusSeconds(secs * i / (n - 1)).format(DT)));
            }
            s.put("takeTime", secs);
            s.put("averageSpeed", avg);
            s.put("averageOil", round(num(s, "totalOil").doubleValue() * 100 / Math.max(num(s, "distance").doubleValue(), 0.1), 2));
            Map<String, Object> mid = map(out.get(out.size() - (int) n / 2 - 1));
            s.putIfAbsent("maxSpeedDate", mid.get("createDate"));
            s.putIfAbsent("maxSpeedLat", mid.get("lat"));
            s.putIfAbsent("maxSpeedLon", mid.get("lon"));
        }
        out.sort(Comparator.comparing(o -> str(map(o), "createDate")));
        if (!out.isEmpty() && deviceGps != null) {
            Map<String, Object> last = map(out.get(out.size() - 1));
            deviceGps.put("lastTrackDate", last.get("createDate"));
            deviceGps.put("lastTrackLat", last.get("lat"));
            deviceGps.put("lastTrackLon", last.get("lon"));
            deviceGps.put("lastTrackSpeed", last.get("speed"));
            deviceGps.put("lastTrackDirection", last.get("direction"));
        }
        return out;
    }

    /** Copies the named params into m; a name ending in # is stored as a number. */
    static void put(Map<String, Object> m, Map<String, String> p, String... names) {
        for (String n : names) {
            boolean numeric = n.endsWith("#");
            String k = numeric ? n.substring(0, n.length() - 1) : n;
            if (p.containsKey(k)) m.put(k, numeric ? (Object) Long.parseLong(p.get(k).trim()) : p.get(k));
        }
    }

    static long nextId(List<Object> items) {
        long max = 0;
        for (Object o : items) max = Math.max(max, num(map(o), "id").longValue());
        return max + 1;
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static Map<String, Object> without(Map<String, Object> m, String key) {
        Map<String, Object> r = new LinkedHashMap<>(m);
        r.remove(key);
        return r;
    }

    // ---- small JSON helpers ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String k) { return (List<Object>) m.get(k); }

    static String str(Map<String, Object> m, String k) { Object v = m.get(k); return v == null ? null : String.valueOf(v); }

    static Number num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Number ? (Number) v : v == null ? 0 : Double.valueOf(String.valueOf(v));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Object copy(Object o) { return new Json(toJson(o)).value(); }

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object o) {
        if (o == null) sb.append("null");
        else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) o).size(); i++) {
                if (i > 0) sb.append(',');
                write(sb, ((List<?>) o).get(i));
            }
            sb.append(']');
        } else if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            sb.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
        } else if (o instanceof Number || o instanceof Boolean) sb.append(o);
        else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /** Minimal JSON reader: objects, arrays, strings, numbers (Long or Double), true/false/null. */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    ws();
                    String k = (String) value();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("bad JSON at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("bad JSON at " + i);
                return l;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while ((c = s.charAt(i++)) != '"') {
                    if (c != '\\') { sb.append(c); continue; }
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(c);
                    }
                }
                return sb.toString();
            }
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        void expect(char c) { if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + i); }
    }

    // ---- start ----

    static String host;

    /** Replaces @HOST, @D-n / @D+n (today -/+ n days, yyyy-MM-dd) and @M-n (this month - n, yyyy-MM) in every string. */
    @SuppressWarnings("unchecked")
    static Object expand(Object o, LocalDate today) {
        if (o instanceof Map) { map(o).replaceAll((k, v) -> expand(v, today)); return o; }
        if (o instanceof List) { ((List<Object>) o).replaceAll(v -> expand(v, today)); return o; }
        if (!(o instanceof String)) return o;
        String s = ((String) o).replace("@HOST", host);
        Matcher m = Pattern.compile("@([DM])([-+]\\d+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            m.appendReplacement(sb, m.group(1).equals("D") ? today.plusDays(n).toString()
                    : today.withDayOfMonth(1).plusMonths(n).toString().substring(0, 7));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java RccServer.java <port> [datafile]   (system property rcc.today=yyyy-MM-dd fixes 'today')");
            System.exit(2);
        }
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        String t = System.getProperty("rcc.today");
        LocalDate today = t != null ? LocalDate.parse(t) : LocalDate.now();
        Map<String, Object> data = map(expand(new Json(Files.readString(dataFile.toPath())).value(), today));
        RccServer server = new RccServer(data, new File(dataFile.getAbsoluteFile().getParentFile(), "www"));
        http.createContext("/", server::handle);
        http.start();
        System.out.println("listening on 127.0.0.1:" + http.getAddress().getPort());
        System.out.flush();
    }
}
