package stubserver;

/**
 * The methods the server answers, each area's in its own class.
 */
public class Services {

	static void register(StubServer server) {
		LoginService.register(server);
		CatalogService.register(server);
	}
}
