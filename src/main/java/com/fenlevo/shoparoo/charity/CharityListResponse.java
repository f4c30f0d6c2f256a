/*
 * Wraps an API response whose JSON array holds charities, and turns each element into a CharityDAO
 * when asked.
 */
package com.fenlevo.shoparoo.charity;

import com.fenlevo.model.BaseResponse;
import com.fenlevo.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CharityListResponse extends BaseResponse {

	public CharityListResponse(ApiResponse response) {
		super(response);
	}

	/**
	 * Builds a fresh list on every call, in array order; it does not check isSuccess itself, and
	 * ChooseSchoolActivity calls it only after that check passes.
	 */
	public List<CharityDAO> parseCharities() {
		List<CharityDAO> schools = new ArrayList<>();
		JSONArray charities = getJsonArray();
		for (int x = 0; x < charities.length(); x++) {
			schools.add(CharityDAO.fromJson(charities.optJSONObject(x)));
		}
		return schools;
	}
}
