package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.PerformanceAwardFixedCostData;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description: 绩效奖
 */
public interface PerformanceAwardFixedCostDataService extends BaseFixedCostDataService<PerformanceAwardFixedCostData> {

    /**
     * 保存绩效
     * @param performanceAwardFixedCostData
     * @return
     */
    @Override
    PerformanceAwardFixedCostData save(PerformanceAwardFixedCostData performanceAwardFixedCostData);

    /**
     * 修改绩效
     * @param performanceAwardFixedCostData
     * @return
     */
    @Override
    PerformanceAwardFixedCostData update(PerformanceAwardFixedCostData performanceAwardFixedCostData);

    /**
     * 分页条件查询
     * @param pageable
     * @param queryDto
     * @return
     */
    @Override
    Page<PerformanceAwardFixedCostData> findAll(Pageable pageable, FixedCostQueryDto queryDto);
}
