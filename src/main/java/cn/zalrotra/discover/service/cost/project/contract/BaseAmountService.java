/*
 * Summarises a list of invoice or reminder entities into a ContractAmountDto through a default
 * method that implementing services inherit. Entries count as completed when their amount is
 * positive. They are then grouped by flag, and each group gets its size, the sum of its non-null
 * amounts and a receivable amount read from its first entry.
 */
package cn.zalrotra.discover.service.cost.project.contract;

import cn.zalrotra.discover.dto.cost.project.contract.amount.BaseAmountByFlagDto;
import cn.zalrotra.discover.dto.cost.project.contract.amount.BaseCountDto;
import cn.zalrotra.discover.dto.cost.project.contract.amount.ContractAmountDto;
import cn.zalrotra.discover.entities.cost.project.contract.BaseReminderEntity;
import cn.zalrotra.discover.entities.cost.project.contract.ContractInvoiceData;
import cn.zalrotra.discover.entities.cost.project.contract.ContractReminderData;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public interface BaseAmountService<T extends BaseReminderEntity>  {

    default ContractAmountDto handleAmount(List<T> source) {
        ContractAmountDto result = new ContractAmountDto();
        // The two filters split every entry between them, so completed plus uncompleted equals
        // total. For example, amounts 5, 0 and null give 1 completed, 2 uncompleted and a total of
        // 3.
        BaseCountDto count = new BaseCountDto()
                .setCompleted(source.stream().filter(x -> x.getAmount() != null && x.getAmount() > 0).count())
                .setUncompleted(source.stream().filter(x -> x.getAmount() == null || x.getAmount() <= 0).count())
                .setTotal(source.size());
        result.setCount(count);

        // Collectors.groupingBy throws a NullPointerException on an entry with a null flag. It
        // collects into a HashMap, so the order of the details list is not fixed.
        List<BaseAmountByFlagDto> details = source.stream().collect(Collectors.groupingBy(BaseReminderEntity::getFlag)).entrySet().stream()
                .map(x -> {
                    BaseAmountByFlagDto detail = new BaseAmountByFlagDto();
                    detail.setFlag(x.getKey());
                    detail.setCount(x.getValue().size());
                    // Null amounts are skipped rather than counted as zero, though they still add
                    // to the group count.
                    detail.setAmount(x.getValue().stream().map(BaseReminderEntity::getAmount).filter(Objects::nonNull).mapToDouble(amount -> amount).sum());
                    if (x.getValue().isEmpty()) {
                        detail.setReceivableAmount(null);
                    } else if (x.getValue().get(0) instanceof ContractInvoiceData) {
                        detail.setReceivableAmount(((ContractInvoiceData) x.getValue().get(0)).getReceivableAmount());
                    } else if (x.getValue().get(0) instanceof ContractReminderData) {
                        detail.setReceivableAmount(((ContractReminderData) x.getValue().get(0)).getReceivableAmount());
                    }
                    return detail;
                })
                .toList();
        result.setDetails(details);
        return result;
    }
}
