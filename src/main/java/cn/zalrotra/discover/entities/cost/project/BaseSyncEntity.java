/*
 * Gives synced entities a deleted flag taken from the source field isDelete. @Transient keeps the
 * flag out of the table, so it exists only in memory.
 */
package cn.zalrotra.discover.entities.cost.project;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.Transient;

import java.io.Serializable;

@MappedSuperclass
public class BaseSyncEntity implements Serializable {
    @Transient
    @MappingField("isDelete")
    private Boolean deleted;

    public Boolean getDeleted() {
        return deleted;
    }

    public BaseSyncEntity setDeleted(final Boolean deleted) {
        this.deleted = deleted;
        return this;
    }
}
