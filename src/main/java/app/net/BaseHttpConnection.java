/*
 * Implements the server side of an HTTP connection on HttpCore session buffers. bind attaches the
 * input and output buffers and builds a request parser, a response writer and connection counters.
 * After that, receiveRequestHeader, receiveRequestEntity, sendResponseHeader, sendResponseEntity
 * and flush move messages through them. Buffers, parser, writer and counters stay null until bind
 * runs, so bind must come first. Subclasses supply ensureOpen and isOpen, which the receive,
 * header-send and flush paths check first. Request bodies are read with a lax content-length
 * strategy and response bodies are written with a strict one.
 */
package app.net;

import java.io.IOException;

import org.apache.http.HttpConnectionMetrics;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestFactory;
import org.apache.http.HttpResponse;
import org.apache.http.impl.DefaultHttpRequestFactory;
import org.apache.http.impl.HttpConnectionMetricsImpl;
import org.apache.http.impl.entity.EntityDeserializer;
import org.apache.http.impl.entity.EntitySerializer;
import org.apache.http.impl.entity.LaxContentLengthStrategy;
import org.apache.http.impl.entity.StrictContentLengthStrategy;
import org.apache.http.impl.io.HttpRequestParser;
import org.apache.http.impl.io.HttpResponseWriter;
import org.apache.http.io.EofSensor;
import org.apache.http.io.HttpMessageParser;
import org.apache.http.io.HttpMessageWriter;
import org.apache.http.io.HttpTransportMetrics;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.io.SessionOutputBuffer;
import org.apache.http.params.HttpParams;

public abstract class BaseHttpConnection implements org.apache.http.HttpServerConnection {

	/**
	 * Read by receiveRequestEntity and probed by isStale.
	 */
	private SessionInputBuffer inputBuffer = null;
	private SessionOutputBuffer outputBuffer = null;

	/**
	 * Same object as inputBuffer when that buffer implements EofSensor; otherwise it stays null.
	 */
	private EofSensor            bufferedInput = null;
	/**
	 * Holds the parser that produces HttpRequest objects from the input buffer.
	 */
	private HttpMessageParser responseParser = null;
	/**
	 * Writes response heads to the output buffer.
	 */
	private HttpMessageWriter   requestWriter = null;

	/** 连接统计 */
	private HttpConnectionMetricsImpl  connection = null; 

	/**
	 * Serializer for outgoing response bodies, built once in the constructor.
	 */
	private final EntitySerializer           connMetrics;
	/**
	 * Deserializer for incoming request bodies, built once in the constructor.
	 */
	private final EntityDeserializer      messageFactory;

	/**
	 * 创建一个新的实例。
	 */
	public BaseHttpConnection() {
		super();
		// These factories can be overridden, and they run during super construction. An override
		// therefore cannot rely on the subclass's own fields being set yet.
		this.connMetrics = createMetrics();
		this.messageFactory = createMessageFactory();
	}

	public EntitySerializer createMetrics() {
		// Outgoing body framing is taken from the response's Transfer-Encoding or Content-Length
		// header, and a malformed value raises a ProtocolException instead of being ignored.
		return new EntitySerializer(new StrictContentLengthStrategy());
	}

	/**
	 * 发送HTTP响应
	 */
	@Override
	public void sendResponseHeader(HttpResponse response) 
			throws HttpException, IOException {

		if (response == null) {
			throw new IllegalArgumentException
			("HTTP response may not be null");
		}
		ensureOpen();
		this.requestWriter.write(response);

		// Only final responses are counted: a 100 interim head is written but not counted, and a
		// 200 is counted.
		final int code = response.getStatusLine().getStatusCode();
		if (code >= 200) {
			this.connection.incrementResponseCount();
		}
	}

	/**
	 * 接收HTTP请求
	 */
	@Override
	public HttpRequest receiveRequestHeader() 
			throws HttpException, IOException {

		ensureOpen();
		// The cast is needed because the parser returns a general HttpMessage. If parsing throws,
		// the request counter is not incremented.
		HttpRequest request = (HttpRequest) this.responseParser.parse();
		this.connection.incrementRequestCount();        

		return request;
	}

	/**
	 * 检查连接是否已失效。
	 */
	@Override
	public boolean isStale() {
		// Stale when closed, when end of stream was already seen, or when a short probe finds end
		// of stream or fails.
		if (!isOpen())
			return true;

		if (hasBufferedData())
			return true;

		try {
			// Waits up to 1 ms for input and ignores the result. This lets a peer close surface as
			// end of stream before the check is repeated.
			this.inputBuffer.isDataAvailable(1); 
			return hasBufferedData();
		} catch (IOException ex) {
			return true;
		}

	}


	/**
	 * 创建一个新的工厂实例。可覆盖此实现以创建自己的扩展。
	 */
	public HttpRequestFactory createResponseFactory() {
		return new DefaultHttpRequestFactory();
	}


	/**
	 * 解析器实例。覆盖此实现以创建自己的扩展。
	 */
	public HttpMessageParser createResponseParser(
			final SessionInputBuffer buffer, 
			final HttpRequestFactory responseFactory, final HttpParams params) {
		return new HttpRequestParser(buffer, null, responseFactory, params);

	}

	/**
	 * 创建写入器
	 */
	public HttpMessageWriter createRequestWriter(
			final SessionOutputBuffer buffer, final HttpParams params) {
		return new HttpResponseWriter(buffer, null, params);
	}


	/**
	 * 刷新输出缓冲区。
	 */
	public void flushBuffer() throws IOException {
		this.outputBuffer.flush();
	}


	/**
	 * 绑定会话缓冲区，并创建解析器、写入器和连接统计。
	 */
	public void bind(
			final SessionInputBuffer inBuffer, 
			final SessionOutputBuffer outBuffer, 
			final HttpParams params) {
		// Both buffers are checked before any field is assigned, so a rejected bind leaves the
		// earlier state unchanged.
		if (inBuffer == null) {
			throw new IllegalArgumentException
			("Input session buffer may not be null");
		}
		if (outBuffer == null) {
			throw new IllegalArgumentException
			("Output session buffer may not be null");
		}
		this.inputBuffer = inBuffer;
		this.outputBuffer = outBuffer;

		// End-of-stream detection needs an EofSensor. Without one, hasBufferedData is always
		// false.
		if (inBuffer instanceof EofSensor) {
			this.bufferedInput = (EofSensor) inBuffer;
		}

		this.responseParser = 
				createResponseParser(inBuffer, 
						createResponseFactory(), params);
		this.requestWriter = 
				createRequestWriter(outBuffer, params);
		this.connection = createConnection(
				inBuffer.getMetrics(), outBuffer.getMetrics());
	}


	/**
	 * 检查输入是否已到达结尾。
	 */
	public boolean hasBufferedData() {
		// True only when an EofSensor is attached and it reports end of stream.
		return this.bufferedInput != null && this.bufferedInput.isEof();
	}


	/**
	 * 检查连接是否处于打开状态。
	 */
	public abstract void ensureOpen() throws IllegalStateException;


	@Override
	public HttpConnectionMetrics getMetrics() {
		// Null before bind.
		return this.connection;
	}


	/**
	 * 刷新缓冲的输出数据。
	 */
	@Override
	public void flush() throws IOException {
		ensureOpen();
		flushBuffer();
	}


	/**
	 * 创建连接统计。覆盖这个实现 可以创建自己的扩展。
	 */
	public HttpConnectionMetricsImpl createConnection(final HttpTransportMetrics inBuffer, final HttpTransportMetrics outBuffer) {
		return new HttpConnectionMetricsImpl(inBuffer, outBuffer);
	}


	/**
	 * 读取HTTP请求实体。
	 */
	@Override
	public void receiveRequestEntity(final HttpEntityEnclosingRequest request)
			throws HttpException, IOException {

		if (request == null) {
			throw new IllegalArgumentException
			("HTTP request may not be null");
		}
		ensureOpen();
		// The lax strategy tolerates malformed length headers instead of rejecting the request.
		request.setEntity(this.messageFactory.deserialize(this.inputBuffer, request));
	}

	/**
	 * 创建一个新的实体读取器实例。
	 */
	public EntityDeserializer createMessageFactory() {
		return new EntityDeserializer(new LaxContentLengthStrategy());
	}

	
	@Override
	public void sendResponseEntity(final HttpResponse response) throws HttpException, IOException {
		// With no entity nothing is written. The head must already have gone out through
		// sendResponseHeader.
		if (response.getEntity() == null) 
			return;

		this.connMetrics.serialize(this.outputBuffer, response, response.getEntity());
	}

}
