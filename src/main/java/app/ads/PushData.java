package app.ads;

/**
 * A promotion read from "op_push"; fields left unset stay null.
 */
public class PushData {
    public String id;
    public String type;
    public String packageName;
    public String action;
    public String icon;
    public String image;
    public String title;
    public String message;
}
