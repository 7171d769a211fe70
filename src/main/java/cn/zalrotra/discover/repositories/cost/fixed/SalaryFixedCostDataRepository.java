/*
 * Reads salary cost rows, joining the salary table to fixed_cost_data on the shared id so filters
 * can use the common name, ID card and time columns.
 */
package cn.zalrotra.discover.repositories.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.SalaryFixedCostData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface SalaryFixedCostDataRepository extends BaseCostDataRepository<SalaryFixedCostData> {
    /**
     * Start is inclusive and end exclusive; given start and end a day apart, only rows in that one
     * day match, and a null bound leaves that side open.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM salary_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    List<SalaryFixedCostData> findAllByKeywordAndTime(String keyword, Date start, Date end);

    /**
     * Page form of the list query; the Pageable picks which slice of the matches is returned.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM salary_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    Page<SalaryFixedCostData> findPageByKeywordAndTime(Pageable pageable, String keyword, Date start, Date end);

    @Override
    SalaryFixedCostData findByIdCardAndFullNameAndTime(String idCard, String fullName, Date time);
}
