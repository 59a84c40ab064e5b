package com.dranerel.lib.net.request.api;

import com.dranerel.distribution.api.DistImageService;
import com.dranerel.distribution.bean.BeanImageUpload;
import com.dranerel.lib.network.RetrofitClient;

/**
 * Uploads an image (its data as Base64); extra comes back in the reply's bean.
 */
public class ImageUploadApi {
    private static ImageUploadApi instance;
    private final DistImageService service = RetrofitClient.create(DistImageService.class);

    public static synchronized ImageUploadApi getInstance() {
        if (instance == null) {
            instance = new ImageUploadApi();
        }
        return instance;
    }

    public void upload(String imgFile, String imgType, Object extra) {
        RetrofitClient.send(service.imageUpload(imgFile, imgType), BeanImageUpload.class, extra);
    }
}
