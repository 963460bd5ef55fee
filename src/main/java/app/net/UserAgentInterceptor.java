/*
 * A request interceptor that adds a User-Agent header from the request's HTTP parameters when the
 * request has none.
 */
package app.net;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public class UserAgentInterceptor implements org.apache.http.HttpRequestInterceptor {

	@Override
	public void process(final HttpRequest request, final HttpContext context)
			throws HttpException, IOException {
		if (request == null) {
			throw new IllegalArgumentException
			("HTTP request may not be null");
		}
		// An existing User-Agent, whether from the caller or another interceptor, is kept. If the
		// parameters hold no agent, nothing is added.
		if (!request.containsHeader("User-Agent")) {
			String s = HttpProtocolParams.getUserAgent(request.getParams());
			if (s != null) {
				request.addHeader("User-Agent", s);
			}
		}
	}

}
