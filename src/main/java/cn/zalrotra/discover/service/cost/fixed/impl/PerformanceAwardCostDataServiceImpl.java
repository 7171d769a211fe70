/*
 * Binds the common fixed-cost import, template and export logic to PerformanceAwardFixedCostData
 * and its repository. The sync service registers it under the performanceAward type and links
 * itself back before any import is queued. Each public method forwards its call along with the
 * entity class, which the base code relies on to read sheet columns and to write header names.
 */
package cn.zalrotra.discover.service.cost.fixed.impl;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.entities.cost.fixed.PerformanceAwardFixedCostData;
import cn.zalrotra.discover.repositories.cost.fixed.PerformanceAwardFixedCostDataRepository;
import cn.zalrotra.discover.service.cost.fixed.FixedCostDataHandleService;
import cn.zalrotra.discover.service.cost.fixed.PerformanceAwardFixedCostDataService;

import jakarta.transaction.Transactional;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("performanceAwardFixedCostDataService")
@Lazy
@Transactional
public class PerformanceAwardCostDataServiceImpl
        extends BaseFixedCostDataServiceImpl<PerformanceAwardFixedCostData, PerformanceAwardFixedCostDataRepository>
        implements PerformanceAwardFixedCostDataService, FixedCostDataHandleService {

    protected PerformanceAwardCostDataServiceImpl(PerformanceAwardFixedCostDataRepository repository) {
        super(repository);
    }

    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public void handleData(FixedCostSyncRecord record) {
        handleData(record, PerformanceAwardFixedCostData.class);
    }

    @Override
    public byte[] getTemplate() {
        return getTemplate(PerformanceAwardFixedCostData.class);
    }


    @Override
    public byte[] download(FixedCostQueryDto query) {
        return download(query, PerformanceAwardFixedCostData.class);
    }

}
