/*
 * Service for ContractTenderFile keyed by Long that returns a single TenderFileDto for a contract
 * id. Unlike ContractFileService, it has no saveEntities method.
 */
package cn.zalrotra.discover.service.cost.project.contract;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.contract.TenderFileDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractTenderFile;

public interface ContractTenderFileService extends NoDtoBaseService<ContractTenderFile, Long> {

    /**
     * 根据合同id查找
     * @param contractId 合同id
     * @return 目前查询的多条标□信息的展示，获取表名
     */
    TenderFileDto findByContractId(Long contractId);
}
