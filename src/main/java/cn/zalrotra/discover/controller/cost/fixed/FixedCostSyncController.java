/*
 * REST endpoints for fixed-cost spreadsheet uploads, keyed by FixedCostSyncRecord.Type. They
 * upload a file, list past upload records for a type, read one record's status, and download
 * either the current data or a template as .xlsx. Both downloads fetch the bytes from
 * FixedCostSyncService first, then set the headers and stream the bytes, and they turn any failure
 * into a ZalrotraException.
 */
package cn.zalrotra.discover.controller.cost.fixed;

import cn.zalrotra.discover.common.exception.ZalrotraException;
import cn.zalrotra.discover.common.utils.StringUtils;
import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.dto.cost.fixed.FixedCostSyncRecordDto;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.service.cost.fixed.FixedCostSyncService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;

import java.nio.charset.StandardCharsets;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Tag(name = "固定成本-记录")
@RestController
@RequestMapping("/api/fixed-cost-record/")
public class FixedCostSyncController {

    @Resource
    private FixedCostSyncService service;

    /**
     * The multipart part must be named file, and the type tells the service which fixed-cost kind
     * the upload belongs to.
     */
    @PostMapping
    @Operation(summary = "上传", security = {@SecurityRequirement(name = "Authorization")})
    public FixedCostSyncRecordDto sync(@RequestParam FixedCostSyncRecord.Type type, @RequestParam("file") MultipartFile file) {
        return service.sync(type, file);
    }

    @GetMapping
    @Operation(summary = "查看所有", security = {@SecurityRequirement(name = "Authorization")})
    public Page<FixedCostSyncRecordDto> getSyncRecord(@ParameterObject @PageableDefault Pageable pageable, @RequestParam FixedCostSyncRecord.Type type) {
        return service.getSyncRecord(pageable, type);
    }

    /**
     * Returns the record DTO for one upload id; the \d+ pattern keeps this route from matching
     * non-numeric ids.
     */
    @GetMapping("status/{id:\\d+}")
    @Operation(summary = "查看状态", security = {@SecurityRequirement(name = "Authorization")})
    public FixedCostSyncRecordDto status(@PathVariable Long id) {
        return service.status(id);
    }

    @GetMapping("download/")
    @Operation(summary = "下载数据", security = {@SecurityRequirement(name = "Authorization")})
    public void download(@RequestParam FixedCostSyncRecord.Type type, @ParameterObject FixedCostQueryDto dto, HttpServletResponse response) {
        try {
            // Because the bytes are fetched before the response is touched, a service failure
            // raises the exception with no headers or body written.
            byte[] bytes = service.download(type, dto);

            // The label is URL-encoded so that non-ASCII text survives in the header; a label such
            // as "cost data" yields "cost+data.xlsx", since URLEncoder turns spaces into '+'.
            String fileName = StringUtils.urlEncode(String.format("%s.xlsx", type.getLabel()));
            response.setContentType(String.format("application/vnd.ms-excel;charset=%s", StandardCharsets.UTF_8));
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);

            // The headers go first because writing the body can commit the response, after which
            // header changes no longer take effect.
            response.getOutputStream().write(bytes);
        } catch (Exception e) {
            // Any failure, whether from the service or from writing the response, surfaces as this
            // same fixed message.
            throw new ZalrotraException("下载数据失败");
        }
    }

    @GetMapping("download/template")
    @Operation(summary = "下载模板", security = {@SecurityRequirement(name = "Authorization")})
    public void downloadTemplate(@RequestParam FixedCostSyncRecord.Type type, HttpServletResponse response) {
        try {
            byte[] bytes = service.downloadTemplate(type);

            // Named like the data download but with a "-模板" suffix, so a label "salary" becomes
            // "salary-模板.xlsx" before encoding.
            String fileName = StringUtils.urlEncode(String.format("%s-%s.xlsx", type.getLabel(), "模板"));
            response.setContentType(String.format("application/vnd.ms-excel;charset=%s", StandardCharsets.UTF_8));
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);

            response.getOutputStream().write(bytes);
        } catch (Exception e) {
            throw new ZalrotraException("下载模板失败");
        }
    }
}
