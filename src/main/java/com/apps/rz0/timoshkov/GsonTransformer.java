package com.apps.rz0.timoshkov;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;

/**
 * Turns an AQuery answer into the class asked for with Gson. An answer that is not JSON gives
 * null, as AQuery's own transforms do, so the callback still runs.
 */
public class GsonTransformer implements Transformer {

    @Override
    public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
        try {
            return new Gson().fromJson(new String(data, encoding), type);
        } catch (JsonParseException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
