/*
 * Turns SAX events for month-to-date order detail XML into FeedMTDOrderShowBean objects, matching
 * element local names case-insensitively. When its enclosing element opens, startElement creates a
 * fresh order, header or detail bean. endElement copies each leaf's currentValue into the bean
 * that owns that name. It attaches the header or a detail line to the order when that element
 * closes, and adds the order to dataList when 'return' closes. The three fields carry the beans
 * being built between the two callbacks.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedMTDOrderDetailBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderHeadBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderShowBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MtdOrderXmlHandler extends XMLHandler<FeedMTDOrderShowBean> {

	/**
	 * These are the beans being built. None is set back to null after it is stored, so each field
	 * points at the last bean created until a new opening tag replaces it.
	 */
	FeedMTDOrderShowBean order;
	FeedMTDOrderHeadBean head;
	FeedMTDOrderDetailBean detail;
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("return")) {
			// The order must exist before any order-level leaf closes; a leaf such as distNumber
			// arriving outside a 'return' element would find order null.
			order = new FeedMTDOrderShowBean();
		} else if (localName.equalsIgnoreCase("rptOrderDetailDetailList")) {
			detail = new FeedMTDOrderDetailBean();
		} else if (localName.equalsIgnoreCase("rptOrderDetailHeader")) {
			head = new FeedMTDOrderHeadBean();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		//mtd detail
		if (localName.equalsIgnoreCase("distNumber")) {
			order.setDistNumber(currentValue);
		} else if (localName.equalsIgnoreCase("orderNumber") && head == null) {
			// orderNumber fills the order only while no header bean exists yet. Once
			// rptOrderDetailHeader has opened, head stays non-null for the rest of the parse, so
			// every later orderNumber takes the header branch further down.
			order.setOrderNumber(currentValue);
		} else if (localName.equalsIgnoreCase("replyMessage")) {
			order.setReplyMessage(currentValue);
		} else if (localName.equalsIgnoreCase("replycode")) {
			order.setReplycode(currentValue);
		} else if (localName.equalsIgnoreCase("reportType")) {
			order.setReportType(currentValue);
		} 
		//head
		else if (localName.equalsIgnoreCase("deliveryDate")) {
			// Checks run top to bottom, so replyMessage and reportType above land on the order
			// while reportDate and reportTime here land on the header. Every header setter needs
			// head to have been created by an opening rptOrderDetailHeader.
			head.setDeliveryDate(currentValue);
		} else if (localName.equalsIgnoreCase("fullfilmentType")) {
			head.setFullfilmentType(currentValue);
		} else if (localName.equalsIgnoreCase("orderBV")) {
			head.setOrderBV(currentValue);
		} else if (localName.equalsIgnoreCase("orderPV")) {
			head.setOrderPV(currentValue);
		} else if (localName.equalsIgnoreCase("orderByDistBusinessNature")) {
			head.setOrderByDistBusinessNature(currentValue);
		} else if (localName.equalsIgnoreCase("orderByDistName")) {
			head.setOrderByDistName(currentValue);
		} else if (localName.equalsIgnoreCase("orderByDistNumber")) {
			head.setOrderByDistNumber(currentValue);
		} else if (localName.equalsIgnoreCase("orderDate")) {
			head.setOrderDate(currentValue);
		} else if (localName.equalsIgnoreCase("orderNumber")) {
			// Reached only when head is non-null, because the order-level orderNumber check above
			// takes the case where it is null.
			head.setOrderNumber(currentValue);
		} else if (localName.equalsIgnoreCase("orderPrice")) {
			head.setOrderPrice(currentValue);
		} else if (localName.equalsIgnoreCase("orderStatus")) {
			head.setOrderStatus(currentValue);
		} else if (localName.equalsIgnoreCase("orderStatusDesc")) {
			head.setOrderStatusDesc(currentValue);
		} else if (localName.equalsIgnoreCase("orderTax")) {
			head.setOrderTax(currentValue);
		} else if (localName.equalsIgnoreCase("orderTime")) {
			head.setOrderTime(currentValue);
		} else if (localName.equalsIgnoreCase("orderValue")) {
			head.setOrderValue(currentValue);
		} else if (localName.equalsIgnoreCase("orderingDistBusNature")) {
			head.setOrderingDistBusNature(currentValue);
		} else if (localName.equalsIgnoreCase("orderingDistName")) {
			head.setOrderingDistName(currentValue);
		} else if (localName.equalsIgnoreCase("orderingDistNumber")) {
			head.setOrderingDistNumber(currentValue);
		} else if (localName.equalsIgnoreCase("reportDate")) {
			head.setReportDate(currentValue);
		} else if (localName.equalsIgnoreCase("reportTime")) {
			head.setReportTime(currentValue);
		} else if (localName.equalsIgnoreCase("shipToDistBusNature")) {
			head.setShipToDistBusNature(currentValue);
		} else if (localName.equalsIgnoreCase("shipToDistName")) {
			head.setShipToDistName(currentValue);
		} else if (localName.equalsIgnoreCase("shipToDistNumber")) {
			head.setShipToDistNumber(currentValue);
		} else if (localName.equalsIgnoreCase("volumeByDistName")) {
			head.setVolumeByDistName(currentValue);
		} else if (localName.equalsIgnoreCase("volumeDistBusNature")) {
			head.setVolumeDistBusNature(currentValue);
		} else if (localName.equalsIgnoreCase("volumeDistNumber")) {
			head.setVolumeDistNumber(currentValue);
		} else if (localName.equalsIgnoreCase("rptOrderDetailHeader")) {
			// Closing the header links the filled header bean into the order; its fields were set
			// on that same object while the element was open.
			order.setOrderHeadBn(head);
		}
		//detail
		else if (localName.equalsIgnoreCase("item")) {
			// Item fields go to the current detail bean, so they must sit inside an
			// rptOrderDetailDetailList element whose opening created it.
			detail.setItem(currentValue);
		} else if (localName.equalsIgnoreCase("itemBV")) {
			detail.setItemBV(currentValue);
		} else if (localName.equalsIgnoreCase("itemPV")) {
			detail.setItemPV(currentValue);
		} else if (localName.equalsIgnoreCase("itemDescription")) {
			detail.setItemDescription(currentValue);
		} else if (localName.equalsIgnoreCase("itemPrice")) {
			detail.setItemPrice(currentValue);
		} else if (localName.equalsIgnoreCase("itemQuantity")) {
			detail.setItemQuantity(currentValue);
		} else if (localName.equalsIgnoreCase("itemTax")) {
			detail.setItemTax(currentValue);
		} else if (localName.equalsIgnoreCase("itemValue")) {
			detail.setItemValue(currentValue);
		} else if (localName.equalsIgnoreCase("itemValuePerQuantty")) {
			detail.setItemValuePerQuantty(currentValue);
		} else if (localName.equalsIgnoreCase("rptOrderDetailDetailList")) {
			// Each closing detail element appends one line to the order's detail list. For
			// example, two such elements give two entries in document order.
			order.getOrderDetailList().add(detail);
		}
		
		// This is a separate if, not another else-if. No branch above matches 'return', so this
		// runs only when the order element closes, and it puts the finished order into dataList.
		if (localName.equalsIgnoreCase("return")) {
			dataList.add(order);
		}
	}

}
