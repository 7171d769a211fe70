/*
 * Generic service contract over entity type T, id type ID and DTO type D. Each lookup comes in an
 * entity form and a DTO form, queries are Spring Data Examples, and saveByDto writes a DTO back as
 * an entity.
 */
package cn.zalrotra.discover.common.service;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface BaseService<T, ID extends Serializable, D> {

    List<T> findAll();

    List<T> findAll(Example<T> query);

    List<T> findAll(Example<T> query, Sort sort);

    List<D> findAllDto();

    List<D> findAllDto(Example<T> query);

    List<D> findAllDto(Example<T> query, Sort sort);

    Page<D> findPageList(Pageable pageable);

    Page<D> findPageList(Pageable pageable, Example<T> query);

    Page<T> findPage(Pageable pageable);

    Page<T> findPage(Pageable pageable, Example<T> query);

    Page<D> findDtoPage(Pageable pageable);

    Page<D> findDtoPage(Pageable pageable, Example<T> query);

    Optional<T> findById(ID id);

    Optional<D> findDtoById(ID id);

    Optional<T> findOne(Example<T> query);

    Optional<D> findOneDto(Example<T> query);

    T save(T entity);

    D saveByDto(D dto);

    /**
     * The preprocess callback receives the entity before it is saved, so it can set fields the DTO
     * does not carry.
     */
    D saveByDto(D dto, Consumer<T> preprocess);

    boolean exist(Example<T> query);

    long count(Example<T> query);

    void deleteById(ID id);
}
