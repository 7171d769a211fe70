/*
 * Service for ContractFile entities, keyed by String rather than Long. It accepts synced sources
 * through saveEntities and returns one file DTO per contract id.
 */
package cn.zalrotra.discover.service.cost.project.contract;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.contract.ContractFileDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractFile;
import cn.zalrotra.discover.service.cost.project.ProjectSyncInterface;

public interface ContractFileService extends NoDtoBaseService<ContractFile, String>, ProjectSyncInterface<ContractFile> {

    /**
     * 根据合同id查询
     * @param contractId id
     * @return 下载链接（url，fileName共享token）
     */
    ContractFileDto findByContractId(Long contractId);
}
