/*
 * Provides endpoints under /test that each raise a different runtime exception on purpose, plus
 * one that succeeds, so the global exception handler's error page can be tried. No endpoint
 * catches its exception. It leaves the controller, and Spring sends it to the matching handler
 * method, which renders the error view. The success endpoint returns a view name like the others,
 * so both normal and error paths end in templates.
 */
package com.example.errortest.controller;

import com.example.errortest.error.CustomBusinessException;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Tag(name="에러 테스트 API", description="다양한 유형의 에러를 테스트하기 위한 API입니다.")
@Controller
@RequestMapping("/test")
public class ErrorTestController {
    
    private static final Logger log = LoggerFactory.getLogger(ErrorTestController.class);
    
    @Operation(
        summary = "NullPointer 에러 테스트",
        description = "NullPointerException을 발생시킵니다."
    )
    @GetMapping("/null")
    public String throwNullPointer() {
        log.info("NullPointer 에러 테스트 시작");
        String nullString = null;
        // Dereferencing null throws NullPointerException here, so the return below is never
        // reached.
        nullString.length();
        return "success";
    }
    
    @Operation(
        summary = "IllegalState 에러 테스트",
        description = "IllegalStateException을 발생시킵니다."
    )
    @GetMapping("/illegal-state")
    public String throwIllegalState() {
        log.info("IllegalState 에러 테스트 시작");
        // The handler uses this message as the page's errorMessage.
        throw new IllegalStateException("의도적으로 발생시킨 IllegalStateException");
    }
    
    @Operation(
        summary = "Index 에러 테스트",
        description = "IndexOutOfBoundsException을 발생시킵니다."
    )
    @GetMapping("/index")
    public String throwIndexError() {
        log.info("Index 에러 테스트 시작");
        int[] arr = new int[2];
        // The array holds indexes 0 and 1, so reading index 10 throws
        // ArrayIndexOutOfBoundsException. Being a subclass of IndexOutOfBoundsException, it goes
        // to that dedicated handler.
        int x = arr[10];
        return "success";
    }
    
    @Operation(
        summary = "Custom 에러 테스트",
        description = "CustomBusinessException을 발생시킵니다."
    )
    @GetMapping("/custom")
    public String throwCustomException() {
        log.info("Custom 에러 테스트 시작");
        // Caught by the handler written for this exact type, not by the generic fallback.
        throw new CustomBusinessException("의도적으로 발생시킨 CustomBusinessException");
    }

    @Operation(
        summary = "IllegalArgument 에러 테스트",
        description = "IllegalArgumentException을 발생시킵니다."
    )
    @GetMapping("/error")
    public String throwIllegalArgumentException() {
        log.info("IllegalArgument 에러 테스트 시작");
        // The path is /test/error, but the exception is IllegalArgumentException.
        throw new IllegalArgumentException("의도적으로 발생시킨 IllegalArgumentException");
    }
    
    @Operation(
            summary = "정상 응답 테스트",
            description = "에러 없이 정상 응답을 반환합니다"
        )
    @GetMapping("/success")
    public String successTest() {
        log.info("정상 응답 테스트");
        // Renders the success template with the normal status.
        return "success";
    }
}
