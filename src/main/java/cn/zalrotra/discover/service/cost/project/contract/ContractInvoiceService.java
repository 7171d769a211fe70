/*
 * Service for ContractInvoiceData keyed by Long. It offers the raw invoices of a contract and a
 * summarised ContractAmountDto for the same contract.
 */
package cn.zalrotra.discover.service.cost.project.contract;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.contract.amount.ContractAmountDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractInvoiceData;

import java.util.List;

/**
 * Unlike the execution and file services, it does not extend ProjectSyncInterface.
 */
public interface ContractInvoiceService extends NoDtoBaseService<ContractInvoiceData, Long> {

    /**
     * 根据合同id查找所有发票
     * @param contractId 合同id
     * @return 发票列表
     */
    List<ContractInvoiceData> findByContractId(Long contractId);

    /**
     * 根据合同id查找所有发票，并汇总结果
     * @param contractId 合同id
     * @return 汇总结果
     */
    ContractAmountDto findDtoByContractId(Long contractId);
}
