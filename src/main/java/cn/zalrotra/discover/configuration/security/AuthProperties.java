/*
 * Binds auth.* settings: an RSA key pair, a timeout and an issuer. An unset timeout reads as 3600
 * (60 * 60) and an unset issuer as "self"; the keys have no default.
 */
package cn.zalrotra.discover.configuration.security;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Objects;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "auth")
public record AuthProperties(RSAPublicKey publicKey, RSAPrivateKey privateKey, Integer timeout, String issuer) {

    @Override
    public Integer timeout() {
        return Objects.requireNonNullElse(this.timeout, 60 * 60);
    }

    @Override
    public String issuer() {
        return Objects.requireNonNullElse(this.issuer, "self");
    }
}
