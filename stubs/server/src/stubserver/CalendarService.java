/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The calendar's services. AmwContentService/contentActivity and contentNews name CSV files of the
 * activities and news for the dates asked (activities.csv holds monthly activities by day of the
 * month, news.csv the news with their publish and expiry dates); this server computes those files
 * too, in the TIS-620 encoding the app reads. AmwShoppingService/findAboBirthday answers the birth
 * dates (birthdays.csv) of the signed-in member's whole downline (distributors.csv sponsors).
 */
public class CalendarService {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final String[] ACTIVITY_COLUMNS = { "EVENT_ID", "EVENT_TYPE", "EVENT_NAME", "NAME_TYPE",
			"EVENT_DATE", "EVENT_ENDDATE", "EVENT_STARTTIME", "EVENT_FINISHTIME", "EVENT_PLACE", "LINK_URL" };

	static void register(StubServer server) {
		server.on("contentActivity", request -> new Xml("contentActivityResponse").open("return")
				.field("contentDataPath", fileUrl(request, "activity.csv", "fromDate", "toDate", "requestActivity"))
				.field("dataFileSize", String.valueOf(activityCsv(request).length))
				.field("fromDate", request.get("fromDate")).field("toDate", request.get("toDate"))
				.field("replyMessage", "Success").field("replycode", "000")
				.field("reporttype", request.get("reporttype")).field("requestActivity", request.get("requestActivity"))
				.close("return").reply());
		server.on("activity.csv", request -> new StubServer.Reply(activityCsv(request), "text/csv; charset=TIS-620"));

		server.on("contentNews", request -> new Xml("contentNewsResponse").open("return")
				.field("contentDataPath", fileUrl(request, "news.csv", "reportDate", "requestContent"))
				.field("dataFileSize", String.valueOf(newsCsv(request).length))
				.field("reportDate", request.get("reportDate"))
				.field("replyMessage", "Success").field("replycode", "000")
				.field("reporttype", request.get("reporttype")).field("requestContent", request.get("requestContent"))
				.close("return").reply());
		server.on("news.csv", request -> new StubServer.Reply(newsCsv(request), "text/csv; charset=TIS-620"));

		server.on("findAboBirthday", request -> {
			Map<String, String> member = Crypto.authenticate(request.server.data,
					request.get("encUsername"), request.get("encPassword"));
			Xml xml = new Xml("findAboBirthdayResponse").open("return")
					.field("distNumber", request.get("distNumber"))
					.field("startMonth", request.get("startMonth")).field("endMonth", request.get("endMonth"))
					.field("replyMessage", member == null ? "Invalid user or password" : "Success")
					.field("replycode", member == null ? "R" : "000");
			if (member != null) {
				int from = Integer.parseInt(request.get("startMonth").substring(4));
				int to = Integer.parseInt(request.get("endMonth").substring(4));
				for (String number : downline(request.server.data, member.get("distNumber"))) {
					Map<String, String> dist = request.server.data.find("distributors.csv", "distNumber", number);
					Map<String, String> birth = request.server.data.find("birthdays.csv", "distNumber", number);
					int month = birth == null ? 0 : Integer.parseInt(birth.get("dateOfBirth").substring(3, 5));
					if (month >= from && month <= to) {
						xml.open("downline").field("dateOfBirth", birth.get("dateOfBirth"))
								.field("distName", dist.get("thaiName")).field("distNum", number)
								.field("distbusNature", dist.get("busNature")).field("mainEmail", dist.get("email"))
								.field("minorEmail", birth.get("minorEmail")).field("mobileNumber", birth.get("mobileNumber"))
								.field("mobileNumberMinor", birth.get("mobileNumberMinor"))
								.field("phoneNumber", birth.get("phoneNumber")).close("downline");
					}
				}
			}
			return xml.close("return").reply();
		});
	}

	/** The URL of a file this server computes, with the request's parameters that it depends on. */
	private static String fileUrl(StubServer.Request request, String file, String... names) {
		StringBuilder url = new StringBuilder(request.server.baseUrl()).append("/content/").append(file);
		for (String name : names) {
			url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=')
					.append(URLEncoder.encode(request.get(name), StandardCharsets.UTF_8));
		}
		return url.toString();
	}

	/** Every occurrence of the monthly activities of the types asked, from fromDate to toDate. */
	private static byte[] activityCsv(StubServer.Request request) throws IOException {
		LocalDate from = LocalDate.parse(request.get("fromDate").substring(0, 8), DAY);
		LocalDate to = LocalDate.parse(request.get("toDate").substring(0, 8), DAY);
		List<String> types = Arrays.asList(request.get("requestActivity").split("\\|"));
		List<String[]> rows = new ArrayList<>();
		for (LocalDate month = from.withDayOfMonth(1); !month.isAfter(to); month = month.plusMonths(1)) {
			for (Map<String, String> a : request.server.data.table("activities.csv")) {
				int day = Integer.parseInt(a.get("EVENT_DAY"));
				if (!types.contains(a.get("EVENT_TYPE")) || day > month.lengthOfMonth()) {
					continue;
				}
				LocalDate date = month.withDayOfMonth(day);
				if (!date.isBefore(from) && !date.isAfter(to)) {
					String when = date + " 00:00:00";
					rows.add(new String[] { a.get("EVENT_ID") + "-" + date.format(DAY), a.get("EVENT_TYPE"),
							a.get("EVENT_NAME"), a.get("NAME_TYPE"), when, when, a.get("EVENT_STARTTIME"),
							a.get("EVENT_FINISHTIME"), a.get("EVENT_PLACE"), a.get("LINK_URL") });
				}
			}
		}
		return csv(ACTIVITY_COLUMNS, rows);
	}

	/** The news of the content types asked that are published and not expired on reportDate. */
	private static byte[] newsCsv(StubServer.Request request) throws IOException {
		String date = LocalDate.parse(request.get("reportDate").substring(0, 8), DAY).toString();
		List<String> types = Arrays.asList(request.get("requestContent").split("\\|"));
		List<Map<String, String>> table = request.server.data.table("news.csv");
		List<String[]> rows = new ArrayList<>();
		for (Map<String, String> n : table) {
			String expired = n.get("EXPIRED_DATE");
			if (types.contains(n.get("NODE_TYPE")) && n.get("PUBLISH_DATE").compareTo(date) <= 0
					&& (expired.isEmpty() || expired.compareTo(date) >= 0)) {
				rows.add(n.values().toArray(new String[0]));
			}
		}
		return csv(table.get(0).keySet().toArray(new String[0]), rows);
	}

	/** The distributors that the member sponsors, directly or through others. */
	private static List<String> downline(Data data, String member) throws IOException {
		List<String> numbers = new ArrayList<>();
		for (Map<String, String> dist : data.table("distributors.csv")) {
			if (member.equals(dist.get("sponsor"))) {
				numbers.add(dist.get("distNumber"));
				numbers.addAll(downline(data, dist.get("distNumber")));
			}
		}
		return numbers;
	}

	/** A CSV file, every value quoted, in TIS-620. */
	private static byte[] csv(String[] columns, List<String[]> rows) {
		StringBuilder sb = new StringBuilder(String.join(",", columns)).append('\n');
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				sb.append(i == 0 ? "" : ",").append('"').append(row[i].replace("\"", "\"\"")).append('"');
			}
			sb.append('\n');
		}
		return sb.toString().getBytes(Charset.forName("TIS-620"));
	}
}
