/*
 * Reads commission cost rows by joining their subtype table to the shared fixed_cost_data row with
 * the same id, filtering by keyword on ID card or name and by an optional time window.
 */
package cn.zalrotra.discover.repositories.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.CommissionFixedCostData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface CommissionCostDataRepository extends BaseCostDataRepository<CommissionFixedCostData> {
    /**
     * A null or empty keyword matches every row, else a substring of id_card or full_name is
     * required; with start null and end set, only rows before end match.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM commission_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    List<CommissionFixedCostData> findAllByKeywordAndTime(String keyword, Date start, Date end);

    /**
     * Same filter as the list query; the total count for paging is derived from this native SQL.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM commission_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    Page<CommissionFixedCostData> findPageByKeywordAndTime(Pageable pageable, String keyword, Date start, Date end);

    /**
     * Exact match on ID card, name and time, derived from the method name; returns null when
     * nothing matches.
     */
    @Override
    CommissionFixedCostData findByIdCardAndFullNameAndTime(String idCard, String fullName, Date time);
}
