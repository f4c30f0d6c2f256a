/*
 * Wraps an ApiResponse via BaseResponse; FirstLastNameActivity receives it as a bus event.
 */
package com.fenlevo.shoparoo.registration;

import com.fenlevo.model.BaseResponse;
import com.fenlevo.network.ApiResponse;

public class AuthModel extends BaseResponse {

	public AuthModel(ApiResponse response) {
		super(response);
	}

}
