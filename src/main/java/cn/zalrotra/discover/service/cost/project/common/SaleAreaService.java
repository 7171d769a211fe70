/*
 * Service contract for SaleArea keyed by Long, adding nothing beyond NoDtoBaseService.
 */
package cn.zalrotra.discover.service.cost.project.common;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.entities.cost.project.common.SaleArea;

public interface SaleAreaService extends NoDtoBaseService<SaleArea, Long> {
}
