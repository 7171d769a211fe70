/*
 * Repository for roles, where findByCode returns every role with the given code as a set.
 */
package cn.zalrotra.discover.repositories.system;

import cn.zalrotra.discover.entities.system.Role;

import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<Role, Long> {

    Set<Role> findByCode(String code);
}
