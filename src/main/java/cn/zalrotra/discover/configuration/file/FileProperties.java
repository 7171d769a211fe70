/*
 * Binds file.local-path from configuration, and the accessor falls back to ./file-store when it is
 * unset, so callers never get null.
 */
package cn.zalrotra.discover.configuration.file;

import java.util.Objects;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "file")
public record FileProperties(String localPath) {

    @Override
    public String localPath() {
        return Objects.requireNonNullElse(localPath, "./file-store");
    }
}
