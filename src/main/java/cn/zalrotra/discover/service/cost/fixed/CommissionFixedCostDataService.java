package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.CommissionFixedCostData;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description: 佣金
 */
public interface CommissionFixedCostDataService extends BaseFixedCostDataService<CommissionFixedCostData> {

    /**
     * 保存佣金数据
     * @param commissionFixedCostData
     * @return
     */
    @Override
    CommissionFixedCostData save(CommissionFixedCostData commissionFixedCostData);

    /**
     * 修改佣金数据
     * @param commissionFixedCostData
     * @return
     */
    @Override
    CommissionFixedCostData update(CommissionFixedCostData commissionFixedCostData);

    /**
     * 分页条件查询
     * @param pageable
     * @param queryDto
     * @return
     */
    @Override
    Page<CommissionFixedCostData> findAll(Pageable pageable, FixedCostQueryDto queryDto);
}
