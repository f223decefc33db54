package com.qualero.android.amwaythai.services;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a small XML document as a DOM tree.
 */
public class XMLParser {

	public Document getDomElement(String xml) throws Exception {
		// The whole string is parsed at once; a malformed document throws.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/** The text of the item's first tagName element, or "" when it has none. */
	public String getValue(Element item, String tagName) {
		NodeList nodes = item.getElementsByTagName(tagName);
		// Matches descendants at any depth in document order, so the first match may sit inside a
		// nested element.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
