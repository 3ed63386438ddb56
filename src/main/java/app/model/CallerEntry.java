/*
 * Plain value holder pairing a name and code with an int flag.
 */
package app.model;

public class CallerEntry {
    public String name;
    public String code;
    public int flag;

    public CallerEntry(String name, String code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }
}
