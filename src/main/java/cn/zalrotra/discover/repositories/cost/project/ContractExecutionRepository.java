/*
 * Spring Data JPA repository for contract execution records keyed by Long ids.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.entities.cost.project.contract.ContractExecutionData;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ContractExecutionRepository extends JpaRepository<ContractExecutionData, Long> {

    /**
     * Returns rows whose id equals contractId or whose relatedId equals parentId.
     */
    List<ContractExecutionData> findAllByIdOrRelatedId(Long contractId, Long parentId);


}
