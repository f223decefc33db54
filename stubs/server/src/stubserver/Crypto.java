/* Part of the stand-in server for the app's remote web services (see StubServer.java). */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The credential scheme the app's AESEncrypter uses (AES/CBC, Base64), in the server's direction.
 */
public class Crypto {

	private static final byte[] KEY = "AmwayThaiAndroid".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] IV = "0102030405060708".getBytes(StandardCharsets.US_ASCII);

	/** The plain text, or null when the value is not a credential of this scheme. */
	public static String decrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
			return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** The distributor that the encrypted user and password name, or null when they don't match. */
	public static java.util.Map<String, String> authenticate(Data data, String encUser, String encPassword) throws java.io.IOException {
		String user = decrypt(encUser);
		String password = decrypt(encPassword);
		java.util.Map<String, String> dist = user == null ? null : data.find("distributors.csv", "distNumber", user);
		return dist != null && dist.get("password").equals(password) ? dist : null;
	}
}
