/*
 * Receives the outcome of a request: its parameters with either a response object or an
 * ApiException.
 */
package com.landetia.rcc.api;

import java.util.Map;

public interface HttpCallback {
	void onSuccess(Map param, Object rsp);
	void onFailure(Map param, ApiException exception);
}
