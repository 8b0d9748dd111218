package com.lorsatec.gbs.caseservice.exception;

/**
 * The plug-in's own error, made with the message of the failure it stands for.
 */
public class JSWException extends Exception {

	private static final long serialVersionUID = 1L;

	public JSWException(String message) {
		super(message);
	}
}
