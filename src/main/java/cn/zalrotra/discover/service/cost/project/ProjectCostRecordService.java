/*
 * Declares the service for sync records. It lists them page by page under a query filter, starts a
 * sync, polls progress and retries chosen records by Long id. It also reads the latest sync time,
 * either per record type as a map or for one type. The generic persistence operations come from
 * NoDtoBaseService.
 */
package cn.zalrotra.discover.service.cost.project;

import cn.zalrotra.discover.common.service.NoDtoBaseService;
import cn.zalrotra.discover.dto.cost.project.ProjectCostRecordQueryDto;
import cn.zalrotra.discover.entities.cost.project.ProjectCostSyncRecord;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface ProjectCostRecordService extends NoDtoBaseService<ProjectCostSyncRecord, Long> {

    Page<ProjectCostSyncRecord> list(Pageable pageable, ProjectCostRecordQueryDto queryDto);

    /**
     * Takes no arguments; the returned records carry the ids that getSyncStatus and retry accept.
     */
    List<ProjectCostSyncRecord> sync();

    /**
     * 获取同步进度
     * @param ids 记录id
     * @return 详情列表
     */
    List<ProjectCostSyncRecord> getSyncStatus(List<Long> ids);

    /**
     * 重试
     * @param ids 记录id，非重试中的有效
     * @return 重试的详情
     */
    List<ProjectCostSyncRecord> retry(List<Long> ids);

    /**
     * 获取各个类型的最后一次同步数据
     * @return 各个类型的最后一次同步时间
     */
    Map<ProjectCostSyncRecord.Type, Date> getLatestSyncDate();

    /**
     * 获取最后一次同步数据
     * @return 最后一次同步时间
     */
    Date getLatestSyncDate(ProjectCostSyncRecord.Type type);
}
