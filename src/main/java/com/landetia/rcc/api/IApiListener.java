/*
 * Callback receiving a Map together with either a result object or an ApiException.
 */
package com.landetia.rcc.api;

import java.util.Map;

public interface IApiListener {

	public void onSuccess(Map param, Object result);
	public void onFail(Map param, ApiException exception);
}
