/*
 * Favorite-delete response; obj wraps a package-private delFavorite flag in IsDel.
 */
package com.welbebex.lib.module.favorite.bean;

import com.welbebex.lib.net.bean.BaseResponse;

/**
 * 删除收藏
 */
public class FavoriteDel  extends BaseResponse {

    public IsDel obj;

    /**
     *
     * 是否删除成功
     *
     */
    public class IsDel {
        boolean delFavorite;
    }

}
