package cn.zalrotra.discover.service.cost.fixed;

import cn.zalrotra.discover.common.service.BaseService;
import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.dto.cost.fixed.FixedCostSyncRecordDto;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 人力成本的同步服务
 */
public interface FixedCostSyncService extends BaseService<FixedCostSyncRecord, Long, FixedCostSyncRecordDto> {

    /**
     * 同步数据
     * @param type
     * @param file
     * @return
     */
    FixedCostSyncRecordDto sync(FixedCostSyncRecord.Type type, MultipartFile file);

    /**
     * 查询同步记录状态
     * @param id
     * @return
     */
    FixedCostSyncRecordDto status(Long id);

    /**
     * 查询同步记录
     * @param pageable
     * @param type
     * @return
     */
    Page<FixedCostSyncRecordDto> getSyncRecord(Pageable pageable, FixedCostSyncRecord.Type type);

    /**
     * 保存并刷新
     * @param projectCostSyncRecord
     * @return
     */
    FixedCostSyncRecord saveAndFlush(FixedCostSyncRecord projectCostSyncRecord);

    /**
     * 下载固定成本
     * @param type
     * @param queryDto
     * @return
     */
    byte[] download(FixedCostSyncRecord.Type type, FixedCostQueryDto queryDto);

    /**
     * 下载导入模板
     * @param type
     * @return
     */
    byte[] downloadTemplate(FixedCostSyncRecord.Type type);
}
