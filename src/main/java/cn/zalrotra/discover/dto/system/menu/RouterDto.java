/*
 * Route tree for the front end. Children nest further routes, and Meta carries the title, icon,
 * flags and role names.
 */
package cn.zalrotra.discover.dto.system.menu;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A front-end route built from a non-button menu.
 */
@Data
public class RouterDto {
    private String path;
    private String component;
    private String redirect;
    private String name;
    private Meta meta;
    private List<RouterDto> children;

    @Data
    @Accessors(chain = true)
    public static class Meta {
        private String title;
        private String icon;
        private Boolean hidden;
        private Boolean keepAlive;
        private List<String> roles;
    }
}
