// Stand-in for the Twitter Kit (twitter-core), which no registry serves; lives under stubs/twitter.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

/**
 * API client; only the account service is provided.
 */
public class TwitterApiClient {

    private final AccountService accountService = new AccountService();

    public AccountService getAccountService() {
        return accountService;
    }
}
