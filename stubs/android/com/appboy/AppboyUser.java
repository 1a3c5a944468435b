package com.appboy;

import com.appboy.models.outgoing.FacebookUser;

/**
 * Stand-in for the Appboy SDK's current user (see Appboy): the profile values the app sets are
 * sent nowhere.
 */
public class AppboyUser {

    public void setFirstName(String firstName) {}

    public void setLastName(String lastName) {}

    public void setEmail(String email) {}

    public void setCustomUserAttribute(String key, String value) {}

    public void setFacebookData(FacebookUser facebookUser) {}
}
