/*
 * Computes retry delays that grow geometrically. Each nextInterval call returns initialInterval ×
 * multiplier^attempts, optionally shifted by jitter and capped at maxInterval, and then advances
 * the attempt count. reset restarts the sequence.
 */
package app.net;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BackoffPolicy {

	private long initialInterval = 100L;
	private int  multiplier = 2;
	private double jitter;
	private long   maxInterval = 10000L;
	private int    attempts;

	public BackoffPolicy() {
	}

	public long nextInterval() {
		// BigInteger keeps the power from overflowing before the cap is applied. With the defaults
		// (100, 2) the calls give 100, 200, 400 and so on; when attempts is 7 the base is 12800,
		// which is cut to 10000.
		BigInteger interval = 
				BigInteger.valueOf(initialInterval).multiply(BigInteger.valueOf(this.multiplier).pow(this.attempts++));

		if (jitter != 0D) {
			final double d = Math.random();
			final BigInteger b = BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(jitter)).multiply(new BigDecimal(interval)).toBigInteger();
			// With base 100, jitter 0.5 and d=0.23: b=11, and floor(2.3)=2 is even, so 89 is
			// returned.
			if ((((int) Math.floor(d * 10)) & 1) == 0) { // 随机决定减去或加上抖动
				interval = interval.subtract(b);
			} else {
				interval = interval.add(b);
			}
		}

		return interval.min(BigInteger.valueOf(maxInterval)).longValue();
	}

	/**
	 * 获取已尝试的次数。
	 * 
	 * @return 尝试次数
	 */
	public int getAttempts() {
		return this.attempts;
	}

	public void reset() {
		this.attempts = 0;
	}

	public BackoffPolicy setMultiplier(int multiplier) {
		this.multiplier = multiplier;
		return this;
	}

	public BackoffPolicy setJitter(double jitter) {
		this.jitter = jitter;
		return this;
	}

	public BackoffPolicy setMaxInterval(long maxInterval) {
		this.maxInterval = maxInterval;
		return this;
	}

	public BackoffPolicy setInitialInterval(long initialInterval) {
		this.initialInterval = initialInterval;
		return this;
	}
}
