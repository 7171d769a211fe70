/*
 * Standard Spring Data CRUD and paging repository for fixed-cost sync records keyed by Long ids.
 */
package cn.zalrotra.discover.repositories.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FixedCostSyncRecordRepository extends JpaRepository<FixedCostSyncRecord, Long> {
}
