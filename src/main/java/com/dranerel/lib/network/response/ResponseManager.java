package com.dranerel.lib.network.response;

import com.dranerel.lib.bean.BaseResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 全局的请求监听：提供公共请求头，并在每个回复分发前后收到它。
 */
public class ResponseManager {

    public interface ResponseListener {
        HashMap<String, String> getCommonParams();

        void onResponse(BaseResponse response, boolean isBefore);
    }

    private static final ResponseManager INSTANCE = new ResponseManager();

    private final Map<String, ResponseListener> listeners = new LinkedHashMap<>();

    public static ResponseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, ResponseListener listener) {
        listeners.put(key, listener);
    }

    public synchronized HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        for (ResponseListener listener : listeners.values()) {
            HashMap<String, String> p = listener.getCommonParams();
            if (p != null) {
                params.putAll(p);
            }
        }
        return params;
    }

    public void dispatch(BaseResponse response, boolean isBefore) {
        ResponseListener[] all;
        synchronized (this) {
            all = listeners.values().toArray(new ResponseListener[0]);
        }
        for (ResponseListener listener : all) {
            listener.onResponse(response, isBefore);
        }
    }
}
