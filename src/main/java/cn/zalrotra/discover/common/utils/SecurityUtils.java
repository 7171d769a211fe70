/*
 * Resolves the current user's identity, roles and permissions. getUser prefers a per-thread cached
 * ZalrotraUserDetails, then a principal of that type, and only then builds one from the database
 * and caches it. getUserId, getUsername and getPermissions build on getUser and throw when nobody
 * is authenticated. getRoles and isRoot read the granted authorities directly. hasPermission
 * combines the two: a root role grants everything, and otherwise the asked-for permission is
 * matched against the user's set.
 */
package cn.zalrotra.discover.common.utils;

import static cn.zalrotra.discover.common.constant.SystemConstants.ROLE_PREFIX_WITH_SEPARATOR;
import static cn.zalrotra.discover.common.constant.SystemConstants.ROOT_ROLE_CODE;

import cn.zalrotra.discover.common.exception.ZalrotraAuthenticationException;
import cn.zalrotra.discover.configuration.security.ZalrotraUserDetails;
import cn.zalrotra.discover.entities.system.Menu;
import cn.zalrotra.discover.entities.system.User;
import cn.zalrotra.discover.service.system.MenuService;
import cn.zalrotra.discover.service.system.UserService;

import jakarta.annotation.Resource;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.context.annotation.Lazy;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.PatternMatchUtils;

@Component
public class SecurityUtils {

    /**
     * Caches the resolved user per thread; set by getUser and setUserDetails, and cleared where
     * each request's authentication is set up, so a pooled thread never hands one request's user
     * to the next.
     */
    private final static ThreadLocal<ZalrotraUserDetails> USER_DETAILS = new ThreadLocal<>();

    @Resource
    @Lazy
    private UserService userService;
    @Resource
    @Lazy
    private MenuService menuService;

    /**
     * Static so that code outside this bean can prime the per-thread cache; once it is set,
     * getUser returns this value without consulting the security context.
     */
    public static void setUserDetails(ZalrotraUserDetails userDetails) {
        USER_DETAILS.set(userDetails);
    }

    /**
     * Returns the cached user first, then a ZalrotraUserDetails principal, and only otherwise loads
     * the user and its permissions by name and caches the result.
     */
    public Optional<ZalrotraUserDetails> getUser() {
        if (USER_DETAILS.get() != null) {
            return Optional.of(USER_DETAILS.get()) ;
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null) {
            Object principal = authentication.getPrincipal();
            // A principal that is already a ZalrotraUserDetails carries its own permissions and is
            // returned as is, without being stored in the thread cache.
            if (principal instanceof ZalrotraUserDetails) {
                return Optional.of((ZalrotraUserDetails) authentication.getPrincipal());
            }
            String username = authentication.getName();
            User user = userService.findUserByUsername(username);
            Set<String> permissions;
            // A user holding the root role gets every permission known to the menu service, not
            // only the permissions of its own menus.
            if (user.getRoles().stream().anyMatch(role -> role.getCode().equals(ROOT_ROLE_CODE))) {
                permissions = menuService.findAllPermissions();
            } else {
                // Otherwise the permissions are the union of each role's menu permissions, with
                // null and blank ones skipped; because the result is a set, a menu shared by two
                // roles contributes its permission once.
                permissions = user.getRoles().stream().map(x -> x.getMenus().stream().map(Menu::getPermission).filter(perm -> perm != null && !org.apache.commons.lang3.StringUtils.isBlank(perm)).toList()).toList().stream().flatMap(Collection::stream).collect(Collectors.toSet());
            }
            ZalrotraUserDetails zalrotraUserDetails = new ZalrotraUserDetails(user, permissions);
            setUserDetails(zalrotraUserDetails);
            return Optional.of(zalrotraUserDetails);
        }
        return Optional.empty();
    }

    /**
     * Throws ZalrotraAuthenticationException when there is no cached user and no authentication.
     */
    public Long getUserId() {
        return getUser().orElseThrow(ZalrotraAuthenticationException::new).getId();
    }

    public String getUsername() {
        return getUser().orElseThrow(ZalrotraAuthenticationException::new).getUsername();
    }

    /**
     * Reads roles from the granted authorities, not from the cached user; "ROLE_ADMIN" becomes
     * "ADMIN" by dropping the prefix.
     */
    public Set<String> getRoles() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null) {
            Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
            if (!CollectionUtils.isEmpty(authorities)) {
                return authorities.stream().filter(item -> item.getAuthority().startsWith(ROLE_PREFIX_WITH_SEPARATOR))
                        .map(item -> item.getAuthority().substring(ROLE_PREFIX_WITH_SEPARATOR.length())).collect(Collectors.toSet());
            }
        }
        return Set.of();
    }

    public Set<String> getPermissions() {
        return getUser().orElseThrow(ZalrotraAuthenticationException::new).getPermissions();
    }

    /**
     * Decided from the granted authorities via getRoles, not from the stored user's role codes
     * that getUser checks.
     */
    public boolean isRoot() {
        return getRoles().contains(ROOT_ROLE_CODE);
    }

    public boolean hasPermission(String permission) {
        if (isRoot()) {
            return true;
        }
        Set<String> permissions = getPermissions();
        // The asked-for permission is the pattern and each granted one is the text, so '*'
        // wildcards work only on the asking side. Asking "sys:*" with "sys:user:list" granted is
        // true, while asking "sys:user:list" with "sys:*" granted is false.
        return permissions.stream().anyMatch(item -> PatternMatchUtils.simpleMatch(permission, item));
    }
}
