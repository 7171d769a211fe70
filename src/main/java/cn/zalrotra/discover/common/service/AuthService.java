/*
 * Contract for login, logout, JWT issuing and refresh, random password hashes and the current
 * user's profile; AuthServiceImpl implements it over the Spring Security context.
 */
package cn.zalrotra.discover.common.service;

import cn.zalrotra.discover.common.dto.AuthDto;
import cn.zalrotra.discover.common.dto.UserInfoDto;

import org.springframework.security.core.Authentication;

public interface AuthService {

    AuthDto.AuthResponseDto login(AuthDto.AuthRequestDto auth);

    void logout();

    String generateToken(Authentication authentication);

    String generatePassword();

    UserInfoDto me();

    AuthDto.AuthResponseDto refreshToken();
}
