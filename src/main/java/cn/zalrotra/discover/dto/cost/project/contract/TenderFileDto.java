/*
 * Holds a project's tendering files in three lists (tender, bid and award documents), with chained
 * Lombok setters.
 */
package cn.zalrotra.discover.dto.cost.project.contract;

import cn.zalrotra.discover.dto.cost.project.FileDto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@RequiredArgsConstructor
@Schema(description = "招投标文件dto")
@Accessors(chain = true)
@Data
public class TenderFileDto {
    @Schema(description = "招标文件")
    private List<FileDto> tender = new ArrayList<>();
    @Schema(description = "投标文件")
    private List<FileDto> bid = new ArrayList<>();
    @Schema(description = "中标文件")
    private List<FileDto> award = new ArrayList<>();
}
