/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * AmwCatalogNewService/CatalogContent: names the catalog tables as CSV files on this server when
 * the catalog changed after the request's ReportDate (else dataFileSize 0), and serves each file,
 * built from the tables in data/catalog/ (values quoted; sopitem's ITEM_DESC URL-encoded, as the
 * app decodes it).
 */
public class CatalogService {

	/** Reply element and table, in the order the app imports them. */
	private static final String[][] TABLES = { { "contentDataPath", "content" }, { "itemDataPath", "item" },
			{ "itemGroupDataPath", "itemgroup" }, { "itemGroupNameDataPath", "itemgroupname" },
			{ "mainGroupDataPath", "maingroup" }, { "subGroup1DataPath", "subgroup1" },
			{ "subGroup2DataPath", "subgroup2" }, { "subGroup3DataPath", "subgroup3" }, { "sOPDataPath", "sop" },
			{ "sOPitemDataPath", "sopitem" }, { "contentSOPDataPath", "sopcontent" } };

	static void register(StubServer server) {
		server.on("CatalogContent", request -> {
			Data data = request.server.data;
			String last = "";
			for (Map<String, String> row : data.table("catalog/content.csv")) {
				last = row.get("update_date").compareTo(last) > 0 ? row.get("update_date") : last;
			}
			boolean changed = request.get("ReportDate").compareTo(last) < 0;
			long size = 0;
			for (String[] table : TABLES) {
				size += changed ? csv(data, table[1]).length : 0;
			}
			Xml xml = new Xml("CatalogContentResponse").open("return")
					.field("replycode", "000").field("replyMessage", "OK")
					.field("reportDate", last).field("reportype", request.get("Reportype"))
					.field("productGroup", request.get("ProductGroup"))
					.field("dataFileSize", String.valueOf(size));
			for (String[] table : TABLES) {
				xml.field(table[0], changed ? request.server.baseUrl() + "/catalog/" + fileName(table[1]) : "");
			}
			return xml.close("return").reply();
		});
		for (String[] table : TABLES) {
			server.on(fileName(table[1]), request -> new StubServer.Reply(csv(request.server.data, table[1]),
					"text/csv; charset=utf-8"));
		}
	}

	private static String fileName(String table) {
		return "catalog_" + table + ".csv";
	}

	/** The table as the app imports it: a header line of column names, then quoted values. */
	static byte[] csv(Data data, String table) throws java.io.IOException {
		List<Map<String, String>> rows = data.table("catalog/" + table + ".csv");
		StringBuilder sb = new StringBuilder(String.join(",", rows.get(0).keySet())).append('\n');
		for (Map<String, String> row : rows) {
			String sep = "";
			for (Map.Entry<String, String> e : row.entrySet()) {
				String value = table.equals("sopitem") && e.getKey().equals("ITEM_DESC")
						? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue();
				sb.append(sep).append('"').append(value.replace("\"", "\"\"")).append('"');
				sep = ",";
			}
			sb.append('\n');
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}
}
