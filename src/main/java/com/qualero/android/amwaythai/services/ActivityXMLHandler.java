/*
 * Turns each "return" element of a SAX stream into a FeedContentActivity. The start tag creates
 * the object held in activity. Each recognised child end tag copies the inherited currentValue
 * into the matching setter, and the end tag of "return" hands the filled object to add. Tag names
 * are compared on localName, ignoring case, and unrecognised tags are ignored.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedContentActivity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ActivityXMLHandler extends XMLHandler<FeedContentActivity> {
	FeedContentActivity activity = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("return")) {
			activity = new FeedContentActivity();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("contentDataPath")) {
			activity.setContentDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("dataFileSize")) {
			activity.setDataFileSize(currentValue);
		} else if (localName.equalsIgnoreCase("fromDate")) {
			activity.setFromDate(currentValue);
		} else if (localName.equalsIgnoreCase("toDate")) {
			activity.setToDate(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			activity.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase("replycode")) {
			activity.setReplycode(currentValue);
		} else if (localName.equalsIgnoreCase("reporttype")) {
			activity.setReporttype(currentValue);
		} else if (localName.equalsIgnoreCase("requestActivity")) {
			activity.setRequestActivity(currentValue);
		} else if (localName.equalsIgnoreCase("return")) {
			// Each return element yields one added activity, so a response with several return
			// blocks produces several activities in document order.
			add(activity);
		}
	}
}
