/*
 * Holds the signed-in user's record. SharedPrefsHelper stores it as Gson JSON keyed by these field
 * names, so renaming a field stops earlier saved users from reading back; only getId exposes a
 * value.
 */
package com.zalmeza.checkprizebond.bean;

/**
 * The signed-in user, as the backend's user_login reply gives it.
 */
public class UserLoginBean {
    private String id;
    private String userName;
    private String email;
    private String fbId;
    private String deviceToken;
    private String createdOn;
    private String userImage;

    public UserLoginBean(String id, String userName, String email, String fbId, String deviceToken,
                         String createdOn, String userImage) {
        this.id = id;
        this.userName = userName;
        this.email = email;
        this.fbId = fbId;
        this.deviceToken = deviceToken;
        this.createdOn = createdOn;
        this.userImage = userImage;
    }

    public String getId() {
        return id;
    }
}
