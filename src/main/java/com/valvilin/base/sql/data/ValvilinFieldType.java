package com.valvilin.base.sql.data;

/**
 * Field type for all support data type.
 */
public enum ValvilinFieldType {

    /**
     * Type numbers run 1 to 9 in declaration order; the names are the keys matched by
     * getFieldType.
     */
    TYPE_CHAR(1, "Char"),
    TYPE_STRING(2, "String"),
    TYPE_BYTE(3, "Byte"),
    TYPE_SHORT(4, "Short"),
    TYPE_INT(5, "Integer"),
    TYPE_LONG(6, "Long"),
    TYPE_FLOAT(7, "Float"),
    TYPE_DOUBLE(8, "Double"),
    TYPE_BOOLEAN(9, "Boolean");

    private final int _type;
    private final String _name;

    private ValvilinFieldType(int type, String name) {
        _type = type;
        _name = name;
    }

    /**
     * Get the type value of enum type in field.
     *
     * @return The type value
     */
    public int getType() {
        return _type;
    }

    /**
     * Get the name of enum type in field.
     *
     * @return The type name
     */
    public String getName() {
        return _name;
    }

    /**
     * The type name convert to field type.
     *
     * @param type Field type name(Ignore case)
     * @return The field type
     */
    public static ValvilinFieldType getFieldType(String type) {
        ValvilinFieldType[] types = ValvilinFieldType.values();
        ValvilinFieldType result = null;
        int l = types.length;
        for(int i = 0; i < l; ++i) {
            ValvilinFieldType t = types[i];
            // Calling equalsIgnoreCase on the enum name keeps a null argument from throwing; null
            // simply matches nothing.
            if(t.getName().equalsIgnoreCase(type)) {
                result = t;
                break;
            }
        }
        return result;
    }
}
