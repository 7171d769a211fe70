/*
 * Repository for project cost sync records. It finds the latest successful sync time of a type and
 * pages records by type.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.entities.cost.project.ProjectCostSyncRecord;

import java.util.Date;
import java.util.Optional;

import org.hibernate.annotations.OptimisticLock;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProjectCostSyncRecordRepository extends JpaRepository<ProjectCostSyncRecord, Long> {

    /**
     * Takes the latest syncTime among records of the given type whose status is 3. The Optional is
     * empty when no such record exists, because max returns null then.
     */
    @Query("select max(p.syncTime) from ProjectCostSyncRecord p where p.type = ?1 and p.status=3")
    Optional<Date> findLastSyncDateByType(ProjectCostSyncRecord.Type type);

    Page<ProjectCostSyncRecord> findAllByType(Pageable pageable, ProjectCostSyncRecord.Type type);

    /**
     * Redeclares the inherited save with Hibernate's OptimisticLock exclusion annotation.
     */
    @Override
    @OptimisticLock(excluded = true)
    <S extends ProjectCostSyncRecord> S save(S entity);
}
