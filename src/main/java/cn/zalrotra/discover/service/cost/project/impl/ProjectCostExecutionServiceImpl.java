/*
 * Assembles project cost data from project execution rows. Each row is enriched with its contracts
 * from ContractExecutionService and its resource investment totals from ProjectCostDetailService.
 * list returns that data as a page, listOnTable flattens it to one entry per contract, and
 * download writes the same flattening to an xlsx file on the current HTTP response. saveEntities
 * applies a sync batch: it deletes rows flagged deleted, then resolves hospital and delivery area
 * ids by name before saving the rest.
 */
package cn.zalrotra.discover.service.cost.project.impl;

import cn.zalrotra.discover.common.exception.ZalrotraException;
import cn.zalrotra.discover.common.service.impl.NoDtoBaseServiceImpl;
import cn.zalrotra.discover.common.utils.ExcelUtils;
import cn.zalrotra.discover.common.utils.StringUtils;
import cn.zalrotra.discover.dto.cost.project.contract.ContractDataDto;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostDataDto;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostDataTableDto;
import cn.zalrotra.discover.dto.cost.project.project.ProjectCostQueryDto;
import cn.zalrotra.discover.dto.cost.project.project.ResourceInvestmentDto;
import cn.zalrotra.discover.entities.cost.project.common.DeliveryArea;
import cn.zalrotra.discover.entities.cost.project.common.Hospital;
import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;
import cn.zalrotra.discover.repositories.cost.project.ProjectExecutionRepository;
import cn.zalrotra.discover.repositories.cost.project.common.DeliveryAreaRepository;
import cn.zalrotra.discover.repositories.cost.project.common.HospitalRepository;
import cn.zalrotra.discover.service.cost.project.ProjectCostDetailService;
import cn.zalrotra.discover.service.cost.project.ProjectCostExecutionService;
import cn.zalrotra.discover.service.cost.project.contract.ContractExecutionService;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service("projectCostExecutionService")
public class ProjectCostExecutionServiceImpl extends NoDtoBaseServiceImpl<ProjectExecutionData, Long, ProjectExecutionRepository> implements ProjectCostExecutionService {
    private static final Logger log = LoggerFactory.getLogger(ProjectCostExecutionServiceImpl.class);
    private static final String SHEET_NAME = "项目成本数据";
    /**
     * The order must match the values list built in exportExcel. The 11 entries are columns 0 to
     * 10, which the title merge and PROJECT_COLUMNS also assume.
     */
    private static final List<String> COLUMNS = List.of("项目名称", "医院", "交付区域", "合同编号", "合同金额", "签约时间",
            "开票(已完成/合计)", "回款(已完成/合计)", "工时", "标准化工时", "人力成本");
    /**
     * Columns that belong to the project rather than to one contract: name, hospitals, delivery
     * areas and the resource investment.
     */
    private static final int[] PROJECT_COLUMNS = {0, 1, 2, 8, 9, 10};
    @Resource
    private ProjectExecutionRepository repository;
    @Resource
    private ContractExecutionService contractExecutionService;
    @Resource
    private ProjectCostDetailService projectCostDetailService;
    @Resource
    private DeliveryAreaRepository deliveryAreaRepository;
    @Resource
    private HospitalRepository hospitalRepository;

    public ProjectCostExecutionServiceImpl(ProjectExecutionRepository baseRepository) {
        super(baseRepository);
    }

    @Override
    public Page<ProjectCostDataDto> list(Pageable pageable, ProjectCostQueryDto dto) {
        // A non-null end is moved one day later with addDays before it reaches the query. A null
        // end stays null.
        Page<ProjectExecutionData> page = repository.findCustomQueryByPage(pageable,
                dto.getStart(),
                Objects.isNull(dto.getEnd()) ? null : DateUtils.addDays(dto.getEnd(), 1),
                dto.getHospitalName(),
                dto.getSaleAreaIds(),
                dto.getDeliveryAreaIds());
        // Each project on the page costs one contract lookup and one cost-detail query through
        // transferToProjectCostDataDto.
        List<ProjectCostDataDto> list = page.map(transferToProjectCostDataDto()).toList();
        // Keeps the query's total so paging counts stay consistent after the mapping.
        return new PageImpl<>(list, pageable, page.getTotalElements());
    }

    @Override
    public Page<ProjectCostDataTableDto> listOnTable(Pageable pageable, ProjectCostQueryDto dto) {
        // The page and its total count projects. The flattened list can hold more entries than the
        // page size.
        Page<ProjectCostDataDto> page = list(pageable, dto);
        List<ProjectCostDataTableDto> list = new ArrayList<>();
        page.forEach(x -> {
            // A project without contracts still yields one entry, with no contract set.
            if (x.getContracts().isEmpty()) {
                list.add(new ProjectCostDataTableDto().setMain(x.getMain()).setResourceInvestment(x.getResourceInvestment()));
            } else {
                // Example: a project with 3 contracts yields 3 entries, all sharing the same main
                // and resource investment objects.
                IntStream.range(0, x.getContracts().size()).forEach(i -> {
                    list.add(new ProjectCostDataTableDto().setMain(x.getMain())
                            .setContract(x.getContracts().get(i))
                            .setResourceInvestment(x.getResourceInvestment()));
                });
            }
        });
        return new PageImpl<>(list, pageable, page.getTotalElements());
    }

    @Override
    public void download(ProjectCostQueryDto dto) {
        // Same filters as list, including the one-day shift of end, but unpaged, so the export
        // covers every match.
        List<ProjectExecutionData> dataList = repository.findCustomQueryByList(
                dto.getStart(),
                Objects.isNull(dto.getEnd()) ? null : DateUtils.addDays(dto.getEnd(), 1),
                dto.getHospitalName(),
                dto.getSaleAreaIds(),
                dto.getDeliveryAreaIds());
        List<ProjectCostDataDto> list = dataList.stream().map(transferToProjectCostDataDto()).toList();

        try {
            exportExcel(dto, list);
        } catch (ParseException e) {
            // Only ParseException is turned into a ZalrotraException. Other runtime errors pass
            // through unchanged.
            log.error("导出excel失败: {}", e.getMessage());
            throw new ZalrotraException("导出excel失败, 参数解析异常");
        }
    }

    private void exportExcel(ProjectCostQueryDto dto, List<ProjectCostDataDto> list) throws ParseException {
        // 创建excel及标题行
        Workbook workbook = createHeader(dto);
        Sheet sheet = workbook.getSheetAt(0);
        CellStyle contentCellStyle = ExcelUtils.getContentCellStyle(workbook);
        // One row per project and contract, as listOnTable flattens them
        list.forEach(x -> {
            // Records where this project's rows begin before they are created, so the merge below
            // knows its first row.
            int firstRow = sheet.getLastRowNum() + 1;
            // A single null entry makes a project without contracts produce one row, with its
            // contract cells left blank.
            List<ContractDataDto> contracts = x.getContracts().isEmpty() ? Collections.singletonList(null) : x.getContracts();
            ResourceInvestmentDto investment = x.getResourceInvestment();
            contracts.forEach(contract -> {
                Row row = sheet.createRow(sheet.getLastRowNum() + 1);
                // Hospital and delivery area lists must be non-null here, and so must the resource
                // investment. The contract amount is turned into a double so it becomes a numeric
                // cell. The sign time is written through its toString text.
                List<Object> values = Arrays.asList(x.getMain().getName(),
                        x.getMain().getHospital().stream().map(Hospital::getName).collect(Collectors.joining(",")),
                        x.getMain().getDeliveryArea().stream().map(DeliveryArea::getName).collect(Collectors.joining(",")),
                        contract == null ? null : contract.getMain().getCode(),
                        contract == null || contract.getMain().getAmount() == null ? null : contract.getMain().getAmount().doubleValue(),
                        contract == null ? null : contract.getMain().getSignTime(),
                        contract == null ? null : contract.getInvoice().getCount().getCompleted() + "/" + contract.getInvoice().getCount().getTotal(),
                        contract == null ? null : contract.getReminder().getCount().getCompleted() + "/" + contract.getReminder().getCount().getTotal(),
                        investment.getManHour(), investment.getStandardizedManHour(), investment.getLaborCost());
                IntStream.range(0, values.size()).forEach(i -> {
                    Cell cell = row.createCell(i);
                    cell.setCellStyle(contentCellStyle);
                    // Only Double values become numeric cells. Any other non-null value is written
                    // as text, and a null leaves a styled, empty cell.
                    if (values.get(i) instanceof Double number) {
                        cell.setCellValue(number);
                    } else if (values.get(i) != null) {
                        cell.setCellValue(values.get(i).toString());
                    }
                });
            });
            // The project's own cells span its contract rows
            if (x.getContracts().size() > 1) {
                for (int column : PROJECT_COLUMNS) {
                    sheet.addMergedRegion(new CellRangeAddress(firstRow, sheet.getLastRowNum(), column, column));
                }
            }
        });
        // Needs a request bound to the current thread. Outside a request, currentRequestAttributes
        // throws IllegalStateException.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        // The file name is URL-encoded because the header value carries the Chinese sheet name.
        String fileName = StringUtils.urlEncode(String.format("%s.xlsx", SHEET_NAME));
        response.setContentType(String.format("application/vnd.ms-excel;charset=%s", StandardCharsets.UTF_8));
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
        // The try-with-resources closes the workbook after writing. An IOException becomes a
        // ZalrotraException carrying its message.
        try (workbook) {
            workbook.write(response.getOutputStream());
        } catch (IOException e) {
            throw new ZalrotraException(String.format("导出excel失败: %s", e.getMessage()));
        }
    }

    /**
     * Builds a workbook whose first row is a title spanning columns 0 to 10; a missing start or end
     * leaves its side of the range blank.
     */
    private Workbook createHeader(ProjectCostQueryDto dto) throws ParseException {
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet(SHEET_NAME);
        CellStyle headerCellStyle = ExcelUtils.getHeaderCellStyle(workbook);
        CellStyle titleCellStyle = ExcelUtils.getTitleCellStyle(workbook);
        int rowIndex = 0;
        Row headerRow = sheet.createRow(rowIndex);
        Cell headerCell = headerRow.createCell(0);
        // Row height is in twentieths of a point, so 800 gives a 40-point title row.
        headerRow.setHeight((short) 800);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // 设置标题
        String title = "项目成本数据";
        // A null start or end leaves that side empty. With both null, the text ends in "至" with
        // nothing on either side.
        headerCell.setCellValue(String.format("%s:%s至%s", title, dto.getStart() == null ? "" : format.format(dto.getStart()),
                dto.getEnd() == null ? "" : format.format(dto.getEnd())));
        // 设置单元格样式
        headerCell.setCellStyle(titleCellStyle);
        // 合并
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 10));
        // 表头
        Row columnRow = sheet.createRow(rowIndex + 1);
        IntStream.range(0, COLUMNS.size()).forEach(i -> {
            Cell cell = columnRow.createCell(i);
            cell.setCellStyle(headerCellStyle);
            cell.setCellValue(COLUMNS.get(i));
            // Width is in 1/256 of a character, so each column is about 20 characters wide.
            sheet.setColumnWidth(i, 20 * 256);
        });
        return workbook;
    }

    private Function<ProjectExecutionData, ProjectCostDataDto> transferToProjectCostDataDto() {
        return x -> {
            ProjectCostDataDto content = new ProjectCostDataDto();
            content.setMain(x);
            // Contracts are found by the project's contractId, while the investment is found by
            // the project's own id.
            content.setContracts(contractExecutionService.findAllByIdAndRelated(x.getContractId()));
            content.setResourceInvestment(projectCostDetailService.getResourceInvestmentByProjectId(x.getId()));
            return content;
        };
    }

    @Override
    public List<ProjectExecutionData> saveEntities(List<?> entities) {
        List<ProjectExecutionData> dataList = (List<ProjectExecutionData>) entities;
        // 1. 去除删除数据
        List<Long> deleteIds = dataList.stream().filter(x -> Objects.requireNonNullElse(x.getDeleted(), false)).map(ProjectExecutionData::getId).toList();
        repository.deleteAllById(deleteIds);
        // 2. 保存新数据
        List<ProjectExecutionData> saveList = dataList.stream().filter(x -> !Objects.requireNonNullElse(x.getDeleted(), false)).toList();
        // Deletions are already issued at this point. An all-deleted or empty batch returns a new
        // empty list.
        if (saveList.isEmpty()) {
            return new ArrayList<>();
        }
        // 3. 按名称补全关联数据的id
        saveList.forEach(x -> {
            if (x.getDeliveryArea() != null && !x.getDeliveryArea().isEmpty()) {
                x.getDeliveryArea().forEach(y -> {
                    // Matched by name and department. When no area matches, requireNonNull throws
                    // NullPointerException and no rows from this batch are saved.
                    y.setId(Objects.requireNonNull(deliveryAreaRepository.findByNameAndDepartment(y.getName(), y.getDepartment()).orElse(null)).getId());
                });
            }
            if (x.getHospital() != null && !x.getHospital().isEmpty()) {
                x.getHospital().forEach(y -> {
                    // Hospitals are matched by name only. When none matches, a
                    // NullPointerException stops the save the same way.
                    y.setId(Objects.requireNonNull(hospitalRepository.findByName(y.getName()).orElse(null)).getId());
                });
            }
        });
        return saveAll(saveList);
    }
}
