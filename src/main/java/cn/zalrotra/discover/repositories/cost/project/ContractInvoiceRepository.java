/*
 * Spring Data JPA repository for contract invoice records keyed by Long ids, whose derived finder
 * returns every invoice with the given contractId.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.entities.cost.project.contract.ContractInvoiceData;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ContractInvoiceRepository extends JpaRepository<ContractInvoiceData, Long> {
    List<ContractInvoiceData> findAllByContractId(Long contractId);
}
