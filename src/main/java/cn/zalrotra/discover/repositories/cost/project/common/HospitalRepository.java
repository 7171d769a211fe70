/*
 * Repository for hospitals, where findByName looks up one hospital by exact name and returns an
 * empty Optional when none matches.
 */
package cn.zalrotra.discover.repositories.cost.project.common;

import cn.zalrotra.discover.entities.cost.project.common.Hospital;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface HospitalRepository extends JpaRepository<Hospital, Long> {

    Optional<Hospital> findByName(String hospital);
}
