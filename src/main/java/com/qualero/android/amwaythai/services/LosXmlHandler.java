/*
 * Maps each "return" element of the LOS reply onto a FeedLOS. The start tag creates the object,
 * and recognised child end tags copy the inherited currentValue into its setters. The "return" end
 * tag appends the object directly to the inherited dataList rather than going through add. Tags
 * are matched on localName, ignoring case, and unknown tags are ignored.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedLOS;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LosXmlHandler extends XMLHandler<FeedLOS> {
	FeedLOS los;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("return")) {
			los = new FeedLOS();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// dataPath is the field LosFeeder hands to Importer.ImportAmwayFromCSV; the feeder reads
		// none of the other fields set here.
		if (localName.equalsIgnoreCase("dataPath")) {
			los.setDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("distNumber")) {
			los.setDistNumber(currentValue);
		} else if (localName.equalsIgnoreCase("downloadFlag")) {
			los.setDownloadFlag(currentValue);
		} else if (localName.equalsIgnoreCase("language")) {
			los.setLanguage(currentValue);
		} else if (localName.equalsIgnoreCase("orderPeriod")) {
			los.setOrderPeriod(currentValue);
		} else if (localName.equalsIgnoreCase("printAddressFlag")) {
			los.setPrintAddressFlag(currentValue);
		} else if (localName.equalsIgnoreCase("printDistStatus")) {
			los.setPrintDistStatus(currentValue);
		} else if (localName.equalsIgnoreCase("printExpiredOver3Month")) {
			los.setPrintExpiredOver3Month(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			los.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase("replycode")) {
			los.setReplycode(currentValue);
		} else if (localName.equalsIgnoreCase("reportDate")) {
			los.setReportDate(currentValue);
		} else if (localName.equalsIgnoreCase("reportTime")) {
			los.setReportTime(currentValue);
		} else if (localName.equalsIgnoreCase("reportType")) {
			los.setReportType(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			los.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase("return")) {
			dataList.add(los);
		}
	}
}
