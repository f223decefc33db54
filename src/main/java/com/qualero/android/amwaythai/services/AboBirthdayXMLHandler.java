/*
 * Builds FeedAboBirthday objects from a SAX stream: each "return" element opens a new feed, and
 * each "downline" element inside it opens an AboBirthday. That birthday is appended to the feed's
 * birthday list when the downline element closes. Element names are matched on localName, ignoring
 * case, and each setter receives the inherited currentValue. The two fields carry state from one
 * callback to the next, so a downline's child tags must come between its own start and end tags.
 * The feed is passed to add only when "return" closes.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.AboBirthday;
import com.qualero.android.amwaythai.model.FeedAboBirthday;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AboBirthdayXMLHandler extends XMLHandler<FeedAboBirthday> {
	FeedAboBirthday feedBirthday = null;
	AboBirthday birthday = null;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("return")) {
			feedBirthday = new FeedAboBirthday();
		} else if(localName.equalsIgnoreCase("downline")) {
			birthday = new AboBirthday();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// distNumber sets the feed's ABO number, while the similar distNum below goes to the
		// current downline, so the two tag names route to different objects.
		if (localName.equalsIgnoreCase("distNumber")) {
			feedBirthday.setAboNo(currentValue);
		} else if (localName.equalsIgnoreCase("startMonth")) {
			feedBirthday.setStartMonth(currentValue);
		} else if (localName.equalsIgnoreCase("endMonth")) {
			feedBirthday.setEndMonth(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			feedBirthday.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase("replycode")) {
			feedBirthday.setReplyCode(currentValue);
		} else if (localName.equalsIgnoreCase("return")) {
			add(feedBirthday);
		} else if(localName.equalsIgnoreCase("dateOfBirth")) {
			birthday.setDateOfBirth(currentValue);
		} else if(localName.equalsIgnoreCase("distName")) {
			birthday.setDistName(currentValue);
		} else if(localName.equalsIgnoreCase("distNum")) {
			birthday.setDistNumber(currentValue);
		} else if(localName.equalsIgnoreCase("distbusNature")) {
			birthday.setDistbusNature(currentValue);
		} else if(localName.equalsIgnoreCase("mainEmail")) {
			birthday.setMainEmail(currentValue);
		} else if(localName.equalsIgnoreCase("minorEmail")) {
			birthday.setMinorEmail(currentValue);
		} else if(localName.equalsIgnoreCase("mobileNumber")) {
			birthday.setMobileNumber(currentValue);
		} else if(localName.equalsIgnoreCase("mobileNumberMinor")) {
			birthday.setMobileNumberMinor(currentValue);
		} else if(localName.equalsIgnoreCase("phoneNumber")) {
			birthday.setPhoneNumber(currentValue);
		} else if(localName.equalsIgnoreCase("downline")) {
			// The downline is added to whichever feed was opened most recently, and only on its
			// end tag, so a downline without an end tag never reaches the list.
			feedBirthday.getAboBirthdays().add(birthday);
		}
	}

}
