/*
 * Implements login and token handling on top of Spring Security. login authenticates the
 * credentials, stores the result in the current thread's security context and returns a signed JWT
 * with its expiry. generateToken turns the authorities into a scope claim grouped by prefix, and
 * refreshToken reuses the context's authentication to sign a new token. logout and me act on
 * whatever authentication the current thread holds.
 */
package cn.zalrotra.discover.common.service.impl;

import static cn.zalrotra.discover.common.constant.SystemConstants.AUTHORITY_SEPARATOR;

import cn.zalrotra.discover.common.dto.AuthDto;
import cn.zalrotra.discover.common.dto.UserInfoDto;
import cn.zalrotra.discover.common.exception.ZalrotraAuthenticationException;
import cn.zalrotra.discover.common.service.AuthService;
import cn.zalrotra.discover.common.utils.SecurityUtils;
import cn.zalrotra.discover.configuration.security.AuthProperties;
import cn.zalrotra.discover.configuration.security.ZalrotraUserDetails;

import jakarta.annotation.Resource;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.jwt.JwtClaimsSet;
import org.springframework.security.oauth2.jwt.JwtEncoder;
import org.springframework.security.oauth2.jwt.JwtEncoderParameters;
import org.springframework.stereotype.Service;

@Service
public class AuthServiceImpl implements AuthService {

    @Resource
    private AuthenticationManager authenticationManager;

    @Resource
    private SecurityUtils securityUtils;

    @Resource
    private JwtEncoder jwtEncoder;

    @Resource
    private PasswordEncoder passwordEncoder;

    @Resource
    private AuthProperties authProperties;

    @Override
    public AuthDto.AuthResponseDto login(AuthDto.AuthRequestDto auth) {
        // The authentication manager throws when the credentials are rejected, so nothing below
        // runs for a failed login.
        Authentication authenticate = authenticationManager.authenticate(
                new UsernamePasswordAuthenticationToken(auth.username(), auth.password())
        );
        // This is stored before the token is built, so later calls on this thread, such as me, see
        // the logged-in user.
        SecurityContextHolder.getContext().setAuthentication(authenticate);
        ZalrotraUserDetails  userDetail = (ZalrotraUserDetails) authenticate.getPrincipal();
        // The returned expiry comes from a fresh clock read, so it can differ slightly from the
        // token's exp; with a timeout of 3600 it is about one hour from now.
        return new AuthDto.AuthResponseDto(userDetail.getUsername(),
                generateToken(authenticate),
                DateUtils.addSeconds(new Date(), authProperties.timeout())
        );
    }

    @Override
    public void logout() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null)
            SecurityContextHolder.clearContext();
    }

    @Override
    public String generateToken(Authentication authentication) {
        // This single instant feeds issuedAt, iat and exp, so with a timeout of 600 the exp is
        // exactly 600 seconds after iat.
        Instant now = Instant.now();
        // Each authority string is split on AUTHORITY_SEPARATOR, used as a regular expression by
        // String.split. The part before it becomes the map key and the part after is added to that
        // key's list, so two authorities sharing a prefix yield one key with two entries. An
        // authority without the separator has no second part, and the index makes it throw.
        Map<String, List<String>> scope = authentication.getAuthorities()
                .stream()
                .map(GrantedAuthority::getAuthority)
                .collect(Collectors.groupingBy(
                                s -> s.split(AUTHORITY_SEPARATOR)[0],
                                Collectors.mapping(
                                        s -> s.split(AUTHORITY_SEPARATOR)[1],
                                        Collectors.toList()
                                )
                        )
                );

        //User details => JWT claims set
        JwtClaimsSet claimsSet = JwtClaimsSet.builder()
                .subject(authentication.getName())
                .issuer(authProperties.issuer())
                .issuedAt(now)
                .claim("scope", scope)
                .claim("iat", now.getEpochSecond())
                .claim("exp", now.plusSeconds(authProperties.timeout()).getEpochSecond())
                .build();

        //JWT = header + payload => sign with secret key
        return this.jwtEncoder.encode(JwtEncoderParameters.from(claimsSet))
                .getTokenValue();
    }

    @Override
    public String generatePassword() {
        // A random password that nobody is told: the account is usable once its password is reset.
        return passwordEncoder.encode(UUID.randomUUID().toString());
    }

    @Override
    public UserInfoDto me() {
        // Throws when no user is logged in.
        ZalrotraUserDetails userDetails = securityUtils.getUser()
                .orElseThrow(() -> new ZalrotraAuthenticationException("用户未登录"));
        // Roles and permissions come from SecurityUtils rather than from userDetails, and the
        // fourth field is left null.
        return new UserInfoDto(
                userDetails.getId(),
                userDetails.getUsername(),
                userDetails.getNickname(),
                null,
                securityUtils.getRoles(),
                securityUtils.getPermissions()
        );
    }

    @Override
    public AuthDto.AuthResponseDto refreshToken() {
        // This expects an authenticated context: the current authentication's name and authorities
        // are reused to sign a new token, and the expiry is recomputed from now plus the timeout.
        Authentication authentication
                = SecurityContextHolder.getContext().getAuthentication();
        return new AuthDto.AuthResponseDto(authentication.getName(),
                generateToken(authentication),
                DateUtils.addSeconds(new Date(), authProperties.timeout())
        );
    }
}
