/*
 * Serves the reminder records of a contract. findByContractId returns the stored rows for one
 * contract, and findDtoByContractId turns them into a ContractAmountDto through handleAmount from
 * BaseAmountService, which the execution service attaches as a contract's reminder part.
 * saveEntities removes entries flagged as deleted by ID and saves the others, skipping either
 * repository call when its list is empty.
 */
package cn.zalrotra.discover.service.cost.project.contract.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.dto.cost.project.contract.amount.ContractAmountDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractReminderData;
import cn.zalrotra.discover.repositories.cost.project.ContractReminderRepository;
import cn.zalrotra.discover.service.cost.project.ProjectSyncInterface;
import cn.zalrotra.discover.service.cost.project.contract.BaseAmountService;
import cn.zalrotra.discover.service.cost.project.contract.ContractReminderService;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * @Description 合同提醒
 */
@Service(value = "contractReminderService")
public class ContractReminderServiceImpl extends NoDtoBaseServiceImpl<ContractReminderData, Long, ContractReminderRepository> implements ContractReminderService, BaseAmountService<ContractReminderData>, ProjectSyncInterface<ContractReminderData> {

    @Resource
    private ContractReminderRepository repository;
    public ContractReminderServiceImpl(ContractReminderRepository contractReminderRepository) {
        super(contractReminderRepository);

    }

    @Override
    public List<ContractReminderData> findByContractId(Long id) {
        return repository.findAllByContractId(id);
    }

    @Override
    public ContractAmountDto findDtoByContractId(Long id) {
        List<ContractReminderData> list = findByContractId(id);
        // A contract with no reminders still reaches handleAmount, with an empty list.
        return handleAmount(list);
    }

    @Override
    public List<ContractReminderData> saveEntities(List<?> entities) {
        // Unchecked cast: every element must be a ContractReminderData or the streams below throw
        // ClassCastException.
        List<ContractReminderData> list = (List<ContractReminderData>) entities;
        List<Long> deleteIds = list.stream().filter(x -> Objects.requireNonNullElse(x.getDeleted(), false))
                .map(ContractReminderData::getId).toList();
        // A null deleted flag counts as false, so only entries explicitly marked true are deleted.
        if (!deleteIds.isEmpty()) {
            repository.deleteAllById(deleteIds);
        }
        List<ContractReminderData> saveList = list.stream().filter(x -> !Objects.requireNonNullElse(x.getDeleted(), false)).toList();
        // The empty unmodifiable list from toList() is returned without a repository call.
        if (saveList.isEmpty()) {
            return saveList;
        }
        return repository.saveAll(saveList);
    }
}
