/*
 * Delegates permission checks to SecurityUtils.hasPermission with no logic of its own, so the root
 * bypass and the wildcard matching behave exactly as they do there.
 */
package cn.zalrotra.discover.configuration.security;

import cn.zalrotra.discover.common.utils.SecurityUtils;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AuthPerm {

    private static final Logger log = LoggerFactory.getLogger(AuthPerm.class);

    @Resource
    private SecurityUtils securityUtils;

    public boolean hasPermission(String permission) {
        return securityUtils.hasPermission(permission);
    }

}
