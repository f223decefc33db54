/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.util.Map;

/**
 * AmwLoginService/loginAuthdistbus: accepts a distributor's number and password (replyCode A),
 * refuses anything else (replyCode R).
 */
public class LoginService {

	static void register(StubServer server) {
		server.on("loginAuthdistbus", request -> {
			Map<String, String> dist = Crypto.authenticate(request.server.data,
					request.get("encUsername"), request.get("encPassword"));
			return new Xml("loginAuthdistbusResponse").open("return")
					.field("distBusnature", dist == null ? "" : dist.get("busNature"))
					.field("replyCode", dist == null ? "R" : "A")
					.field("replyMessage", dist == null ? "Invalid user or password" : "OK")
					.field("requestType", request.get("requestType"))
					.close("return").reply();
		});
	}
}
