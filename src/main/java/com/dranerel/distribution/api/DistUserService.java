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

import retrofit2.b;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Manager
public interface DistUserService {

    /**
     * 没有观云台账号的时候获取登录的手机号码
     *
     * @return
     */
    @GET(a = "hy-user/api/users/getPhone")
    b<DistBeanGetPhone> getUsersPhone();

    /**
     * 根据用户获取用户信息
     *
     * @return
     */
    @GET(a = "hy-rebate/api/rebateuser/userInfo")
    b<DistBeanUserInfo> userInfo();

    /**
     * 首页
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/userCenter")
    b<DistBeanUserCenter> getDistUserCenter();

    /**
     * 已分享类别
     *
     * @return
     */
    @POST(a = "hy-rebate/api/share/sharedCategList")
    b<DistBeanSharedCate> getSharedCategList(@Query(a = "g_chan") String g_chan);

    /**
     * 按类别获取已分享列表
     *
     * @return
     */
    @POST(a = "hy-rebate/api/share/sharedListByCateg")
    b<DistBeanSharedList> getSharedListByCateg(@Query(a = "g_chan") String g_chan, @Query(a = "cid") String cid, @Query(a = "startNum") int startNum, @Query(a = "pageSize") int pageSize);

    /**
     * 个人
     *
     * @return
     */
    @POST(a = "hy-rebate/api/share/viewHomePage")
    b<DistBeanPersonalHomeBase> getViewHomePage(@Query(a = "g_chan") String g_chan);

    /**
     * 获取分享成就
     *
     * @return
     */
    @POST(a = "hy-rebate/api/treasureChest/performanceInfo")
    b<DistBeanShareAchievement> getPerformanceInfo();

    /**
     * 获取公司信息
     *
     * @return
     */
    @POST(a = "hy-rebate/api/treasureChest/companyInfo")
    b<DistBeanShareCompany> getDryingCompanyList();

    /**
     * 退出登录
     *
     * @return
     */
    @POST(a = "hy-user/api/users/exitLogin")
    b<DistBeanExitLogin> exitLogin();

    /**
     * 个人中心
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/commissionCenter")
    b<DistBeanUserMoney> getMoney(@Query(a = "timeScope") String timeScope);

    /**
     * 赚米明细
     *
     * @param startNum
     * @param pageSize
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/incomeList")
    b<DistBeanInComeDetails> getIncomeList(@Query(a = "startNum") int startNum, @Query(a = "pageSize") int pageSize, @Query(a = "sourceType") String sourceType);

    /**
     * 草稿箱列表
     *
     * @param startNum
     * @param pageSize
     * @return
     */
    @POST(a = "hy-rebate/api/essay/draftEssayList")
    b<DistBeanDraftEssayList> getDraftEssayList(@Query(a = "startNum") int startNum, @Query(a = "pageSize") int pageSize);

    /**
     * 获取提现详情
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/auditCashDetail")
    b<DistBeanExtractCashDetail> getExtractDetail();

    /**
     * 获取用户银行卡信息
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/userCash")
    b<DistBeanAccountInfo> getExtractAccountInfo();

    /**
     * 申请提现的验证短信
     *
     * @param phone
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/userCashMsg")
    b<DistBeanExtractCashSms> sendExtractCashSms(@Query(a = "phone") String phone);

    /**
     * 获取提现监控的历史记录
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/cashList")
    b<DistBeanUserExtractCashHistory> getExtractCashHistory();

    /**
     * 申请提现
     *
     * @param account
     * @param phone
     * @param valiCode
     * @param money
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/auditCashSubmit")
    b<DistBeanApplyExtractCash> applyExtractCash(@Query(a = "account") String account, @Query(a = "phone") String phone, @Query(a = "valiCode") String valiCode, @Query(a = "money") String money);

    /**
     * 获取银行列表
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/bankList")
    b<DistBeanBankList> getBankList();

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
    @POST(a = "hy-rebate/api/rebateuser/boundCash")
    b<DistBeanBindBankAccount> bindBankAccount(@Query(a = "account") String account, @Query(a = "userName") String userName, @Query(a = "bankName") String bankName, @Query(a = "phone") String phone, @Query(a = "valiCode") String valiCode, @Query(a = "boundType") String boundType);

    /**
     * 绑定银行卡 获取验证码
     *
     * @param phone
     * @return DistBeanBindAccountSms
     */
    @POST(a = "hy-rebate/api/rebateuser/bindCardMsg")
    b<DistBeanBindAccountSms> sendBindMsg(@Query(a = "phone") String phone);

    /**
     * 获取资金流水记录
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/coinList")
    b<DistBeanCoinRecord> getCoinRecord(@Query(a = "startNum") int startNum);

    /**
     * 获取流水赚币状态
     *
     * @return
     */
    @POST(a = "hy-rebate/api/rebateuser/coinTotal")
    b<DistBeanCoinStatus> getCoinStatus();
}
