/*
 * Spring service bean for DeliveryArea that takes all its behaviour from NoDtoBaseServiceImpl
 * bound to DeliveryAreaRepository.
 */
package cn.zalrotra.discover.service.cost.project.common.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.entities.cost.project.common.DeliveryArea;
import cn.zalrotra.discover.repositories.cost.project.common.DeliveryAreaRepository;
import cn.zalrotra.discover.service.cost.project.common.DeliveryAreaService;

import org.springframework.stereotype.Service;

@Service
public class DeliveryAreaServiceImpl extends NoDtoBaseServiceImpl<DeliveryArea, Long, DeliveryAreaRepository> implements DeliveryAreaService {

    /**
     * Spring injects the repository through this constructor, and it is passed to the base class
     * for its inherited operations.
     */
    public DeliveryAreaServiceImpl(DeliveryAreaRepository baseRepository) {
        super(baseRepository);
    }
}
