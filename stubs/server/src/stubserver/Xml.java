/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

/**
 * Builds the replies: a response element holding return elements of fields, as the app's
 * handlers read them.
 */
public class Xml {

	private final StringBuilder sb = new StringBuilder();
	private final String response;

	public Xml(String response) {
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ns2:").append(response)
				.append(" xmlns:ns2=\"urn:amw\">");
		this.response = response;
	}

	public Xml open(String element) {
		sb.append('<').append(element).append('>');
		return this;
	}

	public Xml close(String element) {
		sb.append("</").append(element).append('>');
		return this;
	}

	public Xml field(String name, String value) {
		return open(name).text(value).close(name);
	}

	public Xml text(String value) {
		sb.append(value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		return this;
	}

	public StubServer.Reply reply() {
		return StubServer.Reply.xml(sb + "</ns2:" + response + ">");
	}
}
