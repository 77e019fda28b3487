/*
 * Boots the full application context with a mock servlet layer and drives it through MockMvc. It
 * checks the generated OpenAPI document, the home and success pages, and how failing requests are
 * rendered as the error view. The parameterized test matches each error endpoint to its exception
 * type and throwing controller method, and an unknown path checks the fallback handler.
 */
package com.example.errortest;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.example.errortest.controller.ErrorTestController;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ErrorTestApplicationTests {

	@Autowired
	private MockMvc mockMvc;

	@Test
	void apiDocsListBothControllers() throws Exception {
		// Each controller must be listed in the API docs, one by class name and one by its tag
		// title, with a path from each.
		mockMvc.perform(get("/v3/api-docs"))
			.andExpect(status().isOk())
			.andExpect(content().string(containsString("\"DemoController\"")))
			.andExpect(content().string(containsString("\"에러 테스트 API\"")))
			.andExpect(jsonPath("$.paths['/']").exists())
			.andExpect(jsonPath("$.paths['/test/null']").exists());
	}

	@Test
	void homePageLinksToTheErrorEndpoints() throws Exception {
		mockMvc.perform(get("/"))
			.andExpect(status().isOk())
			.andExpect(view().name("index"))
			.andExpect(content().string(containsString("href=\"/test/null\"")));
	}

	@Test
	void successPageRenders() throws Exception {
		mockMvc.perform(get("/test/success"))
			.andExpect(status().isOk())
			.andExpect(view().name("success"))
			.andExpect(content().string(containsString("요청이 성공했습니다")));
	}

	/**
	 * Each row holds a path, the simple exception name and the ErrorTestController method expected
	 * to throw it, split on commas.
	 */
	@ParameterizedTest
	@CsvSource({
		"/test/null, NullPointerException, throwNullPointer",
		"/test/illegal-state, IllegalStateException, throwIllegalState",
		"/test/index, IndexOutOfBoundsException, throwIndexError",
		"/test/custom, CustomBusinessException, throwCustomException",
		"/test/error, IllegalArgumentException, throwIllegalArgumentException"
	})
	void eachErrorEndpointGoesToItsOwnHandler(String path, String errorType, String method) throws Exception {
		String url = "http://localhost" + path;
		// The error location must start with the fully qualified controller class, the method name
		// and a colon. Whatever follows the colon is not checked.
		mockMvc.perform(get(path))
			.andExpect(status().isInternalServerError())
			.andExpect(view().name("error"))
			.andExpect(model().attribute("errorType", errorType))
			.andExpect(model().attribute("requestUrl", url))
			.andExpect(model().attribute("requestMethod", "GET"))
			.andExpect(model().attribute("errorLocation",
				startsWith(ErrorTestController.class.getName() + "." + method + ":")))
			.andExpect(content().string(allOf(containsString(errorType), containsString(url))));
	}

	@Test
	void unknownPathGoesToTheGenericHandler() throws Exception {
		// An unmatched path still renders the error view, but with a 404 status and a fixed error
		// type instead of an exception name.
		mockMvc.perform(get("/no-such-page"))
			.andExpect(status().isNotFound())
			.andExpect(view().name("error"))
			.andExpect(model().attribute("errorType", "예상치 못한 에러"));
	}
}
