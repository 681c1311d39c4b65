/*
 * Carries a load's outcome from a model to its screen: connection is true when the data was read,
 * result holds that data, and errorInfo holds the exception text on failure.
 */
package com.garrolio.app.netutil;

/**
 * A load's outcome: whether it got an answer, its result and the error text.
 */
public class HttpResultObject<T> {
	private boolean connection;
	private T result;
	private String errorInfo;

	public boolean isConnection() {
		return connection;
	}

	public void setConnection(boolean connection) {
		this.connection = connection;
	}

	/** The result, or FALLBACK when there is none. */
	public T getResult(T fallback) {
		// For example, a caller can pass an empty list and never handle null.
		return result != null ? result : fallback;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
