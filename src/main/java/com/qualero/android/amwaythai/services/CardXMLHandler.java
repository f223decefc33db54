/*
 * Parses the card SAX response into Card objects. Each amwayCardDetailItems start tag creates a
 * new Card, and the recognised child end tags copy the inherited currentValue into its setters.
 * The amwayCardDetailItems end tag passes the card to add. The start tag is compared against qName
 * while end tags are compared against localName, both ignoring case.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.Card;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * XML Handler for sax parsing
 *
 */
public class CardXMLHandler extends XMLHandler<Card> {

	public static final String KEY_RETURN = "amwayCardDetailItems";
	private static final String KEY_ABONO = "aboNo";
	private static final String KEY_AMWAYCARDTYPE = "amwayCardType";
	private static final String KEY_IDTYPE = "idType";
	private static final String KEY_BARCODEID = "barcodeId";
	private static final String KEY_DISTNAME = "distName";
	private static final String KEY_ISSUEDATE = "issueDate";
	private static final String KEY_EXPIREDATE = "expireDate";	
	private static final String KEY_PRINTFLAG = "printFlag";
	private static final String KEY_IDCARDSTATUS = "idCardStatus";
	private static final String KEY_AWARD = "award";
	private static final String KEY_IMAGENAME = "imageName";
	private static final String KEY_BACKGROUNDIMAGENAME = "backgroundImageName";
	private static final String KEY_IMAGEPATH = "imagePath";
	
	public static final String KEY_AMWAYCARDDETAILITEMS = "amwayCardDetailItems";

	/**
	 * Card being filled; replaced at each amwayCardDetailItems start tag, so every field tag
	 * between that start and its end tag lands on the same card.
	 */
	Card card;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (qName.equalsIgnoreCase(KEY_AMWAYCARDDETAILITEMS)) {
			card = new Card();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Child field tags close before their parent, so by the time this branch adds the card all
		// of its fields have been applied.
		if (localName.equalsIgnoreCase(KEY_AMWAYCARDDETAILITEMS)) {
			add(card);
		} else if (localName.equalsIgnoreCase(KEY_ABONO)) {
			// aboNo is the only field checked for a null card, so an aboNo tag seen before any
			// card element is skipped instead of being written.
			if (card != null) {
				card.setAboNo(currentValue);
			}			
		} else if (localName.equalsIgnoreCase(KEY_AMWAYCARDTYPE)) {
			card.setAmwayCardType(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_IDTYPE)) {
			card.setIdType(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_BARCODEID)) {
			card.setBarcodeId(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_DISTNAME)) {
			card.setDistName(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_ISSUEDATE)) {
			card.setIssueDate(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_EXPIREDATE)) {
			card.setExpireDate(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_PRINTFLAG)) {
			card.setPrintFlag(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_IDCARDSTATUS)) {
			card.setIdCardStatus(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_AWARD)) {
			card.setAward(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_IMAGENAME)) {
			card.setImageName(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_BACKGROUNDIMAGENAME)) {
			card.setBackgroundImageName(currentValue);
		} else if (localName.equalsIgnoreCase(KEY_IMAGEPATH)) {
			card.setImagePath(currentValue);
		}
	}
}
