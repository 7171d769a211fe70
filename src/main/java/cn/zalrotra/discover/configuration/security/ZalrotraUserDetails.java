/*
 * Snapshot of a User taken at sign-in. It copies the id, names and password hash and builds the
 * role authorities once, so later code does not touch the entity again. The caller supplies the
 * permissions rather than having them read from the user. Only the three getters it overrides
 * carry data; the account-state checks keep the UserDetails defaults.
 */
package cn.zalrotra.discover.configuration.security;

import static cn.zalrotra.discover.common.constant.SystemConstants.ROLE_PREFIX_WITH_SEPARATOR;

import cn.zalrotra.discover.entities.system.User;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * The signed-in user: its roles become "ROLE_" + code authorities, its menus' permissions are kept
 * beside them.
 */
public class ZalrotraUserDetails implements UserDetails {

    private final Long id;
    private final String username;
    private final String nickname;
    private final String password;
    private final Set<GrantedAuthority> authorities;
    private final Set<String> permissions;

    public ZalrotraUserDetails(User user, Set<String> permissions) {
        this.id = user.getId();
        this.username = user.getUsername();
        this.nickname = user.getNickname();
        this.password = user.getPassword();
        // Reading getRoles needs the role collection loaded, and a JPA many-to-many is lazy by
        // default, so this constructor must run while the persistence context is open. Collecting
        // to a Set merges roles that share a code into one authority.
        this.authorities = user.getRoles().stream()
                .map(role -> new SimpleGrantedAuthority(ROLE_PREFIX_WITH_SEPARATOR + role.getCode()))
                .collect(Collectors.toSet());
        // Kept as given with no copy, so a null argument stays null.
        this.permissions = permissions;
    }

    public Long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return authorities;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUsername() {
        return username;
    }
}
