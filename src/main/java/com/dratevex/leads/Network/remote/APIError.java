/*
 * Holds an error body. It has no setters, so a plain instance reports status 0 and a null message.
 */
package com.dratevex.leads.Network.remote;

public class APIError {

    private int statusCode;
    private String message;

    public APIError() {
    }

    public int status() {
        return statusCode;
    }

    public String message() {
        return message;
    }
}
