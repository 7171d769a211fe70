/*
 * Builds and stores contract execution records. findAllByIdAndRelated loads a contract with the
 * records related to it and, for each one, pulls tender files, contract files, invoice amounts and
 * reminder amounts from the other four contract services into one ContractDataDto. saveEntities
 * takes a mixed batch: records flagged as deleted are removed by ID, and the rest have their sale
 * areas and clients pointed at existing rows before the base class saves them.
 */
package cn.zalrotra.discover.service.cost.project.contract.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.dto.cost.project.contract.ContractDataDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractExecutionData;
import cn.zalrotra.discover.repositories.cost.project.ContractExecutionRepository;
import cn.zalrotra.discover.repositories.cost.project.common.ClientRepository;
import cn.zalrotra.discover.repositories.cost.project.common.SaleAreaRepository;
import cn.zalrotra.discover.service.cost.project.contract.ContractExecutionService;
import cn.zalrotra.discover.service.cost.project.contract.ContractFileService;
import cn.zalrotra.discover.service.cost.project.contract.ContractInvoiceService;
import cn.zalrotra.discover.service.cost.project.contract.ContractReminderService;
import cn.zalrotra.discover.service.cost.project.contract.ContractTenderFileService;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 合同执行信息
 */
@Service(value = "contractExecutionService")
public class ContractExecutionServiceImpl extends NoDtoBaseServiceImpl<ContractExecutionData, Long, ContractExecutionRepository> implements ContractExecutionService {
    @Autowired
    public ContractExecutionServiceImpl(ContractExecutionRepository contractExecutionDataRepository) {
        super(contractExecutionDataRepository);
    }

    @Resource
    private ContractExecutionRepository repository;
    @Resource
    private ContractTenderFileService contractTenderFileService;
    @Resource
    private ContractFileService contractFileService;
    @Resource
    private ContractInvoiceService contractInvoiceService;
    @Resource
    private ContractReminderService contractReminderService;
    @Resource
    private ClientRepository clientRepository;
    @Resource
    private SaleAreaRepository saleAreaRepository;

    @Override
    public List<ContractDataDto> findAllByIdAndRelated(Long id) {
        // The same id fills both parameters, so the list holds the record with that ID plus every
        // record whose related ID equals it; an unknown id gives an empty list and so an empty
        // result.
        List<ContractExecutionData> list = repository.findAllByIdOrRelatedId(id, id);
        // Each record costs four more lookups, all keyed by that record's own ID rather than by
        // the requested id.
        return list.stream()
                .map(x -> new ContractDataDto().setMain(x)
                        .setTenderFile(contractTenderFileService.findByContractId(x.getId()))
                        .setContractFile(contractFileService.findByContractId(x.getId()))
                        .setInvoice(contractInvoiceService.findDtoByContractId(x.getId()))
                        .setReminder(contractReminderService.findDtoByContractId(x.getId()))
                ).toList();
    }

    @Override
    public List<ContractExecutionData> saveEntities(List<?> entities) {
        // The unchecked cast only works when every element is a ContractExecutionData; anything
        // else fails with ClassCastException once the streams below read it.
        List<ContractExecutionData> dataList = (List<ContractExecutionData>) entities;
        //先筛选需要删除的
        List<Long> deleteIds = dataList.stream().filter(x ->
                Objects.requireNonNullElse(x.getDeleted(), false))
                .map(ContractExecutionData::getId).toList();
        // A null deleted flag counts as false, and this call runs even when nothing is flagged.
        repository.deleteAllById(deleteIds);
        // Uses the same flag test negated, so each record lands in exactly one of the two lists.
        List<ContractExecutionData> saveList = dataList.stream().filter(x ->
                !Objects.requireNonNullElse(x.getDeleted(), false)).toList();
        if (saveList.isEmpty()) {
            return new ArrayList<>();
        }
        //关联已有的业务与客户
        saveList.forEach(x -> {
            // Each sale area takes the ID of the stored one with the same name and department;
            // when none is found, requireNonNull throws NullPointerException and the save stops
            // after deleteAllById has already been called.
            if (x.getSaleArea() != null && !x.getSaleArea().isEmpty()) {
                x.getSaleArea().forEach(y -> {
                    //根据名称与归属使用已有业务的ID，不存在时抛出异常
                    y.setId(Objects.requireNonNull(saleAreaRepository.findByNameAndDepartment(y.getName(), y.getDepartment()).orElse(null)).getId());
                });
            }
            // Clients are matched by name alone and fail the same way when no stored client has
            // that name.
            if (x.getClient() != null && !x.getClient().isEmpty()) {
                x.getClient().forEach(y -> {
                    //根据名称使用已有客户的ID，不存在时抛出异常
                    y.setId(Objects.requireNonNull(clientRepository.findByName(y.getName()).orElse(null)).getId());
                });
            }
        });
        return saveAll(saveList);
    }
}
