package com.appboy.models.outgoing;

import com.appboy.enums.Gender;

import java.util.Collection;

/**
 * Stand-in for the Appboy SDK's Facebook profile of a user (see com.appboy.Appboy): the stand-in
 * sends nothing, so the values are not kept.
 */
public class FacebookUser {

    public FacebookUser(String facebookUserName, String firstName, String lastName, String email,
                        String bio, String city, Gender gender, Integer numberOfFriends,
                        Collection<String> likes, String birthday) {}
}
