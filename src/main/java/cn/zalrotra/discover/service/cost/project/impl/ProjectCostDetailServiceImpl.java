/*
 * Serves and stores per-project cost detail rows. The month and person queries pass their filters
 * straight to custom repository queries, with the end date first shifted by
 * ZalrotraDateUtils.intervalMonth(end, 1). The detail queries map each entity through the shared
 * convert function. getResourceInvestmentByProjectId folds all of a project's rows into one total.
 * saveEntities is the sync entry point: it replaces stored rows by time before saving the new
 * batch.
 */
package cn.zalrotra.discover.service.cost.project.impl;

import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.common.utils.BeanUtil;
import cn.zalrotra.discover.common.utils.ZalrotraDateUtils;
import cn.zalrotra.discover.dto.cost.project.UserBaseDto;
import cn.zalrotra.discover.dto.cost.project.project.ResourceInvestmentDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.BaseProjectCostDetailDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnMonthDto;
import cn.zalrotra.discover.dto.cost.project.project.detail.ProjectCostDetailOnPersonDto;
import cn.zalrotra.discover.entities.cost.project.project.ProjectCostDetailData;
import cn.zalrotra.discover.repositories.cost.project.ProjectCostDetailRepository;
import cn.zalrotra.discover.service.cost.project.ProjectCostDetailService;

import jakarta.annotation.Resource;

import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("projectCostDetailService")
public class ProjectCostDetailServiceImpl extends NoDtoBaseServiceImpl<ProjectCostDetailData, Long, ProjectCostDetailRepository>
        implements ProjectCostDetailService {

    /**
     * BeanUtil.convert builds a ProjectCostDetailDto from the entity, and this lambda then nests
     * the five cost figures in a fresh BaseProjectCostDetailDto under data.
     */
    private final Function<ProjectCostDetailData, ProjectCostDetailDto> convert = BeanUtil.convert(ProjectCostDetailDto.class, (entity, dto) -> dto.setData(new BaseProjectCostDetailDto()
            .setLaborCost(entity.getLaborCost())
            .setManHour(entity.getManHour())
            .setPreHourLaborCost(entity.getPreHourLaborCost())
            .setStandardizedManHour(entity.getStandardizedManHour())
            .setCoefficient(entity.getCoefficient())));

    /**
     * Field-injected repository used by every method here. The constructor hands its own
     * repository to the base class.
     */
    @Resource
    private ProjectCostDetailRepository repository;


    @Autowired
    public ProjectCostDetailServiceImpl(ProjectCostDetailRepository baseRepository) {
        super(baseRepository);
    }

    @Override
    public Page<ProjectCostDetailOnMonthDto> findByProjectIdOnMonth(Long projectId, Date start, Date end, Pageable pageable) {
        // The grouped query returns the month DTOs itself, so no convert step is applied here.
        return repository.findCustomQueryByProjectIdAndDateGroupByMonth(projectId, start, ZalrotraDateUtils.intervalMonth(end, 1), pageable);
    }

    @Override
    public List<ProjectCostDetailDto> findByProjectIdOnMonthDetail(Long projectId, Date date) {
        return repository.findCustomQueryOnMonthDetail(projectId, date).stream().map(convert).toList();
    }

    @Override
    public Page<ProjectCostDetailOnPersonDto> findByProjectIdOnPerson(Long id, Date start, Date end, Pageable pageable) {
        return repository.findCustomQueryByProjectIdAndDateGroupByPerson(id, start, ZalrotraDateUtils.intervalMonth(end, 1), pageable);
    }

    @Override
    public List<ProjectCostDetailDto> findByProjectIdOnPersonDetail(Long projectId, UserBaseDto userDto, Date start, Date end) {
        // userDto must be non-null, since its user code, username and id card are read as three
        // separate filters.
        return repository.findCustomQueryOnPersonDetail(projectId, userDto.getUserCode(), userDto.getUsername(), userDto.getIdCard(), start, ZalrotraDateUtils.intervalMonth(end, 1))
                .stream().map(convert)
                .toList();
    }

    @Override
    public ResourceInvestmentDto getResourceInvestmentByProjectId(Long projectId) {
        List<ProjectCostDetailData> list = repository.findAllByProjectId(projectId);
        // The identity object is the accumulator and is changed in place. With a sequential
        // stream, x is always that same instance. An empty list returns it untouched, so the DTO
        // gets its default field values. Example: manHour 3.0 and null sum to 3.0.
        ProjectCostDetailData total = list.stream().reduce(new ProjectCostDetailData(), (x, y) -> {
            x.setCoefficient(sum(x.getCoefficient(), y.getCoefficient()));
            x.setManHour(sum(x.getManHour(), y.getManHour()));
            x.setStandardizedManHour(sum(x.getStandardizedManHour(), y.getStandardizedManHour()));
            x.setPreHourLaborCost(sum(x.getPreHourLaborCost(), y.getPreHourLaborCost()));
            x.setLaborCost(sum(x.getLaborCost(), y.getLaborCost()));
            return x;
        });
        // The DTO's fixedCost comes from the summed preHourLaborCost.
        return new ResourceInvestmentDto()
                .setManHour(total.getManHour())
                .setFixedCost(total.getPreHourLaborCost())
                .setStandardizedManHour(total.getStandardizedManHour())
                .setLaborCost(total.getLaborCost());
    }

    /**
     * A null counts as 0.0, so rows missing a figure still add up. The primitive result is
     * autoboxed by the Double setters.
     */
    private double sum(Double first, Double second) {
        return (first != null ? first : 0.0) + (second != null ? second : 0.0);
    }

    @Override
    public List<ProjectCostDetailData> saveEntities(List<?> entities) {
        // Unchecked cast: a list holding other element types fails with ClassCastException once
        // the elements are read.
        List<ProjectCostDetailData> list = (List<ProjectCostDetailData>) entities;
        List<Date> dateList = list.stream().map(ProjectCostDetailData::getTime).distinct().toList();
        // Rows are deleted for every distinct time in the batch before the batch is saved, so each
        // synced period is replaced as a whole rather than merged. An empty batch yields an empty
        // date list.
        repository.deleteAllByTimeIn(dateList);
        // Skips saveAll on an empty batch and returns the same empty list.
        if (list.isEmpty()) {
            return list;
        }
        return repository.saveAll(list);
    }

}
