/*
 * Spring service bean for SaleArea that takes all its behaviour from NoDtoBaseServiceImpl bound to
 * SaleAreaRepository.
 */
package cn.zalrotra.discover.service.cost.project.common.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.entities.cost.project.common.SaleArea;
import cn.zalrotra.discover.repositories.cost.project.common.SaleAreaRepository;
import cn.zalrotra.discover.service.cost.project.common.SaleAreaService;

import org.springframework.stereotype.Service;

@Service
public class SaleAreaServiceImpl extends NoDtoBaseServiceImpl<SaleArea, Long, SaleAreaRepository> implements SaleAreaService {

    /**
     * Spring injects the repository here, and it is passed to the base class for its inherited
     * operations.
     */
    public SaleAreaServiceImpl(SaleAreaRepository baseRepository) {
        super(baseRepository);
    }
}
