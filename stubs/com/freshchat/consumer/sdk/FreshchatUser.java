// Stand-in for the Freshchat user (a chat service): name, email, phone, external and restore id.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName;
    private String email;
    private String phone;
    String externalId;
    String restoreId;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * The code and number are stored as one space-joined string, which is read only by toString.
     * Freshchat keeps the country code separately.
     */
    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phone = countryCode + " " + phone;
        return this;
    }

    public String getRestoreId() {
        return restoreId;
    }

    @Override
    public String toString() {
        return "name=" + firstName + " email=" + email + " phone=" + phone;
    }
}
