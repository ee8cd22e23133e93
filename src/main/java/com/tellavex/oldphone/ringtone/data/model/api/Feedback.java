/*
 * Holds the seven fields of a feedback message, set by chaining, e.g. new
 * Feedback().setAppId(a).setType(t).setContent(c). There are no getters, so the private fields can
 * only be read by reflection-based serialisation. No setter checks or changes its argument.
 */
package com.tellavex.oldphone.ringtone.data.model.api;

/**
 * Feedback posted as JSON to the server's feedback URL. The setters return this for chaining.
 */
public class Feedback {
    private String appId;
    private String country;
    private String mobileId;
    private String fcmToken;
    private String content;
    private String email;
    private String type;

    public Feedback setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public Feedback setCountry(String country) {
        this.country = country;
        return this;
    }

    public Feedback setMobileId(String mobileId) {
        this.mobileId = mobileId;
        return this;
    }

    public Feedback setFCMToken(String fcmToken) {
        this.fcmToken = fcmToken;
        return this;
    }

    public Feedback setContent(String content) {
        this.content = content;
        return this;
    }

    public Feedback setEmail(String email) {
        this.email = email;
        return this;
    }

    public Feedback setType(String type) {
        this.type = type;
        return this;
    }
}
