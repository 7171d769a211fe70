/*
 * Bundles one contract's data for a response: its execution entity, invoicing and collection
 * amounts, and its contract and tender files. Lombok setters return the instance, so fields can be
 * set in a chain.
 */
package cn.zalrotra.discover.dto.cost.project.contract;

import cn.zalrotra.discover.dto.cost.project.contract.amount.ContractAmountDto;
import cn.zalrotra.discover.entities.cost.project.contract.ContractExecutionData;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@RequiredArgsConstructor
@Accessors(chain = true)
@Data
public class ContractDataDto {
    @Schema(description = "合同主数据")
    private ContractExecutionData main;
    @Schema(description = "合同开票数据")
    private ContractAmountDto invoice;
    /**
     * Uses the same amount type as invoice; its schema describes it as payment-collection data.
     */
    @Schema(description = "合同回款数据")
    private ContractAmountDto reminder;
    @Schema(description = "合同文件")
    private ContractFileDto contractFile;
    @Schema(description = "招投标文件")
    private TenderFileDto tenderFile;
}
