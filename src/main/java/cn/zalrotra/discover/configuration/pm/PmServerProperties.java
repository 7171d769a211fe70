package cn.zalrotra.discover.configuration.pm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Where the PM server answers and the account the sync signs in with.
 */
@ConfigurationProperties(prefix = "pm-server")
public record PmServerProperties(String url, String username, String password) {

    /**
     * The Authorization header sent with every sync request, e.g. "Basic ZGlzY292ZXI6c2VjcmV0".
     */
    public String encodeAuthorization() {
        // The username and password are joined by a colon and UTF-8 encoded before Base64, as the
        // Basic scheme expects. A missing property is joined as the text "null".
        String credentials = username + ":" + password;
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }
}
