/*
 * Lets clients start, watch and retry the project-cost data sync, and page through past sync
 * records. The endpoints suggest a flow: POST to start a sync and receive its records, poll
 * sync/fetch with their ids, then PATCH sync/retry with ids to run them again. All three work on
 * ProjectCostSyncRecord lists keyed by Long id, and each step only delegates to
 * ProjectCostRecordService.
 */
package cn.zalrotra.discover.controller.cost.project;

import cn.zalrotra.discover.dto.cost.project.ProjectCostRecordQueryDto;
import cn.zalrotra.discover.entities.cost.project.ProjectCostSyncRecord;
import cn.zalrotra.discover.service.cost.project.ProjectCostRecordService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.util.List;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "项目成本数据同步")
@RestController
@RequestMapping("/api/project-cost/record")
public class ProjectCostRecordController {

    @Resource
    private ProjectCostRecordService service;

    @GetMapping
    @Operation(summary = "列表", security = @SecurityRequirement(name = "Authorization"))
    public Page<ProjectCostSyncRecord> list(@PageableDefault @ParameterObject Pageable pageable,
                                            @ParameterObject ProjectCostRecordQueryDto dto) {
        return service.list(pageable, dto);
    }

    @PostMapping
    @Operation(summary = "异步同步", security = @SecurityRequirement(name = "Authorization"))
    public List<ProjectCostSyncRecord> sync() {
        return service.sync();
    }

    /**
     * ids come from the query string, either repeated or comma-separated, so ?ids=3,7 binds [3,
     * 7]. The parameter is required, so a request without it is rejected before the service runs.
     */
    @GetMapping("sync/fetch")
    @Operation(summary = "异步同步状态查看", security = @SecurityRequirement(name = "Authorization"))
    public List<ProjectCostSyncRecord> syncStatus(@RequestParam List<Long> ids) {
        return service.getSyncStatus(ids);
    }

    /**
     * Here the ids arrive as a JSON array in the request body, such as [3, 7], rather than in the
     * query string as for sync/fetch.
     */
    @PatchMapping("sync/retry")
    @Operation(summary = "重试", security = @SecurityRequirement(name = "Authorization"))
    public List<ProjectCostSyncRecord> retry(@RequestBody List<Long> ids) {
        return service.retry(ids);
    }
}
