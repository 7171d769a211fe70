/*
 * JPA superclass that gives entities a generated ID, a version counter, and created and updated
 * audit fields. The JPA lifecycle callbacks fill the audit fields: the create callback sets all
 * four, and the update callback refreshes the updated pair. The user name comes from Spring
 * Security's current Authentication. Hibernate soft-deletes rows through a "deleted" column
 * instead of removing them.
 */
package cn.zalrotra.discover.common.entities;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;
import org.hibernate.annotations.SoftDelete;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

@Getter
@Setter
@Accessors(chain = true)
@SoftDelete(columnName = "deleted")
@MappedSuperclass
public class BaseEntity implements Serializable {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Comment("ID")
  private Long id;

  /**
   * Hibernate increments this on each update and checks it in the update's WHERE clause, so two
   * writers racing on a stale copy cause an optimistic-lock failure.
   */
  @Version
  @Comment("版本号")
  private int version;
  
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "created_at", updatable = false)
  @Comment("创建时间")
  private Date createdAt;

  @Column(name = "created_by", updatable = false)
  @Comment("创建人")
  private String createdBy;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "updated_at")
  @Comment("更新时间")
  private Date updatedAt;

  @Column(name = "updated_by")
  @Comment("更新人")
  private String updatedBy;

  @PrePersist
  protected void onCreate() {
    createdAt = new Date();
    updatedAt = new Date();
    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
    // Without an authentication, both author fields get the literal "anonymousUser".
    if (authentication == null) {
      createdBy = "anonymousUser";
      updatedBy = "anonymousUser";
      return;
    }
    createdBy = authentication.getName();
    updatedBy = authentication.getName();

  }

  @PreUpdate
  protected void onUpdate() {
    var authentication = SecurityContextHolder.getContext().getAuthentication();
    // Unlike onCreate, a missing authentication leaves updatedBy at its previous value rather than
    // "anonymousUser".
    if (authentication != null)
      updatedBy = authentication.getName();
    updatedAt = new Date();
  }
}
