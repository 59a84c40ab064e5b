package com.welbebex.android.template.shop;

import com.welbebex.android.template.user.UserJobTest;

import stub.server.Store;

/** The shop's screens as a user drives them, against the server stand-in: the user's steps, with the account at hand. */
public abstract class ShopJobTest extends UserJobTest {
    protected Store.User user;

    /** A new account, logged in on this device. */
    @Override
    protected Store.User loggedIn() {
        user = super.loggedIn();
        return user;
    }
}
