/*
 * Declares one method that maps a list of any element type to a list of T.
 */
package cn.zalrotra.discover.service.cost.project;

import java.util.List;

public interface ProjectSyncInterface<T> {

    List<T> saveEntities(List<?> sources);
}
