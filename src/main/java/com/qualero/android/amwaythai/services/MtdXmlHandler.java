/*
 * Builds FeedMTDBean month-to-date reports from SAX events, matching qualified names
 * case-insensitively. Each report holds a header and a list of summaries, and each summary holds a
 * list of order lines. startElement opens a new bean for its section. endElement fills leaves into
 * the bean that owns each name and links a finished header, summary or order line to its parent.
 * It adds the report to dataList when 'return' closes. Several names occur in more than one
 * section, so the branch taken depends on which beans exist at that moment.
 */
package com.qualero.android.amwaythai.services;

import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.amwaythai.model.FeedMTDHeadBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderBean;
import com.qualero.android.amwaythai.model.FeedMTDSummaryBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MtdXmlHandler extends XMLHandler<FeedMTDBean> {

	/**
	 * These are the current beans. summary is never cleared, while order is set back to null each
	 * time a detail list closes.
	 */
	FeedMTDBean mtd;
	FeedMTDHeadBean head;
	FeedMTDSummaryBean summary;
	FeedMTDOrderBean order;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Matching is on qName, so a namespace prefix on a tag would stop it from matching these
		// names.
		if (qName.equalsIgnoreCase("return")) {
			mtd = new FeedMTDBean();
		} else if (qName.equalsIgnoreCase("rptMonthToDateHeader")) {
			head = new FeedMTDHeadBean();
		} else if (qName.equalsIgnoreCase("rptMonthToDateSummaryList")) {
			summary = new FeedMTDSummaryBean();
		} else if (qName.equalsIgnoreCase("rptMonthToDateDetailList")) {
			order = new FeedMTDOrderBean();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (qName.equalsIgnoreCase("displayAllDownline")) {
			mtd.setDisplayAllDownline(currentValue);
		} else if (qName.equalsIgnoreCase("distNumber")) {
			mtd.setDistNumber(currentValue);
		} else if (qName.equalsIgnoreCase("orderPeriod")) {
			mtd.setOrderPeriod(currentValue);
		} else if (qName.equalsIgnoreCase("printDetailFlag")) {
			mtd.setPrintDetailFlag(currentValue);
		} else if (qName.equalsIgnoreCase("printWarehouseName")) {
			mtd.setPrintWarehouseName(currentValue);
		} else if (qName.equalsIgnoreCase("productGroup")) {
			mtd.setProductGroup(currentValue);
		} else if (qName.equalsIgnoreCase("replyMessage")) {
			mtd.setReplyMessage(currentValue);
		} else if (qName.equalsIgnoreCase("replycode")) {
			mtd.setReplycode(currentValue);
		} else if (qName.equalsIgnoreCase("reportType")) {
			mtd.setReportType(currentValue);
		}
		// MTD header
		else if (qName.equalsIgnoreCase("distributorName") && summary == null) {
			// distributorName belongs to the header only until the first summary opens. From then
			// on summary stays non-null, and the name falls through to the summary branch below.
			head.setDistributorName(currentValue);
		} else if (qName.equalsIgnoreCase("periodDescription")) {
			head.setPeriodDescription(currentValue);
		} else if (qName.equalsIgnoreCase("productGroupDescription")) {
			head.setProductGroupDescription(currentValue);
		} else if (qName.equalsIgnoreCase("reportDate")) {
			head.setReportDate(currentValue);
		} else if (qName.equalsIgnoreCase("reportTime")) {
			head.setReportTime(currentValue);
		} else if (qName.equalsIgnoreCase("rptMonthToDateHeader")) {
			mtd.setMtdHead(head);
		}
		// Summary
		else if (qName.equalsIgnoreCase("bonusLevel")) {
			summary.setBonusLevel(currentValue);
		} else if (qName.equalsIgnoreCase("distBusinessNature")) {
			summary.setDistBusinessNature(currentValue);
		} else if (qName.equalsIgnoreCase("distClass")) {
			summary.setDistClass(currentValue);
		} else if (qName.equalsIgnoreCase("distributorName")) {
			summary.setDistributorName(currentValue);
		} else if (qName.equalsIgnoreCase("distributorNumber") && order == null) {
			summary.setDistributorNumber(currentValue);
		} else if (qName.equalsIgnoreCase("groupBV")) {
			summary.setGroupBV(currentValue);
		} else if (qName.equalsIgnoreCase("groupPV")) {
			summary.setGroupPV(currentValue);
		} else if (qName.equalsIgnoreCase("level")) {
			summary.setLevel(currentValue);
		} else if (qName.equalsIgnoreCase("losSequence") && order == null) {
			summary.setLosSequence(currentValue);
		} else if (qName.equalsIgnoreCase("personalBV")) {
			summary.setPersonalBV(currentValue);
		} else if (qName.equalsIgnoreCase("personalPV")) {
			summary.setPersonalPV(currentValue);
		} else if (qName.equalsIgnoreCase("rptMonthToDateSummaryList")) {
			// Closing a summary appends it to the report's list. The same object keeps receiving
			// order lines until another summary opens.
			mtd.getMtdSummaries().add(summary);
		}
		// Order detail list
		else if (qName.equalsIgnoreCase("detailLineSequence")) {
			order.setDetailLineSequence(currentValue);
		} else if (qName.equalsIgnoreCase("detailBV")) {
			order.setDetailBV(currentValue);
		} else if (qName.equalsIgnoreCase("detailPV")) {
			order.setDetailPV(currentValue);
		} else if (qName.equalsIgnoreCase("distributorNumber")) {
			order.setDistributorNumber(currentValue);
		} else if (qName.equalsIgnoreCase("invoiceNumber")) {
			order.setInvoiceNumber(currentValue);
		} else if (qName.equalsIgnoreCase("losSequence")) {
			order.setLosSequence(currentValue);
		} else if (qName.equalsIgnoreCase("orderDate")) {
			order.setOrderDate(currentValue);
		} else if (qName.equalsIgnoreCase("remark")) {
			// A remark arriving as the literal text anyType{} is stored as an empty string.
			if (currentValue.equalsIgnoreCase("anyType{}")) {
				currentValue = "";
			}
			order.setRemark(currentValue);
		} else if (qName.equalsIgnoreCase("warehouseName")) {
			order.setWarehouseName(currentValue);
		} else if (qName.equalsIgnoreCase("rptMonthToDateDetailList")) {
			// The line goes into the most recently opened summary, so detail lists must follow a
			// summary. Clearing order afterwards sends distributorNumber and losSequence back to
			// the summary branches.
			summary.getOrderList().add(order);
			order = null;
		} else if (qName.equalsIgnoreCase("return")) {
			dataList.add(mtd);
		}
	}

}
