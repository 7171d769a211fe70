/*
 * Name and reference of a stored file. Chained setters let it be built in one expression.
 */
package cn.zalrotra.discover.dto.cost.project;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "文件dto")
public class FileDto {
    @Schema(description = "文件名称")
    private String name;
    @Schema(description = "文件uuid")
    private String url;
}
