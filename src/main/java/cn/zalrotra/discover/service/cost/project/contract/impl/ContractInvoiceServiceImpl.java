/*
 * Serves the invoice records of a contract. findByContractId returns the stored rows for one
 * contract, and findDtoByContractId hands them to handleAmount from BaseAmountService to build the
 * ContractAmountDto that the execution service attaches as a contract's invoice part. saveEntities
 * deletes entries flagged as deleted by ID and saves the rest, skipping either repository call
 * when its list is empty.
 */
package cn.zalrotra.discover.service.cost.project.contract.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.dto.cost.project.contract.amount.ContractAmountDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractInvoiceData;
import cn.zalrotra.discover.repositories.cost.project.ContractInvoiceRepository;
import cn.zalrotra.discover.service.cost.project.ProjectSyncInterface;
import cn.zalrotra.discover.service.cost.project.contract.BaseAmountService;
import cn.zalrotra.discover.service.cost.project.contract.ContractInvoiceService;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * @Description 合同发票
 */
@Service(value = "contractInvoiceService")
public class ContractInvoiceServiceImpl extends NoDtoBaseServiceImpl<ContractInvoiceData, Long, ContractInvoiceRepository> implements ContractInvoiceService, BaseAmountService<ContractInvoiceData>, ProjectSyncInterface<ContractInvoiceData> {
    @Resource
    private ContractInvoiceRepository repository;

    public ContractInvoiceServiceImpl(ContractInvoiceRepository contractInvoiceRepository) {
        super(contractInvoiceRepository);
    }
    @Override
    public List<ContractInvoiceData> findByContractId(Long id) {
        return repository.findAllByContractId(id);
    }

    @Override
    public ContractAmountDto findDtoByContractId(Long id) {
        List<ContractInvoiceData> list = findByContractId(id);
        // A contract with no invoices still reaches handleAmount, with an empty list.
        return handleAmount(list);
    }

    @Override
    public List<ContractInvoiceData> saveEntities(List<?> entities) {
        // Unchecked cast: every element must be a ContractInvoiceData or the streams below throw
        // ClassCastException.
        List<ContractInvoiceData> list = (List<ContractInvoiceData>) entities;
        List<Long> deleteIds = list.stream().filter(x -> Objects.requireNonNullElse(x.getDeleted(), false))
                .map(ContractInvoiceData::getId).toList();
        // A null deleted flag counts as false, so only entries explicitly marked true are deleted.
        if (!deleteIds.isEmpty()) {
            repository.deleteAllById(deleteIds);
        }
        List<ContractInvoiceData> saveList = list.stream().filter(x -> !Objects.requireNonNullElse(x.getDeleted(), false)).toList();
        // The empty unmodifiable list from toList() is returned without a repository call.
        if (saveList.isEmpty()) {
            return saveList;
        }
        return repository.saveAll(saveList);
    }
}
