/*
 * Repository for clients, where findByName looks up one client by exact name and returns an empty
 * Optional when none matches.
 */
package cn.zalrotra.discover.repositories.cost.project.common;

import cn.zalrotra.discover.entities.cost.project.common.Client;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ClientRepository extends JpaRepository<Client, Long> {

    Optional<Client> findByName(String clientName);

}
