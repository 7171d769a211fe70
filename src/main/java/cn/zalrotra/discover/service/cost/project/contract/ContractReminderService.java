/*
 * Service for ContractReminderData keyed by Long. It offers the raw reminders of a contract and a
 * summarised ContractAmountDto for the same contract.
 */
package cn.zalrotra.discover.service.cost.project.contract;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.contract.amount.ContractAmountDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractReminderData;

import java.util.List;

/**
 * Like the invoice service, it has no saveEntities method from ProjectSyncInterface.
 */
public interface ContractReminderService extends NoDtoBaseService<ContractReminderData, Long> {

    /**
     * 根据合同id查找所有回款
     * @param contractId 合同id
     * @return 回款列表
     */
    List<ContractReminderData> findByContractId(Long contractId);

    /**
     * 根据合同id查找所有回款，并汇总结果
     * @param contractId 合同id
     * @return 汇总结果
     */
    ContractAmountDto findDtoByContractId(Long contractId);
}
