/*
 * Pairs an API response with an enabled flag that the caller passes in, rather than one parsed
 * from the response body.
 */
package com.fenlevo.shoparoo.charity;

import com.fenlevo.model.BaseResponse;
import com.fenlevo.network.ApiResponse;

public class CharityStatusResponse extends BaseResponse {

	private boolean enabled;

	public CharityStatusResponse(ApiResponse response, boolean enabled) {
		super(response);
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
