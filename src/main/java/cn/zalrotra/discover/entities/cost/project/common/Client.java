/*
 * Client lookup entity holding only the inherited generated id and name.
 */
package cn.zalrotra.discover.entities.cost.project.common;

import jakarta.persistence.Entity;

@Entity
public class Client extends BaseInfoEntity {
}
