/*
 * Generic contract that each fixed-cost repository fills in with its own native queries over its
 * subtype table; @NoRepositoryBean keeps Spring Data from creating a repository for this generic
 * interface itself.
 */
package cn.zalrotra.discover.repositories.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.BaseFixedCostDataEntity;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * @param <T> Entity Type
 */
@NoRepositoryBean
public interface BaseCostDataRepository<T extends BaseFixedCostDataEntity> extends JpaRepository<T, Long> {

    List<T> findAllByKeywordAndTime(String keyword, Date start, Date end);

    Page<T> findPageByKeywordAndTime(Pageable pageable, String keyword, Date start, Date end);

    T findByIdCardAndFullNameAndTime(String idCard, String fullName, Date time);
}
