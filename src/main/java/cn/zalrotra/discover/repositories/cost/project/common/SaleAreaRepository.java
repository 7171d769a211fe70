/*
 * Repository for sale areas, looked up by area name and department together, both matched exactly,
 * with an empty Optional when none matches.
 */
package cn.zalrotra.discover.repositories.cost.project.common;

import cn.zalrotra.discover.entities.cost.project.common.SaleArea;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SaleAreaRepository extends JpaRepository<SaleArea, Long>{
    Optional<SaleArea> findByNameAndDepartment(String area, String department);

}
