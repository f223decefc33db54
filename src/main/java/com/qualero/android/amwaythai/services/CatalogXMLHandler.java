/*
 * Collects the catalog reply into FeedCatalog objects. A "return" start tag creates the object,
 * and each recognised child end tag stores the inherited currentValue through the matching setter.
 * The "return" end tag hands the object to add. Most fields are file paths, and LoadCatalogFeeder
 * reads these getters to choose the CSV source for each catalog table it imports.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedCatalog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * XML Handler for sax parsing
 * 
 */
public class CatalogXMLHandler extends XMLHandler<FeedCatalog> {

	FeedCatalog catalog = null;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("return")) {
			catalog = new FeedCatalog();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("contentDataPath")) {
			catalog.setContentDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("dataFileSize")) {
			catalog.setDataFileSize(currentValue);
		} else if (localName.equalsIgnoreCase("itemDataPath")) {
			catalog.setItemDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("itemGroupDataPath")) {
			catalog.setItemGroupDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("itemGroupNameDataPath")) {
			catalog.setItemGroupNameDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("mainGroupDataPath")) {
			catalog.setMainGroupDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("productGroup")) {
			catalog.setProductGroup(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			catalog.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase("replycode")) {
			catalog.setReplycode(currentValue);
		} else if (localName.equalsIgnoreCase("reportDate")) {
			catalog.setReportDate(currentValue);
		} else if (localName.equalsIgnoreCase("reportype")) {
			catalog.setReportype(currentValue);
		} else if (localName.equalsIgnoreCase("subGroup1DataPath")) {
			catalog.setSubGroup1DataPath(currentValue);
		} else if (localName.equalsIgnoreCase("subGroup2DataPath")) {
			catalog.setSubGroup2DataPath(currentValue);
		} else if (localName.equalsIgnoreCase("subGroup3DataPath")) {
			catalog.setSubGroup3DataPath(currentValue);
		} else if (localName.equalsIgnoreCase("sOPDataPath")) {
			catalog.setSOPDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("sOPitemDataPath")) {
			catalog.setSOPItemDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("contentSOPDataPath")) {
			catalog.setContentSOPDataPath(currentValue);
		} else if (localName.equalsIgnoreCase("return")) {
			add(catalog);
		} 
	}
}
