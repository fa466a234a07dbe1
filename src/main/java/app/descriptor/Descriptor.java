/*
 * Immutable value holding the codec name that the lookup classes search by.
 */
package app.descriptor;

/**
 * Describes a wanted codec by its name.
 */
public final class Descriptor {
    private final String name;

    public Descriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
