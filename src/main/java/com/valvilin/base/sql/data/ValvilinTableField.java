package com.valvilin.base.sql.data;

/**
 * Define a field instance in SQL database.
 */
public class ValvilinTableField {

    private String _name;
    private ValvilinFieldType _type;
    private int _size;
    private boolean _isNull;
    private boolean _autoNo;
    private String _label;
    private boolean _isRead;

    /**
     * Create a new <code>ValvilinTableField</code> object is null and un-automatic.
     *
     * @param name The field name
     * @param type The field type
     * @param size The field length
     * @param isNull The field data can null
     */
    public ValvilinTableField(String name, ValvilinFieldType type, int size, boolean isNull) {
        _name = name;
        _type = type;
        _size = size;
        _isNull = isNull;
    }

    /**
     * Create a new <code>ValvilinTableField</code> object to field.
     *
     * @param label The display field label
     * @param name The field name
     * @param type The field type
     * @param size The field length
     * @param autoNo The field is automatic number
     * @param isNull The field data can null
     * @param isRead The field data is read only
     */
    public ValvilinTableField(String label, String name, ValvilinFieldType type, int size, boolean autoNo, boolean isNull, boolean isRead) {
        _label = label;
        _name = name;
        _type = type;
        _size = size;
        _autoNo = autoNo;
        _isNull = isNull;
        _isRead = isRead;
    }

    /**
     * Create a new <code>ValvilinTableField</code> object is automatic.
     *
     * @param name The field name
     * @param type The field type
     * @param autoNo Set <b>true</b> if field is auto no
     */
    public ValvilinTableField(String name, ValvilinFieldType type, boolean autoNo) {
        _name = name;
        _type = type;
        _autoNo = autoNo;
        _isNull = true;
    }

    public void setLabel(String label) {
        _label = label;
    }

    /**
     * Get the field label.
     *
     * @return The label name
     */
    public String getLabel() {
        return _label;
    }

    /**
     * Get the field name.
     *
     * @return The field name
     */
    public String getName() {
        return _name;
    }

    /**
     * Get the field type.
     *
     * @return The field type class
     */
    public ValvilinFieldType getType() {
        return _type;
    }

    /**
     * Get the field data length.
     *
     * @return The data length can store in field
     */
    public int getSize() {
        return _size;
    }

    /**
     * Check the field is auto number field
     *
     * @return The field is auto number, return true
     */
    public boolean isAutoNo() {
        return _autoNo;
    }

    /**
     * Set the field data is null
     *
     * @param isNull The status
     */
    public void setDataNull(boolean isNull) {
        _isNull = isNull;
    }

    /**
     * Check the field data is null
     *
     * @return The data can null, return true
     */
    public boolean isNullData() {
        return _isNull;
    }

    /**
     * Set the field data is read only
     *
     * @param read The read only flag
     */
    public void setReadData(boolean read) {
        _isRead = read;
    }

    /**
     * The field data is read only or not.
     *
     * @return The data read only return true
     */
    public boolean isReadData() {
        return _isRead;
    }

    @Override
    public String toString() {
        // Prints as, for example, [id][TYPE_INT][11][Automatic][NoNull][Write][ID]; a null label
        // prints as "null".
        return new StringBuilder("[").append(_name).append("][").append(_type)
                .append("][").append(_size).append("][").append(_autoNo ? "Automatic" : "NoAutomatic")
                .append("][").append(_isNull ? "Null" : "NoNull")
                .append("][").append(_isRead ? "Read" : "Write")
                .append("][").append(_label).append("]").toString();
    }
}
