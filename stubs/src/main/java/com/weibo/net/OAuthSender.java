// Stand-in transport of the weibo SDK stand-ins: an OAuth consumer (signpost-core's) that sends
// the signed request.
package com.weibo.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import oauth.signpost.OAuth;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.http.HttpParameters;

/** Signs and sends the requests of the weibo SDK stand-ins (query, form or multipart with a file). */
public class OAuthSender extends DefaultOAuthConsumer {

	public OAuthSender(String consumerKey, String consumerSecret) {
		super(consumerKey, consumerSecret);
	}

	/**
	 * Sends a signed request and returns the answer's body. params holds name, value pairs: the
	 * query of a GET, else the form body, or with a file the text parts of a multipart body whose
	 * part fileField carries the file. An error status throws IOException with the answer.
	 */
	public String send(String method, String url, String[] params, String fileField, File file)
			throws IOException {
		HttpParameters signed = new HttpParameters();
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			String value = OAuth.percentEncode(params[i + 1]);
			form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=').append(value);
			signed.put(params[i], value);
		}
		boolean get = method.equals("GET");
		HttpURLConnection request = (HttpURLConnection) new URL(get && form.length() > 0
				? url + "?" + form : url).openConnection();
		request.setRequestMethod(method);
		byte[] body = new byte[0];
		if (file != null) {
			String boundary = "----weibo" + System.nanoTime();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < params.length; i += 2) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i]
						+ "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n")
					.getBytes("UTF-8"));
			out.write(Files.readAllBytes(file.toPath()));
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
			request.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		} else if (!get) {
			body = form.toString().getBytes("UTF-8");
		}
		// a query is read by the signer from the address; a multipart body is not signed
		setAdditionalParameters(get || file != null ? new HttpParameters() : signed);
		try {
			sign(request);
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (!get) {
			if (file == null) {
				// set after signing: the signer would read a form body from the connection
				request.setRequestProperty("Content-Type", OAuth.FORM_ENCODED);
			}
			request.setDoOutput(true);
			OutputStream os = request.getOutputStream();
			os.write(body);
			os.close();
		}
		boolean ok = request.getResponseCode() < 300;
		InputStream in = ok ? request.getInputStream() : request.getErrorStream();
		String answer = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
		if (!ok) {
			throw new IOException(request.getResponseCode() + " " + answer);
		}
		return answer;
	}
}
