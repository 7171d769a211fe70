/*
 * Service contract for Hospital keyed by Long, adding nothing beyond NoDtoBaseService.
 */
package cn.zalrotra.discover.service.cost.project.common;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.entities.cost.project.common.Hospital;

public interface HospitalService extends NoDtoBaseService<Hospital, Long> {
}
