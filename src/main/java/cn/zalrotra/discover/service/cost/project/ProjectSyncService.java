/*
 * Declares one sync operation per data kind: project execution rows, contract base data, contract
 * files, tender files, invoices, reminders and project cost details. Each takes a base date and
 * returns a typed entity list. ParseResult is the nested carrier pairing raw rows with a typed
 * list.
 */
package cn.zalrotra.discover.service.cost.project;

import cn.zalrotra.discover.entities.cost.project.contract.ContractExecutionData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractFile;
import cn.zalrotra.discover.entities.cost.project.contract.ContractInvoiceData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractReminderData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractTenderFile;
import cn.zalrotra.discover.entities.cost.project.project.ProjectCostDetailData;
import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ProjectSyncService {

    /**
     * 同步执行代列表数据
     */
    List<ProjectExecutionData> syncProject(Date baseDate);

    /**
     * 同步合同基础信息
     */
    List<ContractExecutionData> syncContract(Date baseDate);

    /**
     * 同步合同文件
     */
    List<ContractFile> syncContractFile(Date baseDate);

    /**
     * 同步合同招标文件
     */
    List<ContractTenderFile> syncContractTenderFile(Date baseDate);

    /**
     * 同步合同发票
     */
    List<ContractInvoiceData> syncContractInvoice(Date baseDate);

    /**
     * 同步合同回款
     */
    List<ContractReminderData> syncContractReminder(Date baseDate);

    /**
     * 同步项目执行明细
     */
    List<ProjectCostDetailData> syncProjectCostDetail(Date baseDate);

    /**
     * Source holds raw rows as string-keyed maps and data holds typed values. Nothing in the
     * record ties the two list lengths together, so an index in one need not match the other.
     */
    record ParseResult<T>(
            List<Map<String, Object>> source,
            List<T> data
    ) {}
}
