/*
 * Checked exception for XML failures; levels and codes follow ValvilinException, so a message
 * gives level 6 and code -1, and a level alone gives code -1.
 */
package com.valvilin.base.error;

public class ValvilinXmlException extends ValvilinException {
    private static final long serialVersionUID = -8154703983381340380L;

    public ValvilinXmlException(int level) {
        super(level);
    }

    public ValvilinXmlException(String message) {
        super(message);
    }

    /**
     * Same level and code as ValvilinException(Throwable), given explicitly here.
     */
    public ValvilinXmlException(Throwable cause) {
        super(ValvilinException.LEVEL_3, -1, cause);
    }
}
