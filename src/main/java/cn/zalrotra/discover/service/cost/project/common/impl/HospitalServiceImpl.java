/*
 * Spring service bean for Hospital that takes all its behaviour from NoDtoBaseServiceImpl bound to
 * HospitalRepository.
 */
package cn.zalrotra.discover.service.cost.project.common.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.entities.cost.project.common.Hospital;
import cn.zalrotra.discover.repositories.cost.project.common.HospitalRepository;
import cn.zalrotra.discover.service.cost.project.common.HospitalService;

import org.springframework.stereotype.Service;

@Service
public class HospitalServiceImpl extends NoDtoBaseServiceImpl<Hospital, Long, HospitalRepository> implements HospitalService {

    /**
     * Spring injects the repository here, and it is passed to the base class for its inherited
     * operations.
     */
    public HospitalServiceImpl(HospitalRepository baseRepository) {
        super(baseRepository);
    }
}
