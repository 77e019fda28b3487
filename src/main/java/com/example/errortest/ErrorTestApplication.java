/*
 * Starts the Spring Boot application, whose component scanning registers the controllers and
 * exception handler in the subpackages.
 */
package com.example.errortest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ErrorTestApplication {
    public static void main(String[] args) {
        SpringApplication.run(ErrorTestApplication.class, args);
    }
}
