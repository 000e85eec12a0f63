package org.a;

import java.io.IOException;

/**
 * Stand-in for the SOAP client's fault exception, under the obfuscated name its callers use (the
 * library itself is not available): a SOAP 1.1 Fault read from a response, thrown by
 * {@link org.a.a.j#a()}.
 */
public class c extends IOException {

    public final String faultcode;
    public final String faultstring;

    public c(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
