/*
 * Role as the API shows it. A role's code is what becomes its users' "ROLE_" authority at sign-in.
 */
package cn.zalrotra.discover.dto.system.role;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "角色dto")
public class RoleDto {
    private Long id;
    @Schema(description = "编码")
    private String code;
    @Schema(description = "名称")
    private String name;
    @Schema(description = "状态")
    private Boolean status;
    /**
     * A primitive int, so a missing sort binds as 0.
     */
    @Schema(description = "排序")
    private int sort;
}
