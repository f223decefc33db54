/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data: CSV tables (first line the column names, comma separated, no quoting) and
 * files served as they are from the data folder's files/ folder.
 */
public class Data {

	private final File dir;

	public Data(File dir) {
		this.dir = dir;
	}

	/** The rows of a table in the data folder, each a map of column name to value. */
	public List<Map<String, String>> table(String name) throws IOException {
		List<String> lines = Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8);
		String[] columns = lines.get(0).split(",", -1);
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty()) {
				continue;
			}
			String[] values = line.split(",", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				row.put(columns[i], i < values.length ? values[i] : "");
			}
			rows.add(row);
		}
		return rows;
	}

	/** The first row of a table whose column has the value, or null. */
	public Map<String, String> find(String table, String column, String value) throws IOException {
		for (Map<String, String> row : table(table)) {
			if (value.equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}

	/** A file under files/, served at the same path; null when there is none. */
	public StubServer.Reply file(String path) throws IOException {
		File f = new File(new File(dir, "files"), path);
		if (path.contains("..") || !f.isFile()) {
			return null;
		}
		String name = f.getName();
		String type = name.endsWith(".xml") ? "text/xml; charset=utf-8"
				: name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "text/plain";
		return new StubServer.Reply(Files.readAllBytes(f.toPath()), type);
	}
}
