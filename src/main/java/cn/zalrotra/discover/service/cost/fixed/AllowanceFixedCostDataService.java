package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.AllowanceFixedCostData;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description: 人员补助
 */
public interface AllowanceFixedCostDataService extends BaseFixedCostDataService<AllowanceFixedCostData> {

    /**
     * 保存人员补助
     * @param entity
     * @return
     */
    @Override
    AllowanceFixedCostData save(AllowanceFixedCostData entity);

    /**
     * 修改人员补助
     * @param entity
     * @return
     */
    @Override
    AllowanceFixedCostData update(AllowanceFixedCostData entity);

    /**
     * 分页条件查询
     * @param pageable
     * @param queryDto
     * @return
     */
    @Override
    Page<AllowanceFixedCostData> findAll(Pageable pageable, FixedCostQueryDto queryDto);
}
