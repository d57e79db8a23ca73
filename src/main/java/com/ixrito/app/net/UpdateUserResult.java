/*
 * Holds the server's reply to a user update: the user id, the avatar URL and a resultcode that is
 * compared with the RESPONSE_CODE_ constants.
 */
package com.ixrito.app.net;

import java.io.Serializable;

public class UpdateUserResult implements Serializable {
    /**
     * The codes are not contiguous (100, 300, 400, 500, 600), so they can be compared or switched
     * on but not used as array indices.
     */
    public static final int RESPONSE_CODE_OK = 100;
    public static final int RESPONSE_CODE_GENERAL_ERROR = 400;
    public static final int RESPONSE_CODE_CORRUPT_JSON_ERROR = 500;
    public static final int RESPONSE_CODE_UPDATED = 300;
    public static final int RESPONSE_CODE_ENCRYPTION_ERROR = 600;

    public String userid;
    public String avatarUrl;
    /**
     * Boxed, so a reply without a code leaves it null. Comparing it with an int constant using ==
     * unboxes it, which throws NullPointerException when it is null.
     */
    public Integer resultcode;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Integer getResultcode() {
        return resultcode;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setResultcode(Integer resultcode) {
        this.resultcode = resultcode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "UpdateUserResult{" +
                "userid='" + userid + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", resultcode=" + resultcode +
                '}';
    }


}
