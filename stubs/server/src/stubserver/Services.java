/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

/**
 * The methods the server answers, each area's in its own class.
 */
public class Services {

	static void register(StubServer server) {
		LoginService.register(server);
		CardService.register(server);
		PvBvService.register(server);
		LosService.register(server);
		CalendarService.register(server);
		CatalogService.register(server);
	}
}
