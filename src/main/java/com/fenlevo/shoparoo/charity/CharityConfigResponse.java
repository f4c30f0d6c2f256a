/*
 * Wraps an API response and, only when the request succeeded, builds a SchoolGrades from its JSON
 * object; on failure getConfig returns null.
 */
package com.fenlevo.shoparoo.charity;

import com.fenlevo.model.BaseResponse;
import com.fenlevo.network.ApiResponse;

public class CharityConfigResponse extends BaseResponse {

	private SchoolGrades config;

	public CharityConfigResponse(ApiResponse response) {
		super(response);
		if (response.isSuccess()) {
			config = new SchoolGrades(getJsonObject());
		}
	}

	public SchoolGrades getConfig() {
		return config;
	}
}
