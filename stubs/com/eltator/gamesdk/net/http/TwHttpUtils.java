// Stand-in for the TW game SDK (outside code): builds form POSTs.
package com.eltator.gamesdk.net.http;

import android.app.Activity;

import com.eltator.gamesdk.net.service.BaseService;

import java.util.LinkedHashMap;
import java.util.Map;

public class TwHttpUtils {

    private static final TwHttpUtils instance = new TwHttpUtils();

    public static TwHttpUtils getInstance() {
        return instance;
    }

    public PostBuilder post() {
        return new PostBuilder();
    }

    /** A POST to the TW server's login check (gettoken). */
    public PostBuilder postURL_GETTOKEN() {
        return post().url(BaseService.GETTOKEN);
    }

    public static class PostBuilder {

        private String url;
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private Activity progressActivity;
        private String progressMsg;

        public PostBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostBuilder addMapParams(Map<String, String> map) {
            params.putAll(map);
            return this;
        }

        /** The TW server's action parameter, "do". */
        public PostBuilder addDo(String action) {
            return addParams("do", action);
        }

        public PostBuilder isShowprogressDia(boolean show, Activity activity, String msg) {
            progressActivity = show ? activity : null;
            progressMsg = msg;
            return this;
        }

        public TwHttpRequest build() {
            return new TwHttpRequest(url, params, progressActivity, progressMsg);
        }
    }
}
