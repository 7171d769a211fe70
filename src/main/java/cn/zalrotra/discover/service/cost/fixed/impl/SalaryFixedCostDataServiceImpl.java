/*
 * Specialises the generic fixed-cost service for SalaryFixedCostData and its repository, and is
 * registered with the sync service under the salary type. Each public method passes its call to
 * the base implementation with the entity class, which the base code uses to map rows and to name
 * the template's columns.
 */
package cn.zalrotra.discover.service.cost.fixed.impl;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.entities.cost.fixed.SalaryFixedCostData;
import cn.zalrotra.discover.repositories.cost.fixed.SalaryFixedCostDataRepository;
import cn.zalrotra.discover.service.cost.fixed.FixedCostDataHandleService;
import cn.zalrotra.discover.service.cost.fixed.SalaryFixedCostDataService;

import jakarta.transaction.Transactional;

import org.springframework.stereotype.Service;

@Service("salaryFixedCostDataService")
@Transactional
public class SalaryFixedCostDataServiceImpl
        extends BaseFixedCostDataServiceImpl<SalaryFixedCostData, SalaryFixedCostDataRepository>
        implements SalaryFixedCostDataService, FixedCostDataHandleService {

    protected SalaryFixedCostDataServiceImpl(SalaryFixedCostDataRepository repository) {
        super(repository);
    }

    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public void handleData(FixedCostSyncRecord record) {
        handleData(record, SalaryFixedCostData.class);
    }

    @Override
    public byte[] getTemplate() {
        return getTemplate(SalaryFixedCostData.class);
    }

    @Override
    public byte[] download(FixedCostQueryDto query) {
        return download(query, SalaryFixedCostData.class);
    }

}
