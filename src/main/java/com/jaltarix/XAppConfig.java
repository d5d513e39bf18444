package com.jaltarix;

public class XAppConfig {
    /**
     * Broadcast action for UI refreshes; the intent carries String extras "type" and "msg".
     */
    public static final String UI_UPDATE = "com.jaltarix.UI_UPDATE";
}
