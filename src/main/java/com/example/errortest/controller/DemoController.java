/*
 * Serves the root path as a rendered page and writes a warning log entry each time it is
 * requested. Because the class is a plain controller rather than a REST controller, the returned
 * string is a view name for the view resolver, not the response body. The OpenAPI annotations only
 * describe the endpoint in the generated API docs and do not change how it behaves.
 */
package com.example.errortest.controller;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

@Tag(name="DemoController", description="데모 API 컨트롤러입니다. 간단한 테스트 API를 제공합니다.")
@Controller
public class DemoController {

	private static final Logger log = LoggerFactory.getLogger(DemoController.class);
	
    @Operation(
        summary = "데모 API",
        description = "데모 API 호출 및 결과 확인"
    )
	@GetMapping("/")
	@ApiResponses({
		@ApiResponse(responseCode = "200", description = "성공", content = @Content(schema = @Schema(type = "string")))
		, 
		@ApiResponse(responseCode = "500", description = "서버 오류") 
		})	
	public String test() {
		
		// Logged at warn level, so every root request shows up even when info logging is turned
		// off.
		log.warn(" 접근 정보 확인 ");
		
		// Resolved as the template named index, not sent as literal text.
		return "index";
	}	
	
}
