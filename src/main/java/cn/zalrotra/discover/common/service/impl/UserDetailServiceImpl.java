/*
 * Loads a user for Spring Security by username and rejects unknown and disabled accounts. It
 * gathers the permission strings of every menu reachable through the user's roles into the
 * returned ZalrotraUserDetails.
 */
package cn.zalrotra.discover.common.service.impl;

import cn.zalrotra.discover.common.exception.ZalrotraException;
import cn.zalrotra.discover.configuration.security.ZalrotraUserDetails;
import cn.zalrotra.discover.entities.system.Menu;
import cn.zalrotra.discover.entities.system.Role;
import cn.zalrotra.discover.entities.system.User;
import cn.zalrotra.discover.repositories.system.MenuRepository;
import cn.zalrotra.discover.repositories.system.UserRepository;

import jakarta.annotation.Resource;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class UserDetailServiceImpl implements UserDetailsService {

    @Resource
    UserRepository repository;

    @Resource
    MenuRepository menuRepository;

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        // Only the first user with this username is used.
        User user = repository.findFirstByUsername(username);
        if (Objects.isNull(user))
            throw new UsernameNotFoundException(username);
        // Throws ZalrotraException rather than a Spring Security exception, so the authentication
        // manager may not treat it as a normal login failure.
        if (!user.getStatus())
            throw new ZalrotraException("用户已被禁用");

        Set<Role> roles = user.getRoles();
        // Null and blank permissions are dropped, and the Set removes duplicates: roles whose
        // menus carry x and blank, and x and y, give the permissions x and y.
        Set<String> permissions = roles.stream().map(x -> x.getMenus().stream()
                        .filter(menu -> menu.getPermission() != null && !StringUtils.isBlank(menu.getPermission()))
                        .map(Menu::getPermission).toList())
                .toList().stream().flatMap(Collection::stream).collect(Collectors.toSet());
        return new ZalrotraUserDetails(user, permissions);
    }
}
