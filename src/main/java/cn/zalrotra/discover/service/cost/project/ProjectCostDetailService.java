package cn.zalrotra.discover.service.cost.project;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.UserBaseDto;
import cn.zalrotra.discover.dto.cost.project.project.ResourceInvestmentDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnMonthDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnPersonDto;
import cn.zalrotra.discover.entities.cost.project.project.ProjectCostDetailData;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Monthly and per-person cost views of one project. saveEntities stores the project cost detail
 * rows produced by a sync.
 */
public interface ProjectCostDetailService extends NoDtoBaseService<ProjectCostDetailData, Long>, ProjectSyncInterface<ProjectCostDetailData> {

    /**
     * 以月份维度查询项目下月度数据
     * @param projectId 项目id
     * @param beginDate 查询开始月份
     * @param endDate 查询结束月份
     * @param pageable 分页
     * @return 月度数据列表
     */
    Page<ProjectCostDetailOnMonthDto> findByProjectIdOnMonth(Long projectId, Date beginDate, Date endDate, Pageable pageable);

    /**
     * 以月份维度查询项目下月度数据detail
     * @param projectId 项目id
     * @param month 月份
     * @return 详细数据
     */
    List<ProjectCostDetailDto> findByProjectIdOnMonthDetail(Long projectId, Date month);

    /**
     * 以人员维度查询项目下数据
     * @param projectId 项目id
     * @param beginDate 查询起始时间
     * @param endDate 查询结束时间
     * @param pageable 分页
     * @return 人员数据列表
     */
    Page<ProjectCostDetailOnPersonDto> findByProjectIdOnPerson(Long projectId, Date beginDate, Date endDate, Pageable pageable);

    /**
     * 以人员维度，查询项目下的每条明细数据
     * @param projectId 项目id
     * @param user 人员信息
     * @param beginDate 查询起始时间
     * @param endDate 查询结束时间
     * @return 明细数据
     */
    List<ProjectCostDetailDto> findByProjectIdOnPersonDetail(Long projectId, UserBaseDto user, Date beginDate, Date endDate);

    /**
     * 获取项目人力投入
     * @param projectId 项目id
     * @return 人员列表和案均投入
     */
    ResourceInvestmentDto getResourceInvestmentByProjectId(Long projectId);
}
