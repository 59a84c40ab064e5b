/*
 * Declares the Retrofit endpoints for a user's rebate account: profile and center data,
 * shared-content lists, income and coin records, draft essays, withdrawal, bank binding and
 * logout. Retrofit builds the implementation from these annotations. Each method returns a Call
 * that sends nothing until the caller executes or enqueues it, and the response body is converted
 * into the named bean type. No path has a leading slash, so each resolves against the base URL of
 * the Retrofit instance that creates this service. The interface holds no state, so its methods
 * share nothing between calls.
 */
package com.dranerel.distribution.api;

import com.dranerel.annotation.Manager;
import com.dranerel.distribution.bean.DistBeanAccountInfo;
import com.dranerel.distribution.bean.DistBeanApplyExtractCash;
import com.dranerel.distribution.bean.DistBeanBankList;
import com.dranerel.distribution.bean.DistBeanBindAccountSms;
import com.dranerel.distribution.bean.DistBeanBindBankAccount;
import com.dranerel.distribution.bean.DistBeanCoinRecord;
import com.dranerel.distribution.bean.DistBeanCoinStatus;
import com.dranerel.distribution.bean.DistBeanDraftEssayList;
import com.dranerel.distribution.bean.DistBeanExitLogin;
import com.dranerel.distribution.bean.DistBeanExtractCashDetail;
import com.dranerel.distribution.bean.DistBeanExtractCashSms;
import com.dranerel.distribution.bean.DistBeanGetPhone;
import com.dranerel.distribution.bean.DistBeanInComeDetails;
import com.dranerel.distribution.bean.DistBeanPersonalHomeBase;
import com.dranerel.distribution.bean.DistBeanShareAchievement;
import com.dranerel.distribution.bean.DistBeanShareCompany;
import com.dranerel.distribution.bean.DistBeanSharedCate;
import com.dranerel.distribution.bean.DistBeanSharedList;
import com.dranerel.distribution.bean.DistBeanUserCenter;
import com.dranerel.distribution.bean.DistBeanUserExtractCashHistory;
import com.dranerel.distribution.bean.DistBeanUserInfo;
import com.dranerel.distribution.bean.DistBeanUserMoney;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only getUsersPhone and userInfo use GET; all other methods are POSTs. No method uses form
 * fields, so every argument, including phone, valiCode, account and money, goes as a URL query
 * parameter. Retrofit leaves a null String argument out of the query. Paging methods pass startNum
 * and pageSize as ints, but getCoinRecord and the message-style lists send only startNum. The
 * g_chan value is taken by getSharedCategList, getSharedListByCateg and getViewHomePage alike.
 * applyExtractCash and bindBankAccount take a phone and valiCode, which by their own docs come
 * from sendExtractCashSms and sendBindMsg.
 */
@Manager
public interface DistUserService {

    /**
     * 没有观云台账号的时候获取登录的手机号码
     *
     * @return
     */
    @GET("hy-user/api/users/getPhone")
    Call<DistBeanGetPhone> getUsersPhone();

    /**
     * 根据用户获取用户信息
     *
     * @return
     */
    @GET("hy-rebate/api/rebateuser/userInfo")
    Call<DistBeanUserInfo> userInfo();

    /**
     * 首页
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/userCenter")
    Call<DistBeanUserCenter> getDistUserCenter();

    /**
     * 已分享类别
     *
     * @return
     */
    @POST("hy-rebate/api/share/sharedCategList")
    Call<DistBeanSharedCate> getSharedCategList(@Query("g_chan") String g_chan);

    /**
     * 按类别获取已分享列表
     *
     * @return
     */
    @POST("hy-rebate/api/share/sharedListByCateg")
    Call<DistBeanSharedList> getSharedListByCateg(@Query("g_chan") String g_chan, @Query("cid") String cid, @Query("startNum") int startNum, @Query("pageSize") int pageSize);

    /**
     * 个人
     *
     * @return
     */
    @POST("hy-rebate/api/share/viewHomePage")
    Call<DistBeanPersonalHomeBase> getViewHomePage(@Query("g_chan") String g_chan);

    /**
     * 获取分享成就
     *
     * @return
     */
    @POST("hy-rebate/api/treasureChest/performanceInfo")
    Call<DistBeanShareAchievement> getPerformanceInfo();

    /**
     * 获取公司信息
     *
     * @return
     */
    @POST("hy-rebate/api/treasureChest/companyInfo")
    Call<DistBeanShareCompany> getDryingCompanyList();

    /**
     * 退出登录
     *
     * @return
     */
    @POST("hy-user/api/users/exitLogin")
    Call<DistBeanExitLogin> exitLogin();

    /**
     * 个人中心
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/commissionCenter")
    Call<DistBeanUserMoney> getMoney(@Query("timeScope") String timeScope);

    /**
     * 赚米明细
     *
     * @param startNum
     * @param pageSize
     * @return
     */
    @POST("hy-rebate/api/rebateuser/incomeList")
    Call<DistBeanInComeDetails> getIncomeList(@Query("startNum") int startNum, @Query("pageSize") int pageSize, @Query("sourceType") String sourceType);

    /**
     * 草稿箱列表
     *
     * @param startNum
     * @param pageSize
     * @return
     */
    @POST("hy-rebate/api/essay/draftEssayList")
    Call<DistBeanDraftEssayList> getDraftEssayList(@Query("startNum") int startNum, @Query("pageSize") int pageSize);

    /**
     * 获取提现详情
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/auditCashDetail")
    Call<DistBeanExtractCashDetail> getExtractDetail();

    /**
     * 获取用户银行卡信息
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/userCash")
    Call<DistBeanAccountInfo> getExtractAccountInfo();

    /**
     * 申请提现的验证短信
     *
     * @param phone
     * @return
     */
    @POST("hy-rebate/api/rebateuser/userCashMsg")
    Call<DistBeanExtractCashSms> sendExtractCashSms(@Query("phone") String phone);

    /**
     * 获取提现监控的历史记录
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/cashList")
    Call<DistBeanUserExtractCashHistory> getExtractCashHistory();

    /**
     * 申请提现
     *
     * @param account
     * @param phone
     * @param valiCode
     * @param money
     * @return
     */
    @POST("hy-rebate/api/rebateuser/auditCashSubmit")
    Call<DistBeanApplyExtractCash> applyExtractCash(@Query("account") String account, @Query("phone") String phone, @Query("valiCode") String valiCode, @Query("money") String money);

    /**
     * 获取银行列表
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/bankList")
    Call<DistBeanBankList> getBankList();

    /**
     * 绑定微信和银行
     *
     * @param account
     * @param userName
     * @param bankName
     * @param phone
     * @param valiCode
     * @param boundType
     * @return
     */
    @POST("hy-rebate/api/rebateuser/boundCash")
    Call<DistBeanBindBankAccount> bindBankAccount(@Query("account") String account, @Query("userName") String userName, @Query("bankName") String bankName, @Query("phone") String phone, @Query("valiCode") String valiCode, @Query("boundType") String boundType);

    /**
     * 绑定银行卡 获取验证码
     *
     * @param phone
     * @return DistBeanBindAccountSms
     */
    @POST("hy-rebate/api/rebateuser/bindCardMsg")
    Call<DistBeanBindAccountSms> sendBindMsg(@Query("phone") String phone);

    /**
     * 获取资金流水记录
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/coinList")
    Call<DistBeanCoinRecord> getCoinRecord(@Query("startNum") int startNum);

    /**
     * 获取流水赚币状态
     *
     * @return
     */
    @POST("hy-rebate/api/rebateuser/coinTotal")
    Call<DistBeanCoinStatus> getCoinStatus();
}
