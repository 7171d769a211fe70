/*
 * Service for ContractExecutionData keyed by Long. It accepts synced source lists through
 * saveEntities and finds a contract by id together with the contracts linked to it.
 */
package cn.zalrotra.discover.service.cost.project.contract;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.contract.ContractDataDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractExecutionData;
import cn.zalrotra.discover.service.cost.project.ProjectSyncInterface;

import java.util.List;

public interface ContractExecutionService extends NoDtoBaseService<ContractExecutionData, Long>, ProjectSyncInterface<ContractExecutionData> {
    /**
     * 根据id查找关联的合同
     *
     * @param id id
     * @return 合同，以及所有关联的合同，若为查询不到，空列表
     */
    List<ContractDataDto> findAllByIdAndRelated(Long id);
}
