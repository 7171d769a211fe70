/*
 * Builds new instances of a target class and fills them by copying same-named properties from
 * source objects with Spring's BeanUtils.copyProperties, either over a whole list or as a Function
 * for use in stream map calls. The variants taking a BiConsumer run it after the copy, so it sees
 * the copied values and can overwrite them or set fields that have no matching property.
 */
package cn.zalrotra.discover.common.utils;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;

public final class BeanUtil {

    private BeanUtil() {
    }


    public  static  <T ,U>  List<U> copyList(List<T> sourceList, Class<U> targetClass) {
          return sourceList.stream().map(source -> {
              U target;
              try {
                  // The target needs a no-argument constructor that reflection may call; any
                  // failure to create it, such as an abstract class or no such constructor, is
                  // rethrown unchecked with the cause kept.
                  target = targetClass.getDeclaredConstructor().newInstance();
              } catch (Exception e) {
                  throw new RuntimeException("Failed to create an instance of the target class.", e);
              }
              BeanUtils.copyProperties(source, target);
              return target;
          }).collect(Collectors.toList());
    }

    public static <T,U> List<U> copyList(List<T> sourceList, Class<U> targetClass, BiConsumer<T,U> consumer){
        return sourceList.stream().map(source -> {
            U target;
            try {
                target = targetClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Failed to create an instance of the target class.", e);
            }
            BeanUtils.copyProperties(source, target);
            // Runs after copying, so values it sets win over copied ones.
            consumer.accept(source, target);
            return target;
        }).collect(Collectors.toList());
    }

    public  static  <T  ,U> Function<T,U> convert(Class<U> targetClass) {
        // The returned Function creates a fresh target on every call, so one Function from convert
        // can be reused across many elements.
        return x -> {
            U target;
            try {
                target = targetClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Failed to create an instance of the target class.", e);
            }
            BeanUtils.copyProperties(x, target);
            return target;
        };
    }

    public static <T, U> Function<T, U> convert(Class<U> targetClass, BiConsumer<T, U> consumer) {
        return x -> {
            U target;
            try {
                target = targetClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Failed to create an instance of the target class.", e);
            }
            BeanUtils.copyProperties(x, target);
            consumer.accept(x, target);
            return target;
        };
    }

}
