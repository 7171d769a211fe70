/*
 * Sets up security for the service. A stateless filter chain lets login and the API docs through
 * and demands a bearer JWT on every other path. An RSA encoder and decoder sign and check those
 * tokens, and a converter rebuilds authorities from a token's scope claim. A username-and-password
 * authentication manager serves the login. The encoder and decoder read the same key pair from
 * AuthProperties, so a token signed by one is accepted by the other.
 */
package cn.zalrotra.discover.configuration.security;

import static cn.zalrotra.discover.common.constant.SystemConstants.AUTHORITY_SEPARATOR;

import cn.zalrotra.discover.common.service.impl.UserDetailServiceImpl;
import cn.zalrotra.discover.common.utils.SecurityUtils;

import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.source.ImmutableJWKSet;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.JwtEncoder;
import org.springframework.security.oauth2.jwt.NimbusJwtDecoder;
import org.springframework.security.oauth2.jwt.NimbusJwtEncoder;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationConverter;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Stateless bearer JWT: the login signs tokens with the private key, every other call is checked
 * with the public key.
 */
@Configuration
public class SecurityConfiguration {

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // CSRF protection is off because no session cookie carries the identity. STATELESS creates
        // no HTTP session, so each request must bring its own token. Every path outside the permit
        // list needs a token that the resource server checks with the JwtDecoder bean below.
        return http
                .csrf(AbstractHttpConfigurer::disable)
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .authorizeHttpRequests(auth -> auth
                        .requestMatchers("/api/auth/login", "/swagger-ui.html", "/swagger-ui/**", "/v3/api-docs/**").permitAll()
                        .anyRequest().authenticated())
                .oauth2ResourceServer(oauth2 -> oauth2.jwt(Customizer.withDefaults()))
                .build();
    }

    /**
     * Turns the token's scope claim, e.g. {"ROLE": ["ADMIN"]}, back into ROLE_ADMIN authorities.
     */
    @Bean
    public JwtAuthenticationConverter jwtAuthenticationConverter() {
        JwtAuthenticationConverter converter = new JwtAuthenticationConverter();
        // The scope claim is read as a map of prefix to values, not as the space-separated string
        // of SCOPE_ entries that the default converter handles.
        converter.setJwtGrantedAuthoritiesConverter(jwt -> {
            // A new request starts without the user an earlier request left on this thread.
            SecurityUtils.setUserDetails(null);
            Map<String, Object> scope = jwt.getClaimAsMap("scope");
            // A token with no scope claim gets no authorities. It still authenticates, so it
            // passes authenticated() paths but no role check.
            if (scope == null) {
                return List.of();
            }
            // Each key is joined to each of its values with AUTHORITY_SEPARATOR. For example,
            // {"ROLE": ["ADMIN", "USER"]} gives two authorities, "ROLE" + separator + "ADMIN" and
            // "ROLE" + separator + "USER". Every value must be a JSON array, since it is cast to
            // Collection.
            return scope.entrySet().stream()
                    .flatMap(entry -> ((Collection<?>) entry.getValue()).stream()
                            .map(value -> (GrantedAuthority) new SimpleGrantedAuthority(entry.getKey() + AUTHORITY_SEPARATOR + value)))
                    .toList();
        });
        return converter;
    }

    @Bean
    public JwtDecoder jwtDecoder(AuthProperties authProperties) {
        // Signatures are checked with the public key alone, so only tokens signed with the
        // matching private key pass.
        return NimbusJwtDecoder.withPublicKey(authProperties.publicKey()).build();
    }

    @Bean
    public JwtEncoder jwtEncoder(AuthProperties authProperties) {
        // The JWK holds both halves of the pair, because the encoder needs the private key to
        // sign.
        RSAKey key = new RSAKey.Builder(authProperties.publicKey()).privateKey(authProperties.privateKey()).build();
        // A set of exactly one key lets the encoder pick its signing key without ambiguity.
        return new NimbusJwtEncoder(new ImmutableJWKSet<>(new JWKSet(key)));
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored passwords must be BCrypt hashes, and the raw login password is matched against
        // them.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public AuthenticationManager authenticationManager(UserDetailServiceImpl userDetailService, PasswordEncoder passwordEncoder) {
        // The provider loads the user through UserDetailServiceImpl and compares passwords with
        // the encoder above; ProviderManager wraps it as the single provider the login
        // authenticates against.
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider(userDetailService);
        provider.setPasswordEncoder(passwordEncoder);
        return new ProviderManager(provider);
    }
}
