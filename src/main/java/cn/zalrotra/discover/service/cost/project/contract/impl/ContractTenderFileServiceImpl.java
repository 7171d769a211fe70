/*
 * Reads and writes the tender-stage files of a contract. findByContractId sorts each stored
 * ContractTenderFile of one contract into the tender, bid or award list of a TenderFileDto by its
 * type code, giving each a FileDto whose URL is the stored file UUID. saveEntities deletes entries
 * flagged as deleted by ID and saves the others through the repository.
 */
package cn.zalrotra.discover.service.cost.project.contract.impl;

import cn.zalrotra.discover.common.enums.BaseEnum;
import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.dto.cost.project.FileDto;
import cn.zalrotra.discover.dto.cost.project.contract.TenderFileDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractTenderFile;
import cn.zalrotra.discover.repositories.cost.project.ContractTenderFileRepository;
import cn.zalrotra.discover.service.cost.project.ProjectSyncInterface;
import cn.zalrotra.discover.service.cost.project.contract.ContractTenderFileService;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 招标投标文件
 */
@Service(value = "contractTenderFileService")
public class ContractTenderFileServiceImpl extends NoDtoBaseServiceImpl<ContractTenderFile, Long, ContractTenderFileRepository> implements ContractTenderFileService, ProjectSyncInterface<ContractTenderFile> {
    @Autowired
    public ContractTenderFileServiceImpl(ContractTenderFileRepository contractTenderFileRepository) {
        super(contractTenderFileRepository);
    }

    /**
     * Field injection happens after construction, so this field is not yet set inside the
     * constructor; the methods below read and write through it.
     */
    @Resource
    private ContractTenderFileRepository repository;

    @Override
    public TenderFileDto findByContractId(Long contractId) {
        List<ContractTenderFile> list = repository.findAllByContractId(contractId);
        TenderFileDto result = new TenderFileDto();
        list.forEach(x -> {
            // If this lookup yields null, the switch below throws NullPointerException and the
            // whole call fails.
            ContractTenderFile.Type type = BaseEnum.getEnumByValue(ContractTenderFile.Type.class, x.getType());
            FileDto file = new FileDto().setName(x.getName()).setUrl(x.getFileUuid());
            // A type constant without a case here is skipped, and the adds rely on the DTO getters
            // returning existing lists.
            switch (type) {
                case TENDER -> result.getTender().add(file);
                case BID -> result.getBid().add(file);
                case AWARD -> result.getAward().add(file);
            }
        });
        return result;
    }

    @Override
    public List<ContractTenderFile> saveEntities(List<?> entities) {
        List<ContractTenderFile> files = (List<ContractTenderFile>) entities;
        List<Long> deleteIds = files.stream()
                .filter(x -> Objects.requireNonNullElse(x.getDeleted(), false))
                .map(ContractTenderFile::getId).toList();
        // A null deleted flag counts as false, and the delete is skipped when nothing is flagged.
        if (!deleteIds.isEmpty()) {
            repository.deleteAllById(deleteIds);
        }
        List<ContractTenderFile> saveList = files.stream()
                .filter(x -> !Objects.requireNonNullElse(x.getDeleted(), false))
                .toList();
        // An empty batch returns the unmodifiable list built by toList() without calling the
        // repository.
        if (saveList.isEmpty()) {
            return saveList;
        }
        return repository.saveAll(saveList);
    }
}
