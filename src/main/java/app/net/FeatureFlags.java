package app.net;

/**
 * Defaults: only enabled starts true, and every other flag starts false.
 */
public class FeatureFlags {
    
    private boolean enabled = true;
    
    private boolean secure = false;
    
    private boolean cacheable = false;
    
    private boolean visible = false;
    
    private boolean locked = false;
	
	/**
	 * @return the enabled
	 */
	public boolean getEnabled() {
		return this.enabled;
	}

	/**
	 * @return the visible
	 */
	public boolean getVisible() {
		return this.visible;
	}

	/**
	 * @return the secure
	 */
	public boolean getSecure() {
		return this.secure;
	}

	/**
	 * @return the cacheable
	 */
	public boolean getCacheable() {
		return this.cacheable;
	}

    /**
     * @return the locked
     */
    public boolean getLocked() {
        return this.locked;
    }

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * @param visible the visible to set
	 */
	public void setVisible (boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * @param secure the secure to set
	 */
	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * @param cacheable the cacheable to set
	 */
	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

    /**
     * @param locked the locked to set
     */
    public void setLocked (boolean locked) {
        this.locked = locked;
    }
    
    
    /**
     * Whether a missing host login callback is stood in by a proxy that only logs its calls. Off.
     */
    public static boolean isProxyEnabled() {
        return false;
    }
}
