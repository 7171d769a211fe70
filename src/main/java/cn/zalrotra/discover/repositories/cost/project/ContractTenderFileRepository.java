/*
 * Spring Data JPA repository for contract tender files keyed by Long ids, whose derived finder
 * returns every tender file with the given contractId.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.entities.cost.project.contract.ContractTenderFile;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ContractTenderFileRepository extends JpaRepository<ContractTenderFile, Long> {

    List<ContractTenderFile> findAllByContractId(Long contractId);
}
