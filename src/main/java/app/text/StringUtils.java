package app.text;

public class StringUtils {
    /**
     * A new builder that starts with the given text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends name then extension to the builder and returns the whole text.
     */
    public static String buildName(StringBuilder builder, String name, String extension) {
        return builder.append(name).append(extension).toString();
    }

    public static String concat(String text, int number) {
        return text + number;
    }
}
