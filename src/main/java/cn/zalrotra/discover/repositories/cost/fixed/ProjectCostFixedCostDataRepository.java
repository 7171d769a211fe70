/*
 * Reads project cost rows by joining their table to fixed_cost_data on the shared id, then
 * filtering by a keyword and a time window, as a full list or a page.
 */
package cn.zalrotra.discover.repositories.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.ProjectCostFixedCostData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface ProjectCostFixedCostDataRepository extends BaseCostDataRepository<ProjectCostFixedCostData> {
    /**
     * Each keyword branch is true on null or empty input, so such a keyword drops the text filter
     * and only the time bounds apply.
     */
    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM project_cost_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    List<ProjectCostFixedCostData> findAllByKeywordAndTime(String keyword, Date start, Date end);

    @Override
    @Query(value = """
    SELECT s.*, b.full_name, b.time, b.id_card FROM project_cost_fixed_cost_data s 
      JOIN fixed_cost_data b ON s.id = b.id
    WHERE ((:keyword IS NULL OR :keyword='' OR b.id_card like CONCAT('%', :keyword, '%')) OR (:keyword IS NULL OR :keyword='' OR b.full_name like CONCAT('%', :keyword, '%'))) AND ((:start IS NULL OR b.time >= :start) AND (:end IS NULL OR b.time < :end))""",
            nativeQuery = true)
    Page<ProjectCostFixedCostData> findPageByKeywordAndTime(Pageable pageable, String keyword, Date start, Date end);

    /**
     * Exact match on all three fields; if several rows match, Spring Data throws rather than
     * picking one.
     */
    @Override
    ProjectCostFixedCostData findByIdCardAndFullNameAndTime(String idCard, String fullName, Date time);
}
