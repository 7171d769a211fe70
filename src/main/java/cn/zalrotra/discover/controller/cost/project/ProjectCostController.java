/*
 * Exposes project-cost tracking over HTTP. A filtered, paged table and its export come from
 * ProjectCostExecutionService, and per-project details come from ProjectCostDetailService. The
 * detail views run along two parallel axes, by month and by person. Each axis has a paged summary
 * over an optional start–end range and a drill-down that returns a plain list. Every project id in
 * the paths must match -?\d+, so a non-numeric segment finds no handler instead of failing
 * conversion. The handlers only bind parameters and delegate.
 */
package cn.zalrotra.discover.controller.cost.project;

import cn.zalrotra.discover.dto.cost.project.UserBaseDto;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostDataTableDto;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostQueryDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnMonthDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnPersonDto;
import cn.zalrotra.discover.service.cost.project.ProjectCostDetailService;
import cn.zalrotra.discover.service.cost.project.ProjectCostExecutionService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.util.Date;
import java.util.List;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/project-cost")
@Tag(name = "项目跟踪-项目成本追踪")
public class ProjectCostController {

    @Resource
    private ProjectCostExecutionService service;

    @Resource
    private ProjectCostDetailService detailService;

    @GetMapping
    @Operation(summary = "列表", security = @SecurityRequirement(name = "Authorization"))
    public Page<ProjectCostDataTableDto> list(@PageableDefault @ParameterObject Pageable pageable, @ParameterObject ProjectCostQueryDto dto) {
        return service.listOnTable(pageable, dto);
    }

    /**
     * The handler writes no body of its own, so whatever reaches the client is left to
     * service.download. It gets the same filter DTO as list but no Pageable.
     */
    @GetMapping("download")
    @Operation(summary = "导出", security = @SecurityRequirement(name = "Authorization"))
    public void download(@ParameterObject ProjectCostQueryDto dto) {
        service.download(dto);
    }

    @Operation(summary = "根据项目id查看详情-按月查看", security = @SecurityRequirement(name = "Authorization"))
    @GetMapping("{id:-?\\d+}/month")
    public Page<ProjectCostDetailOnMonthDto> getOnMonth(@PathVariable Long id,
                                                        @DateTimeFormat(pattern = "yyyy-MM-dd")
                                                        @Schema(description = "开始时间") Date start,
                                                        @DateTimeFormat(pattern = "yyyy-MM-dd")
                                                        @Schema(description = "结束时间") Date end,
                                                        @PageableDefault @ParameterObject Pageable pageable) {
        return detailService.findByProjectIdOnMonth(id, start, end, pageable);
    }

    @Operation(summary = "根据项目id查看详情-按人查看", security = @SecurityRequirement(name = "Authorization"))
    @GetMapping("{id:-?\\d+}/person")
    public Page<ProjectCostDetailOnPersonDto> getOnPerson(@PathVariable Long id,
                                                          @DateTimeFormat(pattern = "yyyy-MM-dd")
                                                          @Schema(description = "开始时间") Date start,
                                                          @DateTimeFormat(pattern = "yyyy-MM-dd")
                                                          @Schema(description = "结束时间") Date end,
                                                          @PageableDefault @ParameterObject Pageable pageable) {
        return detailService.findByProjectIdOnPerson(id, start, end, pageable);
    }

    /**
     * This handler shares the Java name getOnPerson with the summary handler, and the /detail path
     * tells the two apart. It also binds UserBaseDto fields from the query string to pick the
     * person, and it returns the whole list with no paging.
     */
    @Operation(summary = "根据项目id查看详情-按人查看-下钻", security = @SecurityRequirement(name = "Authorization"))
    @GetMapping("{id:-?\\d+}/person/detail")
    public List<ProjectCostDetailDto> getOnPerson(@PathVariable Long id,
                                                  @ParameterObject UserBaseDto user,
                                                  @DateTimeFormat(pattern = "yyyy-MM-dd")
                                                  @Schema(description = "开始时间") Date start,
                                                  @DateTimeFormat(pattern = "yyyy-MM-dd")
                                                  @Schema(description = "结束时间") Date end ) {
        return detailService.findByProjectIdOnPersonDetail(id, user, start, end);
    }

    /**
     * The month drill-down; its summary matches the person drill-down.
     */
    @Operation(summary = "根据项目id查看详情-按人查看-下钻", security = @SecurityRequirement(name = "Authorization"))
    @GetMapping("{id:-?\\d+}/month/detail")
    public List<ProjectCostDetailDto> getOnMonthDetail(@PathVariable Long id,
                                                       @DateTimeFormat(pattern = "yyyy-MM")
                                                       @Schema(description = "年-月") Date date) {
        // Unlike the other detail endpoints, it takes one month value parsed with yyyy-MM instead
        // of a start–end pair. It returns a plain list with no paging.
        return detailService.findByProjectIdOnMonthDetail(id, date);
    }

}
