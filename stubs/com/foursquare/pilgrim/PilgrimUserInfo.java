// Stand-in for the location SDK (com.foursquare.pilgrim), which is not served: user details handed to PilgrimSdk.
package com.foursquare.pilgrim;

import java.util.HashMap;
import java.util.Map;

public class PilgrimUserInfo {
    public final Map<String, String> values = new HashMap<>();
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
