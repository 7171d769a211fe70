/*
 * REST endpoints for salary fixed-cost rows: a paged, filtered listing and an update of one row,
 * both forwarded unchanged to SalaryFixedCostDataService.
 */
package cn.zalrotra.discover.controller.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.SalaryFixedCostData;
import cn.zalrotra.discover.service.cost.fixed.SalaryFixedCostDataService;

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

@Tag(name = "固定成本-工资")
@RestController
@RequestMapping("/api/fixed-cost/salary/")
public class SalaryFixedCostController {

    @Resource
    private SalaryFixedCostDataService service;

    @Operation(summary = "查看所有", security = {@SecurityRequirement(name = "Authorization")})
    @GetMapping
    public Page<SalaryFixedCostData> list(@PageableDefault @ParameterObject Pageable pageable, @ParameterObject FixedCostQueryDto dto) {
        return service.findAll(pageable, dto);
    }

    @Operation(summary = "修改", security = {@SecurityRequirement(name = "Authorization")})
    @PutMapping("{id:\\d+}")
    public SalaryFixedCostData update(@PathVariable Long id, @RequestBody SalaryFixedCostData data) {
        // The path id is written over the body's id, so the update always hits the URL's row; the
        // \d+ constraint keeps non-numeric ids off this route.
        data.setId(id);
        return service.update(data);
    }
}
