package org.a.a;

import java.io.IOException;
import java.util.ArrayList;

import org.a.c;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for the SOAP client's envelope, under the obfuscated name its callers use (the library
 * itself is not available). Own code written from AppsDataClient's calls: holds the request body
 * ({@link h}), writes it as a SOAP 1.1 envelope, and reads the response envelope back into
 * {@link h} objects, or into a fault ({@link c}).
 */
public class j {

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The SOAP version asked for (110 = SOAP 1.1, the one written and read here). */
    public final int version;

    /** .NET style: the method element is written unprefixed with xmlns, so its parameters share its namespace. */
    public boolean p;

    public Object bodyOut;
    public Object bodyIn;

    public j(int version) {
        this.version = version;
    }

    /** Sets the request body. */
    public void a(Object body) {
        bodyOut = body;
    }

    /**
     * The response: the single property of the response element (several: a list of them, none:
     * null). Throws the fault if the response was one.
     */
    public Object a() throws c {
        if (bodyIn instanceof c) {
            throw (c) bodyIn;
        }
        h body = (h) bodyIn;
        if (body == null || body.n_() == 0) {
            return null;
        }
        if (body.n_() == 1) {
            return body.a_(0);
        }
        ArrayList<Object> values = new ArrayList<>();
        for (int i = 0; i < body.n_(); i++) {
            values.add(body.a_(i));
        }
        return values;
    }

    /** The request envelope as XML text. */
    public String writeRequest() {
        h body = (h) bodyOut;
        String element = p ? body.name : "n0:" + body.name;
        StringBuilder xml = new StringBuilder();
        xml.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        xml.append("<v:Header /><v:Body>");
        xml.append('<').append(element).append(p ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(body.namespace)).append("\" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < body.n_(); i++) {
            g property = body.property(i);
            xml.append('<').append(property.name);
            if (property.value == null) {
                xml.append(" i:null=\"true\" />");
            } else {
                xml.append(" i:type=\"d:string\">").append(escape(property.value.toString()))
                        .append("</").append(property.name).append('>');
            }
        }
        xml.append("</").append(element).append("></v:Body></v:Envelope>\r\n");
        return xml.toString();
    }

    /**
     * Reads a response envelope into bodyIn: the Body's element marked c:root="1", else its first
     * element, as an {@link h}; a Fault as a {@link c}. The parser must be namespace aware.
     */
    public void readResponse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if (ENV.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
            skip(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            boolean root = "1".equals(parser.getAttributeValue(ENC, "root"));
            Object element;
            if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                h fault = (h) readElement(parser, true);
                element = new c(text(fault.property("faultcode")), text(fault.property("faultstring")));
            } else {
                element = readElement(parser, true);
            }
            if (bodyIn == null || root) {
                bodyIn = element;
            }
        }
        parser.require(XmlPullParser.END_TAG, ENV, "Body");
    }

    /** Reads the element at the parser: an {@link h} if it has child elements (or asObject), else its text. */
    private static Object readElement(XmlPullParser parser, boolean asObject) throws IOException, XmlPullParserException {
        h element = new h(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                g property = new g();
                property.a(parser.getName());
                property.b(readElement(parser, false));
                element.a(property);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
        return asObject || element.n_() > 0 ? element : text.toString();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                default: escaped.append(ch);
            }
        }
        return escaped.toString();
    }
}
