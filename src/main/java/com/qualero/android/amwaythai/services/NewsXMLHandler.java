/*
 * Collects FeedContentNews items from SAX events, one per 'return' element, matching local names
 * case-insensitively. startElement creates the item and endElement copies each known leaf's
 * currentValue into it. Closing 'return' passes the item to the inherited add method.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedContentNews;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NewsXMLHandler extends XMLHandler<FeedContentNews>{
	
	FeedContentNews news = null;
	

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equalsIgnoreCase("return")) {
			news = new FeedContentNews();
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
		// Leaf fields are written to the latest item, so they must appear inside a 'return'
		// element; before the first one opens, news is still null.
		if (localName.equalsIgnoreCase("contentDataPath")) {
			news.setContentDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("dataFileSize")) {
			news.setDataFileSize(currentValue);
		} else if (localName.equalsIgnoreCase("reportDate")) {
			news.setReportDate(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			news.setReplyMessage(currentValue);
		}  else if (localName.equalsIgnoreCase("replycode")) {
			news.setReplycode(currentValue);
		} else if (localName.equalsIgnoreCase("reporttype")) {
			news.setReporttype(currentValue);
		} else if (localName.equalsIgnoreCase("requestContent")) {
			news.setRequestContent(currentValue);
		} else if (localName.equalsIgnoreCase("return")) {
			add(news);
		} 
		
	}

}
