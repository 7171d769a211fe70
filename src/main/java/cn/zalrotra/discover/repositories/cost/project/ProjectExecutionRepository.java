/*
 * Filters project execution records by initiation date range, a hospital name fragment, delivery
 * area ids, and the sale area ids of linked contracts. One method returns the result paged and the
 * other as a full list. Both use identical JPQL, so a change to any filter has to be made in both.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProjectExecutionRepository extends JpaRepository<ProjectExecutionData, Long> {

    /**
     * Each filter is skipped when its parameter is null, and the date range applies only when both
     * start and end are given. The hospital name is wrapped in wildcards, so "city" matches any
     * hospital name containing it. The join pairs a project with each contract whose id or
     * relatedId equals its contractId, so two such contracts yield two rows for that project.
     */
    @Query("SELECT p FROM ProjectExecutionData p " +
            "LEFT JOIN ContractExecutionData c ON  c.id=p.contractId OR c.relatedId=p.contractId " +
            "WHERE (:start IS NULL OR :end IS NULL OR p.initiationTime BETWEEN :start AND :end) " +
            "AND (:hospitalName IS NULL OR  0 < (SELECT count(h.name) FROM p.hospital h where h.name like %:hospitalName%) ) " +
            "AND (:deliveryAreaIds IS NULL OR  0 < (SELECT count(d.id) FROM p.deliveryArea d where d.id in (:deliveryAreaIds)) ) " +
            "AND (:saleAreaIds IS NULL OR  0 < (SELECT count(s.id) FROM c.saleArea s where s.id in (:saleAreaIds)) )"
    )
    Page<ProjectExecutionData> findCustomQueryByPage(Pageable pageable, Date start, Date end, String hospitalName, List<Integer> saleAreaIds, List<Integer> deliveryAreaIds);


    /**
     * Applies the same filters without paging and returns every match in one list.
     */
    @Query("SELECT p FROM ProjectExecutionData p " +
            "LEFT JOIN ContractExecutionData c ON  c.id=p.contractId OR c.relatedId=p.contractId " +
            "WHERE (:start IS NULL OR :end IS NULL OR p.initiationTime BETWEEN :start AND :end) " +
            "AND (:hospitalName IS NULL OR  0 < (SELECT count(h.name) FROM p.hospital h where h.name like %:hospitalName%) ) " +
            "AND (:deliveryAreaIds IS NULL OR  0 < (SELECT count(d.id) FROM p.deliveryArea d where d.id in (:deliveryAreaIds)) ) " +
            "AND (:saleAreaIds IS NULL OR  0 < (SELECT count(s.id) FROM c.saleArea s where s.id in (:saleAreaIds)) )"
    )
    List<ProjectExecutionData> findCustomQueryByList(Date start, Date end, String hospitalName, List<Integer> saleAreaIds, List<Integer> deliveryAreaIds);
}
