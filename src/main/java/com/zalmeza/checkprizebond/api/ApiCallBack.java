package com.zalmeza.checkprizebond.api;

/**
 * Receives a backend reply. apiName tells the requests apart; response is the reply body.
 */
public interface ApiCallBack {
    void fetchDataCallback(String status, String apiName, String response);
}
