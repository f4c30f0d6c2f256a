/*
 * Stores server-supplied experiment flags in a private SharedPreferences file and answers lookups
 * against it. setExperiments wipes the file and writes one boolean for each JSON entry whose
 * object declares type "boolean". isExperimentEnabled then reads those stored values, so lookups
 * reflect only what the last setExperiments call wrote.
 */
package com.fenlevo.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Keeps and stores the currently active experiments. Call setExperiments to store the active experiments.
 * Then all calls to isExperimentEnabled will use the stored results.
 */
public class ExperimentManager {

    private SharedPreferences preferences;

    public ExperimentManager(Context appContext) {
        preferences = appContext.getSharedPreferences("com.fenlevo.experiments.EXPERIMENT_MANAGER", Context.MODE_PRIVATE);
    }

    public void setExperiments(JSONObject serverJson) {
        SharedPreferences.Editor editor = preferences.edit();
        // Clearing first drops flags that are missing from the new JSON, so a null or empty JSON
        // leaves every experiment disabled.
        editor.clear();
        if(serverJson != null && serverJson.length() > 0) {
            Iterator<String> keysIter = serverJson.keys();
            while(keysIter.hasNext()) {
                String rawKey = keysIter.next();
                // The trimmed name becomes the stored key, matching the trim in
                // isExperimentEnabled, while the raw name is still needed for the JSON lookup.
                String key = rawKey.trim();
                JSONObject field = serverJson.optJSONObject(rawKey);
                if(field != null) {
                    // An unknown or missing type gives null, and the entry is skipped.
                    KeyType keyType = KeyType.fromJsonValue(field.optString("type", ""));
                    if(keyType != null) {
                        switch(keyType) {
                            case BOOLEAN:
                                editor.putBoolean(key, field.optBoolean("value", false));
                                break;
                        }
                    }
                }
            }
        }
        editor.apply();
    }

    public boolean isExperimentEnabled(String key) {
        if(TextUtils.isEmpty(key)) return false;
        try {
            return preferences.getBoolean(key.trim(), false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    private enum KeyType {

        BOOLEAN("boolean");

        private String type;

        KeyType(String type) {
            this.type = type;
        }

        static KeyType fromJsonValue(String jsonStringValue){
            for(KeyType keyType : values()) {
                if(keyType.type.equals(jsonStringValue)) return keyType;
            }
            return null;
        }

    }

}
