/*
 * Pairs an API response with a charity name that the caller supplies; the name is not read from
 * the response.
 */
package com.fenlevo.shoparoo.charity;

import com.fenlevo.model.BaseResponse;
import com.fenlevo.network.ApiResponse;

public class CharityResponse extends BaseResponse {

	private String name;

	public CharityResponse(ApiResponse response, String name) {
		super(response);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
