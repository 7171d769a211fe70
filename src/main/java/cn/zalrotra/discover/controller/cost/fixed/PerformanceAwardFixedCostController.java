/*
 * REST endpoints for performance-award fixed-cost rows: a paged listing narrowed by
 * FixedCostQueryDto and an update by id, both passed directly to
 * PerformanceAwardFixedCostDataService.
 */
package cn.zalrotra.discover.controller.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.PerformanceAwardFixedCostData;
import cn.zalrotra.discover.service.cost.fixed.PerformanceAwardFixedCostDataService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "固定成本-绩效奖金")
@RestController
@RequestMapping("/api/fixed-cost/performance-award/")
public class PerformanceAwardFixedCostController {

    @Resource
    private PerformanceAwardFixedCostDataService service;

    @Operation(summary = "查看所有", security = {@SecurityRequirement(name = "Authorization")})
    @GetMapping
    public Page<PerformanceAwardFixedCostData> list(@ParameterObject @PageableDefault Pageable pageable, @ParameterObject FixedCostQueryDto dto) {
        return service.findAll(pageable, dto);
    }

    @Operation(summary = "修改", security = {@SecurityRequirement(name = "Authorization")})
    @PutMapping("{id:\\d+}")
    public PerformanceAwardFixedCostData update(@PathVariable Long id, @RequestBody PerformanceAwardFixedCostData data) {
        // The id from the path replaces whatever id the body holds, so the update cannot be
        // redirected to another row; the \d+ pattern rejects non-numeric ids at routing.
        data.setId(id);
        return service.update(data);
    }
}
