// Stand-in for the Twitter Kit (twitter-core), which no registry serves; lives under stubs/twitter.
package com.twitter.sdk.android.core.models;

/**
 * Account data returned by verifyCredentials.
 */
public class User {

    public final String idStr;
    public final String name;
    public final String email;

    public User(String idStr, String name, String email) {
        this.idStr = idStr;
        this.name = name;
        this.email = email;
    }
}
