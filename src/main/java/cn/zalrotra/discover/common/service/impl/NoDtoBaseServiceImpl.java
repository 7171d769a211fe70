/*
 * Generic service over a Spring Data JPA repository that works on entities directly, with no DTO
 * conversion in between. A subclass passes its repository to the constructor and can reach it
 * later through the protected baseRepository field. The class-level @Transactional gives each
 * public method its own transaction, so a failing call rolls back only its own writes.
 */
package cn.zalrotra.discover.common.service.impl;

import cn.zalrotra.discover.common.service.NoDtoBaseService;

import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Entity-only counterpart of BaseServiceImpl: every call goes straight to the repository.
 */
@Transactional
public class NoDtoBaseServiceImpl<T, ID extends Serializable, R extends JpaRepository<T, ID>>
    implements NoDtoBaseService<T, ID> {

    protected final R baseRepository;

    public NoDtoBaseServiceImpl(R baseRepository) {
        this.baseRepository = baseRepository;
    }

    @Override
    public List<T> findAll() {
        return baseRepository.findAll();
    }

    @Override
    public List<T> findAll(Example<T> query) {
        return baseRepository.findAll(query);
    }

    @Override
    public List<T> findAll(Example<T> query, Sort sort) {
        // A null query means no filter, so the sorted lookup falls back to findAll(sort) over
        // every row instead of handing null to the Example overload.
        return query != null ? baseRepository.findAll(query, sort) : baseRepository.findAll(sort);
    }

    @Override
    public Page<T> findPage(Pageable pageable) {
        return baseRepository.findAll(pageable);
    }

    @Override
    public Page<T> findPage(Pageable pageable, Example<T> query) {
        // The query goes first here, which is the reverse of this method's own parameter order,
        // because Spring Data's findAll(Example, Pageable) takes it that way.
        return baseRepository.findAll(query, pageable);
    }

    @Override
    public Optional<T> findById(ID id) {
        return baseRepository.findById(id);
    }

    @Override
    public Optional<T> findOne(Example<T> query) {
        return baseRepository.findOne(query);
    }

    @Override
    public T save(T entity) {
        return baseRepository.save(entity);
    }

    @Override
    public T saveAndFlush(T entity) {
        // Flushes at once, so database constraint errors surface inside this call rather than at
        // commit.
        return baseRepository.saveAndFlush(entity);
    }

    @Override
    public List<T> saveAll(List<T> entities) {
        return baseRepository.saveAll(entities);
    }

    @Override
    public List<T> saveAllAndFlush(List<T> entities) {
        return baseRepository.saveAllAndFlush(entities);
    }

    @Override
    public boolean exist(Example<T> query) {
        return baseRepository.exists(query);
    }

    @Override
    public long count(Example<T> query) {
        return baseRepository.count(query);
    }

    @Override
    public void deleteById(ID id) {
        baseRepository.deleteById(id);
    }
}
