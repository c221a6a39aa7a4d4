/*
 * Decodes the bytes of an AQuery answer in the encoding AQuery passes and lets Gson map that text
 * onto the class the request asked for.
 */
package com.apps.rz0.timoshkov;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * Turns an AQuery answer into the class asked for with Gson. An answer that is not JSON throws,
 * and AQuery then calls back with null, as for a failed request.
 */
public class GsonTransformer implements Transformer {

    @Override
    public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
        // A new Gson on each call shares no state between requests.
        return new Gson().fromJson(new String(data, Charset.forName(encoding)), type);
    }
}
