/*
 * Accepts uploaded fixed-cost spreadsheets, records each one as a FixedCostSyncRecord, and hands
 * the import to the data service for the record's type on a background pool. The constructor links
 * five data services back to this service and puts them into a type-keyed map; sync, download and
 * downloadTemplate all use that map to pick a handler. sync stores the file and saves the record,
 * then queues process. The worker imports the rows and saves the final status through
 * saveAndFlush. sync can return while the import is still running, so callers check status or
 * getSyncRecord for the outcome.
 */
package cn.zalrotra.discover.service.cost.fixed.impl;

import cn.zalrotra.discover.common.exception.ZalrotraException;
import cn.zalrotra.discover.common.service.impl.BaseServiceImpl;
import cn.zalrotra.discover.common.utils.BeanUtil;
import cn.zalrotra.discover.common.utils.FileUtils;
import cn.zalrotra.discover.configuration.file.FileProperties;
import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.dto.cost.fixed.FixedCostSyncRecordDto;
import cn.zalrotra.discover.entities.cost.BaseSyncRecordEntity;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.repositories.cost.fixed.FixedCostSyncRecordRepository;
import cn.zalrotra.discover.service.cost.fixed.FixedCostDataHandleService;
import cn.zalrotra.discover.service.cost.fixed.FixedCostSyncService;

import jakarta.annotation.PreDestroy;
import jakarta.annotation.Resource;
import jakarta.transaction.Transactional;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.ExampleMatcher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FixedCostSyncServiceImpl
        extends BaseServiceImpl<FixedCostSyncRecord, Long, FixedCostSyncRecordRepository, FixedCostSyncRecordDto>
        implements FixedCostSyncService {

    /**
     * Shared entity-to-DTO mapper, passed to the base class and used by sync to build its answer.
     */
    public static final Function<FixedCostSyncRecord, FixedCostSyncRecordDto> convert =
            BeanUtil.convert(FixedCostSyncRecordDto.class);

    /**
     * At most ten imports run at once; further ones wait in the pool's unbounded queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(10);

    /**
     * Filled only in the constructor and only read afterwards. A type with no entry makes get
     * return null, and the handler call then throws NullPointerException.
     */
    private final Map<FixedCostSyncRecord.Type, FixedCostDataHandleService> handleServiceMap = new HashMap<>();

    @Resource
    private FileProperties fileProperties;

    @Autowired
    public FixedCostSyncServiceImpl(FixedCostSyncRecordRepository repository,
                                    FixedCostDataHandleService salaryFixedCostDataService,
                                    FixedCostDataHandleService allowanceFixedCostDataService,
                                    FixedCostDataHandleService projectCostFixedCostDataService,
                                    FixedCostDataHandleService performanceAwardFixedCostDataService,
                                    FixedCostDataHandleService commissionFixedCostDataService) {
        super(repository, convert);
        // Back-links every handler to this service before any import can be queued, because
        // handleData stores the record's status through it.
        salaryFixedCostDataService.setSyncService(this);
        allowanceFixedCostDataService.setSyncService(this);
        projectCostFixedCostDataService.setSyncService(this);
        performanceAwardFixedCostDataService.setSyncService(this);
        commissionFixedCostDataService.setSyncService(this);
        // The insertion order differs from the parameter order, but each type key maps to the
        // service of the same name.
        handleServiceMap.put(FixedCostSyncRecord.Type.salary, salaryFixedCostDataService);
        handleServiceMap.put(FixedCostSyncRecord.Type.allowance, allowanceFixedCostDataService);
        handleServiceMap.put(FixedCostSyncRecord.Type.projectCost, projectCostFixedCostDataService);
        handleServiceMap.put(FixedCostSyncRecord.Type.commission, commissionFixedCostDataService);
        handleServiceMap.put(FixedCostSyncRecord.Type.performanceAward, performanceAwardFixedCostDataService);
    }

    @PreDestroy
    public void shutdown() {
        // Stops accepting new imports. Tasks already queued still run, but shutdown does not wait
        // for them.
        executorService.shutdown();
    }

    /**
     * Returns at once. The handler runs on a pool thread, so an exception it throws never reaches
     * the caller.
     */
    public void process(FixedCostSyncRecord record) {
        executorService.execute(() -> {
            FixedCostDataHandleService handleService = handleServiceMap.get(record.getType());
            handleService.handleData(record);
        });
    }

    /**
     * Runs outside a transaction, so the record is committed before the worker saves its status.
     */
    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public FixedCostSyncRecordDto sync(FixedCostSyncRecord.Type type, MultipartFile file) {
        // The record starts as UN_UPLOAD, with that status label as its message, until the file is
        // stored.
        FixedCostSyncRecord record = (FixedCostSyncRecord) new FixedCostSyncRecord()
                .setFileName(file.getOriginalFilename())
                .setType(type).setSyncTime(new Date())
                .setMessage(BaseSyncRecordEntity.Status.UN_UPLOAD.getLabel())
                .setStatus(BaseSyncRecordEntity.Status.UN_UPLOAD.getValue());
        try {
            // Only ZalrotraException is caught here; any other exception propagates without a
            // record being saved.
            String path = FileUtils.saveFile(file, fileProperties.localPath());
            record.setPath(path);
            record.setMessage(BaseSyncRecordEntity.Status.UPLOADED.getLabel());
            record.setStatus(BaseSyncRecordEntity.Status.UPLOADED.getValue());
            record = saveAndFlush(record);
        } catch (ZalrotraException e) {
            record.setMessage(e.getMessage());
            record.setStatus(BaseSyncRecordEntity.Status.UPLOAD_FAILED.getValue());
            // The failed record is stored before the rethrow, so the upload failure still appears
            // in the record list.
            record = saveAndFlush(record);
            throw new ZalrotraException(e.getMessage());
        }
        // Processing starts only after the record is committed with its path, so the worker always
        // reads a stored file location and record. The answer is taken first, as the worker changes
        // the same record.
        FixedCostSyncRecordDto uploaded = convert.apply(record);
        process(record);
        return uploaded;
    }

    @Override
    public FixedCostSyncRecordDto status(Long id) {
        // Returns null, not an error, when the id is unknown.
        return findDtoById(id).orElse(null);
    }

    @Override
    public Page<FixedCostSyncRecordDto> getSyncRecord(Pageable pageable, FixedCostSyncRecord.Type type) {
        // Null fields in the probe are ignored, so a null type adds no type condition. sort and
        // version are left out of the match.
        ExampleMatcher matcher = ExampleMatcher.matching().withIgnoreNullValues()
                .withMatcher("type", ExampleMatcher.GenericPropertyMatchers.exact())
                .withIgnorePaths("sort", "version");
        return findPageList(pageable, Example.of(new FixedCostSyncRecord().setType(type), matcher));
    }

    @Override
    public FixedCostSyncRecord saveAndFlush(FixedCostSyncRecord record) {
        // The flush pushes the change to the database at once instead of waiting for a later
        // commit.
        return baseRepository.saveAndFlush(record);
    }

    @Override
    public byte[] download(FixedCostSyncRecord.Type type, FixedCostQueryDto dto) {
        // Picks the handler by type, and that handler queries the rows and builds the workbook.
        return handleServiceMap.get(type).download(dto);
    }

    @Override
    public byte[] downloadTemplate(FixedCostSyncRecord.Type type) {
        return handleServiceMap.get(type).getTemplate();
    }

}
