/*
 * Spring Data JPA repository for contract files keyed by String ids, which lists the files of one
 * contract by contractId.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.entities.cost.project.contract.ContractFile;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ContractFileRepository extends JpaRepository<ContractFile, String> {
    List<ContractFile> findAllByContractId(Long contractId);
}
