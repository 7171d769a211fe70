/*
 * Spring Data JPA repository for contract reminder records keyed by Long ids, whose derived finder
 * returns every reminder with the given contractId.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.entities.cost.project.contract.ContractReminderData;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ContractReminderRepository extends JpaRepository<ContractReminderData, Long> {
    List<ContractReminderData> findAllByContractId(Long contractId);
}
