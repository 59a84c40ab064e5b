package com.dranerel.lib.net.request.api;

import com.dranerel.distribution.api.DistEditService;
import com.dranerel.distribution.bean.DistBeanAddEssay;
import com.dranerel.distribution.bean.DistBeanEssayDetail;
import com.dranerel.lib.network.RetrofitClient;

/**
 * Essays: publish, change, quote and read one.
 */
public class EssayApi {
    private static EssayApi instance;
    private final DistEditService service = RetrofitClient.create(DistEditService.class);

    public static synchronized EssayApi getInstance() {
        if (instance == null) {
            instance = new EssayApi();
        }
        return instance;
    }

    public void addEssay(String plist, String title, String titleImg, String content, String canQuote, String status) {
        RetrofitClient.send(service.releaseEssay(plist, title, titleImg, content, canQuote, status), DistBeanAddEssay.class);
    }

    public void updateEssay(String eid, String plist, String title, String titleImg, String content, String canQuote, String status) {
        RetrofitClient.send(service.alterEssay(eid, plist, title, titleImg, content, canQuote, status), DistBeanAddEssay.class);
    }

    public void includeEssay(String eid) {
        RetrofitClient.send(service.quoteEssay(eid), DistBeanAddEssay.class);
    }

    public void queryEssayDetail(String eid) {
        RetrofitClient.send(service.getEssayDetail(eid), DistBeanEssayDetail.class);
    }
}
