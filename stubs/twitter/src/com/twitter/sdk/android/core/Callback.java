// Stand-in for the Twitter Kit (twitter-core), which no registry serves; lives under stubs/twitter.
package com.twitter.sdk.android.core;

/**
 * Outcome of a sign-in or API request.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
