/*
 * Stand-in for the PM server that the project-cost sync reads from; the real server can't be had
 * here. Run it from the project's root, on the service's compiled classes:
 * `mvn -q compile && java -cp target/classes stubs/PmServerStub.java`.
 *
 * It answers GET /pm-ceo/project-exection/{kind} with {"code": "0", "data": ...}, where data is
 * the JSON array of that kind's records from stubs/data/{kind}.jsonl (one record a line), encrypted
 * with the service's public key by EncryptUtils.encrypt, the side EncryptUtils.decrypt reads.
 * A request carrying logTime leaves out the records whose own logTime is before it. A request whose
 * Authorization header is not Basic of the service's pm-server user name and password is refused.
 *
 * Settings, from the environment: PM_SERVER_PORT (18090), PM_SERVER_USERNAME and PM_SERVER_PASSWORD
 * (discover, discover: the service's defaults), PM_STUB_PUBLIC_KEY
 * (src/main/resources/keys/public.pem), PM_STUB_DATA (stubs/data).
 */

import cn.zalrotra.discover.common.utils.EncryptUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class PmServerStub {

    private static final String PREFIX = "/pm-ceo/project-exection/";
    private static final List<String> KINDS = List.of("project", "contract", "contract-files", "bidding-files",
            "invoice-detail", "payments-received", "cost");
    private static final Pattern LOG_TIME = Pattern.compile("\"logTime\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(env("PM_SERVER_PORT", "18090"));
        String authorization = "Basic " + Base64.getEncoder().encodeToString(
                (env("PM_SERVER_USERNAME", "discover") + ":" + env("PM_SERVER_PASSWORD", "discover")).getBytes(StandardCharsets.UTF_8));
        PublicKey publicKey = readPublicKey(Path.of(env("PM_STUB_PUBLIC_KEY", "src/main/resources/keys/public.pem")));
        Path data = Path.of(env("PM_STUB_DATA", "stubs/data"));

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PREFIX, exchange -> {
            String kind = exchange.getRequestURI().getPath().substring(PREFIX.length());
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer(exchange, 401, "{\"code\": \"401\", \"message\": \"unauthorized\"}");
            } else if (!exchange.getRequestMethod().equals("GET") || !KINDS.contains(kind)) {
                answer(exchange, 404, "{\"code\": \"404\", \"message\": \"not found\"}");
            } else {
                String records = records(data.resolve(kind + ".jsonl"), logTime(exchange.getRequestURI().getRawQuery()));
                try {
                    answer(exchange, 200, "{\"code\": \"0\", \"data\": \"" + EncryptUtils.encrypt(records, publicKey) + "\"}");
                } catch (Exception e) {
                    answer(exchange, 500, "{\"code\": \"500\", \"message\": \"encrypt failed\"}");
                }
            }
        });
        server.start();
        System.out.println("PM server stand-in on port " + port);
    }

    private static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String logTime(String query) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith("logTime=")) {
                return URLDecoder.decode(pair.substring("logTime=".length()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * The kind's records as one JSON array, without those stamped before logTime (both are
     * "yyyy-MM-dd HH:mm:ss", so they compare as text).
     */
    private static String records(Path file, String logTime) throws IOException {
        List<String> lines = Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : List.of();
        return lines.stream().map(String::trim).filter(line -> !line.isEmpty())
                .filter(line -> {
                    Matcher matcher = LOG_TIME.matcher(line);
                    return logTime == null || !matcher.find() || matcher.group(1).compareTo(logTime) >= 0;
                })
                .collect(Collectors.joining(",", "[", "]"));
    }

    private static PublicKey readPublicKey(Path pem) throws Exception {
        String base64 = Files.readString(pem).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
