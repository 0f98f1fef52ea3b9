// Stand-in for the Twitter Kit (twitter-core), which no registry serves; lives under stubs/twitter.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

/**
 * Account endpoint. Twitter is unavailable here, so every request fails without contacting a
 * network.
 */
public class AccountService {

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new Call<User>() {
            @Override
            public void enqueue(Callback<User> callback) {
                callback.failure(new TwitterException("Twitter non disponibile"));
            }
        };
    }

    /**
     * A request that can be sent once, reporting to the callback.
     */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }
}
