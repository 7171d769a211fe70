package cn.zalrotra.discover;

import java.util.TimeZone;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;

@SpringBootApplication
@EnableCaching
@ConfigurationPropertiesScan
@EnableMethodSecurity
public class DiscoverApplication {

    static {
        // Dates are read, stored and shown in GMT+8, the zone the JSON date formats name.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * The static block above runs when this class loads, so the default zone is already GMT+8
     * before Spring starts or reads any date.
     */
    public static void main(String[] args) {
        SpringApplication.run(DiscoverApplication.class, args);
    }
}
