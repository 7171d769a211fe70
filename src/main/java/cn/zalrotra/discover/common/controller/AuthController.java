/*
 * REST endpoints under /api/auth/ for login, token refresh, logout and current-user lookup. Each
 * handler passes straight to the injected AuthService and returns its result unchanged. Only login
 * reads a request body. The other three take no arguments and are documented in OpenAPI as using
 * the "Authorization" security scheme.
 */
package cn.zalrotra.discover.common.controller;

import cn.zalrotra.discover.common.dto.AuthDto;
import cn.zalrotra.discover.common.dto.UserInfoDto;
import cn.zalrotra.discover.common.service.AuthService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Tag(name = "认证")
@RequestMapping("/api/auth/")
public class AuthController {
  @Resource
  private AuthService service;

  @Operation(summary = "登录")
  @PostMapping("login")
  public AuthDto.AuthResponseDto login(@RequestBody AuthDto.AuthRequestDto auth) {
    // The username and password are read from the JSON body; the service returns the username, a
    // token and its expiry time.
    return service.login(auth);
  }

  @Operation(summary = "刷新token", security = {
      @SecurityRequirement(name = "Authorization")
  })
  @PostMapping("refresh")
  public AuthDto.AuthResponseDto refresh() {
    // No input is passed, so the service must get the caller's identity from the request context.
    return service.refreshToken();
  }

  @Operation(summary = "登出", security = {
      @SecurityRequirement(name = "Authorization")
  })
  @PostMapping("logout")
  public void logout() {
    // Returns nothing, so a successful call gives an empty response body.
    service.logout();
  }

  @Operation(summary = "当前用户", security = {
      @SecurityRequirement(name = "Authorization")
  })
  @GetMapping("me")
  public UserInfoDto me() {
    // The returned record fills in a default avatar and a nickname when they are null.
    return service.me();
  }
}
