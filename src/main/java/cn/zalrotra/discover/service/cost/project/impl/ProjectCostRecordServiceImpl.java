/*
 * Runs and records data syncs from ProjectSyncService. Each sync record is first saved as
 * UPLOADING. A pool task then fetches data through the syncMaps function for its type, passes it
 * to that type's handler in saveMap, and saves the record again after each stage. sync() starts
 * one record per type from the latest stored sync date, and retry restarts existing records from
 * their own lastSyncTime. All record writes go through saveAndFlushAndRetry, which retries on
 * optimistic lock conflicts.
 */
package cn.zalrotra.discover.service.cost.project.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.dto.cost.project.ProjectCostRecordQueryDto;
import cn.zalrotra.discover.entities.cost.BaseSyncRecordEntity;
import cn.zalrotra.discover.entities.cost.project.ProjectCostSyncRecord;
import cn.zalrotra.discover.entities.cost.project.contract.ContractExecutionData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractFile;
import cn.zalrotra.discover.entities.cost.project.contract.ContractInvoiceData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractReminderData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractTenderFile;
import cn.zalrotra.discover.entities.cost.project.project.ProjectCostDetailData;
import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;
import cn.zalrotra.discover.repositories.cost.project.ProjectCostSyncRecordRepository;
import cn.zalrotra.discover.service.cost.project.ProjectCostRecordService;
import cn.zalrotra.discover.service.cost.project.ProjectSyncInterface;
import cn.zalrotra.discover.service.cost.project.ProjectSyncService;

import jakarta.annotation.PreDestroy;
import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;
import jakarta.persistence.OptimisticLockException;
import jakarta.persistence.PersistenceContext;
import jakarta.transaction.Transactional;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ProjectCostRecordServiceImpl extends NoDtoBaseServiceImpl<ProjectCostSyncRecord, Long, ProjectCostSyncRecordRepository> implements ProjectCostRecordService {

    private static final Logger log = LoggerFactory.getLogger(ProjectCostRecordServiceImpl.class);
    /**
     * With an unbounded queue the pool does not grow past its 3 core threads: further tasks wait
     * in the queue. The 60-minute keep-alive therefore never takes effect.
     */
    private final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 10, 60, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
    /**
     * Filled in the constructor with one save handler per type, under the same keys as syncMaps.
     */
    private final Map<ProjectCostSyncRecord.Type, ProjectSyncInterface<?>> saveMap;
    @Resource
    private ProjectCostSyncRecordRepository repository;
    @Resource
    private ProjectSyncService projectSyncService;
    private final Map<ProjectCostSyncRecord.Type, Function<Date, List<?>>> syncMaps = Map.of(
            ProjectCostSyncRecord.Type.project, date -> projectSyncService.syncProject(date),
            ProjectCostSyncRecord.Type.contract, date -> projectSyncService.syncContract(date),
            ProjectCostSyncRecord.Type.contractFile, date -> projectSyncService.syncContractFile(date),
            ProjectCostSyncRecord.Type.tenderFile, date -> projectSyncService.syncContractTenderFile(date),
            ProjectCostSyncRecord.Type.invoice, date -> projectSyncService.syncContractInvoice(date),
            ProjectCostSyncRecord.Type.reminder, date -> projectSyncService.syncContractReminder(date),
            ProjectCostSyncRecord.Type.cost, date -> projectSyncService.syncProjectCostDetail(date)
    );

    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    public ProjectCostRecordServiceImpl(ProjectCostSyncRecordRepository baseRepository,
                                        ProjectSyncInterface<ProjectExecutionData> projectCostExecutionService,
                                        ProjectSyncInterface<ContractExecutionData> contractExecutionService,
                                        ProjectSyncInterface<ContractFile> contractFileService,
                                        ProjectSyncInterface<ContractInvoiceData> contractInvoiceService,
                                        ProjectSyncInterface<ContractTenderFile> contractTenderFileService,
                                        ProjectSyncInterface<ContractReminderData> contractReminderService,
                                        ProjectSyncInterface<ProjectCostDetailData> projectCostDetailService) {
        super(baseRepository);
        saveMap = Map.of(
                ProjectCostSyncRecord.Type.project, projectCostExecutionService,
                ProjectCostSyncRecord.Type.contract, contractExecutionService,
                ProjectCostSyncRecord.Type.contractFile, contractFileService,
                ProjectCostSyncRecord.Type.tenderFile, contractTenderFileService,
                ProjectCostSyncRecord.Type.invoice, contractInvoiceService,
                ProjectCostSyncRecord.Type.reminder, contractReminderService,
                ProjectCostSyncRecord.Type.cost, projectCostDetailService
        );
    }


    /**
     * Runs asynchronously and returns at once. The record moves to UPLOADED, then to
     * PROCESSED_SUCCESS or PROCESSED_FAILED; a failed fetch leaves it UPLOAD_FAILED.
     */
    public void sync(ProjectCostSyncRecord record, Date date, ProjectCostSyncRecord.Type type) {
        // Runs on a pool thread, so every status save inside happens outside the caller's
        // transaction.
        threadPoolExecutor.execute(() -> {
            List<?> data;
            ProjectCostSyncRecord newRecord = record;
            try {
                data = syncMaps.get(type).apply(date);
                log.info("sync {} data size: {}", newRecord.getType().getLabel(), data.size());
                // 数据同步成功
                newRecord.setStatus(BaseSyncRecordEntity.Status.UPLOADED.getValue());
                newRecord.setMessage(BaseSyncRecordEntity.Status.UPLOADED.getLabel());
                // Later saves keep using the instance that save returns. If this save itself
                // fails, the catch below marks the record UPLOAD_FAILED.
                newRecord = saveAndFlushAndRetry(newRecord);
            } catch (Exception e) {
                log.error("sync {} data error remote request: {}", newRecord.getType().getLabel(), e.getMessage());
                // 数据同步失败
                newRecord.setStatus(BaseSyncRecordEntity.Status.UPLOAD_FAILED.getValue());
                newRecord.setMessage(String.format("%s: %s", BaseSyncRecordEntity.Status.UPLOAD_FAILED.getLabel(), e.getMessage()));
                newRecord = saveAndFlushAndRetry(newRecord);
                // The save step runs only after a successful fetch, so a failed one stays
                // UPLOAD_FAILED.
                return;
            }
            // The save step runs only after a successful fetch, so a failed one stays UPLOAD_FAILED.
            try {
                List<?> list = saveMap.get(type).saveEntities(data);
                log.info("save {} data size: {}", newRecord.getType().getLabel(), list.size());
                // 数据更新成功
                newRecord.setStatus(BaseSyncRecordEntity.Status.PROCESSED_SUCCESS.getValue());
                newRecord.setMessage(BaseSyncRecordEntity.Status.PROCESSED_SUCCESS.getLabel());
                newRecord = saveAndFlushAndRetry(newRecord);
            } catch (Exception e) {
                log.error("save {} data error, save error: {}", newRecord.getType().getLabel(), e.getMessage());
                // 数据更新失败
                newRecord.setStatus(BaseSyncRecordEntity.Status.PROCESSED_FAILED.getValue());
                newRecord.setMessage(String.format("%s: %s", BaseSyncRecordEntity.Status.PROCESSED_FAILED.getLabel(), e.getMessage()));
                // If this save also fails, the exception leaves the task and reaches the pool
                // thread's uncaught-exception handling.
                newRecord = saveAndFlushAndRetry(newRecord);
            }
        });
    }


    @Override
    public Page<ProjectCostSyncRecord> list(Pageable pageable, ProjectCostRecordQueryDto dto) {
        // A null type lists records of every type.
        return dto.getType() == null ? repository.findAll(pageable) : repository.findAllByType(pageable, dto.getType());
    }


    private ProjectCostSyncRecord saveNoTransactional(ProjectCostSyncRecord entity) {
        return super.save(entity);
    }


    /**
     * Creates one UPLOADING record per type and starts an async sync for each one from that type's
     * last sync date. The returned records show the state at the start, not the outcome. Runs
     * outside a transaction, so each record is committed before its background task saves it.
     */
    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public List<ProjectCostSyncRecord> sync() {
        // All start dates are read once, before any new record exists, so the records created
        // below cannot shift them.
        Map<ProjectCostSyncRecord.Type, Date> syncDateMap = getLatestSyncDate();
        return Arrays.stream(ProjectCostSyncRecord.Type.values()).map(type -> {
            // 先创建实体
            ProjectCostSyncRecord record = (ProjectCostSyncRecord) new ProjectCostSyncRecord()
                    .setLastSyncTime(syncDateMap.get(type))
                    .setType(type)
                    .setSyncTime(new Date())
                    .setStatus(BaseSyncRecordEntity.Status.UPLOADING.getValue())
                    .setMessage(BaseSyncRecordEntity.Status.UPLOADING.getLabel());
            // 后保存记录
            record = this.saveAndFlushAndRetry(record);
            sync(record, syncDateMap.get(type), type);
            return record;
        }).toList();
    }

    // 乐观锁冲突时重试保存
    private ProjectCostSyncRecord saveAndFlushAndRetry(ProjectCostSyncRecord entity) {
        // At most three attempts. Example: if attempts 1, 2 and 3 all throw
        // OptimisticLockException, the loop ends and a RuntimeException is thrown. Any other
        // exception propagates at once without retry.
        int retryCount = 0;
        int maxRetries = 3;
        while (retryCount < maxRetries) {
            try {
                return repository.save(entity);
            } catch (OptimisticLockException e) {
                retryCount++;
                log.warn("Optimistic locking exception occurred. Retrying save operation (attempt {} of {}).", retryCount, maxRetries);
            }
        }
        throw new RuntimeException("Max retries reached. Failed to save entity due to optimistic locking conflicts.");
    }

    @PreDestroy
    public void shutdown() {
        // Stops new tasks from being accepted. Tasks already queued still run, and this call does
        // not wait for them.
        threadPoolExecutor.shutdown();
    }

    @Override
    public List<ProjectCostSyncRecord> getSyncStatus(List<Long> ids) {
        return repository.findAllById(ids);
    }

    /**
     * Restarts the given records from their stored lastSyncTime, not from the newest date. Unknown
     * ids are skipped by findAllById. Like sync, it commits each record before its task starts.
     */
    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public List<ProjectCostSyncRecord> retry(List<Long> ids) {
        List<ProjectCostSyncRecord> records = repository.findAllById(ids);
        // The lambda rebinds its own record variable, so the returned list holds the instances
        // loaded by findAllById, with the new status set, while each task gets the saved instance.
        return records.stream().peek(record -> {
            record.setStatus(BaseSyncRecordEntity.Status.UPLOADING.getValue());
            record.setMessage(BaseSyncRecordEntity.Status.UPLOADING.getLabel());
            record.setSyncTime(new Date());
            record = saveAndFlushAndRetry(record);
            // Resumes from the record's stored lastSyncTime rather than from getLatestSyncDate.
            sync(record, record.getLastSyncTime(), record.getType());
        }).collect(Collectors.toList());
    }

    /**
     * 获取最近一次同步的时间
     *
     * @return 最近一次同步的时间
     */
    @Override
    public Map<ProjectCostSyncRecord.Type, Date> getLatestSyncDate() {
        // Collectors.toMap rejects null values, so the epoch default in the single-type method is
        // what keeps this map complete.
        return Arrays.stream(ProjectCostSyncRecord.Type.values())
                .map(type -> Map.entry(type, getLatestSyncDate(type)))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    @Override
    public Date getLatestSyncDate(ProjectCostSyncRecord.Type type) {
        // A type with no stored sync yields the epoch, so its first sync starts from the very
        // beginning.
        return repository.findLastSyncDateByType(type).orElse(new Date(0L));
    }
}
