/* Replacement of the Backendless SDK's error: why a request failed. */
package com.backendless.exceptions;

public class BackendlessFault {
    private final String message;

    public BackendlessFault(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
