/*
 * Makes Spring Data web paging one-based, so a request's page=1 resolves to the first page (index
 * 0) and clients count pages from one.
 */
package cn.zalrotra.discover.configuration.pageable;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.web.config.PageableHandlerMethodArgumentResolverCustomizer;

@Configuration
public class PageableConfiguration {

    @Bean
    public PageableHandlerMethodArgumentResolverCustomizer paginationCustomizer() {
        return pageableResolver -> pageableResolver.setOneIndexedParameters(true);
    }
}
