/*
 * Starts the Spring Boot application, whose component scan and auto-configuration begin from this
 * package.
 */
package ir.pelveno.mainpanelratewatch;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MainPanelRateWatchApplication {

    public static void main(String[] args) {
        SpringApplication.run(MainPanelRateWatchApplication.class, args);
    }
}
