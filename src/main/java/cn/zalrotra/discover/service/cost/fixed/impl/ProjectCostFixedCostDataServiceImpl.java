/*
 * Adapts the generic fixed-cost base service to ProjectCostFixedCostData and
 * ProjectCostFixedCostDataRepository. The sync service uses it for the projectCost type. Every
 * method forwards to its base counterpart along with the entity class, which drives both row
 * mapping on import and the header list on export.
 */
package cn.zalrotra.discover.service.cost.fixed.impl;

import cn.zalrotra.discover.dto.cost.fixed.FixedCostQueryDto;
import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;
import cn.zalrotra.discover.entities.cost.fixed.ProjectCostFixedCostData;
import cn.zalrotra.discover.repositories.cost.fixed.ProjectCostFixedCostDataRepository;
import cn.zalrotra.discover.service.cost.fixed.FixedCostDataHandleService;
import cn.zalrotra.discover.service.cost.fixed.ProjectCostFixedCostDataService;

import jakarta.transaction.Transactional;

import org.springframework.stereotype.Service;

@Service("projectCostFixedCostDataService")
@Transactional
public class ProjectCostFixedCostDataServiceImpl
        extends BaseFixedCostDataServiceImpl<ProjectCostFixedCostData, ProjectCostFixedCostDataRepository>
        implements ProjectCostFixedCostDataService, FixedCostDataHandleService {

    protected ProjectCostFixedCostDataServiceImpl(ProjectCostFixedCostDataRepository repository) {
        super(repository);
    }

    @Override
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public void handleData(FixedCostSyncRecord record) {
        handleData(record, ProjectCostFixedCostData.class);
    }

    @Override
    public byte[] getTemplate() {
        return getTemplate(ProjectCostFixedCostData.class);
    }

    /**
     * Builds the workbook from all matching rows, not from a single page.
     */
    @Override
    public byte[] download(FixedCostQueryDto query) {
        return download(query, ProjectCostFixedCostData.class);
    }

}
