/*
 * Turns exceptions escaping any controller into a rendered error page instead of the default error
 * response. Each typed handler logs the exception with its stack trace. It then passes a display
 * label to one shared builder, which fills the model with exception details, request details, a
 * timestamp and the stack trace. All handlers return the same view, so only the label differs
 * between them.
 */
package com.example.errortest.error;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.ErrorResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.ModelAndView;

@ControllerAdvice
public class GlobalExceptionHandler {

	private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);
	
	
    /**
     * Spring picks the handler whose declared type is closest to the thrown exception, so this one
     * wins over the Exception fallback.
     */
    @ExceptionHandler(NullPointerException.class)
    public ModelAndView handleNullPointerException(NullPointerException e, HttpServletRequest request) {
        log.error("🔥 NullPointerException 발생: {}", e.getMessage(), e);
        return createErrorModelAndView("NullPointerException", e, request);
    }
    
    @ExceptionHandler(IllegalStateException.class)
    public ModelAndView handleIllegalStateException(IllegalStateException e, HttpServletRequest request) {
        log.error("🔥 IllegalStateException 발생: {}", e.getMessage(), e);
        return createErrorModelAndView("IllegalStateException", e, request);
    }
    
    @ExceptionHandler(IndexOutOfBoundsException.class)
    public ModelAndView handleIndexOutOfBoundsException(IndexOutOfBoundsException e, HttpServletRequest request) {
        log.error("🔥 IndexOutOfBoundsException 발생: {}", e.getMessage(), e);
        return createErrorModelAndView("IndexOutOfBoundsException", e, request);
    }
    
    @ExceptionHandler(CustomBusinessException.class)
    public ModelAndView handleCustomBusinessException(CustomBusinessException e, HttpServletRequest request) {
        log.error("🔥 CustomBusinessException 발생: {}", e.getMessage(), e);
        return createErrorModelAndView("CustomBusinessException", e, request);
    }
    
    @ExceptionHandler(IllegalArgumentException.class)
    public ModelAndView handleIllegalArgumentException(IllegalArgumentException e, HttpServletRequest request) {
        log.error("🔥 IllegalArgumentException 발생: {}", e.getMessage(), e);
        return createErrorModelAndView("IllegalArgumentException", e, request);
    }
    
    /**
     * Fallback for any exception without a closer handler above.
     */
    @ExceptionHandler(Exception.class)
    public ModelAndView handleGenericException(Exception e, HttpServletRequest request) {
        log.error("🔥 예상치 못한 에러 발생: {}", e.getMessage(), e);
        return createErrorModelAndView("예상치 못한 에러", e, request);
    }
    
    /**
     * Assembles the model for the error template. The view name and model keys must match what
     * that template reads.
     */
    private ModelAndView createErrorModelAndView(String errorType, Exception e, HttpServletRequest request) {
        ModelAndView modelAndView = new ModelAndView("error");
        // Exceptions implementing Spring's ErrorResponse keep their own status code. Every other
        // exception, including each type with a dedicated handler here, becomes 500.
        modelAndView.setStatus(e instanceof ErrorResponse errorResponse ? errorResponse.getStatusCode() : HttpStatus.INTERNAL_SERVER_ERROR);
        
        // 에러 정보 추가
        modelAndView.addObject("errorType", errorType);
        // May be null for exceptions created without a message.
        modelAndView.addObject("errorMessage", e.getMessage());
        // This can be more specific than errorType; for example, the index test shows
        // IndexOutOfBoundsException as errorType and ArrayIndexOutOfBoundsException here.
        modelAndView.addObject("errorClass", e.getClass().getSimpleName());
        
        // 요청 정보 추가
        modelAndView.addObject("requestUrl", request.getRequestURL().toString());
        modelAndView.addObject("requestMethod", request.getMethod());
        // Uses the server's default time zone, to the second.
        modelAndView.addObject("timestamp", 
            LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        
        // 스택 트레이스 추가 (디버깅용)
        StringBuilder stackTrace = new StringBuilder();
        // Each frame ends with a newline, so the text has a trailing newline, and an empty trace
        // gives an empty string.
        for (StackTraceElement element : e.getStackTrace()) {
            stackTrace.append(element.toString()).append("\n");
        }
        modelAndView.addObject("stackTrace", stackTrace.toString());
        
        // 어떤 에러인지 명시적으로 표시
        if (e.getStackTrace().length > 0) {
            // The top frame is where the exception was created; for the null test it reads
            // ErrorTestController's class name, then .throwNullPointer, then the line. The line is
            // negative when unknown or native.
            StackTraceElement firstElement = e.getStackTrace()[0];
            modelAndView.addObject("errorLocation", 
                firstElement.getClassName() + "." + 
                firstElement.getMethodName() + ":" + 
                firstElement.getLineNumber());
        }
        
        return modelAndView;
    }
}
