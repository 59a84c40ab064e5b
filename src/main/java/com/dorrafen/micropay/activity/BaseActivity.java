package com.dorrafen.micropay.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorrafen.base.BasePage;

import java.util.Stack;

/**
 * Host of the SDK's pages: keeps the shown pages as a stack, the top one as the content view,
 * and hands it Back and activity results.
 */
public class BaseActivity extends Activity {

	/** Non-zero when the pages were entered through the account login; back then returns to it. */
	public static int startMode;

	private static BasePage currentPage;

	public final Stack<BasePage> pageStack = new Stack<BasePage>();

	public static BasePage getCurrentPage() {
		return currentPage;
	}

	public void showPage(BasePage page) {
		if (!pageStack.isEmpty()) {
			pageStack.peek().onHide();
		}
		pageStack.push(page);
		currentPage = page;
		setContentView(page);
	}

	public void showPageWithMode(BasePage page, int mode) {
		showPage(page);
	}

	public void showPageWithFlag(BasePage page, boolean flag) {
		showPage(page);
	}

	/** Drops the pages above the given one and shows it again. */
	public void backToPage(BasePage page) {
		while (!pageStack.isEmpty() && pageStack.peek() != page) {
			pageStack.pop().onHide();
		}
		if (!pageStack.isEmpty()) {
			pageStack.pop();
		}
		page.onShow();
		showPage(page);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!pageStack.isEmpty()) {
			pageStack.peek().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (pageStack.isEmpty()) {
			super.onBackPressed();
		} else {
			pageStack.peek().goBack();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!pageStack.isEmpty() && currentPage == pageStack.peek()) {
			currentPage = null;
		}
	}
}
