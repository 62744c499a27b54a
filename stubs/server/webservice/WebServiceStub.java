// Stands in for the VoIP provider's web service (and, in the same server, the SMS
// one-time-code service, a plain stand-in), answering the app's URL templates with
// JSON computed from the data file (stubs/webservice-data.txt by default).
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServiceStub {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private record Call(String user, String number, LocalDateTime start, int duration, String amount) {}

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, String> rates = new HashMap<>();
    private final Map<String, BigDecimal> vouchers = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public static WebServiceStub start(int port, Path dataFile) throws IOException {
        WebServiceStub stub = new WebServiceStub();
        stub.load(dataFile);
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    public synchronized List<String> feedbackRecords() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/webservice-data.txt");
        start(port, data);
        System.out.println("Web service stand-in on http://localhost:" + port + "/");
    }

    private void load(Path dataFile) throws IOException {
        LocalDate today = LocalDate.now();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s+");
            switch (f[0]) {
                case "account" -> {
                    passwords.put(f[1], f[2]);
                    balances.put(f[1], new BigDecimal(f[3]));
                }
                case "rate" -> rates.put(f[1], f[2]);
                case "voucher" -> vouchers.put(f[1], new BigDecimal(f[2]));
                case "call" -> calls.add(new Call(f[1], f[2],
                        today.minusDays(Integer.parseInt(f[3])).atTime(LocalTime.parse(f[4])),
                        Integer.parseInt(f[5]), f[6]));
                default -> throw new IOException("Unknown line in " + dataFile + ": " + line);
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/balance" -> body = balance(q);
            case "/rates" -> body = rate(q);
            case "/voucher" -> body = voucher(q);
            case "/cdr" -> body = cdr(q);
            case "/feedback" -> body = feedback(q);
            case "/otp/send" -> body = otpSend(q);
            case "/otp/verify" -> body = otpVerify(q);
            default -> {
                status = 404;
                body = failure("Not found");
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String balance(Map<String, String> q) {
        if (!authenticated(q)) {
            return failure("Invalid username or password");
        }
        return "{\"status\":\"success\",\"balance\":\"" + money(balances.get(q.get("user"))) + "\"}";
    }

    private String rate(Map<String, String> q) {
        if (!authenticated(q)) {
            return failure("Invalid username or password");
        }
        String dest = q.getOrDefault("dest", "");
        String digits = dest.replaceAll("\\D", "");
        String best = null;
        for (String prefix : rates.keySet()) {
            if (digits.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best == null) {
            return failure("No rate found for " + dest);
        }
        return "{\"status\":\"success\",\"rateperpulse\":\"" + esc(rates.get(best)) + "\"}";
    }

    private String voucher(Map<String, String> q) {
        if (!authenticated(q)) {
            return failure("Invalid username or password");
        }
        BigDecimal amount = vouchers.remove(q.getOrDefault("pin", ""));
        if (amount == null) {
            return failure("Invalid or used voucher");
        }
        BigDecimal balance = balances.merge(q.get("user"), amount, BigDecimal::add);
        return success("Voucher applied, new balance " + money(balance));
    }

    private String cdr(Map<String, String> q) {
        if (!authenticated(q)) {
            return "{\"status\":\"failure\",\"actionid\":\"cdr\",\"message\":\"Invalid username or password\"}";
        }
        LocalDateTime from;
        LocalDateTime to;
        try {
            from = LocalDateTime.parse(q.getOrDefault("from", ""), TIME);
            to = LocalDateTime.parse(q.getOrDefault("to", ""), TIME);
        } catch (DateTimeParseException e) {
            return "{\"status\":\"failure\",\"actionid\":\"cdr\",\"message\":\"Invalid date\"}";
        }
        List<String> records = new ArrayList<>();
        calls.stream()
                .filter(c -> c.user().equals(q.get("user")))
                .filter(c -> !c.start().isBefore(from) && !c.start().isAfter(to))
                .sorted(Comparator.comparing(Call::start).reversed())
                .forEach(c -> records.add("{\"originaldestinationalias\":\"" + esc(c.number())
                        + "\",\"starttime\":\"" + TIME.format(c.start())
                        + "\",\"endtime\":\"" + TIME.format(c.start().plusSeconds(c.duration()))
                        + "\",\"callduration\":\"" + c.duration()
                        + "\",\"callamount\":\"" + esc(c.amount()) + "\"}"));
        return "{\"status\":\"success\",\"actionid\":\"cdr\",\"records\":[" + String.join(",", records) + "]}";
    }

    private String feedback(Map<String, String> q) {
        String record = q.getOrDefault("record", "");
        if (record.isEmpty()) {
            return failure("Empty feedback");
        }
        feedback.add(record);
        System.out.println("Feedback: " + record);
        return success("Thank you for your feedback");
    }

    private String otpSend(Map<String, String> q) {
        String phone = q.getOrDefault("phone", "");
        if (phone.isEmpty()) {
            return failure("Invalid phone number");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("OTP for " + phone + ": " + code);
        return success("OTP sent to " + phone);
    }

    private String otpVerify(Map<String, String> q) {
        String phone = q.getOrDefault("phone", "");
        String code = codes.get(phone);
        if (code == null || !code.equals(q.get("code"))) {
            return failure("Invalid OTP");
        }
        codes.remove(phone);
        return success("OTP verified");
    }

    private boolean authenticated(Map<String, String> q) {
        String password = passwords.get(q.getOrDefault("user", ""));
        return password != null && password.equals(q.get("pass"));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String success(String message) {
        return "{\"status\":\"success\",\"message\":\"" + esc(message) + "\"}";
    }

    private static String failure(String message) {
        return "{\"status\":\"failure\",\"message\":\"" + esc(message) + "\"}";
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
