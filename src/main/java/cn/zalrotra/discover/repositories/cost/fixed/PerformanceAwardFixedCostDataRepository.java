/*
 * Reads performance award cost rows; the subtype table holds only award columns, so the queries
 * join fixed_cost_data on the shared id to reach name, time and ID card for filtering.
 */
package cn.zalrotra.discover.repositories.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.PerformanceAwardFixedCostData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface PerformanceAwardFixedCostDataRepository extends BaseCostDataRepository<PerformanceAwardFixedCostData> {
    /**
     * Both time bounds are optional and the window is half-open, so a row timed exactly at end is
     * left out; a keyword like 320 returns rows whose id_card or full_name contains 320.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM performance_award_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    List<PerformanceAwardFixedCostData> findAllByKeywordAndTime(String keyword, Date start, Date end);

    /**
     * Same filter as the list query, with the Pageable choosing which slice is returned.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM performance_award_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    Page<PerformanceAwardFixedCostData> findPageByKeywordAndTime(Pageable pageable, String keyword, Date start, Date end);

    @Override
    PerformanceAwardFixedCostData findByIdCardAndFullNameAndTime(String idCard, String fullName, Date time);
}
