/*
 * Lists the banks that support cards, split into a debit tab and a credit tab. initViews either
 * reuses the list cached under supportedBankList or requests it from the server, passing "1" or
 * "2" depending on the value stored under key "1". With "2", only DEBIT_CARD entries are kept.
 * debitBanks and creditBanks hold the split, and supportedBanks is the list handed to the adapter,
 * refilled in place on each tab click. goBack writes the merged list back to the cache and sets
 * rebuildActivity, so onShow inflates the layout again and reruns initViews from the cache without
 * a new request.
 */
package com.dorrafen.bankcard;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.base.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.util.SdkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class BankCardListView extends BasePage {

    private ListView             bankListView;            // 可用银行列表ListView
    private BankCardAdapter      bankAdapter;             // 适配器
    private List<CardBinInfo>    debitBanks;              // 借记卡可用的银行列表
    private List<CardBinInfo>    creditBanks;             // 信用卡可用的银行列表
    private List<CardBinInfo>    supportedBanks;          // 显示的银行列表。
    private TextView             debitButton;             // debit TAB按钮
    private TextView             creditButton;            // credit TAB按钮
    private View                 debitDoc;                // debit TAB按钮下的标示
    private View                 creditDoc;               // credit Tab按钮下的标示
    /**
     * Set by goBack and cleared by onShow, which rebuilds the page only once per return.
     */
    private boolean              rebuildActivity = false; // 是否需要reCreate
    /**
     * Both flags track the selected tab; onClick ignores a tap on the tab that is already
     * selected.
     */
    private boolean              isDebitCard     = true;  // 是否是借记卡
    private boolean              isCreditCard    = false; // 是否是信用卡

    /**
     * 构造函数
     */
    public BankCardListView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object createLayout() {
        return ResLoader.getLayout(R.mipmap.bg_shadow);
    }

    @Override
    public final void onRequestResult(int status, String method, JSONObject jsonResult, Throwable ex) {

        if (status == HttpStatus.SC_OK && ex == null) {
            if ("querySupportBank".equals(method)) {
                try {
                    // Any exception from parsing or reading the result, including a missing array,
                    // is caught below and handed to the base handler as ex.
                    List<CardBinInfo> cardBinInfos = createGson().fromJson(jsonResult.getJSONArray("banks").toString(), new BankCardListToken(this).getType());
                    String resultCode = jsonResult.getString("resultCode");
                    if ("SUCCESS".equals(resultCode) || "EXECUTE_SUCCESS".equals(resultCode)) {

                        // An empty reply shows the no-data view and returns, so neither the tabs
                        // nor the base handler are touched.
                        if (cardBinInfos == null || cardBinInfos.size() <= 0) {
                            findViewById(R.id.bankCardListView).setVisibility(View.GONE);
                            findViewById(R.id.noDataLinearLayout).setVisibility(View.VISIBLE);
                            return;
                        }
                        //获取可用的银行列表，如果为“２”，则只得到支持储蓄卡的银行列表
                        if (!app.get("1").equals("2")) {
                            // The split must run before refreshBankList, because its first call
                            // clears supportedBanks and refills it from debitBanks only.
                            supportedBanks = cardBinInfos;
                            //将银行BEAN对象，按照信用卡和借记卡 分类 添加到对象集合
                            for (CardBinInfo cardBin : supportedBanks) {
                                // Any cardType other than DEBIT_CARD counts as credit; a null
                                // cardType throws and is caught below.
                                if (cardBin.cardType.equals("DEBIT_CARD")) {
                                    debitBanks.add(cardBin);
                                } else {
                                    creditBanks.add(cardBin);
                                }
                            }

                            refreshBankList();
                        }
                        else {
                            // In debit-only mode creditBanks stays empty, so refreshBankList hides
                            // the credit tab.
                            List<CardBinInfo> debitCards = new ArrayList<CardBinInfo>();
                            for (CardBinInfo cardBin : cardBinInfos) {
                                Log.i("支持的银行卡列表，银行类型：", cardBin.cardType);
                                if (cardBin.cardType.equals("DEBIT_CARD")) {
                                    debitCards.add(cardBin);
                                    debitBanks.add(cardBin);
                                }
                            }
                            supportedBanks = debitCards;
                            // 保存得到的借记卡列表
                            app.put("supportedBankList", supportedBanks);
                            refreshBankList();
                        }
                    }

                } catch (Exception e) {
                    // Turns the failure into ex so the base handler sees it like a failed request.
                    ex = e;
                }
            }
        }
        super.onRequestResult(status, method, jsonResult, ex);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        findViewById(R.id.backButton).setOnClickListener(this);

        bankListView = (ListView) findViewById(R.id.bankCardListView);
        bankListView.setDividerHeight(0);

        debitBanks = new ArrayList<CardBinInfo>();
        creditBanks = new ArrayList<CardBinInfo>();
        // Reset so refreshBankList builds a fresh adapter on every run of initViews, including the
        // rebuild from onShow.
        bankAdapter = null;
        // Filled either by the debit-only branch or by goBack on an earlier visit; null means
        // nothing is cached yet and a request is needed.
        supportedBanks = (List<CardBinInfo>) app.get("supportedBankList");
        //判断是否已经从服务器拉到银行卡列表
        if (supportedBanks == null) {
            if (!app.get("1").equals("2")) {
                postRequest(SdkClient.supportBankParams(null, "1"));
            }
            else {
                postRequest(SdkClient.supportBankParams(null, "2"));
            }
        } else {
            // Splits the cached list the same way as the server reply, so both paths reach
            // refreshBankList in the same state.
            for (int i = 0; i < supportedBanks.size(); i++) {
                if (supportedBanks.get(i).cardType.equals("DEBIT_CARD")) {
                    debitBanks.add(supportedBanks.get(i));
                } else {
                    creditBanks.add(supportedBanks.get(i));
                }
            }
            refreshBankList();
        }

        findViewById(R.id.debitButton).setOnClickListener(this);
        findViewById(R.id.creditButton).setOnClickListener(this);
        debitButton = (TextView) findViewById(R.id.debitText);
        creditButton = (TextView) findViewById(R.id.creditText);
        debitDoc = findViewById(R.id.debitDoc);
        creditDoc = findViewById(R.id.creditDoc);
        // initViews also runs on rebuild, so the debit tab is selected again each time.
        isDebitCard = true;
        isCreditCard = false;

        debitButton.setTextColor(0xFF3A9F16);
        debitDoc.setBackgroundColor(0xFF3A9F16);
        debitDoc.setVisibility(VISIBLE);
        creditButton.setTextColor(0x87000000);
        creditDoc.setBackgroundColor(0x87000000);
        creditDoc.setVisibility(INVISIBLE);

    }

    /**
     * Sorts the bank list, hides tabs without banks and refreshes the adapter.
     */
    private void refreshBankList() {

        Collections.sort(supportedBanks, new CardTypeComparator(this));

        int debitCount = 0;
        int creditCount = 0;
        // Counts come from the full list before it is cut down to debit entries; for example, 3
        // debit and 0 credit entries hide the credit tab.
        for (CardBinInfo cardBin : supportedBanks) {
            if ("DEBIT_CARD".equals(cardBin.cardType)) {
                debitCount++;
                continue;
            }
            creditCount++;
        }

        if (debitCount == 0) {
            findViewById(R.id.debitButton).setVisibility(View.GONE);
        }
        if (creditCount == 0) {
            findViewById(R.id.creditButton).setVisibility(View.GONE);
        }
        //设置adapter,刷新页面
        if(bankAdapter==null){
            supportedBanks.clear();
            supportedBanks.addAll(debitBanks);
            bankAdapter=new BankCardAdapter(this,supportedBanks);
            bankListView.setAdapter(bankAdapter);
        }else {
            bankAdapter.notifyDataSetChanged();
        }


    }
    @Override
    public final void goBack() {
        ResLoader.cleanUpManagedPic();
        rebuildActivity = true;

        // Stores credit entries followed by debit entries; for example, debit [D1, D2] and credit
        // [C1] are cached as [C1, D1, D2], and initViews splits them again later.
        if (supportedBanks != null) {
            supportedBanks.clear();
            supportedBanks.addAll(creditBanks);
            supportedBanks.addAll(debitBanks);
            app.put("supportedBankList",supportedBanks);
        }
        super.goBack();

    }

    @Override
    public final void onShow() {

        if (rebuildActivity) {
            rebuildActivity = false;
            // Old views are dropped before the layout is added again; getLayout can return either
            // a resource id to inflate or a ready View to add.
            removeAllViews();

            Object layout = ResLoader.getLayout(R.mipmap.bg_shadow);
            if (layout != null) {
                if (layout instanceof Integer) {
                    LayoutInflater.from(activity).inflate((Integer) layout, this);
                } else if (layout instanceof View) {
                    addView((View) layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }

            // Rerunning initViews reads the cache written by goBack, so the list is rebuilt
            // without a server request.
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            goBack();
        }
        if (v.getId() == R.id.debitButton && !isDebitCard) { // debit radio button被选中

            // An empty tab shows the no-data view instead of clearing the list.
            if (debitBanks != null && debitBanks.size() != 0) { // 判断当前借记卡列表是否为空。
                supportedBanks.clear();
                supportedBanks.addAll(debitBanks);
                bankAdapter.notifyDataSetChanged();
            } else {
                findViewById(R.id.bankCardListView).setVisibility(View.GONE);
                findViewById(R.id.noDataLinearLayout).setVisibility(View.VISIBLE);
            }

            isDebitCard = true;
            isCreditCard = false;
            debitButton.setTextColor(0xFF3A9F16);
            debitDoc.setBackgroundColor(0xFF3A9F16);
            debitDoc.setVisibility(VISIBLE);
            creditButton.setTextColor(0x87000000);
            creditDoc.setBackgroundColor(0xEEEEEE);
            creditDoc.setVisibility(INVISIBLE);

        }
        if (v.getId() == R.id.creditButton && !isCreditCard) { // credit radio button被选中

            isDebitCard = false;
            isCreditCard = true;

            // Flags are set before the list swap here, while the debit branch sets them
            // afterwards; both end in the same state.
            if (creditBanks != null && creditBanks.size() != 0) {
                supportedBanks.clear();
                supportedBanks.addAll(creditBanks);
                bankAdapter.notifyDataSetChanged();
            } else {
                findViewById(R.id.bankCardListView).setVisibility(View.GONE);
                findViewById(R.id.noDataLinearLayout).setVisibility(View.VISIBLE);
            }
            creditButton.setTextColor(0xFF1488C5);
            creditDoc.setBackgroundColor(0xFF1488C5);
            creditDoc.setVisibility(VISIBLE);
            debitButton.setTextColor(0x87000000);
            debitDoc.setBackgroundColor(0xEEEEEE);
            debitDoc.setVisibility(INVISIBLE);
        }

    }
}
