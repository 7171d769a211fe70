package cn.zalrotra.discover.dto.system.user;

import cn.zalrotra.discover.dto.system.role.RoleDto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A user as the API shows it: never its password. roleIds choose the roles on create and update.
 */
@Data
@Accessors(chain = true)
@Schema(description = "用户dto")
public class UserDto {
    private Long id;
    @Schema(description = "用户名")
    private String username;
    @Schema(description = "昵称")
    private String nickname;
    @Schema(description = "邮箱")
    private String email;
    /**
     * Defaults to true, so a user created without a status is active. Explicit null is still
     * possible.
     */
    @Schema(description = "状态")
    private Boolean status = true;
    @Schema(description = "角色")
    private Set<RoleDto> roles;
    @Schema(description = "角色id")
    private List<Long> roleIds;
}
