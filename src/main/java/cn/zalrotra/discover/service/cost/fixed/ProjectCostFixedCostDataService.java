package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.ProjectCostFixedCostData;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description: 项目成本
 */
public interface ProjectCostFixedCostDataService extends BaseFixedCostDataService<ProjectCostFixedCostData> {

    /**
     * 保存
     * @param projectCostFixedCostData
     * @return
     */
    @Override
    ProjectCostFixedCostData save(ProjectCostFixedCostData projectCostFixedCostData);

    /**
     * 修改
     * @param projectCostFixedCostData
     * @return
     */
    @Override
    ProjectCostFixedCostData update(ProjectCostFixedCostData projectCostFixedCostData);

    /**
     * 分页条件查询
     * @param pageable
     * @param queryDto
     * @return
     */
    @Override
    Page<ProjectCostFixedCostData> findAll(Pageable pageable, FixedCostQueryDto queryDto);
}
