/*
 * Reads and writes the files attached to a contract. findByContractId sorts each stored
 * ContractFile of one contract into the main, server or additional list of a ContractFileDto
 * according to its type code. saveEntities splits a batch by its deleted flag, deleting flagged
 * entries by ID and saving the rest through the repository.
 */
package cn.zalrotra.discover.service.cost.project.contract.impl;

import cn.zalrotra.discover.common.enums.BaseEnum;
import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.dto.cost.project.FileDto;
import cn.zalrotra.discover.dto.cost.project.contract.ContractFileDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractFile;
import cn.zalrotra.discover.repositories.cost.project.ContractFileRepository;
import cn.zalrotra.discover.service.cost.project.contract.ContractFileService;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * @Description 合同文件
 */
@Service(value = "contractFileService")
public class ContractFileServiceImpl extends NoDtoBaseServiceImpl<ContractFile, String, ContractFileRepository> implements ContractFileService {
    @Resource
    private ContractFileRepository repository;

    public ContractFileServiceImpl(ContractFileRepository contractFileRepository) {
        super(contractFileRepository);
    }

    @Override
    public ContractFileDto findByContractId(Long contractId) {
        ContractFileDto result = new ContractFileDto();
        List<ContractFile> files = repository.findAllByContractId(contractId);
        files.forEach(x -> {
            // The DTO URL carries the stored file UUID, not a resolved address.
            FileDto file = new FileDto().setUrl(x.getFileUuid())
                    .setName(x.getName());
            // If this lookup yields null, the switch below throws NullPointerException and the
            // whole call fails.
            ContractFile.Type type = BaseEnum.getEnumByValue(ContractFile.Type.class, x.getType());
            // The DTO getters must return existing lists, since files are added to them in place;
            // a type constant without a case here is skipped.
            switch (type) {
                case MAIN -> result.getMain().add(file);
                case SERVER -> result.getServer().add(file);
                case ADDITIONAL -> result.getAdditional().add(file);
            }
        });
        return result;
    }

    @Override
    public List<ContractFile> saveEntities(List<?> entities) {
        List<ContractFile> files = (List<ContractFile>) entities;
        List<String> deleteIds = files.stream()
                .filter(x -> Objects.requireNonNullElse(x.getDeleted(), false))
                .map(ContractFile::getId).toList();
        // A null deleted flag counts as false, and the delete is skipped when nothing is flagged.
        if (!deleteIds.isEmpty()) {
            repository.deleteAllById(deleteIds);
        }
        List<ContractFile> saveFiles = files.stream()
                .filter(x -> !Objects.requireNonNullElse(x.getDeleted(), false)).toList();
        // An empty batch returns the unmodifiable list built by toList() without calling the
        // repository.
        if (saveFiles.isEmpty()) {
            return saveFiles;
        }
        return repository.saveAll(saveFiles);
    }
}
