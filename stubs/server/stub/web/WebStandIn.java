/*
 * A stand-in for the vendor's cloud web service, used because the real service can't be had here:
 * the HTTPS API the app posts to (KutaiAPIHandler, under /WEB_SERVICE and /REMOTE_WEB_SERVICE) and
 * the store page UserPanel reads the latest app version from. Plain JVM code, state in memory.
 *
 * Wire (read from HttpsTwoWaySSLTextFieldUtility and KutaiAPIHandler): POST, body "k=v&k=v" with
 * raw values (split on & and the first =, no decoding); every API reply is HTTP 200,
 * Content-Type text/html; charset=utf-8, one line of JSON with "result" ("success"/"fail") and an
 * int "log". Log values the app tests: 2 done (create, add/edit/unbind), 5 credentials or push id
 * no longer valid (the app logs out), 11 password mail sent, 17 e-mail free, 18 not activated,
 * 19 activation code expired (a new one is mailed), 21 activated, 22 wrong code / invalid names
 * (add/edit, with "invalid"). Others chosen here: 3 wrong account or password (register: no
 * e-mail or password), 4 no such device or group / not yours, 12 unknown e-mail, 16 e-mail taken,
 * 0 unknown path.
 *
 * Mail: what the service would e-mail (activation code, password) is printed to stdout as
 * "[web stand-in] mail to ADDRESS: TEXT" and kept: mail(address), activationCode(account).
 *
 * Seed (JSON, default stubs/server/seed.json); a key in () takes that default, email, serial, type
 * and device are required:
 *   store_version "1.45"         version shown by the store page
 *   store_port 443               port of the store page listener (0: none; read at first start)
 *   relay_host                   DEVICE_SERVER_IP of devices the app adds (default relay.vendor.example)
 *   activation_valid_minutes 30  life of a mailed activation code
 *   accounts: [{email, password, username, activated (true), account_uuid (random),
 *               active_code, active_code_expires (ISO instant, e.g. "2020-01-01T00:00:00Z")}]
 *   devices: [{serial, name, type, number ("1"), connect_password ("0000"), relay_host, online,
 *              lat, lng, owner (none: unbound), operator (= owner), viewers [], warning, shutdown,
 *              freq (60), uuid (random), firmware_update (false: the relay's BTB offers none),
 *              readings ({}; {"0x105": 150}: the relay controller's starting reading by item/register id, in its units)}]
 *   notifications: [{device, message, category (1 generator, 0 other), time (UTC
 *                    "yyyy-MM-dd HH:mm:ss", default now)}]
 *
 * Key stores are read from the directory in system property stub.web.dir (default stubs/server,
 * relative to the working directory): web-server.p12 (the app's pinned key) and store-server.p12
 * (CN/SAN play.google.com). For the store page the host JVM must resolve play.google.com to
 * 127.0.0.1 (stubs/hosts) and trust store-server.p12's certificate:
 *   -Djavax.net.ssl.trustStore=stubs/server/store-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * Listeners run on daemon threads; standalone: java stub.web.WebStandIn [port] [seed].
 */
package stub.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebStandIn {
    private static final char[] KEY_PASS = "changeit".toCharArray();
    private static WebStandIn running;

    private static class Account {
        String email, password, username, uuid;
        boolean activated;
        String activeCode;
        long codeExpires;
        String language = "0";
        long clearedSerial;
        /** push id -> login_status ("1" in, "0" out). */
        final Map<String, String> pushIds = new HashMap<String, String>();
        /** folder_id -> {folder_id, folder_name, device_list "a,b"}. */
        final Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
    }

    private static class Notification {
        long serial;
        String device, message, time;
        int category;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, DeviceRecord> devices = new LinkedHashMap<String, DeviceRecord>();
    private final List<Notification> notifications = new ArrayList<Notification>();
    private final Map<String, String> mails = new HashMap<String, String>();
    private final Random random = new Random();
    private long lastSerial;
    private long codeValidMillis;
    private int storePort, storePageReads;
    private String storeVersion, relayHost;
    private HttpsServer web, store;

    /** Starts the listeners on 127.0.0.1 (API on port, store page on the seed's store_port); if already running, reloads the state from seed. */
    public static synchronized WebStandIn start(int port, File seed) {
        try {
            if (running != null) {
                running.load(seed);
                return running;
            }
            WebStandIn s = new WebStandIn();
            s.load(seed);
            s.web = listen(port, tls("web-server.p12"), s.api, "/WEB_SERVICE/", "/REMOTE_WEB_SERVICE/");
            if (s.storePort > 0) {
                try {
                    s.store = listen(s.storePort, tls("store-server.p12"), s.storePage, "/");
                } catch (IOException e) {
                    System.out.println("[web stand-in] no store page on port " + s.storePort + ": " + e);
                }
            }
            System.out.println("[web stand-in] listening on 127.0.0.1:" + port + ", seed " + seed);
            running = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("web stand-in did not start", e);
        }
    }

    public static synchronized WebStandIn running() {
        return running;
    }

    public void stop() {
        synchronized (WebStandIn.class) {
            web.stop(0);
            if (store != null) store.stop(0);
            if (running == this) running = null;
        }
    }

    public synchronized DeviceRecord device(String serial) {
        return devices.get(serial);
    }

    /** The e-mail of the account with this account_uuid (what the app hands the link as "account"), or null. */
    public synchronized String accountEmail(String accountUuid) {
        Account a = byUuid(accountUuid);
        return a == null ? null : a.email;
    }

    /** The activation code last mailed to this account, or null when it has none (activated). */
    public synchronized String activationCode(String account) {
        Account a = accounts.get(account);
        return a == null ? null : a.activeCode;
    }

    /** Makes the account's current activation code expired, so its next validation answers log 19. */
    public synchronized void expireActivationCode(String account) {
        accounts.get(account).codeExpires = System.currentTimeMillis() - 1;
    }

    /** The login_status ("1" in, "0" out) the service holds for this account's push id, or null when that push id is not registered to it. */
    public synchronized String loginStatus(String account, String pushId) {
        Account a = accounts.get(account);
        return a == null ? null : a.pushIds.get(pushId);
    }

    /** The language_id the service holds for this account (sent at registration and by push.update_language). */
    public synchronized String language(String account) {
        return accounts.get(account).language;
    }

    /** An account-side event: the password changed elsewhere, so the app's stored one is no longer valid (log 5). */
    public synchronized void setPassword(String account, String password) {
        accounts.get(account).password = password;
    }

    /** How many times the store page was read since the last start/reload. */
    public synchronized int storePageReads() {
        return storePageReads;
    }

    /** Sets the version the store page shows (until the next start/reload from the seed). */
    public synchronized void setStoreVersion(String version) {
        storeVersion = version;
    }

    /** The last text "mailed" to this address, or null. */
    public synchronized String mail(String address) {
        return mails.get(address);
    }

    /** A device-side event: queues a notification (category 1 generator, 0 other) and returns its serial_id. */
    public synchronized long addNotification(String serial, String message, int category) {
        return addNotification(serial, message, category, utc(new Date()));
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8553, new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // ---- transport ----

    private static SSLContext tls(String keyStore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(System.getProperty("stub.web.dir", "stubs/server"), keyStore));
        try {
            ks.load(in, KEY_PASS);
        } finally {
            in.close();
        }
        // The first TLS provider: the JDK's alone, Conscrypt under Robolectric (whose EC parameters the
        // JDK's own TLS can't use there).
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEY_PASS);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static HttpsServer listen(int port, SSLContext context, HttpHandler handler, String... paths) throws Exception {
        final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        for (String path : paths) server.createContext(path, handler);
        ThreadFactory daemons = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "web-stand-in");
                t.setDaemon(true);
                return t;
            }
        };
        server.setExecutor(Executors.newCachedThreadPool(daemons));
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = daemons.newThread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.start();
        starter.join();
        return server;
    }

    private static void send(HttpExchange ex, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private final HttpHandler api = new HttpHandler() {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String path = ex.getRequestURI().getPath();
            JsonObject reply;
            synchronized (WebStandIn.this) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
            }
            send(ex, reply.toString() + "\n");
        }
    };

    /** UserPanel.getNewVersion reads "div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)". */
    private final HttpHandler storePage = new HttpHandler() {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String version;
            synchronized (WebStandIn.this) {
                version = storeVersion;
                storePageReads++;
            }
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><title>App details</title></head><body><div>");
            String[][] rows = {{"Updated", "January 1, 2026"}, {"Size", "Varies with device"}, {"Installs", "1,000+"}, {"Current Version", version}};
            for (String[] row : rows) {
                page.append("<div class=\"hAyfc\"><div>").append(row[0]).append("</div><span><div><span>").append(row[1]).append("</span></div></span></div>");
            }
            send(ex, page.append("</div></body></html>\n").toString());
        }
    };

    // ---- the API ----

    private JsonObject answer(String path, Map<String, String> f) {
        Account a;
        DeviceRecord d;
        switch (path) {
            case "app.check_account":
                return accounts.containsKey(v(f, "account")) ? reply(false, 16) : reply(true, 17);
            case "app.software_register": {
                String email = v(f, "email");
                if (accounts.containsKey(email)) return reply(false, 16);
                if (!email.contains("@") || v(f, "password").isEmpty()) return reply(false, 3);
                a = new Account();
                a.email = email;
                a.password = v(f, "password");
                a.username = v(f, "username");
                a.uuid = UUID.randomUUID().toString();
                accounts.put(email, a);
                newCode(a);
                return reply(true, 2);
            }
            case "app.forget_password":
                a = accounts.get(v(f, "email"));
                if (a == null) return reply(false, 12);
                mail(a.email, "Your password is " + a.password);
                return reply(true, 11);
            case "app.account_validation":
                a = accounts.get(v(f, "account"));
                if (a == null) return reply(false, 22);
                if (a.activated) return reply(true, 21);
                if (System.currentTimeMillis() > a.codeExpires) {
                    newCode(a);
                    return reply(false, 19);
                }
                if (!v(f, "active_code").equals(a.activeCode)) return reply(false, 22);
                a.activated = true;
                a.activeCode = null;
                return reply(true, 21);
            case "app.resend_active_code":
                a = auth(f);
                if (a == null) return reply(false, 3);
                if (a.activated) return reply(false, 21);
                newCode(a);
                return reply(true, 2);
            case "push.register_pushid":
                a = auth(f);
                if (a == null) return reply(false, 3);
                if (!a.activated) return reply(false, 18);
                for (Account other : accounts.values()) other.pushIds.remove(v(f, "push_id"));
                a.pushIds.put(v(f, "push_id"), "0");
                a.language = v(f, "language_id");
                return reply(true, 2);
            case "push.set_account_login_status": {
                a = byPush(f);
                if (a == null) return reply(false, 5);
                a.pushIds.put(v(f, "push_id"), v(f, "login_status"));
                JsonObject r = reply(true, 2);
                r.addProperty("account_uuid", a.uuid);
                return r;
            }
            case "push.reset_pushid":
                a = byUuid(v(f, "account_uuid"));
                if (a == null || !a.pushIds.containsKey(v(f, "current_push_id"))) return reply(false, 5);
                a.pushIds.put(v(f, "new_push_id"), a.pushIds.remove(v(f, "current_push_id")));
                return reply(true, 2);
            case "push.update_language":
                a = auth(f);
                if (a == null) return reply(false, 5);
                a.language = v(f, "language_id");
                return reply(true, 2);
            case "push.get_device_list": {
                a = auth(f);
                if (a == null || !a.pushIds.containsKey(v(f, "push_id"))) return reply(false, 5);
                JsonArray query = new JsonArray();
                for (DeviceRecord dr : devices.values()) {
                    if (dr.visibleTo(a.email)) query.add(entry(dr, a.email));
                }
                JsonObject r = reply(true, 2);
                r.add("query", query);
                return r;
            }
            case "push.get_notification_message": {
                a = auth(f);
                if (a == null) return reply(false, 5);
                long from = Math.max(a.clearedSerial, number(v(f, "last_serial_id")));
                JsonArray query = new JsonArray();
                for (Notification n : notifications) {
                    d = devices.get(n.device);
                    if (n.serial <= from || d == null || !d.visibleTo(a.email)) continue;
                    if (!"1".equals(d.noti(a.email).get(n.category == 1 ? "cate_1" : "cate_0").getAsString())) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("device_id", n.device);
                    o.addProperty("push_time", n.time);
                    o.addProperty("notification_msg", n.message);
                    o.addProperty("serial_id", String.valueOf(n.serial));
                    query.add(o);
                }
                JsonObject r = reply(true, 2);
                r.add("query", query);
                return r;
            }
            case "push.clear_notification_catch":
                a = auth(f);
                if (a == null) return reply(false, 5);
                a.clearedSerial = Math.max(a.clearedSerial, number(v(f, "serial_id")));
                return reply(true, 2);
            case "push.switch_notification": {
                a = auth(f);
                if (a == null) return reply(false, 5);
                d = devices.get(v(f, "device_id"));
                if (d == null || !d.visibleTo(a.email)) return reply(false, 4);
                JsonObject sent = JsonParser.parseString(v(f, "noti_setting")).getAsJsonObject();
                for (String cate : new String[]{"cate_1", "cate_0"}) {
                    if (sent.has(cate)) d.noti(a.email).addProperty(cate, sent.get(cate).getAsString());
                }
                return reply(true, 2);
            }
            case "app.get_device_folder": {
                a = byUuid(v(f, "account_uuid"));
                if (a == null) return reply(false, 5);
                JsonArray query = new JsonArray();
                for (JsonObject g : a.groups.values()) query.add(g.deepCopy());
                JsonObject r = reply(true, 2);
                r.add("query", query);
                return r;
            }
            case "app.update_device_folder": {
                a = byUuid(v(f, "account_uuid"));
                if (a == null) return reply(false, 5);
                JsonObject g = new JsonObject();
                g.addProperty("folder_id", v(f, "folder_id"));
                g.addProperty("folder_name", v(f, "folder_name"));
                g.addProperty("device_list", v(f, "device_list"));
                a.groups.put(v(f, "folder_id"), g);
                return reply(true, 2);
            }
            case "app.remove_device_folder":
                a = byUuid(v(f, "account_uuid"));
                if (a == null) return reply(false, 5);
                return a.groups.remove(v(f, "folder_id")) == null ? reply(false, 4) : reply(true, 2);
            case "app.get_teammate": {
                a = byPush(f);
                if (a == null) return reply(false, 5);
                Set<String> mates = new LinkedHashSet<String>();
                for (DeviceRecord dr : devices.values()) {
                    if (!dr.visibleTo(a.email)) continue;
                    mates.add(dr.owner);
                    mates.add(dr.operator);
                    mates.addAll(dr.viewers);
                }
                mates.remove(a.email);
                mates.remove("");
                JsonArray info = new JsonArray();
                for (String m : mates) info.add(m);
                JsonObject r = reply(true, 2);
                r.add("info", info);
                return r;
            }
            case "app.add_device":
            case "app.edit_device": {
                a = byPush(f);
                if (a == null) return reply(false, 5);
                d = devices.get(v(f, "device_id"));
                boolean mine = d != null && a.email.equals(d.owner);
                // Add takes a new serial or one nobody has bound; edit only the owner's own device.
                if (path.equals("app.add_device") ? v(f, "device_id").isEmpty() || d != null && d.owner != null && !mine : !mine) {
                    return reply(false, 4);
                }
                List<String> viewers = new ArrayList<String>();
                for (String name : v(f, "viewers").split(",")) {
                    if (!name.isEmpty()) viewers.add(name);
                }
                JsonArray invalid = new JsonArray();
                List<String> names = new ArrayList<String>(viewers);
                if (!v(f, "operator").isEmpty()) names.add(v(f, "operator"));
                for (String name : names) {
                    if (!accounts.containsKey(name)) invalid.add(name);
                }
                if (invalid.size() > 0) {
                    JsonObject r = reply(false, 22);
                    r.add("invalid", invalid);
                    return r;
                }
                if (d == null) {
                    d = new DeviceRecord();
                    d.serial = v(f, "device_id");
                    d.connectPassword = "0000";
                    d.relayHost = relayHost;
                    d.uuid = UUID.randomUUID().toString();
                    devices.put(d.serial, d);
                }
                d.owner = a.email;
                d.name = v(f, "device_name");
                d.type = (int) number(v(f, "device_type"));
                d.number = v(f, "device_num");
                d.operator = v(f, "operator");
                d.viewers = viewers;
                return reply(true, 2);
            }
            case "app.unbind_device":
                a = byPush(f);
                if (a == null) return reply(false, 5);
                d = devices.get(v(f, "device_id"));
                if (d == null || !d.visibleTo(a.email)) return reply(false, 4);
                if (a.email.equals(d.owner)) {
                    d.owner = null;
                    d.operator = "";
                    d.viewers = new ArrayList<String>();
                    d.noti.clear();
                } else {
                    if (a.email.equals(d.operator)) d.operator = "";
                    d.viewers.remove(a.email);
                    d.noti.remove(a.email);
                }
                return reply(true, 2);
            default:
                return reply(false, 0);
        }
    }

    /** One query[] entry of push.get_device_list, with every key the app's readers require (§2c). */
    private JsonObject entry(DeviceRecord d, String account) {
        JsonObject e = new JsonObject();
        e.addProperty("DEVICE_ID", d.serial);
        e.addProperty("PASSWORD", d.connectPassword);
        e.addProperty("DEVICE_NAME", d.name);
        e.addProperty("DEVICE_UUID", d.uuid);
        e.addProperty("ONLINE", d.online ? 1 : 0);
        e.addProperty("DEVICE_LATITUDE_POSITION", String.valueOf(d.lat));
        e.addProperty("DEVICE_LONGITUDE_POSITION", String.valueOf(d.lng));
        e.addProperty("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE", String.valueOf(d.shutdown));
        e.addProperty("DEVICE_WARNING_FLAG_STANDBY_SOURCE", String.valueOf(d.warning));
        e.addProperty("DEVICE_FREQ_STANDBY_SOURCE", String.valueOf(d.freq));
        e.addProperty("DEVICE_SERVER_IP", d.relayHost);
        e.addProperty("AUTHORITY", d.authority(account));
        e.add("NOTI_SETTING", d.noti(account).deepCopy());
        e.addProperty("DEVICE_OWNER_ACCOUNT", d.owner);
        e.addProperty("DEVICE_OPERATOR", d.operator);
        JsonArray viewers = new JsonArray();
        for (String viewer : d.viewers) viewers.add(viewer);
        e.add("DEVICE_VIEWERS", viewers);
        e.addProperty("DEVICE_TYPE_ID", String.valueOf(d.type));
        e.addProperty("DEVICE_NUMBER", d.number);
        return e;
    }

    private static JsonObject reply(boolean success, int log) {
        JsonObject r = new JsonObject();
        r.addProperty("result", success ? "success" : "fail");
        r.addProperty("log", log);
        return r;
    }

    private static String v(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Account auth(Map<String, String> f) {
        Account a = accounts.get(v(f, "account"));
        return a != null && a.password.equals(v(f, "password")) ? a : null;
    }

    private Account byPush(Map<String, String> f) {
        Account a = accounts.get(v(f, "account"));
        return a != null && a.pushIds.containsKey(v(f, "push_id")) ? a : null;
    }

    private Account byUuid(String uuid) {
        for (Account a : accounts.values()) {
            if (a.uuid.equals(uuid)) return a;
        }
        return null;
    }

    private void newCode(Account a) {
        a.activeCode = String.format("%04d", random.nextInt(10000));
        a.codeExpires = System.currentTimeMillis() + codeValidMillis;
        mail(a.email, "Your activation code is " + a.activeCode);
    }

    private void mail(String address, String text) {
        mails.put(address, text);
        System.out.println("[web stand-in] mail to " + address + ": " + text);
    }

    private long addNotification(String serial, String message, int category, String time) {
        Notification n = new Notification();
        n.serial = ++lastSerial;
        n.device = serial;
        n.message = message;
        n.category = category;
        n.time = time;
        notifications.add(n);
        return n.serial;
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---- seed ----

    private synchronized void load(File seed) throws IOException {
        InputStreamReader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8);
        JsonObject s;
        try {
            s = JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        accounts.clear();
        devices.clear();
        notifications.clear();
        mails.clear();
        lastSerial = 0;
        storePageReads = 0;
        storeVersion = str(s, "store_version", "1.45");
        storePort = s.has("store_port") ? s.get("store_port").getAsInt() : 443;
        relayHost = str(s, "relay_host", "relay.vendor.example");
        codeValidMillis = (s.has("activation_valid_minutes") ? s.get("activation_valid_minutes").getAsLong() : 30) * 60000;
        for (JsonElement je : list(s, "accounts")) {
            JsonObject o = je.getAsJsonObject();
            Account a = new Account();
            a.email = str(o, "email", null);
            a.password = str(o, "password", "");
            a.username = str(o, "username", a.email.split("@")[0]);
            a.uuid = str(o, "account_uuid", UUID.randomUUID().toString());
            a.activated = !o.has("activated") || o.get("activated").getAsBoolean();
            a.activeCode = str(o, "active_code", null);
            a.codeExpires = o.has("active_code_expires") ? Instant.parse(str(o, "active_code_expires", null)).toEpochMilli()
                    : System.currentTimeMillis() + codeValidMillis;
            accounts.put(a.email, a);
            if (!a.activated && a.activeCode == null) newCode(a);
        }
        for (JsonElement je : list(s, "devices")) {
            JsonObject o = je.getAsJsonObject();
            DeviceRecord d = new DeviceRecord();
            d.serial = str(o, "serial", null);
            d.name = str(o, "name", d.serial);
            d.type = o.get("type").getAsInt();
            d.number = str(o, "number", "1");
            d.connectPassword = str(o, "connect_password", "0000");
            d.relayHost = str(o, "relay_host", relayHost);
            d.online = o.has("online") && o.get("online").getAsBoolean();
            d.lat = o.has("lat") ? o.get("lat").getAsDouble() : 0;
            d.lng = o.has("lng") ? o.get("lng").getAsDouble() : 0;
            d.owner = str(o, "owner", null);
            d.operator = str(o, "operator", d.owner == null ? "" : d.owner);
            for (JsonElement viewer : list(o, "viewers")) d.viewers.add(viewer.getAsString());
            d.warning = o.has("warning") && o.get("warning").getAsBoolean();
            d.shutdown = o.has("shutdown") && o.get("shutdown").getAsBoolean();
            d.firmwareUpdate = o.has("firmware_update") && o.get("firmware_update").getAsBoolean();
            d.freq = o.has("freq") ? o.get("freq").getAsInt() : 60;
            d.uuid = str(o, "uuid", UUID.randomUUID().toString());
            if (o.has("readings"))
                for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("readings").entrySet())
                    d.readings.put(Integer.decode(e.getKey()), e.getValue().getAsInt());
            devices.put(d.serial, d);
        }
        for (JsonElement je : list(s, "notifications")) {
            JsonObject o = je.getAsJsonObject();
            addNotification(str(o, "device", null), str(o, "message", ""),
                    o.has("category") ? o.get("category").getAsInt() : 1, str(o, "time", utc(new Date())));
        }
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    private static Iterable<JsonElement> list(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : Arrays.<JsonElement>asList();
    }
}
