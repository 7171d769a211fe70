package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.SalaryFixedCostData;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description: 薪资
 */
public interface SalaryFixedCostDataService extends BaseFixedCostDataService<SalaryFixedCostData> {

    /**
     * 保存
     * @param entity
     * @return
     */
    @Override
    SalaryFixedCostData save(SalaryFixedCostData entity);

    /**
     * 修改
     * @param entity
     * @return
     */
    @Override
    SalaryFixedCostData update(SalaryFixedCostData entity);

    /**
     * 分页条件查询
     * @param pageable
     * @param queryDto
     * @return
     */
    @Override
    Page<SalaryFixedCostData> findAll(Pageable pageable, FixedCostQueryDto queryDto);
}
