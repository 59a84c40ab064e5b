/*
 * Response whose obj payload is a list of card-issuing banks, each given only as an id string and
 * a name string.
 */
package com.welbebex.lib.distribution.user.bean;

import com.welbebex.lib.net.bean.BaseResponse;

import java.util.ArrayList;

public class DistBanksListBean extends BaseResponse {
    public ArrayList<CardIssuingBank> obj;

    public static class CardIssuingBank {
        public String id;
        public String name;
    }

}
