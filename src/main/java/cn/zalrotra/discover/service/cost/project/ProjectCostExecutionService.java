package cn.zalrotra.discover.service.cost.project;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostDataDto;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostDataTableDto;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostQueryDto;
import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Paged list and table views plus an export of project execution amounts. saveEntities stores the
 * execution rows produced by a sync.
 */
public interface ProjectCostExecutionService extends ProjectSyncInterface<ProjectExecutionData>, NoDtoBaseService<ProjectExecutionData, Long> {

    /**
     * 以自然月为维度待100式呈现项目的执行金额
     * @param pageable 分页
     * @param filterDto 过滤条件
     * @return 列表
     */
    Page<ProjectCostDataDto> list(Pageable pageable, ProjectCostQueryDto filterDto);

    /**
     * 以自然月为维度待表格式呈现项目的执行金额
     * @param pageable 分页
     * @param filterDto 过滤条件
     * @return 列表
     */
    Page<ProjectCostDataTableDto> listOnTable(Pageable pageable, ProjectCostQueryDto filterDto);

    /**
     * 下载数据
     * @param filterDto 导出筛选条件
     */
    void download(ProjectCostQueryDto filterDto);
}
