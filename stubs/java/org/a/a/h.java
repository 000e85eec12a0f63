package org.a.a;

import java.util.ArrayList;

/**
 * Stand-in for the SOAP client's SOAP object, under the obfuscated name its callers use (the
 * library itself is not available). Own code written from AppsDataClient's calls: an element with
 * a namespace, a name and its ordered properties ({@link g}). A request is built from one; in a
 * parsed response every element that has child elements is one, and the value of a child element
 * that holds only text is that text as a String.
 */
public class h {

    public final String namespace;
    public final String name;

    private final ArrayList<g> properties = new ArrayList<>();

    public h(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property. */
    public h a(g property) {
        properties.add(property);
        return this;
    }

    /** The number of properties. */
    public int n_() {
        return properties.size();
    }

    /** The value of the i-th property. */
    public Object a_(int index) {
        return properties.get(index).value;
    }

    /** The i-th property itself, name and value. */
    public g property(int index) {
        return properties.get(index);
    }

    /** The value of the first property with this name, or null. */
    public Object property(String propertyName) {
        for (g property : properties) {
            if (property.name.equals(propertyName)) {
                return property.value;
            }
        }
        return null;
    }
}
