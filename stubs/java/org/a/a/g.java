package org.a.a;

/**
 * Stand-in for the SOAP client's property info, under the obfuscated name its callers use (the
 * library itself is not available). Own code written from AppsDataClient's calls: one named value
 * of a SOAP object ({@link h}), in a request as well as in a parsed response.
 */
public class g {

    public String name;
    public Object value;

    /** Sets the property name. */
    public void a(String name) {
        this.name = name;
    }

    /** Sets the property value. */
    public void b(Object value) {
        this.value = value;
    }
}
