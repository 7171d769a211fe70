/*
 * Wraps a whole list as a single page whose size is the list length, with a minimum of 1 because a
 * page size of zero is rejected.
 */
package cn.zalrotra.discover.common.utils;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;

public class PageUtils {

    public static <T> Page<T> of(List<T> content) {
        return new PageImpl<>(content, Pageable.ofSize(Math.max(content.size(), 1)), content.size());
    }

}
