package com.qualero.android.amwaythai.services;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Base of the reply handlers: collects the text of the current element and the records built.
 */
public class XMLHandler<T> extends DefaultHandler {

	protected String currentValue = "";
	protected ArrayList<T> dataList = new ArrayList<>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Reset at every start tag, so currentValue holds only the text seen since the most recent
		// opening tag.
		currentValue = "";
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text node over several calls, so the pieces are appended rather than
		// replaced.
		currentValue += new String(ch, start, length);
	}

	protected void add(T item) {
		dataList.add(item);
	}

	public ArrayList<T> getDataList() {
		return dataList;
	}
}
