/*
 * Serves three read-only lookup lists for the project-cost screens: sale areas, delivery areas and
 * hospitals. Each GET handler asks its injected service for every row through findAll and returns
 * the Page that PageUtils.of builds from that list. No handler takes a Pageable, a filter or a
 * path variable, so the client has no say in paging or sorting here.
 */
package cn.zalrotra.discover.controller.cost.project;

import cn.zalrotra.discover.common.utils.PageUtils;
import cn.zalrotra.discover.entities.cost.project.common.DeliveryArea;
import cn.zalrotra.discover.entities.cost.project.common.Hospital;
import cn.zalrotra.discover.entities.cost.project.common.SaleArea;
import cn.zalrotra.discover.service.cost.project.common.DeliveryAreaService;
import cn.zalrotra.discover.service.cost.project.common.HospitalService;
import cn.zalrotra.discover.service.cost.project.common.SaleAreaService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/project-cost/common")
@Tag(name = "项目追踪-属性")
public class ProjectCostCommonController {
    @Resource
    private SaleAreaService saleAreaService;

    @Resource
    private DeliveryAreaService deliveryAreaService;

    @Resource
    private HospitalService hospitalService;

    @GetMapping("/sale-area")
    @Operation(summary = "商务区域", security = @SecurityRequirement(name = "Authorization"))
    public Page<SaleArea> saleArea() {
        List<SaleArea> list = saleAreaService.findAll();
        return PageUtils.of(list);
    }

    @GetMapping("/delivery-area")
    @Operation(summary = "交付区域", security = @SecurityRequirement(name = "Authorization"))
    public Page<DeliveryArea> deliveryArea() {
        List<DeliveryArea> list = deliveryAreaService.findAll();
        return PageUtils.of(list);
    }


    @GetMapping("/hospital")
    @Operation(summary = "医院", security = @SecurityRequirement(name = "Authorization"))
    public Page<Hospital> hospitals() {
        List<Hospital> list = hospitalService.findAll();
        return PageUtils.of(list);
    }

}
