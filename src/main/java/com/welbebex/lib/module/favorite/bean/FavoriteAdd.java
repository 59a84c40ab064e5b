/*
 * Favorite-add response; obj wraps a package-private favorite flag in IsAdd.
 */
package com.welbebex.lib.module.favorite.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * 添加收藏
 */
public class FavoriteAdd extends BaseResponse {

    public IsAdd obj;


    /**
     *
     * 是否添加成功
     *
     */
    public class IsAdd {
        boolean favorite;
    }

}
