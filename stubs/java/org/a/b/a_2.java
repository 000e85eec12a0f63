package org.a.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.a.a.j;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Stand-in for the SOAP client's HTTP transport, under the obfuscated name its callers use (the
 * library itself is not available). Own code written from AppsDataClient's calls: POSTs the
 * envelope's request over HttpURLConnection with the SOAPAction header and reads the reply into
 * the envelope.
 */
public class a_2 {

    public final String url;
    public int timeout = 20000;

    public a_2(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's request with this SOAPAction and parses the response into the envelope.
     * A status other than 200/202 is an IOException, unless the reply is XML (a SOAP Fault).
     */
    public void a(String soapAction, j envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.writeRequest().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setFixedLengthStreamingMode(request.length);

            OutputStream output = connection.getOutputStream();
            output.write(request);
            output.close();

            int status = connection.getResponseCode();
            InputStream input;
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_ACCEPTED) {
                input = connection.getInputStream();
            } else {
                String type = connection.getContentType();
                input = type != null && type.contains("xml") ? connection.getErrorStream() : null;
                if (input == null) {
                    throw new IOException("HTTP request failed, HTTP status: " + status);
                }
            }

            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(input, null);
                envelope.readResponse(parser);
            } finally {
                input.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
