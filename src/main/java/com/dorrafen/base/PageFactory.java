/*
 * Creates pages from integer ids and hands them to the activity. A static table maps ids to page
 * classes, and createPage builds an instance by reflection. The open and start helpers differ only
 * in which activity method shows the result. closePage scans the activity's page stack and returns
 * to a matching page.
 */
package com.dorrafen.base;

import android.util.SparseArray;

import com.dorrafen.bankcard.AccountLoadingView;
import com.dorrafen.bankcard.AccountPage;
import com.dorrafen.bankcard.BankCardBindPage;
import com.dorrafen.bankcard.BankCardBindView;
import com.dorrafen.bankcard.BankCardListView;
import com.dorrafen.bankcard.BankCardPage;
import com.dorrafen.bankcard.BindCardListPage;
import com.dorrafen.bankcard.BindCardPayView;
import com.dorrafen.bankcard.CardBindPage;
import com.dorrafen.bankcard.BindCardPasswordPage;
import com.dorrafen.bankcard.CardBindView;
import com.dorrafen.bankcard.CardConfirmView;
import com.dorrafen.bankcard.CardDetailPage;
import com.dorrafen.bankcard.CardInfoPage;
import com.dorrafen.bankcard.CardVerifyPage;
import com.dorrafen.bankcard.LoadingPage;
import com.dorrafen.bankcard.MobilePayView;
import com.dorrafen.bankcard.NfcBindPage;
import com.dorrafen.bankcard.PayResultPage;
import com.dorrafen.bankcard.PayResultDialogPage;
import com.dorrafen.bankcard.PaymentAgreementView;
import com.dorrafen.bankcard.PaymentConfirmView;
import com.dorrafen.bankcard.SmsVerifyPage;
import com.dorrafen.bankcard.TradeDetailView;
import com.dorrafen.bankcard.WithdrawPage;
import com.dorrafen.bankcard.WithdrawResultPage;
import com.dorrafen.micropay.activity.BaseActivity;

import java.lang.reflect.Constructor;

public final class PageFactory {

    /**
     * Every id from 1 to 27 is filled, and ids 3 and 14 both map to PaymentConfirmView. The order
     * of the put calls does not matter to a SparseArray.
     */
    private static SparseArray<Class<? extends BasePage>> pageClasses = new SparseArray<>();

    static {
        pageClasses.put(1, BankCardPage.class);
        pageClasses.put(2, CardVerifyPage.class);
        pageClasses.put(3, PaymentConfirmView.class);
        pageClasses.put(4, PayResultDialogPage.class);
        pageClasses.put(10, BindCardListPage.class);
        pageClasses.put(5, CardConfirmView.class);
        pageClasses.put(7, LoadingPage.class);
        pageClasses.put(6, BindCardPayView.class);
        pageClasses.put(8, BankCardListView.class);
        pageClasses.put(9, PaymentAgreementView.class);
        pageClasses.put(11, CardBindView.class);
        pageClasses.put(12, NfcBindPage.class);
        pageClasses.put(13, BankCardBindView.class);
        pageClasses.put(14, PaymentConfirmView.class);
        pageClasses.put(15, SmsVerifyPage.class);
        pageClasses.put(16, CardInfoPage.class);
        pageClasses.put(17, MobilePayView.class);
        pageClasses.put(18, AccountLoadingView.class);
        pageClasses.put(19, WithdrawPage.class);
        pageClasses.put(20, WithdrawResultPage.class);
        pageClasses.put(21, AccountPage.class);
        pageClasses.put(22, BindCardPasswordPage.class);
        pageClasses.put(23, CardBindPage.class);
        pageClasses.put(24, TradeDetailView.class);
        pageClasses.put(25, PayResultPage.class);
        pageClasses.put(26, BankCardBindPage.class);
        pageClasses.put(27, CardDetailPage.class);
    }

    /**
     * Each page class needs a public constructor that takes a BaseActivity. An id with no entry
     * leaves page null, so getConstructor throws. That exception, or any thrown while the page is
     * built (its initViews included), is printed and null is returned.
     */
    public static BasePage createPage(BaseActivity activity, int pageId) {
        Class<? extends BasePage> page = pageClasses.get(pageId);
        BasePage result = null;
        try {
            Constructor<? extends BasePage> constructor = page.getConstructor(new Class[]{BaseActivity.class});
            result = constructor.newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the page through showPageWithMode with mode 1. Nothing is shown when createPage
     * returns null.
     */
    public static void openPage(BaseActivity activity, int pageId, int mode) {
        BasePage result = createPage(activity, pageId);
        if (result != null) {
            activity.showPageWithMode(result, 1);
        }
    }

    /**
     * Like openPage, but through showPageWithFlag with true.
     */
    public static void openPageWithFlag(BaseActivity activity, int pageId, boolean flag) {
        BasePage result = createPage(activity, pageId);
        if (result != null) {
            activity.showPageWithFlag(result, true);
        }
    }

    /**
     * Uses showPage, the same call goBack makes.
     */
    public static void startPage(BaseActivity activity, int pageId) {
        BasePage result = createPage(activity, pageId);
        if (result != null) {
            activity.showPage(result);
        }
    }

    /**
     * The target is always the class registered under id 21. The stack is scanned from index 0,
     * and the first page whose exact class name matches wins, so subclasses do not match. With [X,
     * AccountPage, Y], index 1 matches and backToPage receives it. With no match nothing happens.
     */
    public static void closePage(BaseActivity activity, int pageId) {
        String targetPageName = pageClasses.get(21).getName();
        BasePage main = null;
        int i = 0;
        while (i < activity.pageStack.size()) {
            if ((activity.pageStack.get(i)).getClass().getName().equals(targetPageName)) {
                main = activity.pageStack.get(i);
                break;
            }
            i += 1;
        }

        if (main != null) {
            activity.backToPage(main);
        }
    }
}
