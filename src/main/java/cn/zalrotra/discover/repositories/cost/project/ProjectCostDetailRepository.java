/*
 * Reads and deletes project labour cost detail rows. JPQL constructor projections sum the rows
 * into totals per time value or per person. The detail queries take the same grouping keys back
 * and list the raw rows behind one summary line. Each query filters on projectId, and the ranged
 * ones use an inclusive start..end bound on time.
 */
package cn.zalrotra.discover.repositories.cost.project;

import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnMonthDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnPersonDto;
import cn.zalrotra.discover.entities.cost.project.project.ProjectCostDetailData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProjectCostDetailRepository extends JpaRepository<ProjectCostDetailData, Long> {


    /**
     * Sums coefficient, man hours, standardized man hours, per-hour cost and labour cost for each
     * distinct time value, ordered by time. Two rows are merged only when their time values are
     * equal, so rows on 1st and 2nd of a month give two result lines.
     */
    @Query(value = "SELECT new cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnMonthDto(p.time, SUM(p.coefficient), SUM(p.manHour), SUM(p.standardizedManHour), SUM(p.preHourLaborCost), SUM(p.laborCost)) FROM ProjectCostDetailData p WHERE p.projectId = :projectId AND p.time BETWEEN :start AND :end GROUP BY p.time order by p.time")
    Page<ProjectCostDetailOnMonthDto> findCustomQueryByProjectIdAndDateGroupByMonth(Long projectId, Date start, Date end, Pageable pageable);

    /**
     * Gives the same sums for each userCode, username and idCard triple. One person stored under
     * two usernames therefore yields two lines. The query has no ORDER BY, so row order comes from
     * the Pageable sort or the database.
     */
    @Query(value = "SELECT new cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnPersonDto(p.userCode, p.username, p.idCard, SUM(p.coefficient), SUM(p.manHour), SUM(p.standardizedManHour), SUM(p.preHourLaborCost), SUM(p.laborCost)) FROM ProjectCostDetailData p WHERE p.projectId = :projectId AND p.time BETWEEN :start AND :end group by p.userCode, p.username, p.idCard")
    Page<ProjectCostDetailOnPersonDto> findCustomQueryByProjectIdAndDateGroupByPerson(Long projectId, Date start, Date end, Pageable pageable);

    /**
     * Matches time exactly, so date must equal the stored time value that the time-grouped summary
     * returned as its key.
     */
    @Query(value = "SELECT p FROM ProjectCostDetailData p WHERE p.projectId = :projectId AND p.time = :date")
    List<ProjectCostDetailData> findCustomQueryOnMonthDetail(Long projectId, Date date);

    /**
     * Lists the rows behind one person summary line, matching all three identity fields with
     * equality. A null argument matches nothing, since SQL equality never holds for null.
     */
    @Query(value = "SELECT p FROM ProjectCostDetailData p WHERE p.projectId = :projectId AND p.userCode = :userCode AND p.username = :username AND p.idCard=:idCard AND p.time BETWEEN :start AND :end order by p.time")
    List<ProjectCostDetailData> findCustomQueryOnPersonDetail(Long projectId, String userCode, String username, String idCard, Date start, Date end);

    /**
     * Returns every detail row of one project, unpaged and without any time filter.
     */
    List<ProjectCostDetailData> findAllByProjectId(Long projectId);


    /**
     * Removes rows whose time is in the list across every project. Spring Data loads the matching
     * entities and deletes them one by one, so the call needs an active transaction.
     */
    void deleteAllByTimeIn(List<Date> date);

}
