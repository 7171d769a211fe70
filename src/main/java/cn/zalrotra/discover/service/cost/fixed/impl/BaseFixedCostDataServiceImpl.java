/*
 * Holds the import, export and CRUD code shared by every fixed-cost data service, generic over the
 * entity type and its repository. An uploaded sheet reaches handleData from the sync service's
 * worker thread. handleData reads the rows, normalises them and links them to stored rows through
 * postProcessHandleDataList, saves them, and writes the outcome onto the sync record through the
 * sync service. setSyncService must be called before handleData runs, because handleData reads the
 * field directly. findAll and download build the same keyword and time-range query, once paged and
 * once whole.
 */
package cn.zalrotra.discover.service.cost.fixed.impl;

import cn.zalrotra.discover.common.exception.ZalrotraException;
import cn.zalrotra.discover.common.exception.RecordNotExistException;
import cn.zalrotra.discover.common.utils.ExcelUtils;
import cn.zalrotra.discover.common.utils.ZalrotraDateUtils;
import cn.zalrotra.discover.common.utils.ReflectUtils;
import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.BaseSyncRecordEntity;
import cn.zalrotra.discover.entities.cost.fixed.BaseFixedCostDataEntity;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.repositories.cost.fixed.BaseCostDataRepository;
import cn.zalrotra.discover.service.cost.fixed.BaseFixedCostDataService;
import cn.zalrotra.discover.service.cost.fixed.FixedCostDataHandleService;
import cn.zalrotra.discover.service.cost.fixed.FixedCostSyncService;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public abstract class BaseFixedCostDataServiceImpl<T extends BaseFixedCostDataEntity, R extends BaseCostDataRepository<T>>
        implements FixedCostDataHandleService, BaseFixedCostDataService<T> {

    private final R repository;

    /**
     * Filled in by FixedCostSyncServiceImpl's constructor through setSyncService, and null until
     * then.
     */
    private FixedCostSyncService syncService;

    @PersistenceContext
    private EntityManager entityManager;

    protected BaseFixedCostDataServiceImpl(R repository) {
        this.repository = repository;
    }

    @Override
    public FixedCostSyncService getSyncService() {
        // Throws instead of returning null, so a caller that runs before wiring fails with a clear
        // message.
        if (syncService == null)
            throw new ZalrotraException("syncService is null");
        return syncService;
    }

    @Override
    public void setSyncService(FixedCostSyncService syncService) {
        this.syncService = syncService;
    }

    /**
     * Runs outside a transaction (each data service's handleData is NOT_SUPPORTED), so the rows are
     * saved in saveAll's own transaction and the record's status in another: a failed save rolls
     * back alone and its failed status is still stored.
     */
    protected void handleData(FixedCostSyncRecord record, Class<T> clazz) {
        List<T> dataList;
        try {
            // Reads sheet 0 of the stored file into entities of the given class. Any exception
            // from reading ends the import with a failed status on the record.
            dataList = ExcelUtils.getData(record.getPath(), 0, clazz);
        } catch (Exception e) {
            record.setStatus(BaseSyncRecordEntity.Status.PROCESSED_FAILED.getValue());
            record.setMessage(String.format("文件读取失败：%s", e.getMessage()));
            // The failed status is saved and flushed, and the handler returns instead of throwing.
            syncService.saveAndFlush(record);
            return;
        }
        try {
            // Rows that match a stored idCard, full name and month take that row's id first, so
            // saveAll treats them as existing rows rather than new ones.
            postProcessHandleDataList(dataList);
            repository.saveAll(dataList);
            record.setStatus(BaseSyncRecordEntity.Status.PROCESSED_SUCCESS.getValue());
            record.setMessage("处理成功");
            record = syncService.saveAndFlush(record);
        } catch (Exception e) {
            record.setStatus(BaseSyncRecordEntity.Status.PROCESSED_FAILED.getValue());
            record.setMessage(String.format("数据保存失败：%s", e.getMessage()));
            record = syncService.saveAndFlush(record);
        }
    }

    /**
     * Mutates each row in place: it normalises idCard, truncates time to midnight on the first of
     * its month, then copies the id of any stored match. For example, an idCard read as "12.0"
     * becomes "12", then "0012", while "12345.0" becomes "12345" and needs no padding. A null
     * idCard or time throws here, and handleData records that as a failed save.
     */
    private void postProcessHandleDataList(List<T> dataList) {
        dataList.stream().peek(x -> {
            // Drop the decimal part Excel adds and left-pad to at least 4 digits
            String newCard = x.getIdCard().split("\\.")[0];
            while (newCard.length() < 4) {
                newCard = "0" + newCard;
            }
            x.setIdCard(newCard);
            x.setTime(DateUtils.truncate(x.getTime(), Calendar.MONTH));
        }).forEach(x -> {
            // The lookup uses the normalised idCard and truncated time, so it matches only rows
            // stored the same way. Two sheet rows with the same key both take the same stored id;
            // if no stored row exists, both are inserted.
            T old = repository.findByIdCardAndFullNameAndTime(x.getIdCard(), x.getFullName(), x.getTime());
            if (old != null) {
                x.setId(old.getId());
            }
        });
    }

    @Override
    public T save(T data) {
        return repository.save(data);
    }

    @Override
    public T update(T data) {
        // Checks existence first, so update never inserts a new row through save.
        if (!repository.existsById(data.getId()))
            throw new RecordNotExistException("数据不存在");
        return repository.save(data);
    }

    public byte[] getTemplate(Class<T> clazz) {
        // Builds an empty sheet whose headers come from the entity class's mapped fields. IO
        // failures are rethrown as ZalrotraException.
        List<String> header = ReflectUtils.getHeaderByMappingFields(clazz);
        try {
            return ExcelUtils.createTemplate(header);
        } catch (IOException e) {
            throw new ZalrotraException(String.format("模板创建失败：%s", e.getMessage()));
        }
    }

    public byte[] download(FixedCostQueryDto query, Class<T> clazz) {
        List<T> dataList;
        try {
            // Loads every matching row without paging, with the same keyword and date bounds that
            // findAll passes. A query failure is reported as a ZalrotraException.
            dataList = repository.findAllByKeywordAndTime(query.getKeyword(), ZalrotraDateUtils.transferToMonth(query.getStart()),
                    ZalrotraDateUtils.intervalMonth(query.getEnd(), 1));
        } catch (Exception e) {
            throw new ZalrotraException(String.format("文件读取失败：%s", e.getMessage()));
        }
        List<String> header = ReflectUtils.getHeaderByMappingFields(clazz);
        try {
            return ExcelUtils.createExcel(header, dataList);
        } catch (IOException e) {
            throw new ZalrotraException(String.format("文件创建失败：%s", e.getMessage()));
        }
    }

    @Override
    public Page<T> findAll(Pageable pageable, FixedCostQueryDto query) {
        // Applies the same bounds as download, but returns one page at a time.
        return repository.findPageByKeywordAndTime(pageable, query.getKeyword(), ZalrotraDateUtils.transferToMonth(query.getStart()),
                ZalrotraDateUtils.intervalMonth(query.getEnd(), 1));
    }

}
