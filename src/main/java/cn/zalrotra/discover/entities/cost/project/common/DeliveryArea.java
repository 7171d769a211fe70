/*
 * Delivery area lookup entity holding the inherited id, name and department.
 */
package cn.zalrotra.discover.entities.cost.project.common;

import jakarta.persistence.Entity;

@Entity
public class DeliveryArea extends BaseInfoWithDepartmentEntity {
}
