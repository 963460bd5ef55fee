package app.net;

import java.io.IOException;

import org.apache.http.HttpException;

public class UserAgentInterceptor implements org.apache.http.f {

	@Override
	public void process(final HttpRequestMessage request, final HttpContext context)
			throws HttpException, IOException {
		if (request == null) {
			throw new IllegalArgumentException
			("HTTP request may not be null");
		}
		// An existing User-Agent header is kept. If no agent is configured, no header is added.
		if (!request.containsHeader("User-Agent")) {
			String s = ProtocolParams.getUserAgent(request.getParams());
			if (s != null) {
				request.addHeader("User-Agent", s);
			}
		}
	}

}
