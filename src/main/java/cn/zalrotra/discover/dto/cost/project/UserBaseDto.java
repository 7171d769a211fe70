package cn.zalrotra.discover.dto.cost.project;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * One person of a project's cost details, named by code, name and id card together.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
@Schema(description = "人员dto")
public class UserBaseDto {
    /**
     * The all-args constructor takes userCode, username and idCard in that order, and subclasses
     * call super in that same order.
     */
    @Schema(description = "用户编码")
    private String userCode;
    @Schema(description = "用户名称")
    private String username;
    @Schema(description = "身份证号")
    private String idCard;
}
