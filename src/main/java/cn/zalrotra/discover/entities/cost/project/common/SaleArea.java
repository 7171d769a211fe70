/*
 * Sale area lookup entity, which contracts link to through contract_sale_area.
 */
package cn.zalrotra.discover.entities.cost.project.common;

import jakarta.persistence.Entity;

@Entity
public class SaleArea extends BaseInfoWithDepartmentEntity {
}
