package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;

/**
 * @description: 用于处理固定成本的服务
 */
public interface FixedCostDataHandleService {

    /**
     * 处理数据
     * @param syncRecord
     */
    void handleData(FixedCostSyncRecord syncRecord);

    /**
     * 设置
     * @param syncService
     */
    void setSyncService(FixedCostSyncService syncService);

    /**
     * 获取
     * @return
     */
    FixedCostSyncService getSyncService();

    /**
     * 获取导入数据模板
     * @return
     */
    byte[] getTemplate();

    /**
     * 通过查询到的list下载
     * @param fixedCostQueryDto
     * @return
     */
    byte[] download(FixedCostQueryDto fixedCostQueryDto);
}
