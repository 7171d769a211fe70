/*
 * Wraps one password string, marked not null on both component and accessor.
 */
package cn.zalrotra.discover.dto.system.user;

import jakarta.validation.constraints.NotNull;

public record PasswordDto(@NotNull String password) {

    @Override
    @NotNull
    public String password() {
        return password;
    }
}
