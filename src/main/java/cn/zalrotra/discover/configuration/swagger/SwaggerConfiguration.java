/*
 * Configures the springdoc OpenAPI output: three groups split the documented endpoints by path
 * pattern (authentication, system management, cost), and a single HTTP bearer JWT scheme is
 * declared and required globally.
 */
package cn.zalrotra.discover.configuration.swagger;

import io.swagger.v3.oas.models.Components;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.security.SecurityRequirement;
import io.swagger.v3.oas.models.security.SecurityScheme;

import org.springdoc.core.models.GroupedOpenApi;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SwaggerConfiguration {

    @Bean
    public GroupedOpenApi authApi() {
        return GroupedOpenApi.builder().group("认证").pathsToMatch("/api/auth/**").build();
    }

    @Bean
    public GroupedOpenApi systemApi() {
        return GroupedOpenApi.builder().group("系统管理").pathsToMatch("/api/user/**", "/api/role/**", "/api/menu/**").build();
    }

    @Bean
    public GroupedOpenApi fixedCostApi() {
        return GroupedOpenApi.builder().group("成本").pathsToMatch("/api/fixed-cost/**", "/api/fixed-cost-record/**", "/api/project-cost/**").build();
    }

    @Bean
    public OpenAPI customizeOpenAPI() {
        // This name ties the scheme definition to the global requirement and to the per-operation
        // @SecurityRequirement(name = "Authorization") in the controllers; renaming it in one
        // place alone leaves those references pointing at no scheme.
        final String securitySchemeName = "Authorization";
        return new OpenAPI()
                .addSecurityItem(new SecurityRequirement().addList(securitySchemeName))
                .components(
                        new Components()
                                .addSecuritySchemes(securitySchemeName,
                                        new SecurityScheme().name(securitySchemeName).description("use for auth, get by login")
                                                .type(SecurityScheme.Type.HTTP)
                                                .scheme("bearer")
                                                .bearerFormat("JWT")
                                )
                );
    }
}
