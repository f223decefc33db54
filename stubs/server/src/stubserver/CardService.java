/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.util.Map;

/**
 * AmwShoppingService/findAmwayCardDetail: the cards of the member asked for (cards.csv; a card
 * without a holder name is the member's own, named as in distributors.csv), each with the barcode
 * of its number and id type and its pictures under files/cards. The gift file
 * mcs/EVENT/EVENTgift.xml: whether the event's gift is active, from gifts.csv.
 */
public class CardService {

	static void register(StubServer server) {
		server.on("findAmwayCardDetail", request -> {
			Data data = request.server.data;
			Xml xml = new Xml("findAmwayCardDetailResponse").open("return");
			Map<String, String> dist = data.find("distributors.csv", "distNumber", request.get("aboNo"));
			boolean shop = Crypto.decrypt(request.get("userEncrypt")) != null && Crypto.decrypt(request.get("pwdEncrypt")) != null;
			xml.field("replyCode", dist != null && shop ? "000" : "001");
			for (Map<String, String> card : data.table("cards.csv")) {
				if (dist != null && shop && card.get("distNumber").equals(dist.get("distNumber"))) {
					xml.open("amwayCardDetailItems").field("aboNo", card.get("distNumber"));
					for (String name : new String[] { "amwayCardType", "idType", "issueDate", "expireDate",
							"printFlag", "idCardStatus", "award", "imageName", "backgroundImageName" }) {
						xml.field(name, card.get(name));
					}
					xml.field("barcodeId", card.get("distNumber") + card.get("idType"))
							.field("distName", card.get("holderName").isEmpty() ? dist.get("thaiName") : card.get("holderName"))
							.field("imagePath", request.server.baseUrl() + "/cards")
							.close("amwayCardDetailItems");
				}
			}
			return xml.close("return").reply();
		});
		server.on("expo2015gift.xml", request -> {
			String event = request.path.split("/")[2];
			Map<String, String> gift = request.server.data.find("gifts.csv", "event", event);
			return new Xml(event + "gift").open(event).field("active", gift == null ? "off" : gift.get("active"))
					.close(event).reply();
		});
	}
}
