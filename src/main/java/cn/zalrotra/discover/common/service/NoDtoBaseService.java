/*
 * Entity-only counterpart of BaseService without DTO conversion, adding saveAndFlush and batch
 * saves; queries again take Spring Data Examples, Sorts and Pageables.
 */
package cn.zalrotra.discover.common.service;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface NoDtoBaseService <T, ID extends Serializable> {

    List<T> findAll();

    List<T> findAll(Example<T> query);

    List<T> findAll(Example<T> query, Sort sort);

    Page<T> findPage(Pageable pageable);

    Page<T> findPage(Pageable pageable, Example<T> query);

    Optional<T> findById(ID id);

    Optional<T> findOne(Example<T> query);

    T save(T entity);

    T saveAndFlush(T entity);

    List<T> saveAll(List<T> entities);

    List<T> saveAllAndFlush(List<T> entities);

    boolean exist(Example<T> query);

    long count(Example<T> query);

    void deleteById(ID id);
}
