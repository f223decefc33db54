/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AmwShoppingService/rptLOS, rptMonthToDate and rptOrderDetail, and the LOS file (los.csv) that
 * rptLOS names. They answer from the distributor tree (distributors.csv, sponsor column; more of
 * each member in los_members.csv), the order lines (orders.csv, each dated by its monthOffset from
 * the current month and a day, PV and BV per unit; the rest of each order in order_headers.csv, the
 * unit price before 7 % tax in order_products.csv) and bonus_schedule.csv (the bonus percent from a
 * group PV up).
 * Amounts go out as hundredths without a point; periods are yyyyMM, Buddhist-era years accepted.
 */
public class LosService {

	private static final String[] LOS_COLUMNS = { "LOS_Sequence", "Sponser_Number", "Sponser_Name",
			"Dist_Business_Nature", "Dist_Number", "Level", "Dist_Class", "Dist_Thai_Name", "Dist_English_Name",
			"Address_Line_1", "Address_Line_2", "City", "Post_Code", "Entry_Date", "Expire_Period", "App_Birthday_DD",
			"App_Birthday_MM", "Home_Phone", "Business_Phone", "Mobile_Applicant", "Applicant_E_Mail", "Personal_PV",
			"Personal_BV", "Group_PV", "Group_BV", "Bonus_Percent", "Date_Expire", "Date_birthday" };

	static void register(StubServer server) {
		server.on("rptLOS", LosService::los);
		server.on("los.csv", LosService::losFile);
		server.on("rptMonthToDate", LosService::monthToDate);
		server.on("rptOrderDetail", LosService::orderDetail);
	}

	/** The signed-in distributor when the request's credentials name the distNumber it asks for. */
	private static Map<String, String> requester(StubServer.Request request) throws Exception {
		Map<String, String> dist = Crypto.authenticate(request.server.data, request.get("encUsername"),
				request.get("encPassword"));
		return dist != null && dist.get("distNumber").equals(request.get("distNumber")) ? dist : null;
	}

	private static StubServer.Reply los(StubServer.Request request) throws Exception {
		Map<String, String> dist = requester(request);
		String period = request.get("orderPeriod");
		return new Xml("rptLOSResponse").open("return")
				.field("dataPath", dist == null ? "" : request.server.baseUrl() + "/files/los.csv?distNumber="
						+ dist.get("distNumber") + "&orderPeriod=" + period)
				.field("distNumber", request.get("distNumber")).field("orderPeriod", period)
				.field("replyMessage", dist == null ? "Invalid user" : "Success")
				.field("replycode", dist == null ? "E01" : "000").field("reportType", request.get("reportType"))
				.close("return").reply();
	}

	/** The LOS of a distributor and the whole downline, in TIS-620 as the app reads it. */
	private static StubServer.Reply losFile(StubServer.Request request) throws Exception {
		Tree tree = new Tree(request.server.data, YearMonth.now());
		Map<String, String> root = tree.dist(request.get("distNumber"));
		if (root == null) {
			return null;
		}
		StringBuilder csv = new StringBuilder(String.join(",", LOS_COLUMNS));
		List<Map<String, String>> members = new ArrayList<>();
		tree.preorder(root, Integer.MAX_VALUE, members);
		for (int i = 0; i < members.size(); i++) {
			Map<String, String> m = members.get(i);
			Map<String, String> more = request.server.data.find("los_members.csv", "distNumber", m.get("distNumber"));
			Map<String, String> sponsor = tree.dist(m.get("sponsor"));
			long[] own = tree.volume(m.get("distNumber"));
			long[] group = tree.groupVolume(m);
			String[] values = { String.valueOf(i + 1), m.get("sponsor"), sponsor == null ? "" : sponsor.get("thaiName"),
					m.get("busNature"), m.get("distNumber"), String.valueOf(tree.level(m, root)), more.get("distClass"),
					m.get("thaiName"), m.get("englishName"), more.get("addressLine1"), more.get("addressLine2"),
					m.get("city"), more.get("postCode"), more.get("entryDate"), more.get("expirePeriod"),
					more.get("birthDay"), more.get("birthMonth"), more.get("homePhone"), more.get("officePhone"),
					more.get("mobile"), m.get("email"), amount(own[0]), amount(own[1]), amount(group[0]),
					amount(group[1]), String.valueOf(tree.bonus(group[0])),
					more.get("expirePeriod").substring(0, 4) + "-" + more.get("expirePeriod").substring(4) + "-01",
					String.format("2012-%02d-%02d", Integer.parseInt(more.get("birthMonth")),
							Integer.parseInt(more.get("birthDay"))) };
			csv.append('\n');
			for (int j = 0; j < values.length; j++) {
				csv.append(j == 0 ? "" : ",").append('"').append(values[j].replace("\"", "\"\"")).append('"');
			}
		}
		return new StubServer.Reply(csv.toString().getBytes(Charset.forName("TIS-620")), "text/csv; charset=TIS-620");
	}

	private static StubServer.Reply monthToDate(StubServer.Request request) throws Exception {
		Map<String, String> dist = requester(request);
		Tree tree = new Tree(request.server.data, period(request.get("orderPeriod")));
		LocalDateTime now = LocalDateTime.now();
		Xml xml = new Xml("rptMonthToDateResponse").open("return")
				.field("displayAllDownline", request.get("displayAllDownline"))
				.field("distNumber", request.get("distNumber")).field("orderPeriod", request.get("orderPeriod"))
				.field("printDetailFlag", request.get("printDetailFlag")).field("productGroup", "PSV")
				.field("replyMessage", dist == null ? "Invalid user" : "Success")
				.field("replycode", dist == null ? "E01" : "000").field("reportType", request.get("reportType"))
				.open("rptMonthToDateHeader").field("distributorName", dist == null ? "" : dist.get("thaiName"))
				.field("periodDescription", tree.period.format(DateTimeFormatter.ofPattern("MM yyyy")))
				.field("productGroupDescription", "PSV")
				.field("reportDate", now.format(DateTimeFormatter.BASIC_ISO_DATE))
				.field("reportTime", now.format(DateTimeFormatter.ofPattern("HHmmss"))).close("rptMonthToDateHeader");
		if (dist != null) {
			// All downline, or the distributor and the first line only.
			List<Map<String, String>> members = new ArrayList<>();
			tree.preorder(dist, request.get("displayAllDownline").equals("Y") ? Integer.MAX_VALUE : 1, members);
			for (int i = 0; i < members.size(); i++) {
				Map<String, String> m = members.get(i);
				long[] own = tree.volume(m.get("distNumber"));
				long[] group = tree.groupVolume(m);
				xml.open("rptMonthToDateSummaryList").field("bonusLevel", String.valueOf(tree.bonus(group[0]) * 100))
						.field("distBusinessNature", m.get("busNature"))
						.field("distClass", request.server.data.find("los_members.csv", "distNumber", m.get("distNumber")).get("distClass"))
						.field("distributorName", m.get("thaiName")).field("distributorNumber", m.get("distNumber"))
						.field("groupBV", amount(group[1])).field("groupPV", amount(group[0]))
						.field("level", String.valueOf(tree.level(m, dist))).field("losSequence", String.valueOf(i + 1))
						.field("personalBV", amount(own[1])).field("personalPV", amount(own[0]));
				if (request.get("printDetailFlag").equals("Y")) {
					int line = 0;
					for (Map<String, String> order : tree.orders(m.get("distNumber"))) {
						long[] sums = tree.orderSums(order.get("orderNumber"));
						xml.open("rptMonthToDateDetailList").field("detailLineSequence", String.valueOf(++line))
								.field("detailBV", amount(sums[3])).field("detailPV", amount(sums[2]))
								.field("distributorNumber", m.get("distNumber")).field("invoiceNumber", order.get("orderNumber"))
								.field("losSequence", String.valueOf(i + 1))
								.field("orderDate", "B" + tree.date(order).substring(2)).field("remark", order.get("remark"))
								.field("warehouseName", order.get("warehouse")).close("rptMonthToDateDetailList");
					}
				}
				xml.close("rptMonthToDateSummaryList");
			}
		}
		return xml.close("return").reply();
	}

	/** One order of the requester or a downline member; unknown orders get empty fields and zeros. */
	private static StubServer.Reply orderDetail(StubServer.Request request) throws Exception {
		Data data = request.server.data;
		Map<String, String> dist = Crypto.authenticate(data, request.get("encUsername"), request.get("encPassword"));
		Tree tree = new Tree(data, YearMonth.now());
		Map<String, String> order = tree.order(request.get("orderNumber"));
		boolean found = dist != null && order != null && order.get("distNumber").equals(request.get("distNumber"))
				&& tree.level(tree.dist(order.get("distNumber")), dist) > 0;
		long[] sums = found ? tree.orderSums(order.get("orderNumber")) : new long[4];
		LocalDateTime now = LocalDateTime.now();
		Xml xml = new Xml("rptOrderDetailResponse").open("return").field("distNumber", request.get("distNumber"))
				.field("orderNumber", request.get("orderNumber"))
				.field("replyMessage", found ? "Success" : "Order not found").field("replycode", found ? "000" : "E02")
				.field("reportType", request.get("reportType")).open("rptOrderDetailHeader");
		Map<String, String> by = found ? tree.dist(order.get("orderedBy")) : null;
		Map<String, String> owner = found ? tree.dist(order.get("distNumber")) : null;
		Map<String, String> shipTo = found ? tree.dist(order.get("shipTo")) : null;
		String date = found ? tree.date(order) : "";
		xml.field("deliveryDate", date).field("fullfilmentType", found ? order.get("fulfilment") : "")
				.field("orderBV", amount(sums[3])).field("orderPV", amount(sums[2]))
				.field("orderByDistBusinessNature", value(by, "busNature")).field("orderByDistName", value(by, "thaiName"))
				.field("orderByDistNumber", value(by, "distNumber")).field("orderDate", date)
				.field("orderNumber", found ? order.get("orderNumber") : "").field("orderPrice", amount(sums[0]))
				.field("orderStatus", found ? order.get("status") : "")
				.field("orderStatusDesc", found ? order.get("statusDesc") : "").field("orderTax", amount(sums[1]))
				.field("orderTime", found ? order.get("time") : "").field("orderValue", amount(sums[0] + sums[1]))
				.field("orderingDistBusNature", value(owner, "busNature"))
				.field("orderingDistName", value(owner, "thaiName")).field("orderingDistNumber", value(owner, "distNumber"))
				.field("reportDate", now.format(DateTimeFormatter.BASIC_ISO_DATE))
				.field("reportTime", now.format(DateTimeFormatter.ofPattern("HHmmss")))
				.field("shipToDistBusNature", value(shipTo, "busNature")).field("shipToDistName", value(shipTo, "thaiName"))
				.field("shipToDistNumber", value(shipTo, "distNumber"))
				.field("volumeByDistName", value(owner, "thaiName")).field("volumeDistBusNature", value(owner, "busNature"))
				.field("volumeDistNumber", value(owner, "distNumber")).close("rptOrderDetailHeader");
		if (found) {
			for (Map<String, String> line : data.table("orders.csv")) {
				if (line.get("orderNumber").equals(order.get("orderNumber"))) {
					Map<String, String> product = data.find("order_products.csv", "item", line.get("item"));
					long quantity = Long.parseLong(line.get("quantity"));
					long price = cents(product.get("price"));
					xml.open("rptOrderDetailDetailList").field("item", line.get("item"))
							.field("itemBV", amount(quantity * cents(line.get("bv"))))
							.field("itemDescription", product.get("description"))
							.field("itemPV", amount(quantity * cents(line.get("pv"))))
							.field("itemPrice", amount(price)).field("itemQuantity", line.get("quantity"))
							.field("itemTax", amount(tax(quantity * price))).field("itemValue", amount(quantity * price))
							.field("itemValuePerQuantty", amount(price)).close("rptOrderDetailDetailList");
				}
			}
		}
		return xml.close("return").reply();
	}

	private static String value(Map<String, String> row, String column) {
		return row == null ? "" : row.get(column);
	}

	/** Hundredths without a point or leading zeros, e.g. "5" for 0.05. */
	static String amount(long hundredths) {
		return String.valueOf(hundredths);
	}

	private static long tax(long satang) {
		return Math.round(satang * 0.07);
	}

	/** A decimal amount in hundredths. */
	private static long cents(String value) {
		return new BigDecimal(value).movePointRight(2).longValue();
	}

	/** yyyyMM, with a Buddhist-era year taken back to the Gregorian one. */
	static YearMonth period(String value) {
		int year = Integer.parseInt(value.substring(0, 4));
		return YearMonth.of(year > 2500 ? year - 543 : year, Integer.parseInt(value.substring(4, 6)));
	}

	/** The distributor tree and the orders of one period. */
	static class Tree {
		final YearMonth period;
		private final List<Map<String, String>> dists;
		private final List<Map<String, String>> orders;
		private final List<Map<String, String>> lines;
		private final List<Map<String, String>> products;
		private final List<Map<String, String>> bonus;

		Tree(Data data, YearMonth period) throws Exception {
			this.period = period;
			dists = data.table("distributors.csv");
			lines = data.table("orders.csv");
			products = data.table("order_products.csv");
			bonus = data.table("bonus_schedule.csv");
			// Each order: its header, with the owner and date of its lines.
			orders = data.table("order_headers.csv");
			for (Map<String, String> o : orders) {
				for (Map<String, String> line : lines) {
					if (line.get("orderNumber").equals(o.get("orderNumber"))) {
						o.put("distNumber", line.get("distNumber"));
						o.put("monthOffset", line.get("monthOffset"));
						o.put("day", line.get("day"));
					}
				}
			}
		}

		Map<String, String> order(String orderNumber) {
			for (Map<String, String> o : orders) {
				if (o.get("orderNumber").equals(orderNumber)) {
					return o;
				}
			}
			return null;
		}

		Map<String, String> dist(String number) {
			for (Map<String, String> d : dists) {
				if (d.get("distNumber").equals(number)) {
					return d;
				}
			}
			return null;
		}

		/** The member and its downline to the given depth, each before its own downline. */
		void preorder(Map<String, String> member, int depth, List<Map<String, String>> out) {
			out.add(member);
			for (Map<String, String> d : dists) {
				if (depth > 0 && d.get("sponsor").equals(member.get("distNumber"))) {
					preorder(d, depth - 1, out);
				}
			}
		}

		/** 1 for the root itself, 2 for its first line and so on; 0 when the member is not below it. */
		int level(Map<String, String> member, Map<String, String> root) {
			for (int level = 1; member != null; level++, member = dist(member.get("sponsor"))) {
				if (member.get("distNumber").equals(root.get("distNumber"))) {
					return level;
				}
			}
			return 0;
		}

		/** The orders of a distributor in the period. */
		List<Map<String, String>> orders(String distNumber) {
			List<Map<String, String>> result = new ArrayList<>();
			for (Map<String, String> o : orders) {
				if (o.get("distNumber").equals(distNumber)
						&& YearMonth.now().plusMonths(Integer.parseInt(o.get("monthOffset"))).equals(period)) {
					result.add(o);
				}
			}
			return result;
		}

		/** yyyyMMdd of an order. */
		String date(Map<String, String> order) {
			return YearMonth.now().plusMonths(Integer.parseInt(order.get("monthOffset")))
					.atDay(Integer.parseInt(order.get("day"))).format(DateTimeFormatter.BASIC_ISO_DATE);
		}

		/** Price, tax, PV and BV of an order. */
		long[] orderSums(String orderNumber) {
			long[] sums = new long[4];
			for (Map<String, String> line : lines) {
				if (line.get("orderNumber").equals(orderNumber)) {
					long quantity = Long.parseLong(line.get("quantity"));
					long price = 0;
					for (Map<String, String> p : products) {
						price = p.get("item").equals(line.get("item")) ? cents(p.get("price")) : price;
					}
					sums[0] += quantity * price;
					sums[1] += tax(quantity * price);
					sums[2] += quantity * cents(line.get("pv"));
					sums[3] += quantity * cents(line.get("bv"));
				}
			}
			return sums;
		}

		/** PV and BV of a distributor's own orders in the period. */
		long[] volume(String distNumber) {
			long[] sums = new long[2];
			for (Map<String, String> o : orders(distNumber)) {
				long[] order = orderSums(o.get("orderNumber"));
				sums[0] += order[2];
				sums[1] += order[3];
			}
			return sums;
		}

		/** PV and BV of a distributor and the whole downline. */
		long[] groupVolume(Map<String, String> member) {
			List<Map<String, String>> group = new ArrayList<>();
			preorder(member, Integer.MAX_VALUE, group);
			long[] sums = new long[2];
			for (Map<String, String> m : group) {
				long[] own = volume(m.get("distNumber"));
				sums[0] += own[0];
				sums[1] += own[1];
			}
			return sums;
		}

		/** The bonus percent for a group PV in hundredths. */
		int bonus(long groupPV) {
			int percent = 0;
			for (Map<String, String> b : bonus) {
				if (groupPV >= cents(b.get("minGroupPV"))) {
					percent = Integer.parseInt(b.get("percent"));
				}
			}
			return percent;
		}
	}
}
