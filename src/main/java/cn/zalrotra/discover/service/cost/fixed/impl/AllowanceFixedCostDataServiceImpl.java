/*
 * Connects the shared fixed-cost import, template and export code to AllowanceFixedCostData rows
 * and their repository, so the sync service can reach it under the allowance type. Each public
 * method passes the entity class to the base method of the same name. The base code uses that
 * class to map sheet rows and to build header names.
 */
package cn.zalrotra.discover.service.cost.fixed.impl;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.AllowanceFixedCostData;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.repositories.cost.fixed.AllowanceFixedCostDataRepository;
import cn.zalrotra.discover.service.cost.fixed.AllowanceFixedCostDataService;
import cn.zalrotra.discover.service.cost.fixed.FixedCostDataHandleService;

import jakarta.transaction.Transactional;

import org.springframework.stereotype.Service;

@Service("allowanceFixedCostDataService")
@Transactional
public class AllowanceFixedCostDataServiceImpl
        extends BaseFixedCostDataServiceImpl<AllowanceFixedCostData, AllowanceFixedCostDataRepository>
        implements AllowanceFixedCostDataService, FixedCostDataHandleService {
    
    protected AllowanceFixedCostDataServiceImpl(AllowanceFixedCostDataRepository repository) {
        super(repository);
    }

    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public void handleData(FixedCostSyncRecord record) {
        handleData(record, AllowanceFixedCostData.class);
    }

    @Override
    public byte[] getTemplate() {
        return getTemplate(AllowanceFixedCostData.class);
    }

    @Override
    public byte[] download(FixedCostQueryDto query) {
        return download(query, AllowanceFixedCostData.class);
    }

}
