/*
 * Ties the shared fixed-cost import, template and export code to CommissionFixedCostData and
 * CommissionCostDataRepository. The sync service registers it in its handler map under the
 * commission type. Each public method hands the entity class to the base method of the same name,
 * which uses it to map spreadsheet rows and to build header names.
 */
package cn.zalrotra.discover.service.cost.fixed.impl;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.CommissionFixedCostData;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.repositories.cost.fixed.CommissionCostDataRepository;
import cn.zalrotra.discover.service.cost.fixed.CommissionFixedCostDataService;
import cn.zalrotra.discover.service.cost.fixed.FixedCostDataHandleService;

import jakarta.transaction.Transactional;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("commissionFixedCostDataService")
@Lazy
@Transactional
public class CommissionFixedCostDataServiceImpl
        extends BaseFixedCostDataServiceImpl<CommissionFixedCostData, CommissionCostDataRepository>
        implements CommissionFixedCostDataService, FixedCostDataHandleService {

    protected CommissionFixedCostDataServiceImpl(CommissionCostDataRepository repository) {
        super(repository);
    }

    /**
     * Called from the sync service's thread pool rather than a request thread. NOT_SUPPORTED keeps
     * that import outside the transaction the class-level annotation gives the other methods.
     */
    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public void handleData(FixedCostSyncRecord record) {

        handleData(record, CommissionFixedCostData.class);
    }

    @Override
    public byte[] getTemplate() {
        return getTemplate(CommissionFixedCostData.class);
    }

    @Override
    public byte[] download(FixedCostQueryDto query) {
        return download(query, CommissionFixedCostData.class);
    }

}
