package application;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class NetHelper {

	/**
	 * Sends the parameters as a form to the API and returns the reply text, or "" on an I/O
	 * failure. The system property apiURL points it at another server.
	 */
	public static String post(List<NameValuePair> urlParameters) {
		HttpPost post = new HttpPost(System.getProperty("apiURL", Main.apiURL));
		post.setEntity(new UrlEncodedFormEntity(urlParameters, StandardCharsets.UTF_8));
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(post)) {
			return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
