/*
 * Read-only view of the current user, with roles and permission sets. Its accessors fill in
 * defaults for missing fields.
 */
package cn.zalrotra.discover.common.dto;

import static cn.zalrotra.discover.common.constant.SystemConstants.DEFAULT_AVATAR;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.Set;

public record UserInfoDto(
    @Schema(description = "用户id") Long userId,
    @Schema(description = "用户名") String username,
    @Schema(description = "昵称") String nickName,
    @Schema(description = "头像") String avatar,
    @Schema(description = "角色") Set<String> roles,
    @Schema(description = "权限") Set<String> perms) {

  public String avatar() {
    // A null avatar is replaced by DEFAULT_AVATAR on every read; the stored component is left as
    // null.
    return Objects.requireNonNullElse(avatar, DEFAULT_AVATAR);
  }

  public String nickName() {
    // Falls back to the username, so the result is null only when both fields are null.
    return Objects.requireNonNullElse(nickName, username);
  }

}
