// Stand-in for the event backend: an HTTP server on loopback answering every call of
// com.solvodex.NetworkManager.RetrofitApiServices from its data file and the requests it gets.
package eventserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import eventserver.EventData.Badge;
import eventserver.EventData.Event;
import eventserver.EventData.Exhibitor;
import eventserver.EventData.Lead;
import eventserver.EventData.Record;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every call is a form POST to /NAME and gets HTTP 200 with a JSON body holding status "1" on
 * success, or status "0" and a message; an unknown NAME gets HTTP 404. The SMS and mail
 * stand-ins print to stdout; the mail also writes the leads as CSV under target/mail/. Payment
 * can only be set by markPaid.
 */
public class EventServer {

    public static final int DEFAULT_PORT = 8089;

    private static final Pattern SESSION_COOKIE = Pattern.compile("sid=([0-9a-f]+)");

    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final SecureRandom random = new SecureRandom();
    private final EventData data;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> lastOtps = new HashMap<>();
    private final Set<String> paidUsers = new HashSet<>();
    private final List<Lead> leads = new ArrayList<>();
    private long leadSeq;
    private long updateSeq;
    private HttpServer server;

    /** A login in progress: the exhibitor who asked for an OTP and the OTP sent. */
    private static class Session {
        final Exhibitor exhibitor;
        final String otp;

        Session(Exhibitor exhibitor, String otp) {
            this.exhibitor = exhibitor;
            this.otp = otp;
        }
    }

    /** A request the server turns down; its message goes back with status "0". */
    private static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** Loads the given JSON data file, or the default data when dataFile is null. */
    public EventServer(String dataFile) throws IOException {
        data = EventData.load(dataFile, gson);
    }

    /** Listens on 127.0.0.1 at the port; port 0 picks a free one. */
    public EventServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** Base URL for RetrofitApiManager, e.g. http://127.0.0.1:8089/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Test hook: the last OTP "sent" to the phone number (without country code), or null. */
    public synchronized String lastOtp(String phone) {
        return lastOtps.get(phone);
    }

    /** Test hook, the billing stand-in: marks the exhibitor as paid (scan_status "1"). */
    public synchronized void markPaid(String userId) {
        paidUsers.add(userId);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        EventServer eventServer = new EventServer(args.length > 1 ? args[1] : null).start(port);
        System.out.println("Event server stand-in listening at " + eventServer.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            Object answer;
            synchronized (this) {
                try {
                    answer = answer(path, form, exchange);
                } catch (Refusal refusal) {
                    answer = reply("0", refusal.getMessage());
                }
            }
            byte[] body = answer == null ? "{}".getBytes(StandardCharsets.UTF_8)
                    : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer for the path, or null for an unknown path. */
    private Object answer(String path, Map<String, String> form, HttpExchange exchange) throws Refusal, IOException {
        switch (path) {
            case "getLoginOtp":
                return getLoginOtp(form, exchange);
            case "checkLoginDetails":
                return checkLoginDetails(form, exchange.getRequestHeaders().getFirst("Cookie"));
            case "exhibitorInfo":
                return exhibitorInfo(form);
            case "getAllCategory":
                return reply("1", "Categories").with("data", data.categories);
            case "updateExhibitor":
                return updateExhibitor(form);
            case "downloadOfflinePassIds":
                return downloadOfflinePassIds(form);
            case "updatedBadgeIds":
                return updatedBadgeIds(form);
            case "updateUidstoServer":
                return updateUidstoServer(form);
            case "getAllCollection":
                return getAllCollection(form);
            case "makeFav":
                return makeFav(form);
            case "makeFavNew":
                return makeFavNew(form);
            case "exportMail":
                return exportMail(form);
            default:
                return null;
        }
    }

    private Reply getLoginOtp(Map<String, String> form, HttpExchange exchange) throws Refusal {
        String phone = field(form, "phone");
        String countryCode = countryCode(field(form, "country_code"));
        Exhibitor exhibitor = null;
        for (Exhibitor candidate : data.exhibitors) {
            if (candidate.phone.equals(phone) && countryCode(candidate.countryCode).equals(countryCode)) {
                exhibitor = candidate;
            }
        }
        if (exhibitor == null) {
            throw new Refusal("This phone number is not registered for any event");
        }
        byte[] idBytes = new byte[16];
        random.nextBytes(idBytes);
        StringBuilder sessionId = new StringBuilder();
        for (byte b : idBytes) {
            sessionId.append(String.format("%02x", b));
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        sessions.put(sessionId.toString(), new Session(exhibitor, otp));
        lastOtps.put(phone, otp);
        // The SMS stand-in
        System.out.println("[sms to +" + countryCode + " " + phone + "] Your login OTP is " + otp);
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sessionId + "; Path=/; HttpOnly");
        return reply("1", "OTP sent to +" + countryCode + " " + phone);
    }

    /** The cookie may carry attributes too (the app sends back "sid=...; Path=/"). */
    private Reply checkLoginDetails(Map<String, String> form, String cookie) throws Refusal {
        String phone = field(form, "phone");
        String countryCode = countryCode(field(form, "country_code"));
        String otp = field(form, "otp");
        Matcher matcher = SESSION_COOKIE.matcher(cookie == null ? "" : cookie);
        Session session = matcher.find() ? sessions.get(matcher.group(1)) : null;
        if (session == null) {
            throw new Refusal("Session expired, please request a new OTP");
        }
        if (!session.otp.equals(otp) || !session.exhibitor.phone.equals(phone)
                || !countryCode(session.exhibitor.countryCode).equals(countryCode)) {
            throw new Refusal("Invalid OTP");
        }
        sessions.remove(matcher.group(1));
        List<Map<String, Object>> events = new ArrayList<>();
        for (Record record : session.exhibitor.records) {
            Event event = event(record.eventId);
            events.add(map("record_id", record.recordId, "event_name", event.name, "venue_name", event.venue));
        }
        return reply("1", "Login successful").with("data", events);
    }

    private Reply exhibitorInfo(Map<String, String> form) throws Refusal {
        String recordId = field(form, "record_id");
        for (Exhibitor exhibitor : data.exhibitors) {
            for (Record record : exhibitor.records) {
                if (record.recordId.equals(recordId)) {
                    Event event = event(record.eventId);
                    Map<String, Object> info = map("name", exhibitor.name, "event_id", event.id,
                            "event_name", event.name, "email", exhibitor.email, "user_id", exhibitor.userId,
                            "company", exhibitor.company, "designation", exhibitor.designation,
                            "company_available", exhibitor.companyAvailable, "company_data", exhibitor.companyData,
                            "updation_required", exhibitor.updationRequired);
                    return reply("1", "Exhibitor found").with("data", info);
                }
            }
        }
        throw new Refusal("Unknown record " + recordId);
    }

    /** Empty company texts keep what is stored (the app sends empty fields it hides). */
    private Reply updateExhibitor(Map<String, String> form) throws Refusal {
        Event event = event(field(form, "event_id"));
        Exhibitor exhibitor = exhibitorAt(field(form, "user_id"), event);
        EventData.CompanyData company = exhibitor.companyData;
        company.companyName = valueOr(form.get("company_name"), company.companyName);
        company.companyEmail = valueOr(form.get("company_email"), company.companyEmail);
        company.companyPhone = valueOr(form.get("company_phone"), company.companyPhone);
        company.companyCountryCode = valueOr(form.get("company_country_code"), company.companyCountryCode);
        company.industry = valueOr(form.get("industry"), company.industry);
        company.employees = valueOr(form.get("employees"), company.employees);
        exhibitor.companyAvailable = company.companyName.isEmpty() ? "0" : "1";
        exhibitor.updationRequired = "0";
        return reply("1", "Company details updated");
    }

    private Reply downloadOfflinePassIds(Map<String, String> form) throws Refusal {
        Event event = event(field(form, "event_id"));
        String type = badgeType(field(form, "type"));
        long lastId = cursor(form.get("last_id"));
        List<Map<String, Object>> badges = new ArrayList<>();
        for (Badge badge : sorted(event, type, false)) {
            if (badge.id > lastId) {
                lastId = badge.id;
                badges.add(map("pass_id", badge.passId, "name", badge.name, "country_code", badge.countryCode,
                        "phone", badge.phone, "verified", badge.verified, "company", badge.company,
                        "email", badge.email, "designation", badge.designation));
            }
        }
        return reply("1", badges.size() + " badges").with("data", badges).with("last_id", String.valueOf(lastId));
    }

    private Reply updatedBadgeIds(Map<String, String> form) throws Refusal {
        Event event = event(field(form, "event_id"));
        exhibitorAt(field(form, "user_id"), event);
        String type = badgeType(field(form, "type"));
        long lastId = cursor(form.get("last_id"));
        List<Map<String, Object>> badges = new ArrayList<>();
        for (Badge badge : sorted(event, type, true)) {
            if (badge.updateSeq > lastId) {
                lastId = badge.updateSeq;
                badges.add(map("pass_id", badge.passId, "phone", badge.phone, "country_code", badge.countryCode));
            }
        }
        return reply("1", badges.size() + " updated badges").with("data", badges).with("last_id", String.valueOf(lastId));
    }

    /** A batch naming any pass id unknown at the event is refused whole. */
    private Reply updateUidstoServer(Map<String, String> form) throws Refusal {
        Event event = event(field(form, "event_id"));
        Exhibitor exhibitor = exhibitorAt(field(form, "user_id"), event);
        List<Map<String, String>> rows = rows(form);
        List<Badge> badges = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Badge badge = badge(event, row.get("pass_id"));
            if (badge == null) {
                throw new Refusal("Unknown pass id " + row.get("pass_id"));
            }
            badges.add(badge);
        }
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> row = rows.get(i);
            Badge badge = badges.get(i);
            badge.verified = "1";
            badge.phone = valueOr(row.get("phone"), badge.phone);
            try {
                badge.countryCode = Integer.parseInt(countryCode(valueOr(row.get("country_code"), "")));
            } catch (NumberFormatException keepStored) {
                // an empty or odd country code keeps the badge's own
            }
            badge.updateSeq = ++updateSeq;
            Lead lead = lead(exhibitor, event, badge.passId);
            if (lead == null) {
                lead = new Lead();
                lead.id = String.valueOf(++leadSeq);
                lead.scanId = lead.id;
                lead.userId = exhibitor.userId;
                lead.passId = badge.passId;
                lead.eventId = event.id;
                leads.add(lead);
            }
            lead.name = badge.name;
            lead.email = badge.email;
            lead.company = badge.company;
            lead.designation = badge.designation;
            lead.phone = badge.phone;
            lead.countryCode = String.valueOf(badge.countryCode);
            lead.age = valueOr(row.get("age"), "");
            lead.comment = valueOr(row.get("comment"), "");
            lead.createAt = valueOr(row.get("local_time"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return reply("1", rows.size() + " scans saved");
    }

    private Reply getAllCollection(Map<String, String> form) throws Refusal {
        Event event = event(field(form, "event_id"));
        Exhibitor exhibitor = exhibitorAt(field(form, "user_id"), event);
        List<Lead> found = new ArrayList<>();
        for (Lead lead : leads) {
            if (lead.userId.equals(exhibitor.userId) && lead.eventId.equals(event.id)) {
                found.add(lead);
            }
        }
        return reply("1", found.size() + " leads").with("scan_status", paidUsers.contains(exhibitor.userId) ? "1" : "0")
                .with("data", found);
    }

    /** is_fav is the new state, "1" or "0". */
    private Reply makeFav(Map<String, String> form) throws Refusal {
        String scanId = field(form, "scan_id");
        String isFav = favourite(field(form, "is_fav"));
        for (Lead lead : leads) {
            if (lead.scanId.equals(scanId)) {
                lead.important = isFav;
                return reply("1", "Favourite updated");
            }
        }
        throw new Refusal("Unknown scan id " + scanId);
    }

    /** A batch naming any pass id without a lead is refused whole (the app sends it again later). */
    private Reply makeFavNew(Map<String, String> form) throws Refusal {
        Event event = event(field(form, "event_id"));
        Exhibitor exhibitor = exhibitorAt(field(form, "user_id"), event);
        List<Map<String, String>> rows = rows(form);
        List<Lead> found = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Lead lead = lead(exhibitor, event, row.get("pass_id"));
            if (lead == null) {
                throw new Refusal("No lead for pass id " + row.get("pass_id"));
            }
            favourite(row.get("is_fav"));
            found.add(lead);
        }
        for (int i = 0; i < rows.size(); i++) {
            found.get(i).important = rows.get(i).get("is_fav");
        }
        return reply("1", "Favourites updated");
    }

    /** The mail stand-in: writes the leads as CSV to target/mail/USER-EVENT.csv and prints it. */
    private Reply exportMail(Map<String, String> form) throws Refusal, IOException {
        Event event = event(field(form, "event_id"));
        Exhibitor exhibitor = exhibitorAt(field(form, "user_id"), event);
        String recordId = field(form, "record_id");
        if (!recordId.equals(record(exhibitor, event).recordId)) {
            throw new Refusal("Unknown record " + recordId);
        }
        if (!paidUsers.contains(exhibitor.userId)) {
            throw new Refusal("Please complete the payment to export leads");
        }
        StringBuilder csv = new StringBuilder("name,email,country_code,phone,company,designation,age,comment,important,create_at,pass_id\n");
        for (Lead lead : leads) {
            if (lead.userId.equals(exhibitor.userId) && lead.eventId.equals(event.id)) {
                String[] cells = {lead.name, lead.email, lead.countryCode, lead.phone, lead.company, lead.designation,
                        lead.age, lead.comment, lead.important, lead.createAt, lead.passId};
                for (int i = 0; i < cells.length; i++) {
                    String cell = cells[i] == null ? "" : cells[i];
                    if (cell.matches("(?s).*[,\"\r\n].*")) {
                        cell = "\"" + cell.replace("\"", "\"\"") + "\"";
                    }
                    csv.append(i == 0 ? "" : ",").append(cell);
                }
                csv.append('\n');
            }
        }
        Path file = Paths.get("target", "mail", exhibitor.userId + "-" + event.id + ".csv").toAbsolutePath();
        Files.createDirectories(file.getParent());
        Files.write(file, csv.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("[mail to " + exhibitor.email + "] leads of " + event.name + " (record " + recordId + "): " + file);
        return reply("1", "Leads mailed to " + exhibitor.email + " (written to " + file + ")");
    }

    // ---- lookups

    private Event event(String eventId) throws Refusal {
        for (Event event : data.events) {
            if (event.id.equals(eventId)) {
                return event;
            }
        }
        throw new Refusal("Unknown event " + eventId);
    }

    private Record record(Exhibitor exhibitor, Event event) {
        for (Record record : exhibitor.records) {
            if (record.eventId.equals(event.id)) {
                return record;
            }
        }
        return null;
    }

    /** The exhibitor with the user id, who must exhibit at the event. */
    private Exhibitor exhibitorAt(String userId, Event event) throws Refusal {
        for (Exhibitor exhibitor : data.exhibitors) {
            if (exhibitor.userId.equals(userId) && record(exhibitor, event) != null) {
                return exhibitor;
            }
        }
        throw new Refusal("Unknown exhibitor " + userId + " for event " + event.id);
    }

    private Badge badge(Event event, String passId) {
        for (Badge badge : data.badges) {
            if (badge.eventId.equals(event.id) && badge.passId.equals(passId)) {
                return badge;
            }
        }
        return null;
    }

    /** Badges of the event and type, by update sequence or by id. */
    private List<Badge> sorted(Event event, String type, boolean byUpdate) {
        List<Badge> badges = new ArrayList<>();
        for (Badge badge : data.badges) {
            if (badge.eventId.equals(event.id) && badge.type.equals(type)) {
                badges.add(badge);
            }
        }
        badges.sort(Comparator.comparingLong(badge -> byUpdate ? badge.updateSeq : badge.id));
        return badges;
    }

    private Lead lead(Exhibitor exhibitor, Event event, String passId) {
        for (Lead lead : leads) {
            if (lead.userId.equals(exhibitor.userId) && lead.eventId.equals(event.id) && lead.passId.equals(passId)) {
                return lead;
            }
        }
        return null;
    }

    // ---- form fields

    private static String field(Map<String, String> form, String key) throws Refusal {
        String value = form.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("Missing field " + key);
        }
        return value.trim();
    }

    private static String valueOr(String value, String otherwise) {
        return value == null || value.trim().isEmpty() ? otherwise : value.trim();
    }

    private static String countryCode(String code) {
        return code.trim().replace("+", "");
    }

    /** The app sends "qrscan" for downloads and "qrcode" for updates. */
    private static String badgeType(String type) throws Refusal {
        if (type.equals("qrscan") || type.equals("qrcode")) {
            return "qrscan";
        }
        if (type.equals("rfid")) {
            return "rfid";
        }
        throw new Refusal("Unknown badge type " + type);
    }

    /** An empty cursor means from the start. */
    private static long cursor(String lastId) throws Refusal {
        if (lastId == null || lastId.trim().isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(lastId.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("Invalid last_id " + lastId);
        }
    }

    private static String favourite(String isFav) throws Refusal {
        if (!"1".equals(isFav) && !"0".equals(isFav)) {
            throw new Refusal("is_fav must be 1 or 0");
        }
        return isFav;
    }

    /** The rows data[0][...], data[1][...], ... up to the first index without a pass_id. */
    private static List<Map<String, String>> rows(Map<String, String> form) throws Refusal {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; form.containsKey("data[" + i + "][pass_id]"); i++) {
            Map<String, String> row = new HashMap<>();
            String prefix = "data[" + i + "][";
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (entry.getKey().startsWith(prefix) && entry.getKey().endsWith("]")) {
                    row.put(entry.getKey().substring(prefix.length(), entry.getKey().length() - 1), entry.getValue());
                }
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            throw new Refusal("Missing field data[0][pass_id]");
        }
        return rows;
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- answers

    /** A JSON object answer: status, message, then whatever with() adds. */
    private static class Reply extends LinkedHashMap<String, Object> {
        Reply with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    private static Reply reply(String status, String message) {
        return new Reply().with("status", status).with("message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
