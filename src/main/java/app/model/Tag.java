package app.model;

public class Tag {
    public String code;
    public String label;

    /**
     * Arguments are label then code, the reverse of the field declaration order.
     */
    public Tag(String label, String code) {
        this.label = label;
        this.code = code;
    }
}
