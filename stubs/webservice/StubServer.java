// Stand-in for the city web service (webservice2.asmx and the city's web pages) that the app talks to.
// Test support, not part of the app: JDK com.sun.net.httpserver only, data kept in memory, seeded from data/.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

/** The city web service on 127.0.0.1: keeps what the app sends, pages its lists, serves photos and pages. */
public final class StubServer {

    /** A complaint received by UploadData: its text fields (keys case-insensitive) and part name to saved photo name. */
    public static final class Complaint {
        public final Map<String, String> fields;
        public final Map<String, String> photos;

        Complaint(Map<String, String> fields, Map<String, String> photos) {
            this.fields = fields;
            this.photos = photos;
        }
    }

    private static final String WS = "/webservice2.asmx/";
    private static final Map<String, String[]> PAGES = Map.of(
            "/mbcsrlist.aspx", new String[] {"CSR", "Companies supporting city works under Corporate Social Responsibility."},
            "/appcityprojects.aspx", new String[] {"City Projects",
                    "Works under way in the city. <a href=\"/files/projects.pdf\">Download the project list (PDF)</a>"},
            "/smartcity.aspx", new String[] {"Smart City",
                    "The city's Smart City plan. <a href=\"/files/projects.pdf\">Download the plan (PDF)</a>"},
            "/help.aspx", new String[] {"Help", "Register your mobile number, then choose a tile on the home screen."},
            "/startuptab.aspx", new String[] {"Startup", "Support for new businesses of the city."},
            "/shopvegetable.aspx", new String[] {"Go Organic", "Organic vegetables delivered to %s."});

    /** Mobile number to its current verification code. */
    public final Map<String, Integer> codes = new ConcurrentHashMap<>();
    /** Mobile number to the device id sent by RegisterDevice. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final List<Complaint> complaints = new CopyOnWriteArrayList<>();
    /** Jan Bhagidari entries as JanBhagidariVo maps (seed first, then those received). */
    public final List<Map<String, Object>> janBhagidari = new CopyOnWriteArrayList<>();
    /** UpdateJanBhagidariStatus bodies as received, with the saved photos' URLs in the status. */
    public final List<Map<String, Object>> statusUpdates = new CopyOnWriteArrayList<>();
    /** Stay Fit programmes as StayFitVo maps (seed first). */
    public final List<Map<String, Object>> stayFit = new CopyOnWriteArrayList<>();
    /** Every number received by SendAdvertisment. */
    public final List<String> advertised = new CopyOnWriteArrayList<>();
    /** Saved photos by name, served at /photos/NAME. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final AtomicInteger photoCount = new AtomicInteger();
    private final String baseUrl;
    private final Map<String, Object> master;
    public final List<Object> gallery;
    private final List<Object> events;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        master = map(load("master.json"));
        gallery = list(load("gallery.json"));
        events = list(load("events.json"));
        for (Object o : list(load("stayfit.json"))) {
            stayFit.add(map(o));
        }
        for (Object o : list(load("janbhagidari.json"))) {
            janBhagidari.add(map(o));
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8085).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getPath();
            String path = rawPath.toLowerCase(Locale.ROOT);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            Map<String, Multipart.Part> files = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                for (Multipart.Part part : Multipart.parse(type, body).values()) {
                    if (part.filename == null) {
                        p.put(part.name, part.text());
                    } else {
                        files.put(part.name, part);
                    }
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            Map<String, Object> r = path.startsWith(WS) ? call(path.substring(WS.length()), p, files) : null;
            byte[] bytes = path.startsWith("/photos/") ? photo(rawPath.substring(8)) : null;
            String[] page = PAGES.get(path);
            if (r != null) {
                send(ex, 200, "application/json; charset=utf-8", Json.write(r));
            } else if (bytes != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg"
                        : "application/octet-stream", bytes);
            } else if (path.equals("/files/projects.pdf")) {
                send(ex, 200, "application/pdf", resource("projects.pdf"));
            } else if (page != null) {
                String text = String.format(page[1], str(p.get("MobileNo")).replace("&", "&amp;").replace("<", "&lt;"));
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0]
                        + "</title></head><body><h1>" + page[0] + "</h1><p>" + text + "</p></body></html>");
            } else {
                send(ex, 404, "application/json; charset=utf-8", Json.write(result("0", "Not found: " + rawPath)));
            }
        } catch (IllegalArgumentException e) {
            send(ex, 200, "application/json; charset=utf-8", Json.write(result("0", "Invalid request: " + e.getMessage())));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", Json.write(result("0", "Server error: " + e)));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(String op, Map<String, String> p, Map<String, Multipart.Part> files) {
        switch (op) {
            case "insertmobilenumber":
                return code(p.get("MobileNumber"), false);
            case "resendsms":
                return code(p.get("MobileNumber"), true);
            case "getdownload":
                Map<String, Object> r = result("1", "Master data downloaded successfully");
                r.put("data", master);
                return r;
            case "registerdevice":
                if (str(p.get("DeviceID")).isEmpty() || !isNumber(p.get("MobileNumber"))) {
                    return result("0", "DeviceID and a 10 digit MobileNumber are required");
                }
                devices.put(p.get("MobileNumber"), p.get("DeviceID"));
                return result("1", "Device registered");
            case "sendadvertisment":
                String[] numbers = String.valueOf(p.get("MobileNumnbers")).split(",", -1);
                for (String n : numbers) {
                    if (!isNumber(n)) {
                        return result("0", "Invalid mobile number: " + n);
                    }
                }
                advertised.addAll(List.of(numbers));
                return result("1", "Invitation sent to " + numbers.length + " friend(s)");
            case "uploaddata":
                return complaint(p, files);
            case "insertjanbhagidari":
                return insertJanBhagidari(data(p), files.get("BeforePhotoPath"));
            case "downloadjanbhagidari":
                if (!isNumber(p.get("MobileNumber"))) {
                    return result("0", "A 10 digit MobileNumber is required");
                }
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> e : janBhagidari) {
                    if (p.get("MobileNumber").equals(map(e.get("JanBhagidariDetails")).get("MobileNumber"))) {
                        mine.add(e);
                    }
                }
                return page(p, mine);
            case "updatejanbhagidaristatus":
                return updateStatus(data(p), files);
            case "insertstayfit":
                Map<String, Object> s = data(p);
                if (str(s.get("ProgramName")).isEmpty()) {
                    return result("0", "ProgramName is required");
                }
                synchronized (this) {
                    s.put("StayFitId", String.valueOf(201 + stayFit.size()));
                    stayFit.add(s);
                }
                return result("1", "Stay Fit programme saved");
            case "downloadstayfit":
                return page(p, new ArrayList<>(stayFit));
            case "downloadgallary":
                return page(p, gallery);
            case "getprocevent":
                return page(p, events());
            case "downloadswachhtabook":
                return page(p, book());
            default:
                return null;
        }
    }

    private Map<String, Object> code(String number, boolean resend) {
        if (!isNumber(number)) {
            return result("0", "Please enter a valid 10 digit mobile number");
        }
        int code;
        synchronized (this) {
            Integer old = codes.get(number);
            if (resend && old == null) {
                return result("0", "Mobile number " + number + " is not registered");
            }
            do {
                code = ThreadLocalRandom.current().nextInt(1000, 10000);
            } while (old != null && code == old);
            codes.put(number, code);
        }
        Map<String, Object> r = result("1", "Verification code sent to " + number);
        r.put("verificationCode", code);
        return r;
    }

    private Map<String, Object> complaint(Map<String, String> p, Map<String, Multipart.Part> files) {
        if (!isNumber(p.get("mobileNumber"))) {
            return result("0", "A 10 digit mobileNumber is required");
        }
        if (!known("complainsRelatedTo", "complainRelatedToServerId", p.get("complainRelatedToServerId"))
                || !known("nagarPalika", "nagarPalikaServerId", p.get("nagarPalikaServerId"))) {
            return result("0", "Please select the problem and the nagar palika");
        }
        Map<String, String> saved = new LinkedHashMap<>();
        for (Multipart.Part f : files.values()) {
            saved.put(f.name, save(f));
        }
        Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        fields.putAll(p);
        complaints.add(new Complaint(fields, saved));
        return result("1", "Your complaint has been registered");
    }

    private Map<String, Object> insertJanBhagidari(Map<String, Object> d, Multipart.Part photo) {
        if (!isNumber(str(d.get("MobileNumber"))) || str(d.get("Name")).isEmpty()) {
            return result("0", "Name and a 10 digit MobileNumber are required");
        }
        if (photo != null) {
            d.put("BeforePhotoPath", baseUrl + "/photos/" + save(photo));
        }
        Map<String, Object> approval = new LinkedHashMap<>();
        approval.put("Status", "U");
        approval.put("Reason", "");
        synchronized (this) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("JanBhagidariServerId", String.valueOf(101 + janBhagidari.size()));
            e.put("JanBhagidariDetails", d);
            e.put("ApprovalStatus", approval);
            janBhagidari.add(e);
        }
        return result("1", "Jan Bhagidari details sent for approval");
    }

    private synchronized Map<String, Object> updateStatus(Map<String, Object> d, Map<String, Multipart.Part> files) {
        if (!(d.get("JanBhagidariStatus") instanceof Map)) {
            return result("0", "JanBhagidariStatus is required");
        }
        int i = janBhagidari.size() - 1;
        while (i >= 0 && !str(janBhagidari.get(i).get("JanBhagidariServerId")).equals(str(d.get("JanBhagidariServerId")))) {
            i--;
        }
        if (i < 0) {
            return result("0", "Unknown JanBhagidariServerId: " + d.get("JanBhagidariServerId"));
        }
        Map<String, Object> e = new LinkedHashMap<>(janBhagidari.get(i));
        if (!"Y".equals(map(e.get("ApprovalStatus")).get("Status"))) {
            return result("0", "This work is not approved");
        }
        Map<String, Object> status = new LinkedHashMap<>(map(d.get("JanBhagidariStatus")));
        for (Multipart.Part f : files.values()) {
            if (f.name.matches("(DuringWork|AfterWork)Photo[1-4]|GroupPhotoOfPeople")) {
                status.put(f.name.replaceFirst("Photo(\\d)$", "PhotoPath$1"), baseUrl + "/photos/" + save(f));
            }
        }
        d.put("JanBhagidariStatus", status);
        e.put("JanBhagidariStatus", status);
        janBhagidari.set(i, e);
        statusUpdates.add(d);
        return result("1", "Work status updated successfully");
    }

    private List<Object> events() {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> s : stayFit) {
            all.add(event("SF" + s.get("StayFitId"), 1, s));
        }
        for (Map<String, Object> j : janBhagidari) {
            all.add(event("JB" + j.get("JanBhagidariServerId"), 2, j));
        }
        for (Object o : events) {
            all.add(event("DE" + map(o).get("StayFitId"), 3, map(o)));
        }
        return all;
    }

    private static Map<String, Object> event(String id, int type, Map<String, Object> from) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("EventId", id);
        m.put("EventType", type);
        m.putAll(from);
        return m;
    }

    private List<Object> book() {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> j : janBhagidari) {
            if (j.get("JanBhagidariStatus") instanceof Map) {
                Map<String, Object> d = map(j.get("JanBhagidariDetails"));
                Map<String, Object> s = map(j.get("JanBhagidariStatus"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Name", d.get("Name"));
                m.put("MobileNumber", d.get("MobileNumber"));
                m.put("TimeStamp", str(s.get("ActualDateOfWorkExecuted")) + " " + str(s.get("ActualTimeOfWorkExecuted")));
                m.put("GroupName", d.get("GroupName"));
                m.put("BeforePhotoPath", d.get("BeforePhotoPath"));
                m.put("YourStory", s.get("YourStory"));
                m.put("AfterWorkPhotoPath1", s.get("AfterWorkPhotoPath1"));
                all.add(m);
            }
        }
        return all;
    }

    private static Map<String, Object> page(Map<String, String> p, List<Object> all) {
        int page = num(p.get("currentpage"));
        int rows = num(p.get("noofdisplayrow"));
        if (page < 1 || rows < 1) {
            return result("0", "currentpage and noofdisplayrow must be positive numbers");
        }
        int from = (int) Math.min((long) (page - 1) * rows, all.size());
        int to = Math.min(from + rows, all.size());
        Map<String, Object> r = result("1", from == to ? "No more data" : "Records " + (from + 1) + " to " + to + " of " + all.size());
        r.put("data", new ArrayList<>(all.subList(from, to)));
        return r;
    }

    private boolean known(String list, String key, String id) {
        for (Object o : list(master.get(list))) {
            if (map(o).get(key).equals(id)) {
                return true;
            }
        }
        return false;
    }

    private String save(Multipart.Part f) {
        String ext = f.filename.toLowerCase(Locale.ROOT).replaceFirst(".*(\\.(png|jpe?g))$|.*", "$1");
        String name = "upload" + photoCount.incrementAndGet() + (ext.isEmpty() ? ".png" : ext);
        photos.put(name, f.data);
        return name;
    }

    private byte[] photo(String name) throws IOException {
        byte[] b = photos.get(name);
        return b != null || !name.matches("[\\w-]+\\.png") ? b : resource(name);
    }

    private static Map<String, Object> data(Map<String, String> p) {
        Object o = Json.parse(str(p.get("data")));
        if (!(o instanceof Map)) {
            throw new IllegalArgumentException("data must be a JSON object");
        }
        return map(o);
    }

    private static void form(String s, Map<String, String> p) {
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> result(String status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    private Object load(String file) throws IOException {
        return Json.parse(new String(resource(file), StandardCharsets.UTF_8).replace("{base}", baseUrl));
    }

    private static byte[] resource(String file) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data/" + file)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static boolean isNumber(String s) {
        return s != null && s.matches("\\d{10}");
    }

    private static int num(String s) {
        return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : -1;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }
}
