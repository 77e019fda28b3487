/*
 * Unchecked exception for business failures that carries only a message.
 */
package com.example.errortest.error;

public class CustomBusinessException extends RuntimeException {
	
	public CustomBusinessException(String message) {
		super(message);
	}
	
}
