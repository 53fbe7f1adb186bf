/*
 * Holds a user's profile, invite data and counters, with setters that return this for chaining.
 * The name, email and face getters turn null or empty values into an empty string, while phone,
 * token and the invite codes are returned as stored and may be null.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

public class ApiUser {
    private String userName,
            userEmail,
            userFace,
            userPhone,
            userToken,
            inviteCode,
            inviteFromCode;
    private int inviteUsers;
    /**
     * These six longs and inviteUsers default to 0 when never set; the code attaches no unit to
     * the time values.
     */
    private long userID,
            userDeadtime,
            userHits,
            userJointime,
            userLogtime,
            userScore;

    /**
     * Returned unchanged, so it is null when unset.
     */
    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteFromCode() {
        return inviteFromCode;
    }

    public int getInviteUsers() {
        return inviteUsers;
    }

    public long getUserDeadtime() {
        return userDeadtime;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing email comes back as "" and
     * callers can use the result without a null check.
     */
    public String getUserEmail() {
        return TextUtils.isEmpty(userEmail)?"":userEmail;
    }

    public String getUserFace() {
        return TextUtils.isEmpty(userFace)?"":userFace;
    }

    public long getUserHits() {
        return userHits;
    }

    public long getUserID() {
        return userID;
    }

    public long getUserJointime() {
        return userJointime;
    }

    public long getUserLogtime() {
        return userLogtime;
    }

    public String getUserName() {
        return TextUtils.isEmpty(userName)?"":userName;
    }

    /**
     * Unlike the name, email and face getters, this returns userPhone unchanged, so it can be
     * null.
     */
    public String getUserPhone() {
        return userPhone;
    }

    public long getUserScore() {
        return userScore;
    }

    /**
     * Returns the stored token as is; it is null until setUserToken is called.
     */
    public String getUserToken() {
        return userToken;
    }

    public ApiUser setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    public ApiUser setInviteFromCode(String inviteFromCode) {
        this.inviteFromCode = inviteFromCode;
        return this;
    }

    public ApiUser setInviteUsers(int inviteUsers) {
        this.inviteUsers = inviteUsers;
        return this;
    }

    public ApiUser setUserDeadtime(long userDeadtime) {
        this.userDeadtime = userDeadtime;
        return this;
    }

    public ApiUser setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    public ApiUser setUserFace(String userFace) {
        this.userFace = userFace;
        return this;
    }

    public ApiUser setUserHits(long userHits) {
        this.userHits = userHits;
        return this;
    }

    public ApiUser setUserID(long userID) {
        this.userID = userID;
        return this;
    }

    public ApiUser setUserJointime(long userJointime) {
        this.userJointime = userJointime;
        return this;
    }

    public ApiUser setUserLogtime(long userLogtime) {
        this.userLogtime = userLogtime;
        return this;
    }

    public ApiUser setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public ApiUser setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public ApiUser setUserScore(long userScore) {
        this.userScore = userScore;
        return this;
    }

    public ApiUser setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }
}
