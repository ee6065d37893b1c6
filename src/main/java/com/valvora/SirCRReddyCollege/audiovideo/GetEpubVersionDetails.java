package com.valvora.SirCRReddyCollege.audiovideo;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GetEpubVersionDetails {
	String VName;
	
	public GetEpubVersionDetails(String OPFpath){
		try{
			
			Document doc;
			doc = newDocumentBuilder().parse(new File(OPFpath));
	    	doc.getDocumentElement().normalize();
	    	
	    	NodeList versionList = doc.getElementsByTagName("package");
	    	if(versionList.item(0)!=null) {
	    		
	    		Element versionpackage = (Element)versionList.item(0);
	    		VName = versionpackage.getAttribute("version");
	    		
	    	}else VName ="Not Specified";
	    		
		}catch (Exception e) {
    	    e.printStackTrace();
    	}
	}
	
	public String getBookVersion(){
		return VName;
	}
	
	/**
	 * A builder that reads no outside entity or DTD: the features are turned off where the parser
	 * supports them, and the entity resolver answers every lookup with an empty source. The EPUB
	 * parsers of this package share it.
	 */
	static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
		disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
		disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return builder;
	}

	private static void disableFeature(DocumentBuilderFactory factory, String feature) {
		try {
			factory.setFeature(feature, false);
		} catch (Exception e) {
			// feature not supported by this parser; the entity resolver still applies
		}
	}
	
}
