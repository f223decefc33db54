/*
 * Turns a plain service reply into ResultWs records, one per return element, each holding the
 * reply code and message found inside it.
 */
package com.qualero.android.amwaythai.services;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a plain result reply, one ResultWs per return element.
 */
public class ResultXMLHandler extends XMLHandler<ResultWs> {

	private static final String KEY_RETURN = "return";

	ResultWs result;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase(KEY_RETURN)) {
			result = new ResultWs();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// currentValue holds the text of the element just closed, because opening that element
		// cleared the value. Other tags are ignored.
		if (localName.equalsIgnoreCase("replyCode")) {
			result.setReplyCode(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			result.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_RETURN)) {
			add(result);
		}
	}
}
