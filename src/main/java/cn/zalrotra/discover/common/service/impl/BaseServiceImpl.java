/*
 * Generic JPA-backed implementation of BaseService. Reads delegate to the repository, and the DTO
 * variants map each entity through the convert function given at construction. saveByDto goes the
 * other way: it loads the entity named by the DTO's id or creates a new one, copies the DTO's
 * properties onto it, runs an optional callback, saves it and converts the saved entity back.
 * Every public method runs inside a transaction because of the class-level annotation.
 */
package cn.zalrotra.discover.common.service.impl;

import cn.zalrotra.discover.common.exception.ConvertException;
import cn.zalrotra.discover.common.exception.RecordNotExistException;
import cn.zalrotra.discover.common.service.BaseService;

import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;

@Transactional
public class BaseServiceImpl<T, ID extends Serializable, R extends JpaRepository<T, ID>, D>
    implements BaseService<T, ID, D> {

    protected final R baseRepository;
    /**
     * Entity-to-DTO mapper used by every DTO-returning method, including the result of saveByDto.
     */
    private final Function<T, D> convert;

    public BaseServiceImpl(R baseRepository, Function<T, D> convert) {
        this.baseRepository = baseRepository;
        this.convert = convert;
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
        // A null query falls back to sorting over all records.
        return query != null ? baseRepository.findAll(query, sort) : baseRepository.findAll(sort);
    }

    @Override
    public List<D> findAllDto() {
        return findAll().stream().map(convert).collect(Collectors.toList());
    }

    @Override
    public List<D> findAllDto(Example<T> query) {
        return query != null ? findAll(query).stream().map(convert).collect(Collectors.toList()) : findAllDto();
    }

    @Override
    public List<D> findAllDto(Example<T> query, Sort sort) {
        return findAll(query, sort).stream().map(convert).collect(Collectors.toList());
    }

    @Override
    public Page<T> findPage(Pageable pageable) {
        return baseRepository.findAll(pageable);
    }

    @Override
    public Page<D> findPageList(Pageable pageable) {
        return findPageList(pageable, null);
    }

    @Override
    public Page<D> findPageList(Pageable pageable, Example<T> query) {
        // Without a pageable, every matching record is returned as one page whose total equals the
        // list size; a null query matches all records.
        if (Objects.isNull(pageable)) {
            List<D> list = findAllDto(query);
            return new PageImpl<>(list, Pageable.ofSize(1), list.size());
        }
        // a page size of 2000 means "no paging": return every matching record in one page
        if (pageable.getPageSize() == 2000) {
            List<D> list = findAllDto(query, pageable.getSort());
            return new PageImpl<>(list, Pageable.ofSize(1), list.size());
        }
        return Objects.isNull(query) ? findDtoPage(pageable) : findDtoPage(pageable, query);
    }

    @Override
    public Page<T> findPage(Pageable pageable, Example<T> query) {
        return baseRepository.findAll(query, pageable);
    }

    @Override
    public Page<D> findDtoPage(Pageable pageable) {
        return baseRepository.findAll(pageable).map(convert);
    }

    @Override
    public Page<D> findDtoPage(Pageable pageable, Example<T> query) {
        return baseRepository.findAll(query, pageable).map(convert);
    }

    @Override
    public Optional<T> findById(ID id) {
        return baseRepository.findById(id);
    }

    @Override
    public Optional<D> findDtoById(ID id) {
        return findById(id).map(convert);
    }

    @Override
    public Optional<T> findOne(Example<T> query) {
        return baseRepository.findOne(query);
    }

    @Override
    public Optional<D> findOneDto(Example<T> query) {
        return baseRepository.findOne(query).map(convert);
    }

    @Override
    public T save(T entity) {
        return baseRepository.save(entity);
    }

    @Override
    public D saveByDto(D dto) {
        return this.saveByDto(dto, null);
    }

    /**
     * The saved entity, not the input DTO, is converted back, so values set by the callback or by
     * the save appear in the result.
     */
    @Override
    public D saveByDto(D dto, Consumer<T> preprocess) {
        T entity = convertToEntity(dto, preprocess);
        return convert.apply(save(entity));
    }

    @Override
    public boolean exist(Example<T> query) {
        return false;
    }

    @Override
    public long count(Example<T> query) {
        return 0;
    }

    @Override
    public void deleteById(ID id) {
        baseRepository.deleteById(id);
    }

    /**
     * This reads T from the generic superclass of the runtime class, so it works only when that
     * class directly extends BaseServiceImpl with concrete type arguments; otherwise the cast to
     * ParameterizedType fails.
     */
    protected Class<T> getEntityClass() {
        return (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected T convertToEntity(D dto, Consumer<T> consumer) {
        T entity = getEntityByDto(dto);
        // Spring's BeanUtils copies every matching property, nulls included, so an update
        // overwrites entity fields with whatever the DTO holds. The callback runs afterwards, so
        // it can set or correct fields.
        BeanUtils.copyProperties(dto, entity);
        if (Objects.nonNull(consumer))
            consumer.accept(entity);
        return entity;
    }

    private T getEntityByDto(D dto) {
        ID id = null;
        try {
            // The id field must be declared on the DTO class itself, because getDeclaredField does
            // not search superclasses; without it a ConvertException is thrown.
            Field idField = dto.getClass().getDeclaredField("id");
            idField.setAccessible(true);
            //noinspection unchecked
            id = (ID) idField.get(dto);
            // A null id means a new record, built by reflection. A non-null id must match a stored
            // row, or RecordNotExistException is thrown.
            if (Objects.isNull(id))
                return createEntity();
            return findById(id)
                    .orElseThrow(() -> new RecordNotExistException( "记录不存在"));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new ConvertException(e.getMessage());
        }
    }

    private T createEntity() {
        try {
            // The entity class needs an accessible no-argument constructor; any reflective failure
            // becomes a ConvertException.
            return getEntityClass().getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new ConvertException(e.getMessage());
        }
    }
}
