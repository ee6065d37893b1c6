package com.valvora.SirCRReddyCollege.bean;

/** A user signed in through a social account. */
public class User {
    public String email, facebookID, gender, name;
}
