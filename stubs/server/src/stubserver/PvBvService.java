/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AmwShoppingService/rptPVBV: a member's PV/BV for an order period, summed from orders.csv (each
 * line's month is its monthOffset from the current month): personal from the member's own orders,
 * group from the member's and every downline member's (distributors.csv sponsor), and the bonus
 * level that bonus_schedule.csv gives for the group PV. Amounts are sent in hundredths.
 */
public class PvBvService {

	static void register(StubServer server) {
		server.on("rptPVBV", request -> {
			Data data = request.server.data;
			Map<String, String> dist = Crypto.authenticate(data, request.get("encUsername"), request.get("encPassword"));
			Xml xml = new Xml("rptPVBVResponse");
			if (dist == null || !dist.get("distNumber").equals(request.get("distNumber"))) {
				return xml.reply();
			}
			YearMonth period = period(request.get("orderPeriod"));
			List<String> group = downline(data, dist.get("distNumber"));
			BigDecimal[] personal = { BigDecimal.ZERO, BigDecimal.ZERO };
			BigDecimal[] total = { BigDecimal.ZERO, BigDecimal.ZERO };
			for (Map<String, String> line : data.table("orders.csv")) {
				if (period != null && period.equals(YearMonth.now().plusMonths(Integer.parseInt(line.get("monthOffset"))))
						&& group.contains(line.get("distNumber"))) {
					BigDecimal quantity = new BigDecimal(line.get("quantity"));
					BigDecimal pv = quantity.multiply(new BigDecimal(line.get("pv")));
					BigDecimal bv = quantity.multiply(new BigDecimal(line.get("bv")));
					total[0] = total[0].add(pv);
					total[1] = total[1].add(bv);
					if (line.get("distNumber").equals(dist.get("distNumber"))) {
						personal[0] = personal[0].add(pv);
						personal[1] = personal[1].add(bv);
					}
				}
			}
			BigDecimal percent = BigDecimal.ZERO;
			for (Map<String, String> step : data.table("bonus_schedule.csv")) {
				if (total[0].compareTo(new BigDecimal(step.get("minGroupPV"))) >= 0) {
					percent = new BigDecimal(step.get("percent"));
				}
			}
			LocalDateTime now = LocalDateTime.now();
			String today = now.format(DateTimeFormatter.BASIC_ISO_DATE);
			return xml.open("return")
					.field("bonusLevel", hundredths(percent))
					.field("distBus", dist.get("busNature"))
					.field("distClass", "")
					.field("distNumber", dist.get("distNumber"))
					.field("distributorName", dist.get("thaiName"))
					.field("groupPersonalBV", hundredths(total[1]))
					.field("groupPersonalPV", hundredths(total[0]))
					.field("lastUpdateDate", today)
					.field("memberPoint", "0")
					.field("orderPeriod", request.get("orderPeriod"))
					.field("personalBV", hundredths(personal[1]))
					.field("personalPV", hundredths(personal[0]))
					.field("printDetailFlag", request.get("printDetailFlag"))
					.field("productGroup", request.get("productGroup"))
					.field("replyMessage", "Success")
					.field("replycode", "000")
					.field("reportDate", today)
					.field("reportTime", now.format(DateTimeFormatter.ofPattern("HHmmss")))
					.field("reportType", request.get("reportType"))
					.close("return").reply();
		});
	}

	/** The period yyyyMM, its year Buddhist-era when above 2500; null when it is not one. */
	static YearMonth period(String value) {
		if (!value.matches("\\d{6}")) {
			return null;
		}
		int year = Integer.parseInt(value.substring(0, 4));
		return YearMonth.of(year > 2500 ? year - 543 : year, Integer.parseInt(value.substring(4)));
	}

	/** The member and every member under it in the sponsor tree. */
	static List<String> downline(Data data, String distNumber) throws java.io.IOException {
		List<String> group = new ArrayList<>();
		group.add(distNumber);
		List<Map<String, String>> all = data.table("distributors.csv");
		for (int i = 0; i < group.size(); i++) {
			for (Map<String, String> row : all) {
				if (row.get("sponsor").equals(group.get(i))) {
					group.add(row.get("distNumber"));
				}
			}
		}
		return group;
	}

	/** An amount as the app reads it: hundredths without a point, "0" or at least three digits. */
	static String hundredths(BigDecimal value) {
		long cents = value.movePointRight(2).longValue();
		return cents == 0 ? "0" : String.format("%03d", cents);
	}
}
