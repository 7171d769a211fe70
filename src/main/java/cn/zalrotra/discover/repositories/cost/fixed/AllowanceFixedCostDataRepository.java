/*
 * Reads allowance cost rows, whose table shares its id with the common fixed_cost_data table, so
 * each native query joins the two to filter by keyword and time.
 */
package cn.zalrotra.discover.repositories.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.AllowanceFixedCostData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface AllowanceFixedCostDataRepository extends BaseCostDataRepository<AllowanceFixedCostData> {
    /**
     * A null or empty keyword matches every row; otherwise a row matches if id_card or full_name
     * contains it. Time is half-open: start of a month to start of the next selects that month,
     * excluding rows exactly at end.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM allowance_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    List<AllowanceFixedCostData> findAllByKeywordAndTime(String keyword, Date start, Date end);

    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM allowance_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    Page<AllowanceFixedCostData> findPageByKeywordAndTime(Pageable pageable, String keyword, Date start, Date end);

    /**
     * Derived from the method name as an exact match on all three; null if none, and more than one
     * match throws.
     */
    @Override
    AllowanceFixedCostData findByIdCardAndFullNameAndTime(String idCard, String fullName, Date time);
}
