/*
 * Plain holder of a code and a message; Progress adds the setters, so the chain fills in Progress
 * objects.
 */
package app.hub;

/**
 * A code and message posted by a chain: 0 start, 1 done, 2 failed, 402 progress message, 403 login
 * refused, 404 code refused, 405 update required.
 */
public class HubResponse {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
