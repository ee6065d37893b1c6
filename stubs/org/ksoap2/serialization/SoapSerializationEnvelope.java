// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the SOAP 1.1 encoded request and
// reads the reply, whose first response property getResponse() hands back.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * This returns the reply element's text as a String, or null when it is nil or missing, with
     * nested elements flattened to their text; ksoap2 returns a SoapPrimitive or SoapObject here.
     */
    public Object getResponse() {
        return bodyIn;
    }

    public String toXml() {
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder b = new StringBuilder("<v:Envelope xmlns:i=\"" + XSI + "\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
        b.append("<n0:").append(o.name).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"").append(esc(o.namespace)).append("\">");
        for (Object[] p : o.properties) {
            Object v = p[1];
            b.append('<').append(p[0]);
            if (v == null) {
                b.append(" i:null=\"true\" />");
                continue;
            }
            String type = v instanceof Integer ? "int" : v instanceof Long ? "long" : v instanceof Boolean ? "boolean"
                    : v instanceof Double ? "double" : v instanceof Float ? "float" : "string";
            b.append(" i:type=\"d:").append(type).append("\">").append(esc(v.toString())).append("</").append(p[0]).append('>');
        }
        b.append("</n0:").append(o.name).append("></v:Body></v:Envelope>");
        return b.toString();
    }

    public void parse(InputStream in) throws IOException, XmlPullParserException {
        Element body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            body = first(f.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
        } catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage());
        }
        if (body == null) throw new XmlPullParserException("no SOAP Body in reply");
        Element wrapper = first(body, null);
        if (wrapper == null) throw new XmlPullParserException("empty SOAP Body");
        // A fault ends parse() with a plain IOException; ksoap2 instead keeps a SoapFault, itself
        // an IOException, that getResponse() throws.
        if ("Fault".equals(wrapper.getLocalName())) {
            Element s = first(wrapper, "faultstring");
            throw new IOException("SOAP fault: " + (s == null ? wrapper.getTextContent() : s.getTextContent()));
        }
        Element ret = first(wrapper, null);
        bodyIn = ret == null || "true".equals(ret.getAttributeNS(XSI, "nil")) || "true".equals(ret.getAttributeNS(XSI, "null"))
                ? null : ret.getTextContent();
    }

    private static Element first(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
