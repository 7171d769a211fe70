/*
 * Finds the fields of a class and its superclasses that take part in spreadsheet mapping, skipping
 * those whose MappingField annotation sets ignore, and names each by the annotation's value when
 * it is not empty or else by the field name.
 */
package cn.zalrotra.discover.common.utils;

import cn.zalrotra.discover.common.annotation.MappingField;

import io.jsonwebtoken.lang.Objects;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ReflectUtils {

    public static Map<String, Field> getMappingFields(Class<?> cls){
        // Two fields ending up with the same name make toMap throw IllegalStateException.
        return getAllFieldsExcludeObject(cls).stream().filter(filterFieldPredicate()).collect(Collectors.toMap(getFieldNameConsumer(), x->x));
    }

    private static Predicate<Field> filterFieldPredicate(){
        return x -> !x.isAnnotationPresent(MappingField.class) || !x.getAnnotation(MappingField.class).ignore();
    }

    private static Function<Field, String> getFieldNameConsumer() {
        return x -> x.isAnnotationPresent(MappingField.class) && !Objects.isEmpty(x.getAnnotation(MappingField.class).value()) ? x.getAnnotation(MappingField.class).value() : x.getName();
    }


    public static List<Field> getAllFieldsExcludeObject(Class<?> cls) {
        List<Field> fields = new ArrayList<>(Arrays.asList(cls.getDeclaredFields()));
        Class<?> superCls = cls.getSuperclass();
        if (superCls != null && !superCls.equals(Object.class)) {
            // Inserting at index 0 puts superclass fields before the subclass's own, which sets
            // the header order produced by getHeaderByMappingFields.
            fields.addAll(0, getAllFieldsExcludeObject(superCls));
        }
        return fields;
    }

    public static List<String> getHeaderByMappingFields(Class<?> cls){
        return getAllFieldsExcludeObject(cls).stream().filter(filterFieldPredicate()).map(getFieldNameConsumer()).toList();
    }

}
