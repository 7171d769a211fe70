/*
 * Sorts a contract's files into three lists by kind (main, server and additional contracts), with
 * chained Lombok setters.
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
@Schema(description = "合同文件dto")
@Accessors(chain = true)
@Data
public class ContractFileDto {
    @Schema(description = "主合同")
    private List<FileDto> main = new ArrayList<>();
    @Schema(description = "服务器合同")
    private List<FileDto> server = new ArrayList<>();
    @Schema(description = "附加合同")
    private List<FileDto> additional = new ArrayList<>();
}
