// Stand-in for the Twitter Kit (twitter-core), which no registry serves; lives under stubs/twitter.
package com.twitter.sdk.android.core;

/**
 * A signed-in user's session. Never created here, since sign-in is unavailable.
 */
public class TwitterSession {
}
