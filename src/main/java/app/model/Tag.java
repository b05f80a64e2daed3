package app.model;

public class Tag {
    public String name;
    public String id;

    /**
     * Arguments are id then name, the reverse of the field declaration order.
     */
    public Tag(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
