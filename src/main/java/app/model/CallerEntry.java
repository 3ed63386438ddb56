package app.model;

/**
 * Plain holder; fields are public and mutable, and nothing is validated.
 */
public class CallerEntry {
    public String phoneNumber;
    public String callerName;
    public int type;

    public CallerEntry(String phoneNumber, String callerName, int type) {
        this.phoneNumber = phoneNumber;
        this.callerName = callerName;
        this.type = type;
    }
}
