/*
 * Service contract for DeliveryArea keyed by Long, adding nothing beyond the inherited
 * NoDtoBaseService operations.
 */
package cn.zalrotra.discover.service.cost.project.common;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.entities.cost.project.common.DeliveryArea;

public interface DeliveryAreaService extends NoDtoBaseService<DeliveryArea, Long> {
}
