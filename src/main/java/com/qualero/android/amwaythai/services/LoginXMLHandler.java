/*
 * Turns the login reply into FeedLogin records. Each return element starts a new record, its child
 * elements fill that record, and closing the return element adds it to the list that getDataList
 * returns.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedLogin;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the login reply, one FeedLogin per return element.
 */
public class LoginXMLHandler extends XMLHandler<FeedLogin> {

	private static final String KEY_RETURN = "return";

	FeedLogin login;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase(KEY_RETURN)) {
			login = new FeedLogin();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// The base class cleared currentValue when this element opened, so it now holds only this
		// element's text. Child tags are matched on localName, ignoring case, and they need a
		// return element to have opened first.
		if (localName.equalsIgnoreCase("distBusnature")) {
			login.setDistBusnature(currentValue);
		} else if (localName.equalsIgnoreCase("replyCode")) {
			login.setReplyCode(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			login.setReplymessage(currentValue);
		} else if (localName.equalsIgnoreCase("requestType")) {
			login.setRequestType(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_RETURN)) {
			add(login);
		}
	}
}
