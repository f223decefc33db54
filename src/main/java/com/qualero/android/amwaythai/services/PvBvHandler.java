/*
 * Parses SAX events into FeedPvBv beans, one per 'return' element, matching local names
 * case-insensitively. startElement creates the bean when 'return' opens and endElement stores each
 * known leaf's currentValue on it. Closing 'return' adds the bean to dataList.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedPvBv;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PvBvHandler extends XMLHandler<FeedPvBv> {

	/**
	 * startElement and endElement both use this constant, so the opening and closing checks test
	 * the same element name.
	 */
	private static final String KEY_RETURN = "return";

	/**
	 * This is the bean being built. A leaf closing before the first 'return' opens would find it
	 * null. After a 'return' closes, the field still refers to the stored bean until the next one
	 * replaces it.
	 */
	FeedPvBv pvbv;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase(KEY_RETURN)) {
			pvbv = new FeedPvBv();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("distBus")) {
			// The comparison is exact and case-sensitive. 'I' is stored as 'A', while 'i' or any
			// other value, including an empty one, is stored unchanged.
			if (currentValue.equals("I"))
				pvbv.setDistBus("A");
			else
				pvbv.setDistBus(currentValue);
		} else if (localName.equalsIgnoreCase("bonusLevel")) {
			pvbv.setBonusLevel(currentValue);
		} else if (localName.equalsIgnoreCase("distClass")) {
			pvbv.setDistClass(currentValue);
		} else if (localName.equalsIgnoreCase("distNumber")) {
			pvbv.setDistNumber(currentValue);
		} else if (localName.equalsIgnoreCase("distributorName")) {
			pvbv.setDistributorName(currentValue);
		} else if (localName.equalsIgnoreCase("groupPersonalBV")) {
			pvbv.setGroupPersonalBV(currentValue);
		} else if (localName.equalsIgnoreCase("groupPersonalPV")) {
			pvbv.setGroupPersonalPV(currentValue);
		} else if (localName.equalsIgnoreCase("lastUpdateDate")) {
			pvbv.setLastUpdateDate(currentValue);
		} else if (localName.equalsIgnoreCase("memberPoint")) {
			pvbv.setMemberPoint(currentValue);
		} else if (localName.equalsIgnoreCase("orderPeriod")) {
			pvbv.setOrderPeriod(currentValue);
		} else if (localName.equalsIgnoreCase("personalBV")) {
			pvbv.setPersonalBV(currentValue);
		} else if (localName.equalsIgnoreCase("personalPV")) {
			pvbv.setPersonalPV(currentValue);
		} else if (localName.equalsIgnoreCase("printDetailFlag")) {
			pvbv.setPrintDetailFlag(currentValue);
		} else if (localName.equalsIgnoreCase("productGroup")) {
			pvbv.setProductGroup(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			pvbv.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase("replycode")) {
			pvbv.setReplycode(currentValue);
		} else if (localName.equalsIgnoreCase("reportDate")) {
			pvbv.setReportDate(currentValue);
		} else if (localName.equalsIgnoreCase("reportTime")) {
			pvbv.setReportTime(currentValue);
		} else if (localName.equalsIgnoreCase("reportType")) {
			pvbv.setReportType(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_RETURN)) {
			dataList.add(pvbv);
		}

	}
}
