package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.BaseFixedCostDataEntity;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description: 基础实体服务
 */
public interface BaseFixedCostDataService<T extends BaseFixedCostDataEntity> {

    /**
     * 保存
     * @param entity
     * @return
     */
    T save(T entity);

    /**
     * 修改
     * @param entity
     * @return
     */
    T update(T entity);

    /**
     * 分页查询并按条件过滤
     * @param pageable
     * @param queryDto
     * @return
     */
    Page<T> findAll(Pageable pageable, FixedCostQueryDto queryDto);

}
